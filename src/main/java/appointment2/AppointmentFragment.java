/*
 * Lists the appointment services offered at one site, lets the user filter them by text, and takes
 * a pick. Arguments read by receive() set the patient record, site and flags. getData() asks the
 * presenter for the list, and the presenter calls back showLoading, hideLoading and showServices.
 * A pick comes either from a tap or from a result posted under the detail-select key, and it goes
 * through onServiceSelected. In return-data mode, that sets the hosting activity's result and
 * finishes it. Typing in the search box is debounced through FilterHandler before the adapter's
 * filter runs.
 */
package appointment2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.AppointmentServiceAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.SearchListBinding;

import app.util.AppUtils;
import app.util.KeyboardUtils;

import app.appointment3.ServiceDetailFragment;

import decoration.SpacingItemDecoration;

public class AppointmentFragment extends BaseFragment implements AppointmentView, SwipeRefreshLayout.OnRefreshListener {

    private SearchListBinding binding;
    private PatientRecord patientRecord;
    private Doctor doctor;
    private Site site;
    /**
     * When true, a picked service is sent back as the hosting activity's result and the activity
     * is finished; it is read from KEY_IS_RETURN_DATA and is false when that key is absent.
     */
    private boolean returnData = false;
    private AppointmentServiceAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; showServices replaces its contents in place
     * rather than swapping the reference, so the adapter keeps working on the same list object.
     */
    private List<AppointmentService> services;
    private AppointmentPresenter<AppointmentView> presenter;
    /**
     * Built with Handler's no-argument constructor during field initialisation, so it posts to the
     * looper of the thread that constructs the fragment.
     */
    private FilterHandler handler = new FilterHandler(this);
    /**
     * When true and a load returns exactly one service, that service is returned at once and the
     * list is never shown.
     */
    private boolean autoSelect = false;

    // Runs the delayed search filter while holding the fragment only weakly.
    private static class FilterHandler extends Handler {
        private WeakReference<AppointmentFragment> fragmentRef;

