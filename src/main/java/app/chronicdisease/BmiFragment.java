/*
 * Shows a patient's BMI history as a summary card for the first entry of the first returned group,
 * a grouped list below it, and a banner for entries that carry comments. Data flows from a date
 * range held only as text in secondText, through getData to the presenter, and back through
 * onGetDataSuccess, which refills the bmiGroups list that the adapter also reads. Templates load
 * through a separate request, and formatNormalRange together with
 * onGetPatientChronicTemplateGroupSuccess fills in the normal range whichever response arrives
 * first. The add, edit and delete flows all end by posting REQUEST_KEY_CHANGE_BMI_SUCCESS to the
 * parent manager and fetching the same range again.
 */
package app.chronicdisease;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.sylerix.medihome.component.adapter.index.IndexBmiGroupAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.NoteBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexBmiDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.add.IndexAddBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.info.IndexInfoBottomSheet;
import com.sylerix.medihome.component.listener.OnDataChangeListener;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnGroupItemLongClickListener;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.DetailScreenBinding2;

import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.DateUtils;

import app.chronic.DiseaseType;
import app.bmi.BmiNotificationFragment;

/**
 * Serves as the presenter's view and as the single click handler for the screen's views; onClick
 * tells the views apart by id.
 */
public class BmiFragment extends BaseFragment implements ChronicDiseaseView, View.OnClickListener {

    /**
     * Inflated once and kept for the fragment's life, so a later onCreateView reuses the same view
     * and skips all setup.
     */
    private DetailScreenBinding2 binding;
    /**
     * Created and attached in onCreate and detached in onDestroy; its results come back through
     * onGetDataSuccess, onDeleteSuccess and onGetPatientChronicTemplateGroupSuccess.
     */
    private ChronicDiseasePresenterContract<ChronicDiseaseView> presenter;
    /**
     * Read from the arguments in receive; initData leaves the screen when it is null, and the
     * other methods use it without a null check.
     */
    private PatientRecord record;
    private IndexBmiGroupAdapter adapter;
    /**
     * The same list instance the adapter was built with, so it is refilled in place with clear and
     * addAll and never reassigned after initData.
     */
    private List<List<ChronicDiseaseBmi>> bmiGroups;
    /**
     * Records how the range in secondText was chosen; only MANUAL makes the date picker preselect
     * that range.
     */
    private RangeMode rangeMode;
    /**
     * Null until the template request returns; formatNormalRange falls back to "---" until then.
     */
    private List<ChronicDisease> templates;
    /**
     * Every entry with a non-empty comment, in group order, rebuilt by updateCommentBanner; the
     * position in a KEY_POSITION result indexes into this list.
     */
    private List<ChronicDiseaseBmi> commentedBmis;
    /**
     * Number of commented entries not yet read, as counted in the last updateCommentBanner pass.
     */
    private int unreadCount;

    private enum RangeMode {
        DAYS_7,
        DAYS_30,
        MANUAL
    }

    /**
     * Stores the record under KEY_PATIENT_RECORD, the key that receive reads back.
     */
    public static BmiFragment newInstance(PatientRecord record) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", record);
        BmiFragment fragment = new BmiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here, before onCreateView, because view setup already calls it
        // through getData and fetchTemplates.
        presenter = new ChronicDiseasePresenter<>();
        presenter.onAttach(getBaseContext(), this);

