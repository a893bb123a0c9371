/*
 * Shows a paged, pull-to-refresh list of the user's notifications and routes a tapped notification
 * to the screen or bottom sheet that fits its action. The fragment is the view half of a presenter
 * pair: loadNotifications asks the presenter for a page, and the presenter answers through
 * showLoading, showNotifications, hideLoading, onGetDataError and the detail callbacks such as
 * showAppointment or showPatientRecord. The list object is shared with the adapter, so every
 * change to it is followed by an adapter notify call. The page and loaded fields are written by
 * the scroll listener, reloads and results, and they decide whether the shimmer or the load-more
 * indicator appears. The presenter must exist before the view is built, and initData must run
 * before listener because the scroll listener is built from the layout manager.
 */
package app.inbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ShimmerListBinding3;
import app.chronic.DiseaseType;
import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NotificationHelper;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.NotificationGroupAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexBmiDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.notification.NotificationBottomSheet;
import com.sylerix.medihome.component.dialog.rating.RatingDialog;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.response.notification.NotificationData;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.melneza.MelneZaActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;
import com.sylerix.medihome.ui.home.notification.detail.NotificationDetailActivity;
import com.sylerix.medihome.ui.ketquakham.KetQuaKhamActivity;
import com.sylerix.medihome.ui.mantinh.ManTinhActivity;
import com.sylerix.medihome.ui.myservice.MySpecialServiceActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;
import unnamed.JsonUtils;

