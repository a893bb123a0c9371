/*
 * Shows the user's appointments as a paged list: the presenter loads one page at a time, and its
 * results come back through showAppointments, which appends them to a list the adapter shares. A
 * full reload resets page to 0 and clears the list, while endless scrolling raises page and
 * appends. The same fragment also runs a booking chain through activity results: record 16200,
 * then site 1993, then services 1994, then booking 1929, carrying patientRecord and site between
 * steps. A flag in AppSingleton asks for a reload, which onResume carries out once. onCreateView
 * must call initData before listener, because the scroll listener needs the layout manager.
 */
package app.ui.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.datlich.HenKhamAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.HenKham;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.datlich.DatLichActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;
import com.sylerix.medihome.ui.site.SiteActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import app.binding.RefreshListBinding2;

import app.util.AppUtils;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.prefs.AppPreferences;

public class AppointmentFragment extends BaseFragment implements AppointmentView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "d";
    private RefreshListBinding2 binding;
    private HenKhamAdapter adapter;
    private AppointmentPresenter<AppointmentView> presenter;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * The same list object handed to the adapter in initData, so changes here followed by notify
     * calls update the RecyclerView; it is cleared but never reassigned.
     */
    private List<HenKham> appointments;
    /**
     * Zero-based page index; 0 means the first page, and showLoading and showAppointments switch
     * between full-screen and incremental behaviour on it.
     */
    private int page = 0;
    /**
     * Patient record and site picked during the booking chain, kept across activity results so
     * later steps can pass them on.
     */
    private PatientRecord patientRecord;
    private Site site;

    /**
     * When loadedFromApi is true this is a full reload: page goes back to 0 and the endless-scroll
     * state is reset, so scrolling counts pages again from the start; the flag also travels
     * through the presenter to showAppointments, where it clears the old rows.
     */
    private void fetchAppointments(boolean loadedFromApi) {
        if (loadedFromApi) {
            page = 0;
            // Requires listener() to have run already, because scrollListener is created there.
            scrollListener.resetState();
        }
        if (isNetworkConnected()) {
            presenter.loadAppointments(page, loadedFromApi);
        } else {
            // Offline: stop the swipe spinner; on the first page, replace the screen with a
            // no-connection state, otherwise only toast so rows already loaded stay visible.
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoConnection(this::onRetryClick);
            } else {
                toastError(R.string.not_connect_internet);
            }
        }
    }

    /**
     * Retries with false, so the current page is fetched again without clearing what is shown.
     */
    private void onRetryClick(View view) {
        fetchAppointments(false);
    }

    /**
     * Arguments bundle is empty; the fragment reads nothing from it.
     */
    public static AppointmentFragment newInstance() {
        Bundle args = new Bundle();
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        appointments = new ArrayList<>();
        adapter = new HenKhamAdapter(getBaseActivity(), appointments);
        // A tap opens the detail screen with the appointment id and its list position under
        // request code 9900; the position comes back in the result so a cancelled row can be
        // updated in place.
        adapter.setOnItemClickListener(new OnItemClickTransitionListener() {
            @Override
            public void onItemClick(int position, View... views) {
                int id = appointments.get(position).getId();
                startActivityForResult(HenKhamChiTietActivity.createIntentWithPosition(getBaseContext(), id, position), 9900);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.five_dp)));
        AppUtils.setupAnimatedAdapter(binding.recyclerView, adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        // EndlessScrollListener supplies the next page number; its parameter shadows the field, so
        // the field is set through AppointmentFragment.this before fetching without a reset.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                AppointmentFragment.this.page = page;
                AppointmentFragment.this.fetchAppointments(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        // The fragment itself handles pull-to-refresh through onRefresh.
        binding.refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Applies one loaded page. A full reload empties the list and notifies first, so old rows
     * vanish before the new page is added.
     */
    @Override
    public void showAppointments(List<HenKham> items, boolean loadedFromApi) {
        if (loadedFromApi) {
            appointments.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty result on page 0 means no appointments at all and shows the empty state; an
        // empty later page means the end of the list and leaves the screen as it is.
        if (items.isEmpty()) {
            if (page == 0) {
                // Empty
                binding.statusLayout.showEmpty(getString(R.string.lbl_no_appointment),
                        getString(R.string.lbl_new_appointment),
                        R.drawable.ic_empty,
                        getString(R.string.lbl_new_record),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The empty-state button starts the booking chain by picking a
                                // patient record, under request code 16200, only for a logged-in
                                // user.
                                if (AppPreferences.getInstance().isLoggedIn()) {
                                    startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true), 16200);
                                }
                            }
                        });
            }
        } else {
            // Size is taken before addAll so the inserted range starts at the old end: with 10
            // rows shown and a page of 10 on page 1, this notifies insertion at 10 for 10 items.
            int lastPos = appointments.size();
            appointments.addAll(items);
            // Page 0 redraws everything, because a full reload has just cleared the list.
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastPos, items.size());
            }
        }
    }

    /**
     * Guarded by isAdded and a non-empty list, so there is something attached to scroll.
     */
    public void scrollToTop() {
        if (isAdded() && !appointments.isEmpty()) {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Undoes both loading forms that showLoading can set up: stops and hides the shimmer, shows
     * the list, ends the swipe spinner and hides the status layout. Each visibility check skips a
     * redundant change.
     */
    @Override
    public void hideLoading(int resource) {
        if (binding.shimmerLayout.isShimmerStarted()) {
            binding.shimmerLayout.stopShimmer();
        }
        if (binding.shimmerLayout.getVisibility() != View.GONE) {
            binding.shimmerLayout.setVisibility(View.GONE);
        }
        if (binding.recyclerView.getVisibility() != View.VISIBLE) {
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result from appointment detail. A cancellation with a valid position marks only that
            // row CANCELLED and returns without a network call; any other OK result, or a position
            // outside the list (default -1), falls through to a full refresh.
            case 9900:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    String type = data.getStringExtra("KEY_TYPE");
                    if (type != null) {
                        if (type.equals("TYPE_APPOINTMENT_CANCELED")) {
                            // Cập nhật lại state của henkham
                            int position = data.getIntExtra("KEY_POSITION", -1);
                            if (position >= 0 && position < appointments.size()) {
                                appointments.get(position).setStatus("CANCELLED");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }

                onRefresh();
                break;

            // Services chosen: opens the booking screen with the stored record, site and selected
            // services, and waits for its result as 1929.
            case 1994: {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }

                // The extra is read as a raw List, so its element type is not checked here.
                List selectedList = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
                startActivityForResult(DatLichActivity.createRecordServicesIntent(getBaseContext(), patientRecord, site, selectedList), 1929);
                break;
            }

            // Site chosen: store it, then open service selection for the stored record and site,
            // with the result coming back as 1994.
            case 1993: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    site = (Site) data.getSerializableExtra("KEY_SITE");
                    startActivityForResult(ServiceActivity.createServiceIntent(getBaseActivity(), patientRecord, site, null, true), 1994);
                }

                break;
            }

            // Booking finished: when the result asks for the home screen, the tab switch is posted
            // to the main looper, so it runs after this callback returns; the list is refreshed in
            // either case.
            case 1929: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    if (data.hasExtra("KEY_OPEN_SCREEN")) {
                        String data2 = data.getStringExtra("KEY_OPEN_SCREEN");
                        if (data2 != null && data2.equals("KEY_SCREEN_HOME")) {
                            AppLogger.info("SWITCH HOME SCREEN");
                            Handler handler = new Handler(Looper.getMainLooper());

                            // Post a Runnable to be executed on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // getActivity can be null by the time the posted task runs, so
                                    // the switch is skipped then; the cast assumes the host is
                                    // MainActivity.
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        mainActivity.selectHomeTab();
                                    }
                                }
                            });
                        }
                    }
                }
                onRefresh();
                break;
            }

            // Patient record chosen: keep its PatientRecord, then open site selection, with the
            // result coming back as 1993.
            case 16200:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    PatientRecordDto dto = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
                    patientRecord = dto.getPatientRecord();
                    startActivityForResult(SiteActivity.createIntent(getBaseActivity(), true), 1993);
                }
                break;

            // Same handling as 1929: switch to the home tab if asked, then refresh in full.
            case 16203: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null) {
                    if (data.hasExtra("KEY_OPEN_SCREEN")) {
                        String data2 = data.getStringExtra("KEY_OPEN_SCREEN");
                        if (data2 != null && data2.equals("KEY_SCREEN_HOME")) {
                            AppLogger.info("SWITCH HOME SCREEN");
                            Handler handler = new Handler(Looper.getMainLooper());

                            // Post a Runnable to be executed on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        mainActivity.selectHomeTab();
                                    }
                                }
                            });
                        }
                    }
                }
                onRefresh();
                break;
            }
        }
    }

    /**
     * The presenter is created and attached before any view exists, and detached in onDestroy; it
     * delivers results only while a view is attached.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding first, then initData, then listener: the scroll listener needs the layout
        // manager that initData creates.
        binding = RefreshListBinding2.inflate(inflater, container, false);
        initData();
        listener();

        // When a reload is pending and the device is online, onResume performs it as a full
        // reload, so loading here too would fetch twice.
        if (!isNetworkConnected() || !AppSingleton.getInstance().isRequiredReloadAppointmentTab()) {
            fetchAppointments(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The error state's retry does a full reload (true), unlike the no-connection retry, which
     * keeps the current page.
     */
    @Override
    public void onGetDataError(String message) {
        binding.statusLayout.showErrorMessage(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAppointments(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer animation while the fragment is not in front.
        binding.shimmerLayout.stopShimmer();
    }

    /**
     * Turning the spinner off before fetching lets showLoading, if it is called for this page-0
     * reload, see no refresh in progress and show the shimmer instead.
     */
    @Override
    public void onRefresh() {
        binding.refreshLayout.setRefreshing(false);
        fetchAppointments(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info("onResume %s", AppSingleton.getInstance().isRequiredReloadAppointmentTab());
        // The flag is cleared before fetching, so one request gives exactly one reload; offline,
        // it stays set for a later resume.
        if (isNetworkConnected() && AppSingleton.getInstance().isRequiredReloadAppointmentTab()) {
            AppSingleton.getInstance().setRequiredReloadAppointmentTab(false);
            fetchAppointments(true);
        }
    }

    /**
     * Does nothing while the swipe spinner is already showing. Page 0 swaps the list for a running
     * shimmer; later pages show a load-more indicator in the status layout.
     */
    @Override
    public void showLoading(int resource) {
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                if (binding.recyclerView.getVisibility() != View.GONE) {
                    binding.recyclerView.setVisibility(View.GONE);
                }
                if (binding.shimmerLayout.getVisibility() != View.VISIBLE) {
                    binding.shimmerLayout.setVisibility(View.VISIBLE);
                }
                if (!binding.shimmerLayout.isShimmerStarted()) {
                    binding.shimmerLayout.startShimmer();
                }
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }
}
