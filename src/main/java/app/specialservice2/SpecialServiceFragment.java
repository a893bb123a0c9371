/*
 * Shows a paged, searchable list of special services for one site. onCreateView builds everything
 * once: receive reads the site, initData ties the adapter to the shared services list, listener
 * hooks paging, refresh and search, then loadServices(true) asks for page 0. The presenter answers
 * through showSpecialServices with the same reset flag, and the shared page field decides
 * first-page versus load-more behaviour. Search edits reach reload through RefreshHandler.
 */
package app.specialservice2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.SpecialServiceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.SearchListBinding2;

import app.specialservice.ServiceDetailFragment;

import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.KeyboardUtils;

public class SpecialServiceFragment extends BaseFragment implements SpecialServiceView, SwipeRefreshLayout.OnRefreshListener {

    private SearchListBinding2 binding;
    private RefreshHandler handler = new RefreshHandler(this);
    private SpecialServicePresenter<SpecialServiceView> presenter;

    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private SpecialServiceAdapter adapter;

    private Site site;
    private List<SpecialService> services;
    /**
     * Zero-based; reset to 0 on each new load and set to the scroll listener's page on load more.
     */
    private int page = 0;

    public static SpecialServiceFragment newInstance(Site site) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_SITE", site);
        SpecialServiceFragment fragment = new SpecialServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SpecialServicePresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    /**
     * The null-binding guard builds the view once per fragment; when the view is created again the
     * same root returns with its list and no new request. Order matters: initData creates
     * layoutManager, which listener needs, and loadServices calls scrollListener.resetState, so it
     * must follow listener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = SearchListBinding2.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            loadServices(true);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The adapter shares the services list itself, so each change to services is followed by a
     * notify call. A click opens the detail screen for services at that position, replacing the
     * content container.
     */
    private void initData() {
        services = new ArrayList<>();
        adapter = new SpecialServiceAdapter(getBaseContext(), services);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                replace(getParentFragmentManager(), R.id.content, ServiceDetailFragment.newInstance(site, services.get(position), null));
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(com.sylerix.medihome.R.dimen.space_small)));
        binding.recyclerView.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void receive() {
        Bundle bundle = getArguments();
        site = CacheUtils.getSerializableExtra(bundle, "KEY_SITE", Site.class);
    }

    private void listener() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.log("onLoadMore: %s | %s", page, totalItemsCount);
                // Stored before loading so loadServices, showLoading and showSpecialServices treat
                // this as a later page.
                SpecialServiceFragment.this.page = page;
                loadServices(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this button and schedules
                // a reload from page 0.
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
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    binding.backButton.setVisibility(View.VISIBLE);
                } else {
                    binding.backButton.setVisibility(View.GONE);
                }
                // Debounce the search: reload one second after the last edit
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                KeyboardUtils.hideKeyboard(v);
                // Returning false leaves the touch to the list so it still scrolls.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refreshing is set first so showLoading skips its status-layout progress.
        binding.refreshLayout.setRefreshing(true);
        loadServices(true);
    }

    @Override
    public void showSpecialServices(List<SpecialService> specialServices, boolean reset) {
        // An empty result shows the empty state only for page 0; an empty later page adds nothing
        // silently. Later pages announce only the new range: with 20 items shown and 10 arriving,
        // notifyItemRangeInserted(20, 10) is called.
        if (reset) {
            services.clear();
            adapter.notifyDataSetChanged();
        }
        if (specialServices.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty();
            }

        } else {
            int lastIndex = services.size();
            services.addAll(specialServices);
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastIndex, specialServices.size());
            }
        }
    }

    @Override
    public void showLoading(int mode) {
        // During pull-to-refresh no extra indicator shows; page 0 gets full progress, later pages
        // the load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showProgress();
            } else {
                binding.statusLayout.showLoadMore();
            }
        }
    }

    @Override
    public void hideLoading(int mode) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hide();
    }

    /**
     * Takes a View to match the callback showNoNetwork expects; a retry always restarts from page
     * 0.
     */
    private void onRetry(View view) {
        loadServices(true);
    }

    private void loadServices(boolean reset) {
        if (reset) {
            page = 0;
            // Resetting the scroll listener with page lets it count pages from the start again.
            scrollListener.resetState();
        }
        if (!isNetworkConnected()) {
            // No request will stop the spinner, so it is stopped here; later pages get only a
            // toast so the loaded list stays visible.
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.statusLayout.showNoNetwork(this::onRetry);
            } else {
                toastError(com.sylerix.medihome.R.string.network_not_found);
            }
            return;
        }
        String query = binding.searchInput.getText().toString().trim();
        presenter.loadSpecialServices(query, AppUtils.nullToEmpty(site.getCode()), page, reset);
    }

    private void reload() {
        // services is set only in initData, so non-null means the adapter and scroll listener
        // exist.
        if (isAdded() && services != null) {
            loadServices(true);
        }
    }

    /**
     * Holds the fragment weakly so a pending delayed search message does not keep it reachable;
     * only message 1 triggers reload.
     */
    private static class RefreshHandler extends Handler {

        private WeakReference<SpecialServiceFragment> fragmentRef;

        private RefreshHandler(SpecialServiceFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SpecialServiceFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded() && msg.what == 1) {
                fragment.reload();
            }
        }

    }
}
