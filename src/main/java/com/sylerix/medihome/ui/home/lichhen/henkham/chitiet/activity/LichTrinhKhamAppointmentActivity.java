/*
 * Shows the list of activities for one appointment, fetched through AppointmentPresenter, which
 * answers through the AppointmentView callbacks showLoading, onGetDataSuccess and hideLoading. A
 * swipe refresh, or a push event whose action is APPOINTMENT_INSIDE_ACTIVITY, reloads the list,
 * and tapping a row opens a bottom sheet for that item. onCreate attaches the presenter and reads
 * the id before the first load, and it builds the list and adapter before data can arrive. The
 * EventBus subscription lives only between onStart and onStop.
 */
package com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.component.adapter.LichTrinhKhamAdapterItem;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.event.PushEvent;

import java.util.ArrayList;
import java.util.List;

import app.appointment2.AppointmentPresenter;
import app.appointment2.AppointmentPresenterContract;
import app.appointment2.AppointmentView;

import decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.RecyclerRefreshBinding;

public class LichTrinhKhamAppointmentActivity extends BaseActivity implements AppointmentView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays 0 when the launch intent has no extras, and that 0 is still sent to the presenter.
     */
    private int appointmentId;
    private RecyclerRefreshBinding binding;
    private AppointmentPresenterContract<AppointmentView> presenter;
    /**
     * This is the list handed to the adapter; onGetDataSuccess refills this same instance, and the
     * click listener reads rows from it by position.
     */
    private List<AppointmentActivity> appointments;
    private LichTrinhKhamAdapterItem adapter;

    /**
     * When offline, the spinner is stopped and a network error is shown whose retry calls this
     * method again; the presenter is not called.
     */
    private void loadAppointments() {
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNetworkError(v -> loadAppointments());
            return;
        }
        presenter.loadAppointments(appointmentId);
    }

    private void setupRecyclerView() {
        appointments = new ArrayList<>();
        adapter = new LichTrinhKhamAdapterItem(getBaseContext(), appointments);
        // The position indexes appointments, which matches the adapter's rows as long as updates
        // go through onGetDataSuccess.
        adapter.setOnItemClickListener(position -> {
            AppointmentActivity activity = appointments.get(position);
            LichTrinhKhamChiTietBottomSheet bottomSheet = LichTrinhKhamChiTietBottomSheet.newInstance(activity);
            bottomSheet.show(getSupportFragmentManager(), null);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().
                getDimensionPixelSize(2131166677)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(this, binding.refreshLayout);
    }

    private void setupRefresh() {
        binding.refreshLayout.setOnRefreshListener(this);
    }

    public static Intent createIntent(Context context, int appointmentId) {
        Intent intent = new Intent(context, LichTrinhKhamAppointmentActivity.class);
        intent.putExtra("KEY_APPOINTMENT_ID", appointmentId);
        return intent;
    }

    /**
     * Must run before loadAppointments, or the load uses the default id.
     */
    private void receive() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            appointmentId = bundle.getInt("KEY_APPOINTMENT_ID");
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly. The data map may be null or
     * may lack "action"; both cases are ignored. The match ignores case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushEvent(PushEvent event) {
        AppLogger.log(event);
        String action = null;
        if (event.getData() != null) {
            if (event.getData().containsKey("action")) {
                action = (String) event.getData().get("action");
            }
        }
        if (action != null && action.equalsIgnoreCase("APPOINTMENT_INSIDE_ACTIVITY")) {
            onRefresh();
        }
    }

    @Override
    public void hideLoading(int unique) {
        // Clears both indicators, whichever one showLoading chose.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppointmentPresenter<>();
        presenter.onAttach(getApplicationContext(), this);
        binding = RecyclerRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        receive();
        setupRecyclerView();
        setupRefresh();
        loadAppointments();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onGetDataSuccess(List<AppointmentActivity> items) {
        // An empty result shows the empty state and leaves the items from any earlier load in the
        // list and adapter unchanged.
        if (items.isEmpty()) {
            binding.statusLayout.showEmpty();
            return;
        }
        // Clearing then adding keeps the shared list instance and replaces its contents.
        appointments.clear();
        appointments.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped first, so the showLoading call during the load finds it
        // idle and shows the status layout's loading view instead.
        binding.refreshLayout.setRefreshing(false);
        loadAppointments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps the same subscriber from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Push events that arrive while the screen is stopped are not received, so they do not
        // trigger a refresh.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(int unique) {
        // While the swipe spinner is visible, the status layout's loading view is not shown on top
        // of it.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }
}
