/*
 * Displays a paged, pull-to-refresh list of orders from the last six months and acts as the view
 * for a presenter that fetches them. onCreateView builds the list and then loads page 0. Later
 * pages come from the endless scroll listener, while pull-to-refresh and retry reload from page 0.
 * The shared page field decides how loading is shown and whether results replace or extend the
 * list. Tapping an order opens its payment screen.
 */
package app.paymenthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.PaymentHistoryAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.Order;
import com.widget.ToolbarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.SwipeListBinding;
import app.payment2.PaymentFragment;

public class PaymentHistoryFragment extends BaseFragment implements PaymentHistoryView, SwipeRefreshLayout.OnRefreshListener {
    private SwipeListBinding binding;

    private List<Order> orders;
    private PaymentHistoryAdapter adapter;
    private PaymentHistoryPresenter<PaymentHistoryView> presenter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;

    /**
     * Zero-based page sent to the presenter. It is 0 after loadOrders(true) or an item tap; higher
     * values come from the scroll listener.
     */
    private int page = 0;

    /**
     * firstRequest resets paging to page 0 and clears the scroll listener's state, so this must
     * not run before listener() has created scrollListener.
     */
    private void loadOrders(boolean firstRequest) {
        if (firstRequest) {
            page = 0;
            scrollListener.resetState();
        }

        // When offline, the refresh spinner stops. On page 0 a full-screen error with retry is
        // shown; later pages get only a toast.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.progressLayout.showNetworkError(this::onRetryClick);
            } else {
                toastError(2131887040);
            }
            return;
        }

        // The request window runs from six months ago to one day ahead, both formatted as
        // yyyy-MM-dd, so orders dated today fall inside it.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        String fromDate = DateFormatter.format("yyyy-MM-dd", calendar);

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String toDate = DateFormatter.format("yyyy-MM-dd", calendar);

        presenter.loadOrders(fromDate, toDate, page, firstRequest);
    }

    private void onRetryClick(View view) {
        loadOrders(true);
    }

    public static PaymentHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        orders = new ArrayList<>();
        adapter = new PaymentHistoryAdapter(getBaseContext(), orders, false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Resetting page to 0 makes the next showLoading and showOrders behave as for a
                // first page.
                page = 0;
                PaymentFragment paymentFragment = PaymentFragment.newInstance(orders.get(position), false, "KEY_SCREEN_PAYMENT");
                replace(getParentFragmentManager(), R.id.content, paymentFragment);
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.itemList.setLayoutManager(layoutManager);
        binding.itemList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.itemList.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                // The right button swaps in payment.history.PaymentHistoryFragment, a different
                // class from this one.
                replace(getParentFragmentManager(), R.id.content, payment.history.PaymentHistoryFragment.newInstance());
            }
        });

        // Needs layoutManager, so initData must run first. onLoadMore stores the listener's page
        // number in the field before requesting that page without clearing.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.log("onLoadMore: %s | %s", page, totalItemsCount);
                PaymentHistoryFragment.this.page = page;
                loadOrders(false);
            }
        };
        binding.itemList.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showLoading(int loadingType) {
        // While pull-to-refresh already shows its spinner, no second indicator is added. Otherwise
        // page 0 gets the full-screen loader and later pages the load-more one.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.progressLayout.showLoading();
            } else {
                binding.progressLayout.showLoadingMore();
            }
        }
    }

    @Override
    public void hideLoading(int loadingType) {
        binding.refreshLayout.setRefreshing(false);
        binding.progressLayout.showContent();
    }

    @Override
    public void showOrders(List<Order> orders, boolean firstRequest) {
        // The parameter shadows the field: this.orders is the adapter's list, and orders is the
        // fetched page.
        if (firstRequest) {
            this.orders.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty result shows the empty state only on page 0; an empty later page leaves the
        // list untouched.
        if (orders.isEmpty()) {
            if (page == 0) {
                String title = getString(2131887030);
                String desc = getString(2131886869);
                binding.progressLayout.showEmpty(title, desc, 2131231522, null, null);
            }
        } else {
            // For later pages only the appended range is announced. For example, 20 rows shown
            // plus 10 fetched inserts positions 20 to 29.
            int originLoadedMedicines = this.orders.size();
            this.orders.addAll(orders);
            if (page == 0) adapter.notifyDataSetChanged();
            else adapter.notifyItemRangeInserted(originLoadedMedicines, orders.size());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached here, before onCreateView calls loadOrders, and detached in onDestroy.
        presenter = new PaymentHistoryPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);

        // Results under this key are only logged. The listener is bound to this fragment's
        // lifecycle.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_HISTORY_DETAIL_PAYMENT_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order matters: initData creates layoutManager, listener() needs it for
        // scrollListener, and loadOrders(true) needs scrollListener.
        binding = SwipeListBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        initData();
        listener();
        loadOrders(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Refreshing is set first so that showLoading skips its own indicator.
        binding.refreshLayout.setRefreshing(true);
        loadOrders(true);
    }
}
