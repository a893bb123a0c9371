/*
 * Shows a grouped list of appointment activities that a presenter loads, and keeps it current
 * through pull-to-refresh and push events. loadData either asks the presenter for data or, when
 * offline, sets up a retry. The presenter reports back through showLoading, hideLoading and
 * onGetDataSuccess. The list passed to the adapter is refilled in place. The presenter is attached
 * in onCreate and detached in onDestroy, and the EventBus subscription only lasts from onStart to
 * onStop.
 */
package com.sylerix.medihome.ui.home.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.component.adapter.LichTrinhKhamAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.event.PushEvent;

import appointment.AppointmentPresenter;
import appointment.AppointmentPresenterImpl;
import appointment.AppointmentView;

import app.binding.RecyclerPageBinding;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class LichTrinhKhamActivity extends BaseActivity
        implements AppointmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created and attached in onCreate before the first loadData call, and detached in onDestroy;
     * results come back through the AppointmentView methods below.
     */
    private AppointmentPresenter<AppointmentView> presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, LichTrinhKhamActivity.class);
    }

    private RecyclerPageBinding binding;

    private LichTrinhKhamAdapter adapter;
    /**
     * The outer list holds groups and each inner list holds one group's items; the click handler
     * indexes it as groupPosition, then childPosition.
     */
    private List<List<AppointmentActivity>> appointments;

    /**
     * When offline this does not call the presenter at all. It stops the refresh spinner and sets
     * a retry listener that calls loadData again, so the content shown stays as it was.
     */
    private void loadData() {
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.setOnRetryListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    loadData();
                }
            });
            return;
        }

        presenter.getData();
    }

    private void setupRecyclerView() {
        // Created once here and given to the adapter; onGetDataSuccess clears and refills this
        // same instance rather than replacing it.
        appointments = new ArrayList<>();
        adapter = new LichTrinhKhamAdapter(getBaseContext(), appointments);
        adapter.setOnItemAdapterClickListener(new LichTrinhKhamAdapter.OnItemAdapterClickListener() {
            @Override public void onItemClick(int groupPosition, int childPosition) {
                // Looks the item up in the activity's own list using the two positions the adapter
                // reports.
                AppointmentActivity activity = appointments.get(groupPosition).get(childPosition);
                LichTrinhKhamChiTietBottomSheet
                        .newInstance(activity)
                        .show(getSupportFragmentManager(), null);
            }
        });

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166677)));
        binding.list.setAdapter(adapter);

        PlaceholderUtils.setupRefreshLayout(this, binding.refreshLayout);
    }

    private void setupSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);

        binding = RecyclerPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);

        // Must run before loadData, because the presenter callbacks use adapter and appointments.
        setupRecyclerView();
        setupSwipeRefresh();

        loadData();
    }

    @Override protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override public void hideLoading(int method) {
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override public void showLoading(int method) {
        // The full-screen loading view is skipped while the swipe spinner is already showing, so
        // only one indicator appears.
        if (!binding.refreshLayout.isRefreshing())
            binding.statusLayout.showLoading();
    }

    @Override public void onGetDataSuccess(List<List<AppointmentActivity>> data) {
        // An empty result shows the empty state and returns before the list is touched.
        if (data.isEmpty()) {
            binding.statusLayout.showEmpty();
            return;
        }

        appointments.clear();
        appointments.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override public void onRefresh() {
        // The spinner is stopped before reloading, so if the presenter then calls showLoading, the
        // status layout's loading view is shown in its place.
        binding.refreshLayout.setRefreshing(false);
        loadData();
    }

    @Override protected void onStart() {
        super.onStart();
        // Register with EventBus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        super.onStop();
        // Unregister from EventBus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receive PushNotification EventBus.
     *
     * @param event Push Event.
     */
    @Subscribe
    (
            threadMode = ThreadMode.MAIN
    )
    public void OnPushEvent(PushEvent event) {
        // Delivered on the main thread (ThreadMode.MAIN), so it can update views directly.
        AppLogger.log(event);
        // A null data map or a missing "action" key gives a null action, and nothing is refreshed.
        String action = event.getData() != null && event.getData().containsKey("action") ?
                (String) event.getData().get("action") : null;
        // The comparison ignores case, so "appointment_inside_activity" also triggers a reload.
        if (action != null && action.equalsIgnoreCase("APPOINTMENT_INSIDE_ACTIVITY")) {
            onRefresh();
        }
    }

}
