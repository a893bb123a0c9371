/*
 * Shows life insurance providers in a pull-to-refresh list, with one entry per provider group, and
 * opens a detail screen when an entry is tapped. A presenter is created and attached in onCreate
 * and detached in onDestroy, and its ProviderView callbacks drive the status layout and fill the
 * list. The view binding is built once and then reused, so a recreated view keeps the loaded list.
 * Loads are skipped when offline; a no-network state is shown instead, and its retry goes through
 * the same check again.
 */
package lifeinsurance.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.LifeInsuranceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import lifeinsurance.detail.ProviderDetailFragment;

import unnamed.PlaceholderUtils;

import app.binding.RefreshListBinding4;

public class ProviderListFragment extends BaseFragment implements ProviderView, SwipeRefreshLayout.OnRefreshListener {
    private RefreshListBinding4 binding;
    private ProviderPresenter<ProviderView> presenter;
    private LifeInsuranceAdapter adapter;
    /**
     * Backing list shared with the adapter, where each element is one group of offers sharing a
     * provider name; it is refilled in place so the adapter keeps the same reference.
     */
    private List<List<LifeInsuranceProvider>> providers;

    /**
     * Retry callback for the no-network state; it goes through getData so connectivity is checked
     * again.
     */
    private void retryLoad(View view) {
        getData();
    }

    public static ProviderListFragment newInstance() {
        Bundle args = new Bundle();
        ProviderListFragment fragment = new ProviderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ProviderPresenterImpl<>();
        this.presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding survives view recreation, so inflation, adapter setup and the first load run
        // only the first time.
        if (binding == null) {
            binding = RefreshListBinding4.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            listener();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    private void getData() {
        // When offline, the swipe spinner is stopped so a pull-to-refresh does not spin forever.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoNetwork(this::retryLoad);
            return;
        }
        presenter.getData();
    }

    private void initData() {
        providers = new ArrayList<>();
        adapter = new LifeInsuranceAdapter(getBaseContext(), providers);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes the grouped list, so the detail screen receives the
                // whole group for that provider.
                replace(getParentFragmentManager(), R.id.content, ProviderDetailFragment.newInstance(providers.get(position)));
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.list.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showLoading(int message) {
        // During pull-to-refresh the swipe spinner already shows progress, so the full-screen
        // loading state appears only for loads not started by a swipe.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }

    @Override
    public void hideLoading(int message) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void onGetDataSuccess(List<List<LifeInsuranceProvider>> data) {
        // An empty result only switches to the empty state; the adapter's list keeps its previous
        // items.
        if (data.isEmpty()) {
            binding.statusLayout.showEmpty();
        } else {
            providers.clear();
            providers.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Setting refreshing first makes showLoading skip the full-screen loading state for this
        // load.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }
}
