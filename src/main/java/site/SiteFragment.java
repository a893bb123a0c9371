/*
 * Shows a searchable, paged list of sites with a state filter and two radio choices, and hands the
 * picked site and choice to the parent fragment manager as the REQUEST_KEY_DOCTOR_FILTER result.
 * Loads go through loadSites to the presenter, which answers through showSites or onGetDataError,
 * while the loading callbacks drive the status layout. The page field is shared by the scroll
 * listener, loadSites, showSites and showLoading: 0 means a first-page load with full-screen
 * status views, and higher pages append. Typing in the search box is debounced through
 * SiteHandler, and state picks, pull-to-refresh and error retries reload from page 0.
 */
package site;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.component.adapter.SiteSelectAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.state.StateBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.State;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.DetailScreenBinding;

import app.util.AppUtils;

public class SiteFragment extends BaseFragment implements SiteView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated once and kept, so when the view is created again the existing root, list and
     * adapter are reused without another load.
     */
    private DetailScreenBinding binding;
    private List<Site> sites;
    private SiteSelectAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Zero-based page last requested; onLoadMore sets it and refreshing loads reset it to 0.
     */
    private int page = 0;
    private SitePresenter<SiteView> presenter;
    private SiteHandler handler = new SiteHandler(this);
    /**
     * Null means no state filter, which loadSites sends as id -1.
     */
    private State selectedState = null;

    public static SiteFragment newInstance() {
        Bundle bundle = new Bundle();
        SiteFragment siteFragment = new SiteFragment();
        siteFragment.setArguments(bundle);
        return siteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate and detached in onDestroy, so it lasts across view recreation
        // together with the kept binding.
        presenter = new SitePresenterImpl<SiteView>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = DetailScreenBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            // Order matters: initData creates the layout manager that listener gives to the scroll
            // listener, and listener must run before any refreshing load, because loadSites(true)
            // resets scrollListener.
            initData();
            listener();
            loadSites(false);
        }
        return binding.getRoot();
    }

    private void initData() {
        sites = new ArrayList<>();
        adapter = new SiteSelectAdapter(getBaseContext(), sites);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item taps only hide the keyboard; the adapter tracks the chosen site, and the
                // confirm button reads it back.
                hideSoftKeyboard(getBaseActivity());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.listView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                // The listener supplies the next page number, and a load without refresh appends
                // its results below the current list.
                SiteFragment.this.page = page;
                loadSites(false);
            }
        };
        binding.listView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which hides this button and schedules a
                // debounced reload.
                binding.searchEdit.setText("");
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.buttonImage.setVisibility(View.VISIBLE);
                } else {
                    binding.buttonImage.setVisibility(View.GONE);
                }
                // debounce the search so typing doesn't reload on every key
                handler.removeMessages(SiteHandler.MESSAGE_REFRESH);
                // Cancelling the pending message restarts the 700 ms wait, so only the last change
                // loads: keys at 0, 300 and 600 ms give one refreshing load near 1300 ms.
                handler.sendEmptyMessageDelayed(SiteHandler.MESSAGE_REFRESH, SiteHandler.REFRESH_TIMEOUT);
            }
        });
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the selected site, the search text (which schedules a reload) and
                // both radios, but leaves selectedState and its title.
                adapter.clearSelected();
                adapter.notifyDataSetChanged();
                binding.searchEdit.setText("");
                binding.firstRadio.setChecked(false);
                binding.secondRadio.setChecked(false);
            }
        });
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: the first radio gives true, the second gives false, and neither
                // leaves null so KEY_TYPE is left out; KEY_SITE is likewise omitted when no site
                // is selected.
                Boolean isDoctor = null;
                if (binding.firstRadio.isChecked()) {
                    isDoctor = true;
                } else if (binding.secondRadio.isChecked()) {
                    isDoctor = false;
                }
                Bundle bundle = new Bundle();
                if (adapter.getSelectedSite() != null) {
                    bundle.putSerializable("KEY_SITE", adapter.getSelectedSite());
                }
                if (isDoctor != null) {
                    bundle.putBoolean("KEY_TYPE", isDoctor);
                }
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_DOCTOR_FILTER", bundle);
                onBackPressed();
            }
        });
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StateBottomSheet dialog = StateBottomSheet.newInstance("");
                dialog.setOnBottomSheetListener(new StateBottomSheet.OnBottomSheetListener() {
                    @Override
                    public void onItemClick(State item) {
                        // A null pick clears the filter and shows the default title from
                        // resources; either way the list reloads from page 0.
                        selectedState = item;
                        if (item == null) {
                            binding.titleView.setText(getString(2131886135));
                        } else {
                            binding.titleView.setText(AppUtils.nullToEmpty(item.getName()));
                        }
                        loadSites(true);
                    }
                });
                dialog.show(getParentFragmentManager(), null);
            }
        });
    }

    private void loadSites(boolean refresh) {
        // Refreshing resets the page and the scroll listener's state so that load-more numbering
        // starts over.
        if (refresh) {
            page = 0;
            scrollListener.resetState();
        }
        // Offline, the spinner stops; a first-page load shows the full no-network view with retry,
        // while a later page only shows a toast and keeps the loaded items.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoNetwork(this::onRetryClick);
            } else {
                toastError(2131887040);
            }
            return;
        }
        // The search text is trimmed, so " clinic " and "clinic" send the same keyword.
        String query = binding.searchEdit.getText().toString().trim();
        presenter.loadSites(selectedState != null ? selectedState.getId() : -1, query, page, refresh);
    }

    private void onRetryClick(View v) {
        // The no-network view with this retry is shown only when page is 0, so this reloads the
        // first page without resetting the listener.
        loadSites(false);
    }

    @Override
    public void onGetDataError(String message) {
        binding.statusLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An error retry reloads from page 0 with a refresh, whichever page failed.
                loadSites(true);
            }
        });
    }

    @Override
    public void showSites(List<Site> news, boolean refresh) {
        // A refresh empties the list and the adapter's selection before new items arrive, so an
        // earlier pick does not carry over to a new search or filter.
        if (refresh) {
            sites.clear();
            adapter.clearSelected();
            adapter.notifyDataSetChanged();
        }
        // An empty later page leaves the list unchanged; only an empty first page shows the empty
        // view.
        if (news.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty();
            }
        } else {
            int lastCount = sites.size();
            sites.addAll(news);
            // Later pages announce just the inserted range: with 20 items and 10 new ones,
            // positions 20 to 29 are notified.
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastCount, news.size());
            }
        }
    }

    @Override
    public void showLoading(int code) {
        // While the swipe spinner shows, no other status is drawn; otherwise page 0 gets the full
        // loading view and later pages a load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    @Override
    public void hideLoading(int code) {
        // Stops both indicators, whichever one showLoading chose.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hide();
    }

    private void refreshSites() {
        // Skips the debounced reload when the list has not been set up yet or the fragment is not
        // added.
        if (isAdded() && sites != null) {
            loadSites(true);
        }
    }

    @Override
    public void onRefresh() {
        // Marks refreshing first so that showLoading skips the status overlay during
        // pull-to-refresh.
        binding.refreshLayout.setRefreshing(true);
        loadSites(true);
    }

    @Override
    public void onDestroy() {
        // After detaching, the presenter's isViewAttached checks drop any responses that arrive
        // late.
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Static and holding the fragment weakly, so a pending delayed message does not keep the
     * fragment alive; messages are ignored once the fragment is gone or not added.
     */
    private static class SiteHandler extends Handler {
        public static final int MESSAGE_REFRESH = 1;
        /**
         * Debounce delay for search changes, in milliseconds.
         */
        public static final long REFRESH_TIMEOUT = 700;
        private WeakReference<SiteFragment> fragmentRef;

        private SiteHandler(SiteFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SiteFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                if (msg.what == MESSAGE_REFRESH) {
                    fragment.refreshSites();
                }
            }
        }
    }
}
