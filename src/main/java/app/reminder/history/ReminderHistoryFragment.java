/*
 * Shows a paged, pull-to-refresh list of reminder history entries and lets the user open one, mark
 * it read, delete it or delete all. The fragment asks its presenter for a page, and the presenter
 * answers through the view callbacks, which fill historyList, the list given to the adapter. The
 * page field is shared by those callbacks and the endless scroll listener: a refresh resets it to
 * 0, and scrolling sets it to the next page. Deletions and Reminder events on the event bus all
 * end in a full reload from page 0.
 */
package app.reminder.history;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.RecyclerRefreshToolbarBinding;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.ReminderHistoryAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.reminder.ReminderHistoryBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.ReminderHistory;
import com.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class ReminderHistoryFragment extends BaseFragment implements ReminderHistoryView,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerRefreshToolbarBinding binding;

    private ReminderHistoryAdapter adapter;
    /**
     * Rows are added to and cleared from this list, and the adapter is notified after each change.
     */
    private List<ReminderHistory> historyList;
    private ReminderHistoryPresenter<ReminderHistoryView> presenter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Zero-based index of the last page requested; showHistory and showLoading compare it with 0
     * to tell a first load from a load-more.
     */
    private int page = 0;

    public static ReminderHistoryFragment newInstance() {
        return new ReminderHistoryFragment();
    }

    /**
     * Any Reminder posted on the default event bus reloads the list from page 0, on the main
     * thread because onRefresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReminderEvent(Reminder reminder) {
        onRefresh();
    }

    @Override
    public void showHistory(List<ReminderHistory> result, boolean isRefresh) {
        // A refresh drops the old rows before the new first page is added.
        if (isRefresh) {
            historyList.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty first page shows the empty state, while an empty later page leaves the list as
        // it is.
        if (result.isEmpty()) {
            if (page == 0) {
                showEmptyDialog();
            }
        } else {
            int currentSize = historyList.size();
            historyList.addAll(result);
            // Example: with 20 rows shown, a page 1 result of 10 rows notifies an insertion of 10
            // rows at index 20.
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(currentSize, result.size());
            }
        }
    }

    @Override
    public void hideLoading(int type) {
        // Stops the swipe spinner and shows the list, whatever the type argument.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached in onCreate, before onCreateView, so the first fetch there has
        // a presenter to call.
        presenter = new ReminderHistoryPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding outlives onDestroyView, so a recreated view reuses it without fetching
        // again; initData must run before listener because the scroll listener is built from
        // layoutManager.
        if (binding == null) {
            binding = RecyclerRefreshToolbarBinding.inflate(inflater, container, false);
            initData();
            listener();
            fetchHistory(false);
        }
        // Registered each time the view is created, and balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDataError(String errorMessage) {
        // Retrying from the error state restarts at page 0.
        binding.statusLayout.showError(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchHistory(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is set before fetching so that showLoading sees it and does not also show
        // the status layout's loading view.
        binding.refreshLayout.setRefreshing(true);
        fetchHistory(true);
    }

    @Override
    public void refreshData() {
        onRefresh();
    }

    @Override
    public void showLoading(int type) {
        // Skipped during a swipe refresh, since the spinner already shows progress; otherwise page
        // 0 gets the loading state and later pages get the load-more indicator.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }

    @Override
    public void onItemDeleted(int position) {
        // Reloads from page 0 instead of removing only the row at position.
        onRefresh();
    }

    private void fetchHistory(boolean isRefresh) {
        // A refresh restarts paging at page 0 and resets the scroll listener, so its page count
        // starts over; this needs scrollListener to be set already.
        if (isRefresh) {
            page = 0;
            scrollListener.resetState();
        }
        presenter.loadHistory(page, isRefresh);
    }

    private void showEmptyDialog() {
        binding.statusLayout.showEmpty(getString(R.string.label_empty_reminder),
                getString(R.string.btn_create),
                R.drawable.image_empty_notificaiton, null, null);
    }

    private void initData() {
        historyList = new ArrayList<>();
        adapter = new ReminderHistoryAdapter(getBaseContext(), historyList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entry is marked read in storage and in the local row at once, so the row
                // redraws as read without waiting for the presenter.
                presenter.markAsRead(historyList.get(position).getId());
                historyList.get(position).setRead(true);
                adapter.notifyItemChanged(position);
                final ReminderHistory clickedItem = historyList.get(position);
                ReminderHistoryBottomSheet bottomSheet =
                        ReminderHistoryBottomSheet.newInstance(historyList.get(position));
                bottomSheet.setOnButtonClickListener(new ReminderHistoryBottomSheet.OnButtonClickListener() {
                    @Override
                    public void onEditButtonClick() {
                    }

                    @Override
                    public void onRemoveButtonClick() {
                        // Removal needs a second confirmation, and only its positive button
                        // deletes.
                        ConfirmBottomSheet confirmBottomSheet =
                                ConfirmBottomSheet.newInstance(R.string.title_delete_notification,
                                        getString(R.string.message_delete_reminder));
                        confirmBottomSheet.setOnDialogButtonClickListener(
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public void onNegativeButtonClick(Dialog dialog) {
                                        dialog.cancel();
                                    }

                                    @Override
                                    public void onPositiveButtonClick(Dialog dialog) {
                                        // The id is taken from the row captured at the click.
                                        presenter.delete(
                                                clickedItem.getId(),
                                                position);
                                        dialog.cancel();
                                    }
                                });
                        confirmBottomSheet.show(getParentFragmentManager(), null);
                    }
                });
                bottomSheet.show(getParentFragmentManager(), null);
            }
        });

        // Kept in a field because listener() builds the endless scroll listener from it.
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.thin_10dp)));
        binding.recyclerView.setAdapter(adapter);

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
                // Deleting everything needs confirmation, and the dialog may be dismissed without
                // deleting.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.title_delete_notification), getString(R.string.message_delete_all_reminder));
                confirmDialog.setCanceledOnTouchOutside(true);
                confirmDialog.setCancelable(true);
                confirmDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {

                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // On success the presenter calls refreshData, which reloads page 0.
                        dialog.cancel();
                        presenter.deleteAll();
                    }
                });
                confirmDialog.show(getParentFragmentManager(), null);
            }
        });

        // The page parameter of onLoadMore shadows the field, hence the qualified assignment that
        // stores the requested page before it is fetched.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                ReminderHistoryFragment.this.page = page;
                fetchHistory(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }
}
