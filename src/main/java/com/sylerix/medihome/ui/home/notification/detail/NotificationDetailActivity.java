/*
 * Shows paged notifications loaded through NotificationPresenter, which answers through the
 * NotificationView callbacks. The page field is shared state: the scroll listener sets it on
 * load-more, a refresh resets it to 0, and showLoading, showNotifications and the offline path
 * branch on whether it is 0. Tapping a row marks it read locally, and also on the server when it
 * was unread and has a uuid. The row's payload is then parsed as News JSON, and its article link
 * opens in a web view. A confirmed read sets RESULT_OK for the caller.
 */
package com.sylerix.medihome.ui.home.notification.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sylerix.medihome.component.adapter.NotificationAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.response.notification.NotificationData;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.SpacingItemDecoration;

import notification.NotificationPresenter;
import notification.NotificationView;
import notification.NotificationPresenterImpl;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.RefreshListDefaultBinding;

import app.util.AppUtils;

public class NotificationDetailActivity extends BaseActivity implements NotificationView, SwipeRefreshLayout.OnRefreshListener {
    private RefreshListDefaultBinding binding;
    private NotificationPresenter<NotificationView> presenter;
    private List<Notification> notifications;
    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Page 0 means the first page. It picks full-screen states over inline ones, and a full
     * adapter reset over a range insert.
     */
    private int page = 0;

    private void fetchNotifications(boolean isRefresh) {
        // A refresh restarts from page 0 and resets the scroll listener so it can ask for later
        // pages again.
        if (isRefresh) {
            page = 0;
            scrollListener.resetState();
        }
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            // Offline on the first page shows a full-screen error with retry; on a later page only
            // a toast appears, and the loaded rows stay visible.
            if (page == 0) {
                binding.statusLayout.showNetworkError(this::onRetryClicked);
            } else {
                toastError(2131887040);
            }
            return;
        }
        // isRefresh is passed through so showNotifications knows to clear the old rows first.
        presenter.loadNotifications(page, isRefresh);
    }

    private void setupAdapter() {
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(this, notifications);
        adapter.setOnItemClickListener(position -> {
            NotificationData data = notifications.get(position).getData();
            // Cập nhật đã đọc
            if (!notifications.get(position).isRead() && data != null && !TextUtils.isEmpty(data.getUuid())) {
                presenter.setRead(data.getUuid());
            }

            // Đã đọc
            adapter.setSelectedPosition(position);
            notifications.get(position).setRead(true);
            adapter.notifyItemChanged(position);

            // A row without data is still selected and marked read, but nothing opens.
            if (data == null) {
                return;
            }

            WebViewActivity.WebViewType webViewType;
            // A null action gives a null type, while an action that is not an enum name makes
            // valueOf throw, which falls back to NEWS. For example, null gives null and an unknown
            // name gives NEWS.
            try {
                webViewType = (data.getAction() != null) ? WebViewActivity.WebViewType.valueOf(data.getAction()) : null;
            } catch (Exception e) {
                webViewType = WebViewActivity.WebViewType.NEWS;
            }

            String object = AppUtils.nullToEmpty(data.getObject());

            // Gson returns null for empty input, which the check below handles; malformed JSON
            // throws and is only logged.
            try {
                News news = new Gson().fromJson(object, News.class);
                if (news == null || TextUtils.isEmpty(news.getArticleLink())) {
                    return;
                }
                WebViewActivity.start(
                        this,
                        false,
                        getString(2131887011),
                        news.getArticleLink(),
                        null,
                        webViewType,
                        news.getId()
                );
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        });
        // Kept in a field because setupListeners builds the scroll listener from it, so
        // setupAdapter must run first.
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().
                getDimensionPixelSize(2131166677)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(this, binding.refreshLayout);
    }

    /**
     * Retries the current page without resetting it; for example, a failed first load retries page
     * 0.
     */
    private void onRetryClicked(View view) {
        fetchNotifications(false);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, NotificationDetailActivity.class);
    }

    private void setupListeners() {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemCount);
                NotificationDetailActivity.this.page = page;
                fetchNotifications(false);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onReadMarked() {
        // Notify về Activity cha
        setResult(RESULT_OK);
    }

    @Override
    public void showNotifications(List<Notification> items, boolean isRefresh) {
        // On refresh the old rows and the selection are cleared before the new page is added.
        if (isRefresh) {
            notifications.clear();
            adapter.setSelectedPosition(null);
            adapter.notifyDataSetChanged();
        }
        if (items.isEmpty()) {
            // An empty later page shows nothing and keeps the rows already loaded.
            if (page == 0) {
                binding.statusLayout.showCustomEmpty(getString(2131887029),
                        getString(2131886868), 2131231458,
                        null,
                        null);
            }
        } else {
            // The row count before adding is the insert start: with 20 rows and 10 new ones, the
            // range is 20 to 29.
            int lastItemPosition = notifications.size();
            notifications.addAll(items);
            if (page == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastItemPosition, items.size());
            }
        }
    }

    @Override
    public void hideLoading(int unique) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotificationPresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);
        binding = RefreshListDefaultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setupAdapter();
        setupListeners();
        // The first load is not a refresh, so it uses page 0 and leaves the scroll listener as it
        // is.
        fetchNotifications(false);
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Setting the spinner here makes showLoading skip the status layout's loading views during
        // the refresh.
        binding.refreshLayout.setRefreshing(true);
        fetchNotifications(true);
    }

    @Override
    public void showLoading(int unique) {
        if (!binding.refreshLayout.isRefreshing()) {
            // The first page uses the full loading view, and later pages use the load-more
            // indicator.
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }
}
