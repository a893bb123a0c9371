/*
 * Shows the user's orders for a date range as a paged list with pull-to-refresh, a filter sheet
 * and infinite scroll. onCreate attaches the presenter, and onCreateView builds the layout once
 * and loads the first page. loadOrders checks connectivity and asks the presenter for a page, and
 * the presenter reports back through showLoading, showOrders and hideLoading. The page index and
 * the two range bounds are shared by the toolbar, scroll and refresh handlers, and each handler
 * sets them before it loads.
 */
package payment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.PaymentHistoryAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.PaymentHistoryFilterBottomSheet;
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

import app.binding.RefreshListBinding6;
import app.orderdetail.OrderDetailFragment;

public class PaymentHistoryFragment extends BaseFragment implements PaymentHistoryView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept after the first onCreateView, so a recreated view reuses the same layout and list
     * instead of inflating and fetching again.
     */
    private RefreshListBinding6 binding;
    private PaymentHistoryPresenter<PaymentHistoryView> presenter;
    private PaymentHistoryAdapter adapter;
    private List<Order> orders;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Range bounds in yyyy-MM-dd form; toDate holds the selected last day itself.
     */
    private String fromDate;
    private String toDate;
    /**
     * Page index to request; 0 is the first page and selects the full-screen empty and offline
     * states.
     */
    private int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PaymentHistoryPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs once, and in this order: initData creates the layout manager the scroll
        // listener needs, and listener creates the scroll listener that a reset load touches.
        if (binding == null) {
            binding = RefreshListBinding6.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            initData();
            listener();
            loadOrders(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void initData() {
        initDateRange();
        orders = new ArrayList<>();
        adapter = new PaymentHistoryAdapter(getBaseContext(), orders, true);
        // The position indexes the orders list, so the detail screen opens for the order in that
        // row.
        adapter.setOnItemClickListener(position -> replace(getParentFragmentManager(), R.id.content, OrderDetailFragment.newInstance(orders.get(position).getOrderKey())));
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166673)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * A reset restarts at page 0 and clears the scroll listener's paging state, so listener() must
     * have run first. When offline, the spinner stops and the first page gets a full-screen retry
     * view while later pages get a toast, and no request is sent.
     */
    private void loadOrders(boolean reset) {
        if (reset) {
            page = 0;
            scrollListener.resetState();
        }

        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            if (page == 0) {
                binding.progressLayout.showNoInternet(this::onRetry);
            } else {
                toastError(2131887040);
            }
            return;
        }

        // The end date is sent as the day after the selected one
        Calendar calendar = DateFormatter.parse("yyyy-MM-dd", toDate);
        // Calendar.add carries over month and year, so a toDate on the last day of a month yields
        // the first day of the next month.
        calendar.add(Calendar.DATE, 1);
        String todate = DateFormatter.format("yyyy-MM-dd", calendar.getTimeInMillis());

        // The reset flag goes to the presenter and comes back in showOrders, which uses it to
        // clear the old rows.
        presenter.fetchOrders(fromDate, todate, page, reset);
    }

    /**
     * A retry keeps the current page rather than restarting the list.
     */
    private void onRetry(View view) {
        loadOrders(false);
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                // The sheet starts from the current range; applying it stores the new bounds,
                // shows them as dd/MM/yyyy in the header and reloads from page 0.
                PaymentHistoryFilterBottomSheet sheet = PaymentHistoryFilterBottomSheet.newInstance(fromDate, toDate);
                sheet.setOnApplyClickListener(new PaymentHistoryFilterBottomSheet.OnApplyClickListener() {
                    @Override
                    public void onApplyClick(String from, String to) {
                        fromDate = from;
                        toDate = to;
                        binding.contentLayout.setVisibility(View.VISIBLE);
                        String dateFrom = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", fromDate);
                        String dateTo = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", toDate);
                        binding.titleText.setText(String.format("%s - %s",dateFrom,dateTo));
                        onRefresh();
                    }
                });
                sheet.show(getParentFragmentManager(),null);
            }
        });

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.log("onLoadMore: %s | %s", page, totalItemsCount);
                // The parameter shadows the field, so the qualified this is needed to store the
                // page the listener asks for.
                PaymentHistoryFragment.this.page = page;
                loadOrders(false);
            }
        };

        // Hides the range header, restores the default one-month range and reloads from page 0.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentLayout.setVisibility(View.GONE);
                initDateRange();
                onRefresh();
            }
        });

        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    public static PaymentHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Default range: from one month ago until today
    private void initDateRange() {
        Calendar calFrom = Calendar.getInstance();
        // Calendar clamps the day when the previous month is shorter, so on the 31st after a
        // 30-day month the start becomes the 30th.
        calFrom.add(Calendar.MONTH, -1);

        fromDate = DateFormatter.format("yyyy-MM-dd",calFrom);
        toDate = DateFormatter.format("yyyy-MM-dd", Calendar.getInstance());
    }

    /**
     * On reset the old rows are cleared before appending. An empty result shows the empty state
     * only on the first page; on a later page it adds nothing. Otherwise rows are appended, with a
     * full redraw on page 0 or an insert after the old end, e.g. 20 rows plus 10 new gives
     * notifyItemRangeInserted(20, 10).
     */
    @Override
    public void showOrders(List<Order> orders, boolean reset) {
        if (reset) {
            this.orders.clear();
            adapter.notifyDataSetChanged();
        }

        if (orders.isEmpty()) {
            if (page == 0) {
                binding.progressLayout.showEmpty(getString(2131887037), getString(2131886872), 2131231522, null, null);
            }
        } else {
            int itemsCount = this.orders.size();
            this.orders.addAll(orders);

            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(itemsCount, orders.size());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Turning the spinner on first makes showLoading skip its own progress view while the
        // reset load runs.
        binding.refreshLayout.setRefreshing(true);
        loadOrders(true);
    }

    @Override
    public void showLoading(int type) {
        // During pull-to-refresh the spinner already shows progress; otherwise page 0 gets the
        // full progress view and later pages a load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.progressLayout.showProgress();
            } else {
                binding.progressLayout.showLoadMore();
            }
        }
    }

    @Override
    public void hideLoading(int type) {
        binding.refreshLayout.setRefreshing(false);
        binding.progressLayout.hideProgress();
    }
}