        // Handles a KEY_POSITION result, which is a position in commentedBmis; once the read flags
        // change, the banner is recounted so the unread badge goes down.
        getParentFragmentManager().setFragmentResultListener(
                "REQUEST_KEY_DATA_CHANGED",
                this,
                (requestKey, result) -> {
                    AppLogger.info(requestKey);
                    if (result.containsKey("KEY_POSITION")) {
                        final int position = result.getInt("KEY_POSITION");
                        // Bounds check against commentedBmis as it was last built: with 3
                        // commented entries, positions 0 to 2 are accepted and 3 is dropped.
                        if (position >= commentedBmis.size() || position < 0) return;
                        final int groupSize = bmiGroups.size();
                        // mark every entry with the same id as the read comment as read
                        for (int i = 0; i < groupSize; i++) {
                            for (int j = 0; j < bmiGroups.get(i).size(); j++) {
                                if (commentedBmis.get(position).getId() == bmiGroups.get(i).get(j).getId()) {
                                    bmiGroups.get(i).get(j).setRead(true);
                                }
                            }
                        }
                        updateCommentBanner();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first inflate, and its order matters: receive sets record before
        // initData reads it, initData creates bmiGroups and adapter before the 30-day range
        // triggers getData, and fetchTemplates needs record.
        if (binding == null) {
            binding = DetailScreenBinding2.inflate(inflater, container, false);
            receive();
            initData();
            listener();
            apply30DaysRange();
            fetchTemplates();
        }
        return binding.getRoot();
    }

    @Override
    public void onGetDataSuccess(List<List<ChronicDiseaseBmi>> data) {
        // Refills the adapter's list in place and rebuilds the comment banner before any early
        // return, so the banner matches the new data even when that data is empty.
        bmiGroups.clear();
        bmiGroups.addAll(data);
        updateCommentBanner();
        // With no groups, every summary field is set to "---", the footer card and the image are
        // hidden, and the colors fall back to the default resource.
        if (bmiGroups.isEmpty()) {
            adapter.notifyDataSetChanged();
            binding.statusLayout.showEmpty();
            binding.footerItem.shadowLayout.setVisibility(View.GONE);
            binding.secondImage.setVisibility(View.GONE);
            binding.sixthText.setText("---");
            binding.fourthText.setText("---");
            binding.thirdText.setText("---");
            binding.eighthText.setText("---");
            binding.firstText.setText("---");
            binding.seventhText.setText("---");
            PlaceholderUtils.setStatusBarColor(getBaseActivity(), 2131099943);
            binding.appBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131099943));
            binding.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131099943));
            return;
        }
        binding.statusLayout.showContent();
        // When the first group is empty, the summary fields keep their earlier values and only the
        // list is refreshed.
        if (bmiGroups.get(0).isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        // The first entry of the first group fills the summary card.
        ChronicDiseaseBmi first = bmiGroups.get(0).get(0);
        binding.sixthText.setText(AppUtils.nullToEmpty(first.getStatus()));
        binding.thirdText.setText(AppUtils.formatVietnameseNumber(first.getInputHeight()));
        binding.eighthText.setText(AppUtils.formatVietnameseNumber(first.getInputWeight()));
        binding.firstText.setText(AppUtils.formatVietnameseNumber(first.getBmi()));
        binding.seventhText.setText(String.format("%s: %s", getString(2131887481),
                DateFormatter.format("dd/MM/yyyy HH:mm", first.getInputTime())));
        binding.footerItem.shadowLayout.setVisibility(View.VISIBLE);

        // The template code also drives the normal-range text, which stays "---" until the
        // templates have loaded and onGetPatientChronicTemplateGroupSuccess fills it in.
        String templateCode = first.getChronicDiseaseTemplateCode();
        if (templateCode != null) {
            binding.secondImage.setVisibility(View.VISIBLE);
            binding.fourthText.setText(formatNormalRange(templateCode));

            boolean patientGender = record.isPatientGender();

            // picture for the BMI class, by patient gender
            int faceRes;
            // Each known code picks one of two images by the gender flag; an unknown code yields
            // 0, which hides the image rather than setting a resource.
            switch (templateCode) {
                case "BMI_1":
                    faceRes = patientGender ? 2131231030 : 2131231035;
                    break;
                case "BMI_2":
                    faceRes = patientGender ? 2131231029 : 2131231034;
                    break;
                case "BMI_3":
                    faceRes = patientGender ? 2131231031 : 2131231036;
                    break;
                case "BMI_4":
                    faceRes = patientGender ? 2131231027 : 2131231032;
                    break;
                case "BMI_5":
                    faceRes = patientGender ? 2131231028 : 2131231033;
                    break;
                default:
                    faceRes = 0;
                    break;
            }
            if (faceRes != 0) {
                binding.secondImage.setImageResource(faceRes);
            } else {
                binding.secondImage.setVisibility(View.GONE);
            }
        } else {
            binding.secondImage.setVisibility(View.GONE);
        }
        // The color is stored without a leading '#', so one is added: "FF8800" becomes "#FF8800".
        // Color.parseColor throws on text it cannot parse; the error is logged and the previous
        // colors stay in place.
        if (!TextUtils.isEmpty(first.getColor())) {
            try {
                int color = Color.parseColor("#" + first.getColor());
                binding.appBar.setBackgroundColor(color);
                binding.collapsingToolbar.setBackgroundColor(color);
                getBaseActivity().getWindow().setStatusBarColor(color);
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        } else {
            int color = ContextCompat.getColor(getBaseContext(), 2131099943);
            binding.appBar.setBackgroundColor(color);
            binding.collapsingToolbar.setBackgroundColor(color);
            PlaceholderUtils.setStatusBarColor(getBaseActivity(), 2131099943);
        }
        // The list is notified last, after the summary views have been updated.
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks all groups in order, collecting commented entries and counting the unread ones. The
     * banner title shows the first unread comment, or the first comment of any state when all of
     * them are read.
     */
    private void updateCommentBanner() {
        unreadCount = 0;
        String firstUnreadComment = "";
        String firstAnyComment = "";

        commentedBmis.clear();
        for (List<ChronicDiseaseBmi> group : bmiGroups)
            for (ChronicDiseaseBmi x : group)
                if (!TextUtils.isEmpty(x.getComment())) {
                    commentedBmis.add(x);
                    if (!x.isRead()) {
                        unreadCount++;
                        if (TextUtils.isEmpty(firstUnreadComment))
                            firstUnreadComment = x.getComment();
                    }
                    if (TextUtils.isEmpty(firstAnyComment))
                        firstAnyComment = x.getComment();
                }

        // The banner is shown only when at least one entry has a comment.
        if (!commentedBmis.isEmpty()) {
            binding.firstContainer.setVisibility(View.VISIBLE);
            binding.headerItem.iconImage.setVisibility(View.VISIBLE);
            binding.headerItem.titleText.setText(TextUtils.isEmpty(firstUnreadComment) ? firstAnyComment : firstUnreadComment);
        } else {
            binding.firstContainer.setVisibility(View.GONE);
        }

        // The badge is capped: 5 unread shows "5", 120 shows "99+", and zero hides the badge.
        if (unreadCount > 0) {
            binding.headerItem.subtitleText.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            binding.headerItem.subtitleText.setVisibility(View.VISIBLE);
        } else {
            binding.headerItem.subtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the template whose code equals the entry's code and formats its min and max for BMI;
     * an empty code, templates not yet loaded, or no match all give "---".
     */
    private String formatNormalRange(String templateCode) {
        if (!TextUtils.isEmpty(templateCode) && templates != null) {
            for (ChronicDisease x : templates) {
                if (x.getChronicDiseaseTemplateCode() != null && templateCode.equals(x.getChronicDiseaseTemplateCode())) {
                    return AppUtils.formatReferenceRange(
                            DiseaseType.BMI,
                            x.getNormalValueMin(),
                            x.getNormalValueMax());
                }
            }
        }
        return "---";
    }

    /**
     * Templates can arrive after the BMI data, so the summary card's range is recomputed here from
     * the first entry when there is one.
     */
    @Override
    public void onGetPatientChronicTemplateGroupSuccess(List<ChronicDisease> data) {
        templates = data;
        if (!bmiGroups.isEmpty() && !bmiGroups.get(0).isEmpty()) {
            String templateCode = bmiGroups.get(0).get(0).getChronicDiseaseTemplateCode();
            binding.fourthText.setText(formatNormalRange(templateCode));
        }
    }

    /**
     * Reapplies the status bar color from the first entry on every resume, because onDestroyView
     * resets it and a recreated view skips the setup in onCreateView; a missing or unparseable
     * color falls back to the default resource.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bmiGroups != null && !bmiGroups.isEmpty()
                && !bmiGroups.get(0).isEmpty()
                && !TextUtils.isEmpty(bmiGroups.get(0).get(0).getColor())) {
            try {
                int color = Color.parseColor("#" + bmiGroups.get(0).get(0).getColor());
                getBaseActivity().getWindow().setStatusBarColor(color);
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        } else {
            PlaceholderUtils.setStatusBarColor(getBaseActivity(), 2131099943);
        }
    }

    /**
     * Tells the parent manager that BMI data changed, then reloads the current range so the
     * deleted entry drops out of the list.
     */
    @Override
    public void onDeleteSuccess() {
        Bundle result = new Bundle();
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_CHANGE_BMI_SUCCESS", result);
        getData();
    }

    /**
     * When no record was passed, the screen is left and the return skips the rest of this setup.
     */
    private void initData() {
        if (record == null) {
            onBackPressed();
            return;
        }
        // A shared record hides this view, and both long-press handlers check the same flag before
        // opening the item menu.
        binding.firstImage.setVisibility(record.isChronicShared() ? View.GONE : View.VISIBLE);
        commentedBmis = new ArrayList<>();
        binding.footerItem.textSubtitle.setText(String.format("%s\n%s", getString(2131886530), getString(2131887530)));
        binding.footerItem.textTitle.setVisibility(View.GONE);
        binding.footerItem.textDetail.setText("BMI");
        binding.footerItem.textFooter.setText("kg/m2");

        bmiGroups = new ArrayList<>();
        // The adapter reports group and item positions, which index directly into bmiGroups: a tap
        // opens the detail sheet, and a long press opens the item menu unless the record is
        // shared.
        adapter = new IndexBmiGroupAdapter(getBaseContext(), bmiGroups);
        adapter.setOnGroupItemLongClickListener(new OnGroupItemLongClickListener() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                ChronicDiseaseBmi item = bmiGroups.get(groupPosition).get(itemPosition);
                showDetailSheet(item);
            }

            @Override
            public void onItemLongClick(int groupPosition, int itemPosition) {
                if (!record.isChronicShared()) showItemMenu(groupPosition, itemPosition);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166677)));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Every click target goes through onClick. The card's long press opens the menu for the first
     * entry only when the record is not shared and an entry exists; otherwise it returns false, so
     * the event is not consumed.
     */
    private void listener() {
        binding.firstImage.setOnClickListener(this);
        binding.secondContainer.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);
        binding.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!record.isChronicShared() && !bmiGroups.isEmpty() && !bmiGroups.get(0).isEmpty()) {
                    showItemMenu(0, 0);
                    return true;
                }
                return false;
            }
        });
        binding.firstContainer.setOnClickListener(this);
    }

    /**
     * Must run before initData, which leaves the screen when this yields null.
     */
    private void receive() {
        record = CacheUtils.getSerializableExtra(getArguments(), "KEY_PATIENT_RECORD", PatientRecord.class);
    }

    /**
     * Reads the range back from secondText, the only place the current range is kept. Spaces are
     * removed and the text is split on '-', so "dd/MM/yyyy - dd/MM/yyyy" yields two parts; any
     * other shape leaves both dates empty. Each part is converted to yyyy-MM-dd before the
     * request.
     */
    private void getData() {
        // Offline, only an error toast is shown and the list keeps its old data.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        String startDate = "";
        String endDate = "";

        String range = binding.secondText.getText().toString().trim();

        String[] parts = range.replace(" ", "").split("-");
        if (parts.length == 2) {
            startDate = parts[0];
            endDate = parts[1];
        }
        String startFixed = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", startDate);
        String endFixed = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", endDate);
        AppLogger.info("%s to %s", startFixed, endFixed);
        presenter.getBmiData(
                record.getId(),
                startFixed,
                endFixed
        );
    }

    /**
     * Sets the mode and label, writes the last 7 days as "start - end" in dd/MM/yyyy, then
     * fetches; the text has to be written first because getData reads it.
     */
    private void apply7DaysRange() {
        rangeMode = RangeMode.DAYS_7;
        binding.fifthText.setText(getString(2131886327));
        Pair<Long, Long> range = DateUtils.rangeLast7Days();
        String start = DateFormatter.format("dd/MM/yyyy", range.first);
        String end = DateFormatter.format("dd/MM/yyyy", range.second);
        binding.secondText.setText(String.format("%s - %s", start, end));
        getData();
    }

    /**
     * Same flow as apply7DaysRange but over the last 30 days; onCreateView uses this range for the
     * first load.
     */
    private void apply30DaysRange() {
        rangeMode = RangeMode.DAYS_30;
        binding.fifthText.setText(getString(2131886326));
        Pair<Long, Long> range = DateUtils.rangeLast30Days();
        String start = DateFormatter.format("dd/MM/yyyy", range.first);
        String end = DateFormatter.format("dd/MM/yyyy", range.second);
        binding.secondText.setText(String.format("%s - %s", start, end));
        getData();
    }

    /**
     * Removes spaces and splits on '-', the same parsing getData uses.
     */
    private String[] splitRange(String s) {
        s = s.replace(" ", "");
        return s.split("-");
    }

    /**
     * Builds a range picker limited to days from a fixed lower bound up to today; confirming
     * switches to MANUAL mode, writes the chosen range into secondText and reloads.
     */
    private void openDatePickerDialog() {
        MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> builder;
        builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTitleText(getString(2131886243));

        // Only a range picked earlier in the picker is preselected; a 7- or 30-day range opens the
        // picker with no selection. A parse failure is logged and the picker opens without a
        // selection.
        if (rangeMode == RangeMode.MANUAL) {
            try {
                String[] split = splitRange(binding.secondText.getText().toString());
                if (split.length == 2) {
                    java.util.Calendar calendarStart = DateFormatter.parse("dd/MM/yyyy", split[0]);
                    // Copies only the year, month and day onto a fresh Calendar, so the time of
                    // day is the current moment's.
                    java.util.Calendar start = java.util.Calendar.getInstance();
                    start.set(calendarStart.get(java.util.Calendar.YEAR), calendarStart.get(java.util.Calendar.MONTH), calendarStart.get(java.util.Calendar.DAY_OF_MONTH));
                    java.util.Calendar calendarEnd = DateFormatter.parse("dd/MM/yyyy", split[1]);
                    java.util.Calendar end = java.util.Calendar.getInstance();
                    end.set(calendarEnd.get(java.util.Calendar.YEAR), calendarEnd.get(java.util.Calendar.MONTH), calendarEnd.get(java.util.Calendar.DAY_OF_MONTH));
                    long startMillis = start.getTimeInMillis();
                    long endMillis = end.getTimeInMillis();
                    builder.setSelection(new androidx.core.util.Pair<>(startMillis, endMillis));
                }
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        }

        //CalendarConstraints
        CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();

        ArrayList<CalendarConstraints.DateValidator> dateValidors = new ArrayList<>();
        java.util.Calendar min = java.util.Calendar.getInstance();
        AppLogger.debug(min.get(java.util.Calendar.DAY_OF_MONTH));
        min.set(2021, 0, 0);
        // allOf requires both validators to pass, so days before the lower bound and days after
        // today are disabled.
        dateValidors.add(DateValidatorPointForward.from(min.getTimeInMillis()));
        dateValidors.add(DateValidatorPointBackward.now());
        CalendarConstraints.DateValidator validators = CompositeDateValidator.allOf(dateValidors);

        calendarConstraints.setValidator(validators);
        builder.setCalendarConstraints(calendarConstraints.build());

        final MaterialDatePicker<androidx.core.util.Pair<Long, Long>> picker = builder.build();
        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<androidx.core.util.Pair<Long, Long>>() {
            @Override
            public void onPositiveButtonClick(androidx.core.util.Pair<Long, Long> selection) {
                // Marks the range as manual so the next time the picker opens, it preselects this
                // range.
                rangeMode = RangeMode.MANUAL;
                String startDate = DateFormatter.format("dd/MM/yyyy", selection.first);
                String endDate = DateFormatter.format("dd/MM/yyyy", selection.second);
                AppLogger.info(startDate);
                AppLogger.info(endDate);
                binding.fifthText.setText(getString(2131886243));
                binding.secondText.setText(String.format("%s - %s", startDate, endDate));
                getData();
            }
        });
        picker.show(getParentFragmentManager(), picker.toString());
    }

    /**
     * Positions 0, 1 and 2 map to the 7-day range, the 30-day range and the custom picker, in the
     * order the items are added.
     */
    private void showActionSheet() {
        List<ItemBottomSheet> items = new ArrayList<>();
        items.add(new ItemBottomSheet(getString(2131886327), 2131099778));
        items.add(new ItemBottomSheet(getString(2131886326), 2131099778));
        items.add(new ItemBottomSheet(getString(2131886243), 2131099778));
        ListBottomSheet sheet = ListBottomSheet.newInstance(items);
        sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                if (position == 0) {
                    apply7DaysRange();
                } else if (position == 1) {
                    apply30DaysRange();
                } else if (position == 2) {
                    openDatePickerDialog();
                }
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * Opens the add sheet for BMI; a change notifies the parent and reloads the range, as after an
     * edit or a delete.
     */
    private void showAddSheet() {
        IndexAddBottomSheet sheet = IndexAddBottomSheet.add(record, DiseaseType.BMI);
        sheet.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChange(int size) {
                Bundle result = new Bundle();
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_CHANGE_BMI_SUCCESS", result);
                getData();
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * The menu has three items when the entry has no comment and two when it has one, so the click
     * handler maps positions per case: without a comment, 0 edits, 1 deletes and 2 dismisses; with
     * a comment, 0 deletes and 1 dismisses.
     */
    private void showItemMenu(int groupPosition, int itemPosition) {
        // entries that already have a comment can't be edited
        boolean noComment = TextUtils.isEmpty(bmiGroups.get(groupPosition).get(itemPosition).getComment());
        List<ItemBottomSheet> items = new ArrayList<>();
        if (noComment) {
            items.add(new ItemBottomSheet(getString(2131886377), 2131099778));
        }
        items.add(new ItemBottomSheet(getString(2131886335), 2131100742));
        items.add(new ItemBottomSheet(getString(2131886211), 2131099778));
        ListBottomSheet sheet = ListBottomSheet.newInstance(items);
        sheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                if (noComment) {
                    if (position == 0)
                        showEditSheet(bmiGroups.get(groupPosition).get(itemPosition));
                    else if (position == 1)
                        confirmDelete(groupPosition, itemPosition);
                    else if (position == 2)
                        sheet.dismiss();
                } else {
                    if (position == 0)
                        confirmDelete(groupPosition, itemPosition);
                    else if (position == 1)
                        sheet.dismiss();
                }
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * Opens the add sheet in edit mode for this entry; a change notifies the parent and reloads
     * the range.
     */
    private void showEditSheet(ChronicDiseaseBmi bmi) {
        IndexAddBottomSheet sheet = IndexAddBottomSheet.editBmi(record, bmi);
        sheet.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChange(int size) {
                Bundle result = new Bundle();
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_CHANGE_BMI_SUCCESS", result);
                getData();
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * The connection is checked before asking, so offline no confirmation appears. Confirming
     * sends the entry's id to the presenter, and onDeleteSuccess handles the reload.
     */
    private void confirmDelete(int groupPosition, int itemPosition) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        ConfirmBottomSheet bottomSheet = ConfirmBottomSheet.newInstance(2131886152, 2131886822);
        bottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                // The positions are resolved when the button is pressed, against bmiGroups as it
                // is at that moment.
                presenter.deleteRecord(bmiGroups.get(groupPosition).get(itemPosition).getId());
                dialog.dismiss();
            }
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }

    /**
     * The detail sheet receives the shared flag; its edit button opens the same edit sheet as the
     * long-press menu.
     */
    private void showDetailSheet(ChronicDiseaseBmi item) {
        IndexBmiDetailBottomSheet sheet =
                IndexBmiDetailBottomSheet.newInstance(item, record.isChronicShared());
        sheet.setOnButtonClickListener(new IndexBmiDetailBottomSheet.OnButtonClickListener() {
            @Override
            public void onEditButtonClick() {
                showEditSheet(item);
            }
        });
        sheet.show(getParentFragmentManager(), null);
    }

    /**
     * Dispatches by view id. Branches that open a DialogFragment assign it to fragment, which is
     * shown once at the end; the other branches show their sheet or navigate directly.
     */
    @Override
    public void onClick(View view) {
        DialogFragment fragment = null;
        int id = view.getId();
        if (id == 2131296489) {
            if (!bmiGroups.isEmpty()
                    && !bmiGroups.get(0).isEmpty()) {
                showDetailSheet(bmiGroups.get(0).get(0));
            }
        } else if (id == 2131296741) {
            showAddSheet();
        } else if (id == 2131296886) {
            // With commented entries, opens the notification list for them; otherwise, if the
            // banner is visible and has text, shows that text in a note sheet; in every other case
            // it returns without doing anything.
            if (!commentedBmis.isEmpty()) {
                BmiNotificationFragment notificationFragment =
                        BmiNotificationFragment.newInstance(commentedBmis, record.isChronicShared());
                replace(getParentFragmentManager(), R.id.content, notificationFragment);
            } else if (binding.firstContainer.getVisibility() == View.VISIBLE) {
                if (!binding.headerItem.titleText.getText().toString().isEmpty())
                    fragment =
                            NoteBottomSheet.newInstance(binding.headerItem.titleText.getText().toString(), getString(2131887045));
            } else {
                return;
            }
        } else if (id == 2131296441) {
            fragment = IndexInfoBottomSheet.newInstance(record.getId(), DiseaseType.BMI);
        } else if (id == 2131296905) {
            showActionSheet();
        } else if (id == 2131296439) {
            onBackPressed();
        }

        if (fragment != null) {
            fragment.show(getParentFragmentManager(), null);
        }
    }

    /**
     * Sets the status bar to another color resource when the view goes away; onResume and
     * onGetDataSuccess set it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlaceholderUtils.setStatusBarColor(getBaseActivity(), 2131099778);
    }

    /**
     * Does nothing when offline, so templates stay null and the normal range shows "---".
     */
    private void fetchTemplates() {
        if (isNetworkConnected())
            presenter.getPatientChronicTemplateGroup(record.getId(), DiseaseType.BMI.getMaBenh());
    }

    /**
     * Detaches the presenter, matching the onAttach call in onCreate.
     */
    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
