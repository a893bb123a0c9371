/*
 * Shows a paged, searchable list of sites fetched through SiteListPresenter. The list can be
 * filtered by an optional State picked in a bottom sheet and by the search text. Every request
 * goes through loadSites, which resets paging when clear is true and sends the state id (or -1),
 * the trimmed keyword and the page to the presenter. The presenter answers through showSites,
 * onGetDataError and the loading hooks. In return mode, tapping a site, or receiving one whose
 * code is "1015", finishes the activity with that site; otherwise a tap opens a detail screen.
 * Tapping the empty-state image runs a location check that leads to a map screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.RefreshListBinding3;
import app.detail.SiteDetailFragment;
import app.map.MapFragment;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import com.sylerix.medihome.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.component.adapter.SiteAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.state.StateBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.State;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SiteListFragment extends BaseFragment implements SiteListView
        , SwipeRefreshLayout.OnRefreshListener{
    private RefreshListBinding3 binding;
    private SiteListPresenter<SiteListView> presenter;

    private EndlessScrollListener scrollListener;

    /**
     * Set from the arguments in receive; it decides whether a tap returns the site to the caller
     * or opens its details.
     */
    private boolean returnData;
    /**
     * This list object is shared with the adapter: showSites changes it in place and notifies the
     * adapter, so it must not be replaced after initData.
     */
    private List<Site> sites;
    private SiteAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Zero-based request page. 0 marks a first load: it picks the full-screen loader over the
     * load-more one, and the no-internet layout over a toast.
     */
    private int page = 0;
    /**
     * Null means no state filter; loadSites sends -1 for it.
     */
    private State selectedState = null;

    /**
     * Debounces the search box: each text change cancels the pending RELOAD and schedules a new
     * one.
     */
    private SiteListHandler handler = new SiteListHandler(this);

    /**
     * Needs binding already inflated, because it configures binding.recyclerView and the swipe
     * layout.
     */
    private void initData() {
        sites = new ArrayList<>();
        adapter = new SiteAdapter(getBaseContext(), sites);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SiteListFragment.this.hideSoftKeyboard(getBaseActivity());
                if (returnData) {
                    returnSite(sites.get(position));
                } else {
                    add(getParentFragmentManager(), R.id.content,
                            SiteDetailFragment.newInstance(sites, position));
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().
                getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.swipeRefreshLayout);
    }

    /**
     * Uses the layoutManager created in initData. scrollListener must exist before any
     * loadSites(true), because that call resets it.
     */
    private void listener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", currentPage, totalItemsCount);
                // The scroll listener's page becomes the request page; loadSites(false) keeps it
                // instead of resetting it to 0.
                page = currentPage;
                loadSites(false);
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        //State switcher
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateBottomSheet bottomSheet = StateBottomSheet.newInstance("");
                bottomSheet.setOnBottomSheetListener(
                        new StateBottomSheet.OnBottomSheetListener() {
                            @Override
                            public void onItemClick(State state) {
                                selectedState = state;
                                // A null state from the sheet clears the filter and shows the
                                // default title.
                                if (state == null) {
                                    binding.toolbarName.setText(getString(2131886135));
                                } else {
                                    binding.toolbarName.setText(app.util.AppUtils.nullToEmpty(state.getName()));
                                }
                                // Changing the state restarts paging at page 0 and replaces the
                                // list.
                                loadSites(true);

                            }
                        });
                bottomSheet.show(getParentFragmentManager(), null);
            }
        });

        binding.emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiteListFragment.this.hideSoftKeyboard(getBaseActivity());
                checkLocationCondition();
            }
        });

        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and schedules
                // a reload.
                binding.searchInput.setText("");
            }
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.filterButton.setVisibility(View.VISIBLE);
                } else {
                    binding.filterButton.setVisibility(View.GONE);
                }
                // Example: typing "abc" quickly posts three delayed RELOADs, but each call removes
                // the previous one, so only one reload runs, 1000 ms after the last key.
                handler.removeMessages(SiteListHandler.RELOAD);
                handler.sendEmptyMessageDelayed(SiteListHandler.RELOAD, 1000);
            }
        });

        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(v);
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // after the keyboard closes.
                return false;
            }
        });
    }

    private void checkLocationCondition() {
        AppLogger.debug("checkLocationCondition");
        // When location is off, the settings request returns through onActivityResult with code
        // 1992, which runs this check again.
        if (AppUtils2.isLocationEnabled2(getBaseContext())) {
            checkPermissions();
        } else {
            AppUtils2.requestLocationSettings(getBaseActivity(), 1992);
        }
    }

    private void checkPermissions() {
        AppLogger.debug("checkPermissions");
        // Before Android M there are no runtime permissions, so the map opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasLocationPermissions(getBaseActivity())) {
            openNextScreen();
        } else {
            Dexter.withContext(getBaseContext())
                    .withPermissions(PermissionUtils.LOCATION_PERMISSIONS)
                    .withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionRationaleShouldBeShown(
                                List<PermissionRequest> list, PermissionToken token) {
                            // Goes on with the request without showing a custom rationale.
                            token.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                AppLogger.debug("areAllPermissionsGranted");
                                openNextScreen();
                            } else {
                                // not all permissions granted: inform the user and leave
                                AppLogger.debug("NOT All Granted");
                                Toast.makeText(getBaseContext(),
                                        getString(2131887110),
                                        Toast.LENGTH_SHORT).show();
                                // A denial leaves this screen after the toast.
                                onBackPressed();
                            }
                        }
                    }).withErrorListener(error -> {
                        Toast.makeText(getBaseContext(),
                                getString(2131887110),
                                Toast.LENGTH_SHORT).show();
                    }).check();
        }

    }

    /**
     * Hands the site to the calling activity under "KEY_SITE" with RESULT_OK, then finishes that
     * activity.
     */
    private void returnSite(Site site) {
        Intent intent = new Intent();
        intent.putExtra("KEY_SITE", site);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Offline, the refresh spinner stops. On page 0 the no-internet layout offers a retry; later
     * pages only show a toast and keep the rows already loaded.
     */
    private void loadSites(boolean clear) {
        if (clear) {
            page = 0; //initial page
            // Resetting the scroll listener lets endless loading count pages from the start again
            // after a refresh or a filter change.
            scrollListener.resetState();
        }
        if (!isNetworkConnected()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoInternet(v -> retryLoad(v));
            } else {
                toastError(2131887040);
            }
        } else {
            String keyword = binding.searchInput.getText().toString().trim();
            // clear is passed through so showSites knows whether to wipe the current rows first.
            presenter.fetchSites(selectedState != null ? selectedState.getId() : -1, keyword, page, clear);
        }
    }

    /**
     * A retry keeps the current page instead of starting over.
     */
    private void retryLoad(View view) {
        loadSites(false);
    }

    public static SiteListFragment newInstance(boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_RETURN_DATA", returnData);
        SiteListFragment fragment = new SiteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            returnData = bundle.getBoolean("KEY_IS_RETURN_DATA");
        }
    }

    private void openNextScreen() {
        add(getParentFragmentManager(), R.id.content, MapFragment.newInstance());
    }

    /**
     * The delayed reload can arrive after the fragment is detached, and sites stays null until
     * initData has run, so both are checked.
     */
    private void reloadIfAttached() {
        if (isAdded() && sites != null) {
            loadSites(true);
        }
    }

    @Override
    public void showSites(List<Site> sites, boolean clear) {
        // In return mode, a batch holding a site with code "1015" ends the screen at once with
        // that site and skips the list update.
        if (returnData) {
            for (Site site : sites) {
                if (site.getCode() != null && site.getCode().equals("1015")) {
                    returnSite(site);
                    return;
                }
            }
        }
        if (clear) {
            this.sites.clear();
            adapter.notifyDataSetChanged();
        }

        // An empty later page leaves the list unchanged; only an empty first page shows the empty
        // state.
        if (sites.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty();
            }
        } else {
            // Example: with 20 rows shown and 10 arriving for page 1, the adapter is told of 10
            // rows inserted from position 20.
            int lastSize = this.sites.size();
            this.sites.addAll(sites);
            if (page == 0) { //Load for first time
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastSize, sites.size());
            }
        }
    }

    @Override
    public void hideLoading(int flag) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.statusLayout.hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check if the request code is same as what is passed  here it is 1992
        if (requestCode == 1992) {
            boolean isLocationEnabled = AppUtils2.isLocationEnabled2(getBaseContext());
            AppLogger.debug("isLocationEnabled: %s", isLocationEnabled);
            if (isLocationEnabled) {
                checkPermissions();
            } else {
                ToastHelper.showDefaultToast(getBaseContext(),
                        getString(2131887110));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SiteListPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding outlives view recreation, so setup and the first load run once per fragment
        // instance and later calls reuse the same root view.
        if (null == binding) {
            binding = RefreshListBinding3.inflate(inflater, container, false);
            View view = binding.getRoot();
            initToolbar(view);
            receive();
            initData();
            listener();
            loadSites(false);
        }
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // After this, the presenter's isViewAttached checks stop results from reaching the
        // fragment.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataError(String message) {
        binding.statusLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSites(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        binding.swipeRefreshLayout.setRefreshing(true);
        loadSites(true);
    }

    @Override
    public void showLoading(int flag) {
        // While the swipe spinner shows, no second loading indicator is added.
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    /**
     * Being static and holding only a WeakReference, a pending delayed message does not keep the
     * fragment alive.
     */
    private static class SiteListHandler extends Handler {
        private static final int RELOAD = 1;

        private WeakReference<SiteListFragment> fragmentRef;

        private SiteListHandler(SiteListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SiteListFragment fragment = fragmentRef.get();
            if (fragment != null
                    && fragment.isAdded()) {
                switch (msg.what) {
                    case RELOAD:
                        fragment.reloadIfAttached();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