public class NotificationFragment extends BaseFragment implements NotificationView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created and attached in onCreate and detached in onDestroy, so it outlives each view
     * recreation.
     */
    private NotificationPresenterContract<NotificationView> presenter;
    private ShimmerListBinding3 binding;
    /**
     * The same list instance is handed to the adapter, so items are changed here and then
     * announced with notifyItemChanged, notifyItemRangeInserted or notifyDataSetChanged.
     */
    private List<Notification> notifications;
    private NotificationGroupAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Zero-based index of the page being requested; 0 means the first page, which gets the
     * full-screen shimmer, empty and no-internet states instead of the load-more indicator and
     * toasts.
     */
    private int page = 0;
    /**
     * Stays false until the first page arrives; onResume keeps reloading while it is false.
     */
    private boolean loaded = false;

    /**
     * When offline the badge is simply left as it is.
     */
    private void refreshUnreadCount() {
        if (isNetworkConnected()) presenter.updateUnreadCount();
    }

    /**
     * A null JSON string is turned into an empty one before parsing; callers treat a result of 0
     * as no usable id.
     */
    private int parseObjectId(String json) {
        return JsonUtils.getInt("id", JsonUtils.parse(AppUtils.nullToEmpty(json)));
    }

    /**
     * A reload resets the page, the loaded flag and the endless-scroll state so paging starts
     * again from the top.
     */
    private void loadNotifications(boolean isReload) {
        if (isReload) {
            loaded = false;
            page = 0;
            scrollListener.resetState();
        }

        // Offline on the first page replaces the screen with a retry placeholder; on a later page
        // only a toast is shown so the items already loaded stay visible.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoInternet(this::onRetryClick);
            } else {
                toastError(R.string.error_internet_disconnected);
            }
        } else {
            // The reload flag is passed on so that showNotifications can clear the list before
            // adding the new items.
            presenter.fetchNotifications(page, isReload);
        }
    }

    /**
     * Retries without resetting, so a failed load-more asks again for the same page.
     */
    private void onRetryClick(View view) {
        loadNotifications(false);
    }

    /**
     * Builds the adapter over the shared list and wires the RecyclerView; it must run before
     * listener(), whose scroll listener needs layoutManager.
     */
    private void initData() {
        notifications = new ArrayList<>();
        adapter = new NotificationGroupAdapter(getContext(), notifications);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The payload may be null; every branch below still opens something for the tapped
                // row.
                final NotificationData notificationData = notifications.get(position).getData();

                boolean isRead = notifications.get(position).isRead();

                // Each branch selects the row, marks it read locally and redraws it; only an
                // unread item with a non-empty uuid goes through presenter.markNotificationRead
                // instead of opening the detail directly.
                if (!isRead) {
                    if (notificationData != null) {

                        final String uuid = notificationData.getUuid();

                        if (!TextUtils.isEmpty(uuid)) {

                            // The row is marked read on screen before the request to mark it read
                            // is sent.
                            adapter.setSelectedPosition(position);

                            notifications.get(position).setRead(true);
                            adapter.notifyItemChanged(position);

                            presenter.markNotificationRead(uuid, notificationData, position);
                        } else {
                            adapter.setSelectedPosition(position);

                            notifications.get(position).setRead(true);
                            adapter.notifyItemChanged(position);

                            showNotificationDetail(notificationData, position);
                        }

                    } else {

                        adapter.setSelectedPosition(position);

                        notifications.get(position).setRead(true);
                        adapter.notifyItemChanged(position);

                        showNotificationDetail(null, position);
                    }

                } else {
                    adapter.setSelectedPosition(position);

                    notifications.get(position).setRead(true);
                    adapter.notifyItemChanged(position);

                    showNotificationDetail(notificationData, position);
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_8)));
        binding.recyclerView.setAdapter(adapter);

        // Applies the shared look to the swipe-refresh spinner.
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * The bundle is empty; the fragment reads no arguments.
     */
    public static NotificationFragment newInstance() {
        final Bundle bundle = new Bundle();

        final NotificationFragment notificationFragment = new NotificationFragment();
        notificationFragment.setArguments(bundle);

        return notificationFragment;
    }

    /**
     * The empty layout is shown only while the app is background-restricted; this is checked again
     * on every resume and after returning from the settings screen.
     */
    private void updateFilterVisibility() {
        final boolean isBgRestrict = AppUtils2.isBackgroundRestricted(getBaseContext());
        binding.emptyLayout.setVisibility(isBgRestrict ? View.VISIBLE : View.GONE);
    }

    private void listener() {
        // The listener reports the page to fetch next; it is stored before loading so that
        // showLoading and showNotifications see the same page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", currentPage, totalItemsCount);

                page = currentPage;
                loadNotifications(false);
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.refreshLayout.setOnRefreshListener(this);

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's system settings; request code 710 makes onActivityResult check
                // background restriction again on return.
                startActivityForResult(AppUtils2.appDetailsSettingsIntent(getBaseContext()), 710);
            }
        });

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 9999 makes onActivityResult refresh the unread badge when the
                // detail screen returns RESULT_OK.
                startActivityForResult(NotificationDetailActivity.newIntent(getBaseContext()), 9999);
            }
        });
    }

    @Override
    public void setUnreadCount(int count) {
        if (count > 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(count > 9 ? "9+" : String.valueOf(count));
        } else binding.titleText.setVisibility(View.GONE);
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        AppLogger.log(patientRecord);

        @StringRes int stringRes = 0;

        // Status 2 opens the chronic-treatment screen; 0, 1 and 3 each show their own alert; any
        // other value does nothing, so the initial 0 never reaches alert.
        switch (patientRecord.getChronicStatus()) {
            case 2:
                startActivity(ManTinhActivity.newIntent(getBaseContext(), patientRecord, true));
                return;
            case 0:
                stringRes = R.string.alert_msg_patient_record_chronic_status_not_available;
                break;
            case 1:
                stringRes = R.string.alert_msg_patient_record_chronic_waiting_approved;
                break;
            case 3:
                stringRes = R.string.alert_msg_patient_record_chronic_not_register;
                break;
            default:
                return;
        }

        alert(getString(stringRes));
    }

    @Override
    public void showChronicDiseaseGroup(ChronicDiseaseGroup data) {
        final DiseaseType diseaseType = DiseaseType.find(data.getChronicDiseaseTemplateGroupCode());

        // An unknown template group code or an input time of 0 means there is nothing to display,
        // so an error toast is shown instead of the sheet.
        if (diseaseType == null || data.getInputTime() == 0) {
            toastError(R.string.alert_msg_index_chronic_disease);
        } else {
            final IndexDetailBottomSheet bottomSheet = IndexDetailBottomSheet.newInstance(diseaseType, data, false);

            bottomSheet.setOnButtonClickListener(new IndexDetailBottomSheet.OnButtonClickListener() {
                @Override
                public void onEditButtonClick() {
                    // EMPTY
                }
            });
            bottomSheet.show(getParentFragmentManager(), null);
        }
    }

    @Override
    public void showNotifications(List<Notification> notifications, boolean isReload) {
        loaded = true;

        // A reload empties the list and clears the selection before new items are added, so stale
        // rows never mix with the fresh first page.
        if (isReload) {
            this.notifications.clear();

            adapter.setSelectedPosition(null);
            adapter.notifyDataSetChanged();
        }

        // An empty first page shows the empty placeholder; an empty later page just adds nothing.
        if (notifications.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty(getString(R.string.placeholder_no_notification_title),
                        getString(R.string.placeholder_see_more_notification_detail), R.drawable.ic_undraw_notifications, null, null);
            }
        } else {
            // With 20 items loaded and page 1 returning 10, the new rows are announced as 10
            // insertions starting at index 20; the first page uses a full refresh instead.
            final int positionStart = this.notifications.size();
            this.notifications.addAll(notifications);

            if (page == 0) adapter.notifyDataSetChanged();
            else adapter.notifyItemRangeInserted(positionStart, notifications.size());
        }

        // The stored unread count is reset to 0 after any page is shown.
        NotificationHelper.setUnreadNotificationCount(0);
    }

    @Override
    public void showNotificationDetail(NotificationData notificationData, int position) {
        // A null payload gives a null action, which goes straight to the generic bottom sheet.
        final String action = (notificationData != null) ? notificationData.getAction() : null;

        if (action != null) {
            // For these four actions the appointment id comes from the object JSON: a non-zero id
            // opens the appointment detail; otherwise, inside MainActivity, the record tab is
            // selected; if neither applies, control falls through to the bottom sheet.
            if (action.equals("APPOINTMENT_RATING") || action.equals("APPOINTMENT_CANCELLED")
                    || action.equals("APPOINTMENT_REMINDER_2") || action.equals("APPOINTMENT_REMINDER_24")) {
                final int appointmentId = parseObjectId(notificationData.getObject());

                if (appointmentId != 0) {
                    startActivity(HenKhamChiTietActivity.createIntent(getBaseContext(), appointmentId));
                    return;
                }
                final BaseActivity baseActivity = getBaseActivity();
                if (baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).selectRecordTab(false);
                    return;
                }
            } else if (action.equals("APPOINTMENT_INSIDE_ACTIVITY")) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_internet_disconnected);
                } else {
                    final int activityId = parseObjectId(notificationData.getObject());

                    if (activityId != 0) {
                        presenter.fetchAppointment(activityId);
                    }
                }
                return;
            }
        }

        // The sheet is built from notifications.get(position), so position must still index the
        // current list.
        final NotificationBottomSheet bottomSheet = NotificationBottomSheet.newInstance(notifications.get(position));
        bottomSheet.setOnActionClickListener(new NotificationBottomSheet.OnActionClickListener() {
            @Override
            public void showHenKhamChiTiet(int appointmentId) {
                startActivity(HenKhamChiTietActivity.createIntent(getBaseContext(), appointmentId));
            }

            @Override
            public void showLichTrinhKhamChiTiet(int appointmentActivityId) {
                // The answer comes back through showAppointment.
                presenter.fetchAppointment(appointmentActivityId);
            }

            @Override
            public void showHenKhamDanhGia(int appointmentId) {
                RatingDialog.newInstance(appointmentId, notificationData.getUuid()).show(getParentFragmentManager(), null);
            }

            @Override
            public void showKetQuaKham(PatientRecord patientRecord) {
                startActivity(KetQuaKhamActivity.newIntent(getBaseContext(), patientRecord));
            }

            @Override
            public void showHenKham() {
                final BaseActivity baseActivity = getBaseActivity();

                if (baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).selectRecordTab(false);
                }
            }

            @Override
            public void showTaiKham() {
                final BaseActivity baseActivity = getBaseActivity();

                if (baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).selectRecordTab(true);
                }
            }

            @Override
            public void showWeb(String url) {
                WebViewActivity.start(getBaseActivity(), false, getString(R.string.title_disease_advise), url);
            }

            @Override
            public void showChronicTreatmentComment(int status, int id) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_internet_disconnected);
                } else {
                    // The presenter answers through showPatientRecord.
                    presenter.openPatientRecord(id);
                }
            }

            @Override
            public void showChronic(int treatmentId, int recordId) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_internet_disconnected);
                } else {
                    // The answer comes back through showChronicDiseaseGroup, or
                    // showChronicDiseaseBmi for the BMI variant below.
                    presenter.fetchChronicDiseaseGroup(treatmentId);
                }
            }

            @Override
            public void showChronicBmi(int treatmentId, int recordId) {
                if (!isNetworkConnected()) {
                    toastError(R.string.error_internet_disconnected);
                } else {
                    presenter.fetchChronicDiseaseBmi(treatmentId);
                }
            }

            @Override
            public void showQuestionReply(String email) {
                startActivity(MelneZaActivity.newDetailIntent(getBaseContext(), position, email, true));
            }

            @Override
            public void showNewGroupQuestionComment(int id) {

            }

            @Override
            public void showPatientInterViewReminder(int id) {

            }

            @Override
            public void showPatientSelteNixReminder(String serviceCode, int recordId) {
                // Without a service code there is no detail screen to open, so a generic error
                // toast is shown.
                if (!TextUtils.isEmpty(serviceCode)) {
                    startActivity(MySpecialServiceActivity.newDetailIntent(getBaseContext(), serviceCode, recordId));
                } else {
                    toastError(R.string.unexpected_error);
                }
            }
        });

        // Skips showing the sheet when the fragment is no longer attached, since
        // getParentFragmentManager needs an attached fragment.
        if (isAdded()) bottomSheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void hideLoading(int stateListCount) {
        if (binding.shimmerLayout.isShimmerStarted()) binding.shimmerLayout.stopShimmer();
        if (binding.shimmerLayout.getVisibility() != View.GONE)
            binding.shimmerLayout.setVisibility(View.GONE);
        if (binding.recyclerView.getVisibility() != View.VISIBLE)
            binding.recyclerView.setVisibility(View.VISIBLE);

        binding.refreshLayout.setRefreshing(false);

        binding.statusLayout.hide();
    }

    /**
     * Does nothing before the fragment is attached or while the list is empty.
     */
    public void scrollToTop() {
        if (isAdded() && !notifications.isEmpty())
            binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes match those started from the buttons in listener(); other codes
        // are ignored.
        switch (requestCode) {
            case 710: {
                updateFilterVisibility();
                break;
            }
            case 9999: {
                if (resultCode == Activity.RESULT_OK) {
                    refreshUnreadCount();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so it already exists when onResume starts the
        // first load.
        presenter = new NotificationPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so initData and listener run only once and
        // never add a second item decoration or scroll listener.
        if (binding == null) {
            binding = ShimmerListBinding3.inflate(inflater, container, false);
            initToolbar(binding.getRoot());

            initData();
            listener();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataError(String error) {
        // The retry button does a full reload from the first page.
        binding.statusLayout.showError(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotifications(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.shimmerLayout.stopShimmer();
        presenter.clear();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped first, so showLoading sees no refresh in progress and shows the
        // shimmer for the reloaded first page.
        binding.refreshLayout.setRefreshing(false);
        loadNotifications(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateFilterVisibility();

        // Reloads on the first resume, or when some other screen has set the shared reload flag;
        // the flag is cleared first so a single request causes a single reload.
        if (!loaded || AppSingleton.getInstance().isNotificationScreenRequestReload()) {
            AppSingleton.getInstance().setNotificationScreenRequestReload(false);
            loadNotifications(true);
        }

        PlaceholderUtils.setLightStatusBar(getBaseActivity(), true);
    }

    @Override
    public void showLoading(int stateListCount) {
        // Nothing is shown while the swipe spinner is running; otherwise the first page swaps the
        // list for the shimmer and a later page shows the load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                if (binding.recyclerView.getVisibility() != View.GONE)
                    binding.recyclerView.setVisibility(View.GONE);
                if (binding.shimmerLayout.getVisibility() != View.VISIBLE)
                    binding.shimmerLayout.setVisibility(View.VISIBLE);
                if (!binding.shimmerLayout.isShimmerStarted())
                    binding.shimmerLayout.startShimmer();
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    @Override
    public void showChronicDiseaseBmi(ChronicDiseaseBmi data) {
        // An input time of 0 means no BMI entry exists yet, so an error toast is shown.
        if (data.getInputTime() == 0) {
            toastError(R.string.alert_msg_index_chronic_disease);
        } else {
            final IndexBmiDetailBottomSheet bottomSheet = IndexBmiDetailBottomSheet.newInstance(data, false);
            bottomSheet.setOnButtonClickListener(new IndexBmiDetailBottomSheet.OnButtonClickListener() {
                @Override
                public void onEditButtonClick() {

                }
            });
            bottomSheet.show(getParentFragmentManager(), null);
        }
    }

    @Override
    public void showAppointment(AppointmentActivity appointmentActivity) {
        // Reached through presenter.fetchAppointment, started either by the in-activity action or
        // by the bottom sheet's schedule callback.
        LichTrinhKhamChiTietBottomSheet
                .newInstance(appointmentActivity)
                .show(getParentFragmentManager(), null);
    }

}
