/*
 * Shows one patient's readings for one disease type over a chosen window (a single day, the last 7
 * days or the last 30 days), as a chart, a list grouped by day and a header with comments or a
 * template note. The displayed range text in titleText is the shared state: the apply and
 * next/previous methods write it, and getData parses it back into start and end dates for the
 * presenter. The presenter answers through onGetDataSuccess, which refills the flat list, rebuilds
 * the header and asks the presenter for day groups and chart data. Add, edit and delete sheets and
 * pull-to-refresh all end in getData again.
 */
package app.chronic2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.github.mikephil.charting.data.Entry;
import com.sylerix.medihome.component.adapter.index.IndexGroupAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.NoteBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.add.IndexAddBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.info.IndexInfoBottomSheet;
import com.sylerix.medihome.component.listener.OnDataChangeListener;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnGroupItemLongClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ChartDetailBinding;
import app.chronic.DiseaseType;
import decoration.SpacingItemDecoration;
import app.notification.ChronicNotificationFragment;
import app.util.CacheUtils;
import app.util.ChartHelper;
import app.util.DateUtils;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

public class ChronicDiseaseFragment extends BaseFragment implements ChronicView,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Created and attached in onCreate and detached in onDestroy; it delivers results back through
     * the ChronicView callbacks below.
     */
    private ChronicPresenter<ChronicView> presenter;
    /**
     * Inflated only once in onCreateView, so later view creations reuse the same root without
     * repeating setup.
     */
    private ChartDetailBinding binding;
    private PatientRecord patientRecord;
    private DiseaseType disease;
    /**
     * Flat list of the current window's readings, refilled in place by onGetDataSuccess; comments,
     * unread count and chart are all derived from it.
     */
    private List<ChronicDiseaseGroup> groups;
    private IndexGroupAdapter adapter;
    /**
     * The same readings grouped by the presenter; outer index is the group, inner index the item,
     * matching the adapter's parent and child positions.
     */
    private List<List<ChronicDiseaseGroup>> groupsByDay;
    /**
     * Decides whether titleText holds one date or a "start - end" pair, and how next/previous
     * moves.
     */
    private TimeRange rangeType;
    /**
     * Subset of groups with a non-empty comment, rebuilt by updateNoteView; fragment results carry
     * an index into this list.
     */
    private List<ChronicDiseaseGroup> commentGroups;
    private int unreadCount;
    /**
     * Null until showTemplateGroup runs; updateNoteView falls back to its note only once it is
     * set.
     */
    private ChronicDiseaseTemplatesGroup templatesGroup;

    /**
     * Hiển thị BottomSheet để chỉnh sửa dữ liệu
     */
    private void showEditSheet(ChronicDiseaseGroup group) {
        // The edit sheet gets the record and disease as well as the item; any change it reports
        // reloads the whole window.
        IndexAddBottomSheet editSheet = IndexAddBottomSheet.edit(patientRecord, disease, group);
        editSheet.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChange(int action) {
                onRefresh();
            }
        });
        editSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Hiển thị Menu tùy chọn cho item trong danh sách
     */
    private void showItemMenu(int groupPosition, int position) {
        // Chỉ cho phép chỉnh sửa khi item chưa có comment
        boolean canEdit = TextUtils.isEmpty(groupsByDay.get(groupPosition).get(position).getComment());

        List<ItemBottomSheet> list = new ArrayList<>();
        if (canEdit) {
            list.add(
                    new ItemBottomSheet(
                            getString(2131886377),
                            2131099778));
        }

        list.add(
                new ItemBottomSheet(
                        getString(2131886335),
                        2131100742));

        list.add(
                new ItemBottomSheet(
                        getString(2131886211),
                        2131099778));

        // With canEdit the rows are edit (0), delete (1), close (2); without it they are delete
        // (0), close (1). Changing the row order above requires changing both branches below.
        ListBottomSheet sheet = ListBottomSheet.newInstance(list);
        sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int index) {
                if (canEdit) {
                    if (index == 0) {
                        // The item is looked up again at click time from groupsByDay using the
                        // captured positions.
                        showEditSheet(groupsByDay.get(groupPosition).get(position));
                    } else if (index == 1) {
                        confirmDelete(groupPosition, position);
                    } else if (index == 2) {
                        sheet.dismiss();
                    }
                } else {
                    if (index == 0) {
                        confirmDelete(groupPosition, position);
                    } else if (index == 1) {
                        sheet.dismiss();
                    }
                }
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * Tách chuỗi khoảng thời gian (ví dụ: "01/01/2023 - 07/01/2023") thành mảng "01/01/2023","07/01/2023"
     */
    private String[] splitRange(String range) {
        range = range.replace(" ", "");
        return range.split("-");
    }

    /**
     * Cập nhật hiển thị thông báo (Note), số lượng comment chưa đọc
     */
    private void updateNoteView() {
        // Counter and comment list are reset before the scan, so each call reflects only the
        // current contents of groups.
        unreadCount = 0;
        commentGroups.clear();
        String firstUnreadComment = "";
        String firstComment = "";

        // Items with an empty comment are skipped whatever their read flag. Example: comments x
        // (read), y (unread), z (unread) give commentGroups of three, unreadCount 2, firstComment
        // x and firstUnreadComment y.
        for (ChronicDiseaseGroup item : groups) {
            if (!TextUtils.isEmpty(item.getComment())) {
                commentGroups.add(item);

                if (!item.isRead()) {
                    unreadCount++;
                    if (TextUtils.isEmpty(firstUnreadComment)) {
                        firstUnreadComment = item.getComment();
                    }
                }
                if (TextUtils.isEmpty(firstComment)) {
                    firstComment = item.getComment();
                }
            }
        }

        //Hiển thị comment, hoặc ghi chú mẫu khi không có comment
        if (!commentGroups.isEmpty()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            // Prefers the first unread comment, so in the example above the header shows y; when
            // all are read it shows the first comment x.
            binding.headerStats.titleText.setText(
                    TextUtils.isEmpty(firstUnreadComment) ? firstComment : firstUnreadComment);
            binding.headerStats.iconImage.setVisibility(View.VISIBLE);
        } else if (templatesGroup != null && !TextUtils.isEmpty(templatesGroup.getNote())) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.headerStats.titleText.setText(templatesGroup.getNote());
            binding.headerStats.iconImage.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }

        //Hiển thị số lượng comment chưa đọc
        if (unreadCount > 0) {
            // The badge is capped: 150 unread shows "99+", 7 shows "7".
            binding.headerStats.subtitleText.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            binding.headerStats.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.headerStats.subtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Lấy dữ liệu chỉ số sức khỏe từ server dựa trên khoảng thời gian đã chọn
     */
    private void getData() {
        // Offline requests stop here with an error toast, so the list and chart keep their
        // previous contents.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        String time = binding.titleText.getText().toString().trim();
        String start = "";
        String end = "";
        // In daily mode the title holds one date, used as both bounds; otherwise it must split
        // into exactly two parts.
        if (rangeType == TimeRange.DAILY) {
            start = time;
            end = time;
        } else {
            time = time.replace(" ", "");
            String[] dates = time.split("-");
            // If the text does not give two parts, start and end stay empty strings and are still
            // passed to the converter and the presenter.
            if (dates.length == 2) {
                start = dates[0];
                end = dates[1];
            }
        }

        // Both bounds go from the on-screen dd/MM/yyyy form to yyyy-MM-dd before the request, e.g.
        // "05/03/2021" becomes "2021-03-05".
        start = DateFormatter.convert("dd/MM/yyyy",
                "yyyy-MM-dd", start);

        end = DateFormatter.convert("dd/MM/yyyy",
                "yyyy-MM-dd", end);

        presenter.updateGroupTemplate(patientRecord.getId(), disease.getMaBenh(), start, end);
    }

    /**
     * Khởi tạo dữ liệu ban đầu cho RecyclerView và các Adapter
     */
    private void initData() {
        // Without both arguments the screen cannot work, so the host activity is closed.
        if (patientRecord == null || disease == null) {
            getBaseActivity().finish();
            return;
        }

        // Shared records are read-only here: the cover view is hidden and long-press menus are
        // blocked further down.
        binding.coverImage.setVisibility(patientRecord.isChronicShared() ? View.GONE : View.VISIBLE);
        // These lists must exist before any data callback arrives, and groupsByDay must exist
        // before the adapter is built from it.
        commentGroups = new ArrayList<>();
        groups = new ArrayList<>();
        groupsByDay = new ArrayList<>();

        adapter = new IndexGroupAdapter(getBaseContext(), groupsByDay);
        adapter.setOnGroupItemLongClickListener(new OnGroupItemLongClickListener() {
            @Override
            public void onItemClick(int parentPosition, int childPosition) {
                showDetailSheet(groupsByDay.get(parentPosition).get(childPosition));
            }

            @Override
            public void onItemLongClick(int parentPosition, int childPosition) {
                // Long press opens the edit/delete menu only for records that are not shared; a
                // normal tap always opens the read-only detail sheet.
                if (!patientRecord.isChronicShared()) {
                    showItemMenu(parentPosition, childPosition);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(2131166677)
        ));
        binding.recyclerView.setAdapter(adapter);

        // Sets toolbar title, footer labels and units per disease; a type not listed leaves the
        // labels as inflated.
        switch (disease) {
            case HUYET_AP:
                binding.toolbar.setText(getString(2131886166));
                binding.footerStats.textTitle.setText(2131887398);
                binding.footerStats.textDetail.setText(2131886354);
                binding.footerStats.textSubtitle.setText("mmHg");
                binding.footerStats.textFooter.setText("mmHg");
                break;

            case DUONG_HUYET:
                binding.toolbar.setText(getString(2131886167));
                binding.footerStats.textTitle.setText(2131886167);
                binding.footerStats.textDetail.setText(2131886557);
                binding.footerStats.textSubtitle.setText(String.format("%s / %s", "mg/dL", "mmol/l"));
                binding.footerStats.textFooter.setText("%");
                break;

            // The single-value types hide the title and subtitle lines and keep only the detail
            // label and unit.
            case NHIP_TIM:
                binding.toolbar.setText(getString(2131886529));
                binding.footerStats.textTitle.setVisibility(View.GONE);
                binding.footerStats.textSubtitle.setVisibility(View.GONE);
                binding.footerStats.textDetail.setText(2131886529);
                binding.footerStats.textFooter.setText("bpm");
                break;

            case SPO2:
                binding.toolbar.setText(getString(2131887336));
                binding.footerStats.textTitle.setVisibility(View.GONE);
                binding.footerStats.textSubtitle.setVisibility(View.GONE);
                binding.footerStats.textDetail.setText(2131887336);
                binding.footerStats.textFooter.setText("%");
                break;

            case NHIET_DO:
                binding.toolbar.setText(getString(2131887401));
                binding.footerStats.textTitle.setVisibility(View.GONE);
                binding.footerStats.textSubtitle.setVisibility(View.GONE);
                binding.footerStats.textDetail.setText(2131887401);
                binding.footerStats.textFooter.setText("°C");
                break;
        }

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * Đăng ký sự kiện lắng nghe (Click, Refresh)
     */
    private void listener() {
        // This fragment handles refresh and all five view clicks itself through onRefresh and
        // onClick.
        binding.refreshLayout.setOnRefreshListener(this);

        binding.coverImage.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);

        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                // The right toolbar button opens an info sheet for this record and disease.
                IndexInfoBottomSheet
                        .newInstance(patientRecord.getId(), disease)
                        .show(getParentFragmentManager(), null);
            }
        });
    }

    /**
     * Định dạng chuỗi hiển thị khoảng thời gian từ đối tượng Pair
     */
    private String formatRange(Pair<Long, Long> result) {
        // Produces the same "start - end" dd/MM/yyyy shape that getData and splitRange parse back.
        return String.format("%s - %s",
                DateFormatter.format("dd/MM/yyyy", result.first.longValue()),
                DateFormatter.format("dd/MM/yyyy", result.second.longValue()));
    }

    /**
     * Load template group của bệnh từ server
     */
    private void loadTemplates() {
        // Unlike getData, an offline call is silently skipped with no toast.
        if (isNetworkConnected()) {
            presenter.getPatientChronicTemplateGroup(patientRecord.getId(), disease.getMaBenh());
        }
    }

    /**
     * Khởi tạo Fragment với hồ sơ bệnh nhân và loại bệnh
     */
    public static ChronicDiseaseFragment newInstance(PatientRecord record, DiseaseType disease) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in receive.
        bundle.putSerializable("KEY_PATIENT_RECORD", record);
        bundle.putSerializable("KEY_BENH", disease);

        ChronicDiseaseFragment fragment = new ChronicDiseaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Chuyển tới khoảng thời gian kế tiếp (ngày sau, 7 hoặc 30 ngày sau)
     */
    private void showNextRange() {
        String value = binding.titleText.getText().toString();
        if (rangeType == TimeRange.DAILY) {
            // Daily mode steps one day from the whole title text.
            Long nextDayMillis = DateUtils.dayAfterMillis(value);
            binding.titleText.setText(DateFormatter.format("dd/MM/yyyy", nextDayMillis));

        } else if (rangeType == TimeRange.DAYS_7) {
            String[] dates = splitRange(value);
            // The next window is computed from the current end date, dates[1], so windows follow
            // each other without a gap.
            Pair<Long, Long> result = DateUtils.rangeNext7Days(dates[1].trim());
            binding.titleText.setText(formatRange(result));

        } else if (rangeType == TimeRange.DAYS_30) {
            String[] dates = splitRange(value);
            Pair<Long, Long> result = DateUtils.rangeNext30Days(dates[1].trim());
            binding.titleText.setText(formatRange(result));
        }
        // The title is updated first because getData reads the window back from it.
        getData();
    }

    /**
     * Quay về khoảng thời gian trước đó (ngày trước, 7 hoặc 30 ngày trước)
     */
    private void showPreviousRange() {
        String value = binding.titleText.getText().toString();
        if (rangeType == TimeRange.DAILY) {
            Long previousDayMillis = DateUtils.dayBeforeMillis(value);
            binding.titleText.setText(DateFormatter.format("dd/MM/yyyy", previousDayMillis));

        } else if (rangeType == TimeRange.DAYS_7) {
            String[] dates = splitRange(value);
            // The previous window is computed from the current start date, dates[0].
            Pair<Long, Long> result = DateUtils.rangePrevious7Days(dates[0].trim());
            binding.titleText.setText(formatRange(result));

        } else if (rangeType == TimeRange.DAYS_30) {
            String[] dates = splitRange(value);
            Pair<Long, Long> result = DateUtils.rangePrevious30Days(dates[0].trim());
            binding.titleText.setText(formatRange(result));
        }
        getData();
    }

    /**
     * Nhận dữ liệu từ arguments của Fragment
     */
    private void receive() {
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, which makes initData close the activity.
        if (bundle != null) {
            patientRecord = CacheUtils.getSerializableExtra(bundle, "KEY_PATIENT_RECORD", PatientRecord.class);
            disease = CacheUtils.getSerializableExtra(bundle, "KEY_BENH", DiseaseType.class);
        }
    }

    /**
     * Áp dụng chế độ hiển thị theo ngày hiện tại
     */
    private void applyDaily() {
        // rangeType is set before the title and before getData, because getData chooses how to
        // parse the title from it.
        rangeType = TimeRange.DAILY;
        binding.subtitleText.setText(getString(2131886311));
        Long now = DateUtils.currentTimeMillis();
        binding.titleText.setText(DateFormatter.format("dd/MM/yyyy", now.longValue()));
        getData();
    }

    /**
     * Áp dụng chế độ hiển thị 30 ngày gần nhất
     */
    private void applyLast30Days() {
        rangeType = TimeRange.DAYS_30;
        binding.subtitleText.setText(getString(2131886326));
        Pair<Long, Long> rangeLast30 = DateUtils.rangeLast30Days();

        // The two bounds are formatted separately and joined with " - " so the text matches
        // formatRange output.
        String start = DateFormatter.format("dd/MM/yyyy", rangeLast30.first);
        String end = DateFormatter.format("dd/MM/yyyy", rangeLast30.second);
        binding.titleText.setText(String.format("%s - %s", start, end));
        getData();
    }

    /**
     * Áp dụng chế độ hiển thị 7 ngày gần nhất
     */
    private void applyLast7Days() {
        rangeType = TimeRange.DAYS_7;
        binding.subtitleText.setText(getString(2131886327));
        Pair<Long, Long> rangeLast7 = DateUtils.rangeLast7Days();

        String start = DateFormatter.format("dd/MM/yyyy", rangeLast7.first);
        String end = DateFormatter.format("dd/MM/yyyy", rangeLast7.second);
        binding.titleText.setText(String.format("%s - %s", start, end));
        getData();
    }

    /**
     * Xoá biểu đồ và vẽ lại từ dữ liệu hiện có
     */
    private void updateChart() {
        // The old chart is cleared first, so an empty result leaves a blank chart instead of stale
        // data.
        binding.chart.invalidate();
        binding.chart.clear();

        if (groups.isEmpty()) {
            return;
        }

        // Chart data is built by the presenter and comes back through showChart.
        presenter.bindTemplateGroups(disease, groups);
    }

    /**
     * Hiển thị Sheet để thêm dữ liệu mới
     */
    private void showAddSheet() {
        IndexAddBottomSheet addSheet = IndexAddBottomSheet.add(patientRecord, disease);
        // The sheet's reported value is ignored; any change reloads the current window.
        addSheet.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChange(int position) {
                onRefresh();
            }
        });
        addSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Hiển thị Menu để chọn khoảng thời gian mong muốn
     */
    private void showRangeMenu() {
        // Row order here must match the index checks in the handler: daily, 7 days, 30 days.
        List<ItemBottomSheet> list = new ArrayList<>();
        list.add(new ItemBottomSheet(getString(2131886311), 2131099778));
        list.add(new ItemBottomSheet(getString(2131886327), 2131099778));
        list.add(new ItemBottomSheet(getString(2131886326), 2131099778));

        ListBottomSheet sheet = ListBottomSheet.newInstance(list);
        sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int index) {
                if (index == 0) {
                    applyDaily();
                } else if (index == 1) {
                    applyLast7Days();
                } else if (index == 2) {
                    applyLast30Days();
                }
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * Hiển thị hộp thoại xác nhận xóa group (item) ở server
     */
    private void confirmDelete(int parentIndex, int childIndex) {
        // The network check runs before the confirmation is shown, so an offline user never sees
        // it.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        ConfirmBottomSheet deleteSheet = ConfirmBottomSheet
                .newInstance(2131886152, 2131886822);

        deleteSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                // The item's id is resolved when the user confirms and passed to
                // presenter.selectGroup.
                presenter.selectGroup(groupsByDay.get(parentIndex).get(childIndex).getId());
                dialog.dismiss();
            }
        });
        deleteSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Kích hoạt màn hình chi tiết (BottomSheet) của một item khi click vào
     */
    private void showDetailSheet(ChronicDiseaseGroup group) {
        IndexDetailBottomSheet sheet = IndexDetailBottomSheet
                .newInstance(disease, group, patientRecord.isChronicShared());
        sheet.setOnButtonClickListener(new IndexDetailBottomSheet.OnButtonClickListener() {
            @Override
            public void onEditButtonClick() {
                showEditSheet(group);
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void showChart(List<String> labels, List<Entry> topEntries, List<Entry> bottomEntries) {
        // Called by the presenter after bindTemplateGroups; the disease is passed so the chart is
        // drawn with that type's settings.
        ChartHelper.setChartData(getBaseContext(), disease, binding.chart, labels, topEntries, bottomEntries);
    }

    @Override
    public void showTemplateGroup(ChronicDiseaseTemplatesGroup templatesGroup) {
        // Stored so later updateNoteView calls can fall back to the template note; the argument
        // must not be null because its note is read at once.
        this.templatesGroup = templatesGroup;

        // The note is shown only when it is non-empty, no comments exist and the header title is
        // still blank, so it never overwrites a comment.
        boolean isVisibleNote = !TextUtils.isEmpty(templatesGroup.getNote()) &&
                commentGroups.isEmpty() && TextUtils.isEmpty(binding.headerStats.titleText.getText().toString().trim());

        if (isVisibleNote) {
            binding.headerStats.titleText.setText(templatesGroup.getNote());
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.headerStats.iconImage.setVisibility(View.GONE);
        } else if (!commentGroups.isEmpty()) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.headerStats.iconImage.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading(int messageId) {
        super.hideLoading(messageId);
        // Stops the pull-to-refresh spinner together with the base loading indicator.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Cases are matched by view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.cover_image:
                showAddSheet();
                break;

            case R.id.bottom_layout:
                showRangeMenu();
                break;

            case R.id.avatar_image_0203:
                showNextRange();
                break;

            case R.id.icon_image_0208:
                showPreviousRange();
                break;

            case R.id.first_container:
                // With comments, the comment list replaces this screen; otherwise a visible header
                // with text is the template note, which opens in a note sheet.
                if (!commentGroups.isEmpty()) {
                    ChronicNotificationFragment chronicNotificationFragment =
                            ChronicNotificationFragment.newInstance(disease, commentGroups, patientRecord.isChronicShared());
                    replace(getParentFragmentManager(), R.id.content, chronicNotificationFragment);
                } else if (binding.contentLayout.getVisibility() == View.VISIBLE &&
                        !binding.headerStats.titleText.getText().toString().isEmpty()) {
                    NoteBottomSheet sheet = NoteBottomSheet.newInstance(
                            binding.headerStats.titleText.getText().toString(),
                            getString(2131887045));
                    sheet.show(getParentFragmentManager(), null);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is attached here, before the view is built, because onCreateView already
        // starts requests.
        presenter = new ChronicDiseasePresenter<>();
        presenter.onAttach(getBaseContext(), this);

        // Results are registered on the parent fragment manager with this fragment as lifecycle
        // owner, so they are delivered only while it is active.
        getParentFragmentManager()
                .setFragmentResultListener("REQUEST_KEY_DATA_CHANGED", this,
                        new FragmentResultListener() {

                            @Override
                            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                                AppLogger.log(requestKey);
                                // KEY_POSITION is an index into commentGroups; out-of-range values
                                // are ignored.
                                if (bundle.containsKey("KEY_POSITION")) {
                                    int position = bundle.getInt("KEY_POSITION");
                                    if (position < commentGroups.size() && position >= 0) {
                                        int size = groups.size();
                                        for (int i = 0; i < size; i++) {
                                            // Every item in groups with the same id is marked
                                            // read. Example: position 1 whose id matches one group
                                            // lowers unreadCount by one after the rebuild below.
                                            if (commentGroups.get(position).getId() == groups.get(i).getId()) {
                                                groups.get(i).setRead(true);
                                            }
                                        }
                                        updateNoteView();
                                    }
                                }
                            }

                        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call; order matters: arguments before initData, lists and
        // adapter before the first request, and chart styling before data arrives.
        if (binding == null) {
            binding = ChartDetailBinding.inflate(inflater, container, false);

            receive();
            initData();
            ChartHelper.styleChart(getBaseContext(), disease, binding.chart);
            listener();
            // The screen opens on the 7-day window; this call also issues the first data request.
            applyLast7Days();
            loadTemplates();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(List<ChronicDiseaseGroup> result) {
        // Groups is refilled in place and the header is rebuilt before the presenter regroups and
        // redraws.
        groups.clear();
        groups.addAll(result);
        updateNoteView();
        // The footer stats are hidden when the window has no readings.
        binding.footerStats.shadowLayout.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        // Day grouping comes back asynchronously through onGroupListSuccess.
        presenter.groupList(result);
        updateChart();
    }

    @Override
    public void onGroupListSuccess(List<List<ChronicDiseaseGroup>> result) {
        // The list the adapter was built with is updated in place and then the adapter is told to
        // redraw.
        groupsByDay.clear();
        groupsByDay.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; showLoading turns it on again if a request
        // actually starts.
        binding.refreshLayout.setRefreshing(false);
        getData();
    }

    @Override
    public void showEmpty() {
        // An empty response triggers another reload through onRefresh.
        onRefresh();
    }

    @Override
    public void showLoading(int message) {
        super.showLoading(message);
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Chooses how titleText is parsed and how next and previous move the window.
     */
    private enum TimeRange {DAILY, DAYS_7, DAYS_30}
}
