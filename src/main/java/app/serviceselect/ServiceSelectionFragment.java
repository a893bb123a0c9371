/*
 * Shows a refreshable list of appointment services for one site, loaded through the service-select
 * presenter, and lets the user check some of them. The first time its view is built, it reads the
 * arguments set by newInstance, then sets up the adapter and listeners and starts the first fetch.
 * A non-empty load replaces the adapter's items and re-applies the incoming selection. When
 * returnData is set, the button ends the host activity with the checked list as its result. An
 * empty load with autoSelect set ends it at once with an empty list.
 */
package app.serviceselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.ServiceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import decoration.SpacingItemDecoration;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import app.binding.RefreshListBinding;

import app.util.AppUtils;

public class ServiceSelectionFragment extends BaseFragment implements ServiceSelectView, SwipeRefreshLayout.OnRefreshListener {
    private RefreshListBinding binding;
    private ServiceAdapter adapter;
    /**
     * When true, the button finishes the activity with the checked services as its result.
     */
    private boolean returnData = false;
    /**
     * When true, an empty service list closes the screen with an empty result instead of showing
     * the empty state.
     */
    private boolean autoSelect = false;
    /**
     * services is the adapter's backing list, so it is refilled in place and never reassigned;
     * selectedList holds the services to pre-check.
     */
    private List<AppointmentService> services, selectedList;
    private PatientRecord patientRecord;
    private Doctor doctor;
    private Site site;
    private ServiceSelectPresenter<ServiceSelectView> presenter;

    public ServiceSelectionFragment() {

    }

    /**
     * The result extra uses the same key as the incoming selection argument. The list is cast to
     * Serializable, so its runtime type must be serializable.
     */
    private void finishWithSelection(List<AppointmentService> selectedList) {
        Intent intent = new Intent();
        intent.putExtra("KEY_SELECTED_LIST", (Serializable) selectedList);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Every input is stored as a fragment argument so it survives re-creation; receive reads each
     * one back under the same key.
     */
    public static ServiceSelectionFragment newInstance(PatientRecord record, Site site, List<AppointmentService> selectedList,
                                                       boolean autoSelect, boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_AUTO_SELECT", autoSelect);
        bundle.putSerializable("KEY_SITE", site);
        bundle.putSerializable("KEY_PATIENT_RECORD", record);
        bundle.putSerializable("KEY_SELECTED_LIST", (Serializable) selectedList);
        bundle.putBoolean("KEY_IS_RETURN_DATA", returnData);
        ServiceSelectionFragment fragment = new ServiceSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData() {
        // When offline, the refresh spinner is stopped and a toast is shown instead of calling the
        // presenter.
        if (!isNetworkConnected()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            toastError(R.string.internet_error);
            return;
        }

        // check is false only when a patient record exists and its ethnic value equals "55", with
        // null treated as empty; it becomes the presenter's checkEthnic flag.
        boolean check = patientRecord == null || !AppUtils.nullToEmpty(patientRecord.getPatientEthic()).equals("55");

        // Without a site there is no code to request, so the spinner is stopped and the list is
        // left as it was.
        if (site == null) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        presenter.loadServices(check, site.getCode());
    }

    private void initData() {
        services = new ArrayList<>();
        // The adapter keeps a reference to services, so onGetDataSuccess fills this same list
        // object.
        adapter = new ServiceAdapter(getBaseContext(), services);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_common_small)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.swipeRefreshLayout);
    }

    private void listener() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AppointmentService> array = adapter.getSelectedArray();
                AppLogger.log(array);
                // With returnData set, the checked services become the activity result.
                if (returnData) {
                    finishWithSelection(array);
                } else {
                    Bundle bundle = getArguments();
                    String note, date;

                    if (bundle != null) {
                        note = bundle.getString("KEY_NOTE");
                        date = bundle.getString("KEY_DATE");
                    }
                }
            }
        });
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedList = (List<AppointmentService>) bundle.getSerializable("KEY_SELECTED_LIST");
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            doctor = (Doctor) bundle.getSerializable("KEY_DOCTOR");
            returnData = bundle.getBoolean("KEY_IS_RETURN_DATA");
            autoSelect = bundle.getBoolean("KEY_AUTO_SELECT");
            site = (Site) bundle.getSerializable("KEY_SITE");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached here, before onCreateView triggers the first load, and
        // detached in onDestroy.
        presenter = new ServiceSelectPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept when the view is re-created, so argument reading, setup and the
        // first fetch run only the first time.
        if (binding == null) {
            binding = RefreshListBinding.inflate(inflater, container, false);
            View root = binding.getRoot();
            initToolbar(root);
            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /***
     * From swipe refresh
     */
    @Override
    public void onRefresh() {
        // Setting refreshing first makes showLoading skip the full-screen loading state, so only
        // the swipe spinner shows.
        binding.swipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onGetDataSuccess(List<AppointmentService> data) {
        // An empty result leaves services untouched, so any items loaded earlier stay in the
        // adapter.
        if (data.isEmpty()) {
            if (autoSelect) {
                finishWithSelection(new ArrayList<>());
            } else {
                binding.statusLayout.showEmpty();
            }
        } else {
            services.clear();
            services.addAll(data);
            adapter.notifyDataSetChanged();
            // The checked state is applied after the data-change notification, against the newly
            // loaded items.
            adapter.setCheckedList(selectedList);
        }
    }

    @Override
    public void onGetDataError(String message) {
        // The retry action reruns getData, so the network and site checks apply again.
        binding.statusLayout.showError(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void hideLoading(int loadingType) {
        // Both indicators are cleared and the status layout switches back to content.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    @Override
    public void showLoading(int loadingType) {
        // A swipe refresh already shows its own spinner, so the full-screen loading state appears
        // only for other loads, such as the first fetch.
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }
}