        private FilterHandler(AppointmentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message m) {
            AppointmentFragment fragment = fragmentRef.get();
            // A null referent means the fragment has been collected, and the pending filter
            // message is simply dropped.
            if (fragment != null) {
                if (m.what == 1) {
                    fragment.filterAdapter();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_APPOINTMENT_SERVICE_DETAIL_SELECT_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (result.containsKey("KEY_SERVICE")) {
                    AppointmentService appointmentService = (AppointmentService) result.getSerializable("KEY_SERVICE");
                    if (appointmentService != null) {
                        // The progress indicator stays up for a fixed 700 ms on the main looper,
                        // after which the service follows the same path as a tapped item.
                        showProgress();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                onServiceSelected(appointmentService);
                            }
                        }, 700);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so setup and the first load run once per
        // fragment instance and later calls return the same root. The order matters: receive must
        // fill patientRecord and site before getData runs, and initData must create services and
        // the adapter before listener's callbacks can reach them.
        if (binding == null) {
            binding = SearchListBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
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

    @Override
    public void onRefresh() {
        // Setting refreshing first makes showLoading skip the full-screen loader, so a pull or a
        // retry shows only the swipe spinner.
        binding.refreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void showServices(List<AppointmentService> list) {
        // An empty result only switches the status layout to its empty state; services and the
        // adapter are left as they were.
        if (list.isEmpty()) {
            binding.statusLayout.showEmpty(getString(2131887018), getString(2131886865),
                    2131231454, null, null);
        } else if (autoSelect && list.size() == 1) {
            returnService(list.get(0));
        } else {
            services.clear();
            services.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(int loader) {
        if (!binding.refreshLayout.isRefreshing()) {
            binding.statusLayout.showLoading();
        }
    }

    @Override
    public void hideLoading(int loader) {
        // Clears both indicators regardless of which one showLoading chose.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.showContent();
    }

    /**
     * Each factory packs its values into the bundle that receive() reads back in onCreateView; any
     * flag not put there reads as false.
     */
    public static AppointmentFragment newInstanceForRecord(PatientRecord patientRecord, boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        bundle.putBoolean("KEY_IS_RETURN_DATA", returnData);
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AppointmentFragment newInstanceForDoctor(PatientRecord patientRecord, Doctor doctor,
            String note, String date, boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        bundle.putSerializable("KEY_DOCTOR", doctor);
        bundle.putString("KEY_DATE", date);
        bundle.putString("KEY_NOTE", note);
        bundle.putBoolean("KEY_IS_RETURN_DATA", returnData);
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AppointmentFragment newInstanceForDoctorAuto(PatientRecord patientRecord, Doctor doctor,
            boolean returnData) {
        // Same bundle as newInstanceForDoctor, with KEY_NOTE and KEY_DATE holding null.
        return newInstanceForDoctor(patientRecord, doctor, null, null, returnData);
    }

    public static AppointmentFragment newInstanceForSite(PatientRecord patientRecord, Site site, boolean autoSelect, boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        bundle.putSerializable("KEY_SITE", site);
        bundle.putBoolean("KEY_IS_RETURN_DATA", returnData);
        bundle.putBoolean("KEY_AUTO_SELECT", autoSelect);
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData() {
        // When offline, the spinner is stopped and the no-internet state offers a retry that goes
        // back through onRefresh.
        if (!isNetworkConnected()) {
            binding.refreshLayout.setRefreshing(false);
            binding.statusLayout.showNoInternet(this::onRetryClick);
        } else {
            // Clearing the search box fires afterTextChanged, so a filter pass with empty text is
            // queued for 500 ms later.
            binding.searchInput.setText("");
            // isEthnic is true when there is no patient record, or when the record's ethic value
            // after AppUtils.nullToEmpty differs from "55"; only a record whose value equals "55"
            // sends false.
            boolean isEthnic = patientRecord == null || !AppUtils.nullToEmpty(patientRecord.getPatientEthic()).equals("55");
            // Without a site argument, no request is made and only the spinner is stopped, so the
            // status layout keeps whatever it last showed.
            if (site == null) {
                binding.refreshLayout.setRefreshing(false);
                return;
            }
            presenter.loadServices(isEthnic, site.getCode());
        }
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            doctor = (Doctor) bundle.getSerializable("KEY_DOCTOR");
            returnData = bundle.getBoolean("KEY_IS_RETURN_DATA");
            site = (Site) bundle.getSerializable("KEY_SITE");
            autoSelect = bundle.getBoolean("KEY_AUTO_SELECT");
        }
    }

    private void returnService(AppointmentService appointmentService) {
        Intent intent = new Intent();
        intent.putExtra("KEY_APPOINTMENT_SERVICE", appointmentService);
        // The result and the finish go to the hosting activity, so returning a service ends the
        // whole activity and not just this fragment.
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Takes a View so it matches the callback that showNoInternet receives as a method reference.
     */
    private void onRetryClick(View view) {
        onRefresh();
    }

    private void onServiceSelected(AppointmentService service) {
        if (returnData) {
            returnService(service);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String phoneNote = bundle.getString("KEY_NOTE");
                String date = bundle.getString("KEY_DATE");
            }
        }
    }

    private void initData() {
        services = new ArrayList<>();
        adapter = new AppointmentServiceAdapter(getBaseContext(), services);
        adapter.setOnAdapterClickListener(new AppointmentServiceAdapter.OnAdapterClickListener() {
            @Override
            public void onDetailClick(int pos) {
                // Adds the detail screen over R.id.content through the parent fragment manager,
                // looking the item up by its position in services.
                add(getParentFragmentManager(), R.id.content, ServiceDetailFragment.newInstance(services.get(pos)));
            }

            @Override
            public void onItemClick(int pos) {
                // Hides the keyboard first, then handles the pick the same way as a result
                // arriving from the fragment result listener.
                hideSoftKeyboard(getBaseActivity());
                onServiceSelected(services.get(pos));
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
                .getDimensionPixelSize(2131166674)));
        binding.recyclerView.setAdapter(adapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                binding.button.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Each change drops the pending message and schedules a new one, so filterAdapter
                // runs once, 500 ms after the last change; typing "abc" with short gaps produces a
                // single filter for "abc".
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 500);
            }
        });
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideKeyboard(view);
                // Returning false leaves the touch unconsumed, so the list still scrolls and gets
                // taps after the keyboard is hidden.
                return false;
            }
        });
        binding.refreshLayout.setOnRefreshListener(this);
    }

    private void filterAdapter() {
        // The weak reference only covers a collected fragment; this guard also stops a delayed
        // message from acting once the fragment is no longer added.
        if (!isAdded() || adapter == null) {
            return;
        }
        String text = binding.searchInput.getText().toString();
        adapter.getFilter().filter(text);
    }
}
