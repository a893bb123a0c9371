/*
 * Shows a paged, searchable list of doctors that can be filtered by online mode, site,
 * specialization and an optional date, and starts booking from a chosen doctor. On its first run,
 * onCreateView reads the arguments, builds the adapters and listeners, and asks the presenter for
 * page 0 and for the specialization strip. The presenter answers through showDoctors,
 * showSpecializations and onSiteSelected. Each filter change comes from the filter fragment
 * result, a header chip, the strip, the debounced search box or pull-to-refresh, and calls
 * loadDoctors(true), which restarts paging. Booking takes three steps in order: pick a patient
 * record, load the doctor's site, pick services; the booking screen then replaces this fragment.
 */
package app.doctorlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.DoctorAdapter;
import com.sylerix.medihome.component.adapter.SpecializationImageAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.datlich.service.AppointmentServiceActivity;

import app.ui.ToastHelper;
import app.binding.CollapsingBinding;
import app.util.AppUtils;
import app.prefs.AppPreferences;
import app.doctordetail.DoctorDetailFragment;
import app.booking.BookingFragment;
import app.booking.form.AppointmentFragment;
import site.SiteFragment;
import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import recycler.EndlessScrollListener;
import decoration.HorizontalSpacingDecoration;
import decoration.SpacingItemDecoration;

public class DoctorListFragment extends BaseFragment implements DoctorListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key. When true, the appointment action returns the doctor to the hosting activity
     * instead of starting a booking.
     */
    public static final String KEY_IS_RETURN_DATA = "KEY_IS_RETURN_DATA";

    /**
     * Argument key for a preset site, also read from the filter fragment result for the newly
     * chosen site.
     */
    public static final String KEY_SITE = "KEY_SITE";

    /**
     * Written only when newInstance gets a non-null flag, so if the key is missing, online stays
     * null.
     */
    private static final String KEY_IS_ONLINE = "KEY_IS_ONLINE";

    private static final String KEY_SPECIALIZATION = "KEY_SPECIALIZATION";

    /**
     * A non-null date in the arguments also forces showFilter to false in receive.
     */
    private static final String KEY_DATE = "KEY_DATE";

    /**
     * Started from the appointment action; its result supplies patientRecord and triggers loading
     * the selected doctor's site.
     */
    private static final int REQUEST_PATIENT_RECORD = 16200;

    /**
     * Started from onSiteSelected; useAppointmentService decides which services screen opens and
     * which result extra is read back.
     */
    private static final int REQUEST_DAT_LICH = 1994;

    private static final int REQUEST_DAT_LICH_KHAM = 16100;

    /**
     * Started by firstButton; the result carries a position in the same specializations list that
     * was passed in.
     */
    private static final int REQUEST_SPECIALIZATION = 9109;

    /**
     * Kept after the first inflate, so onCreateView runs setup only once per fragment instance.
     */
    private CollapsingBinding binding;

    private DoctorListPresenter<DoctorListView> presenter;

    private EndlessScrollListener scrollListener;

    private LinearLayoutManager doctorLayoutManager;

    private DoctorAdapter doctorAdapter;

    private SpecializationImageAdapter specializationAdapter;

    private LinearLayoutManager specializationLayoutManager;

    /**
     * Given to doctorAdapter and changed in place by showDoctors, which then notifies the adapter
     * of the change.
     */
    private List<Doctor> doctors;

    /**
     * Once showSpecializations has run, index 0 holds the all-specializations entry, so strip
     * positions index straight into this list.
     */
    private List<Specialization> specializations;

    private boolean returnData;

    /**
     * Page index sent to the presenter. 0 selects the full-screen loading and empty states;
     * EndlessScrollListener supplies higher values.
     */
    private int page = 0;

    private String date;

    /**
     * Fixed specialization from the arguments. Any value of 0 or more overrides the strip in
     * getSpecializationId; -1 means the strip decides.
     */
    private int specializationId = -1;

    /**
     * Site filter. When null, loadDoctors sends the code "1015" in its place.
     */
    private Site site;

    /**
     * Site delivered by presenter.loadSite, kept until the services result arrives so the booking
     * screen can be built.
     */
    private Site bookingSite;

    /**
     * Doctor whose appointment action was tapped. Its site code is loaded after a patient record
     * is picked, and it is passed to the booking screen.
     */
    private Doctor selectedDoctor;

    private boolean showFilter = true;

    /**
     * Filled from the REQUEST_PATIENT_RECORD result and passed to both the services screen and the
     * booking screen.
     */
    private PatientRecord patientRecord;

    /**
     * Three states: null means no online filter; true or false is sent to the presenter as is and
     * picks the chip text.
     */
    private Boolean online = null;

    /**
     * Copied from the selected doctor's isOnlineDr. It picks the services activity in
     * onSiteSelected and the result handling under REQUEST_DAT_LICH.
     */
    private boolean useAppointmentService = false;

    /**
     * Online is stored only when non-null, because a Bundle boolean cannot hold null; receive
     * checks containsKey to restore null. For example, newInstance(null, site, -1, null, false)
     * leaves online null and lets the strip choose the specialization.
     */
    public static DoctorListFragment newInstance(Boolean online, Site site, int specializationId, String date, boolean returnData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_RETURN_DATA, returnData);
        if (online != null) {
            bundle.putBoolean(KEY_IS_ONLINE, online);
        }
        bundle.putSerializable(KEY_SITE, site);
        bundle.putInt(KEY_SPECIALIZATION, specializationId);
        bundle.putString(KEY_DATE, date);
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect only if called before the view is built, because initData reads it once. A date
     * argument still turns it off.
     */
    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    /**
     * Setup runs only while binding is null, so a view recreated from the back stack keeps its
     * list, page and filters. receive must come before initData so updateHeader sees the argument
     * filters. initData must come before loading, because getSpecializationId uses
     * specializationAdapter. listener must come before loading, because it creates the
     * scrollListener that loadDoctors(true) resets.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = CollapsingBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
            loadDoctors(false);
            requestSpecializations();
        }

        return binding.getRoot();
    }

    /**
     * Pairs with the onAttach call in onCreate; presenter callbacks check isViewAttached before
     * touching the view.
     */
    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The presenter is created here, ahead of onCreateView, so the first loads already have one.
     * The filter listener is bound to this fragment's lifecycle on the parent fragment manager.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoctorListPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        FragmentManager manager = getParentFragmentManager();
        manager.setFragmentResultListener("REQUEST_KEY_DOCTOR_FILTER", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.debug(requestKey);
                if (requestKey.equals("REQUEST_KEY_DOCTOR_FILTER")) {
                    // Both filters are replaced, not merged. A result without KEY_SITE clears the
                    // site, and one without KEY_TYPE clears online, so a result holding only
                    // KEY_TYPE=false drops any earlier site.
                    Site site = result.containsKey(KEY_SITE) ? (Site) result.getSerializable(KEY_SITE) : null;
                    Boolean online = result.containsKey("KEY_TYPE") ? Boolean.valueOf(result.getBoolean("KEY_TYPE")) : null;
                    DoctorListFragment.this.online = online;
                    DoctorListFragment.this.site = site;
                    // Chips are updated before the reload from page 0.
                    updateHeader();
                    loadDoctors(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turning refreshing on first makes showLoading skip its own indicators, so only the
        // pull-to-refresh spinner shows.
        binding.refreshLayout.setRefreshing(true);
        loadDoctors(true);
    }

    @Override
    public void showLoading(int requestCode) {
        // No indicator during pull-to-refresh, the full loader for page 0, and the load-more
        // footer for later pages.
        if (!binding.refreshLayout.isRefreshing()) {
            if (page == 0) {
                binding.statusLayout.showLoading();
            } else {
                binding.statusLayout.showLoadingMore();
            }
        }
    }

    @Override
    public void hideLoading(int requestCode) {
        // Stops both kinds of indicator, since either may be showing.
        binding.refreshLayout.setRefreshing(false);
        binding.statusLayout.hideLoading();
    }

    @Override
    public void showDoctors(List<Doctor> items, boolean needClearData) {
        // needClearData is the showLoading flag from loadDoctors, so a new query or refresh
        // replaces the list, while scrolling appends to it.
        if (needClearData) {
            doctors.clear();
            doctorAdapter.notifyDataSetChanged();
        }
        // An empty first page shows the empty state. An empty later page just adds nothing.
        if (items.isEmpty()) {
            if (page == 0) {
                binding.statusLayout.showEmpty();
            }
        } else {
            // Taken before addAll, so it is the start of the inserted range: with 30 doctors shown
            // and 15 new, this notifies (30, 15).
            final int length = doctors.size();
            doctors.addAll(items);
            if (page == 0) {
                doctorAdapter.notifyDataSetChanged();
            } else {
                doctorAdapter.notifyItemRangeInserted(length, items.size());
            }
        }
    }

    @Override
    public void showSpecializations(List<Specialization> items) {
        specializations.clear();
        // The all entry goes first, so position 0 means all specializations; isAllSpecializations
        // and getSpecializationId rely on this offset.
        specializations.add(new Specialization("SPECIALIZATION_ALL_NAME", getString(2131886135)));
        specializations.addAll(items);
        specializationAdapter.notifyDataSetChanged();
    }

    private void initData() {
        updateHeader();
        // When the arguments preset online or site, the header is locked: the site row only shows
        // an error toast, the chips lose their close handlers and the clear-all button is hidden.
        if (online != null || site != null) {
            binding.secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.showErrorToast(getBaseContext(), getString(2131886214));
                }
            });
            binding.chipOne.setOnCloseIconClickListener(null);
            binding.chipTwo.setOnCloseIconClickListener(null);
            binding.secondButton.setVisibility(View.GONE);
        } else {
            binding.secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Otherwise the site row opens SiteFragment, whose choice comes back through
                    // the filter result listener in onCreate.
                    add(getParentFragmentManager(), R.id.content, SiteFragment.newInstance());
                }
            });
            // Closing a chip clears just that filter and reloads from page 0. The header row hides
            // only once both chips are gone.
            binding.chipTwo.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.chipTwo.setVisibility(View.GONE);
                    online = null;
                    loadDoctors(true);
                    if (binding.chipOne.getVisibility() == View.GONE) {
                        binding.firstLayout.setVisibility(View.GONE);
                    }
                }
            });
            binding.chipOne.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.chipOne.setVisibility(View.GONE);
                    site = null;
                    loadDoctors(true);
                    if (binding.chipTwo.getVisibility() == View.GONE) {
                        binding.firstLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        binding.fourthLayout.setVisibility(showFilter ? View.VISIBLE : View.GONE);
        // The lists and adapters exist only after the first onCreateView; reloadIfAdded checks
        // doctors for this reason.
        doctors = new ArrayList<>();
        doctorAdapter = new DoctorAdapter(getBaseContext(), doctors);
        doctorAdapter.setOnItemClickListener(new DoctorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideSoftKeyboard(getBaseActivity());
                Doctor item = doctors.get(position);
                DoctorDetailFragment fragment = DoctorDetailFragment.newInstance(item, returnData);
                fragment.setHasVideoCall(true);
                add(getParentFragmentManager(), R.id.content, fragment);
            }

            @Override
            public void onAppointmentClick(int position) {
                hideSoftKeyboard(getBaseActivity());
                // In return mode, the doctor is sent back as "KEY_DOCTOR" and the activity
                // finishes, with no login check and no booking.
                if (returnData) {
                    Intent data = new Intent();
                    data.putExtra("KEY_DOCTOR", (Serializable) doctors.get(position));
                    getBaseActivity().setResult(Activity.RESULT_OK, data);
                    getBaseActivity().finish();
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                } else {
                    // First booking step: remember the doctor and its online flag, then ask for a
                    // patient record; onActivityResult goes on from there.
                    selectedDoctor = doctors.get(position);
                    useAppointmentService = doctors.get(position).isOnlineDr();
                    startActivityForResult(HoSoKhamActivity.createListIntentAutoSelect(getBaseActivity(), true, null, true), REQUEST_PATIENT_RECORD);
                }
            }
        });
        doctorLayoutManager = new LinearLayoutManager(getContext());
        binding.listView.setLayoutManager(doctorLayoutManager);
        binding.listView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(2131166674)));
        binding.listView.setAdapter(doctorAdapter);
        specializations = new ArrayList<>();
        specializationAdapter = new SpecializationImageAdapter(getBaseContext(), specializations);
        specializationAdapter.setColorUnselected(2131230882);
        specializationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideSoftKeyboard(getBaseActivity());
                selectSpecialization(position);
            }
        });
        specializationLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.gridView.setLayoutManager(specializationLayoutManager);
        binding.gridView.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131165739)));
        binding.gridView.setAdapter(specializationAdapter);
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.refreshLayout);
    }

    /**
     * Matches the chips to online and site. For example, online=true with site=null shows
     * firstLayout and chipTwo with the online text and hides chipOne; if both are null, the whole
     * row hides.
     */
    private void updateHeader() {
        if (online != null) {
            binding.firstLayout.setVisibility(View.VISIBLE);
            binding.chipTwo.setVisibility(View.VISIBLE);
            binding.chipTwo.setText(getString(Boolean.TRUE.equals(online) ? 2131887058 : 2131886153));
        } else {
            binding.chipTwo.setVisibility(View.GONE);
        }
        if (site != null) {
            binding.firstLayout.setVisibility(View.VISIBLE);
            binding.chipOne.setVisibility(View.VISIBLE);
            binding.chipOne.setText(AppUtils.nullToEmpty(site.getName()));
        } else {
            binding.chipOne.setVisibility(View.GONE);
        }
        if (online == null && site == null) {
            binding.firstLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        // The page is stored before loadDoctors(false), so the request sends it and showLoading
        // and showDoctors treat it as a later page without clearing the list.
        scrollListener = new EndlessScrollListener(doctorLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppLogger.debug("onLoadMore: %s | %s", page, totalItemsCount);
                DoctorListFragment.this.page = page;
                loadDoctors(false);
            }
        };
        binding.listView.addOnScrollListener(scrollListener);
        binding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the list, so scrolling still works while the
                // keyboard closes.
                hideSoftKeyboard(v);
                return false;
            }
        });
        binding.gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(v);
                return false;
            }
        });
        binding.refreshLayout.setOnRefreshListener(this);
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);
                // The current list and selection go to the picker, and the position it returns is
                // applied through selectSpecialization.
                Intent intent = DoctorSpecializationActivity.newIntent(getBaseContext(), specializations, specializationAdapter.getSelectedPosition());
                startActivityForResult(intent, REQUEST_SPECIALIZATION);
            }
        });
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box also runs afterTextChanged, so it triggers the same debounced
                // reload.
                binding.editText.setText("");
            }
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: each edit removes pending message 1 and posts it again 700 ms later,
                // so the list reloads only after typing pauses for 700 ms.
                binding.imageButton.setVisibility(!TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 700L);
            }
        });
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both filters at once and reloads from page 0. This button is hidden when
                // the arguments preset a filter.
                binding.chipTwo.setVisibility(View.GONE);
                online = null;
                binding.chipOne.setVisibility(View.GONE);
                site = null;
                binding.firstLayout.setVisibility(View.GONE);
                loadDoctors(true);
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so a pending debounce message does not keep a
     * discarded fragment reachable.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    // Reloads the doctor list once the delayed search message arrives.
    private static class RefreshHandler extends Handler {

        private WeakReference<DoctorListFragment> fragmentRef;

        private RefreshHandler(DoctorListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            DoctorListFragment fragment = fragmentRef.get();
            // Drops the message if the fragment was collected or is no longer added.
            if (fragment != null && fragment.isAdded()) {
                switch (message.what) {
                    case 1:
                        fragment.reloadIfAdded();
                        break;
                }
            }
        }
    }

    private void reloadIfAdded() {
        // doctors is null until initData has run, so an early message does nothing.
        if (isAdded() && doctors != null) {
            loadDoctors(true);
        }
    }

    /**
     * When offline, the selection stays as it was and only a toast shows. Otherwise the new
     * position is marked, the list reloads from page 0 and the strip scrolls the chip to its
     * start. A specializationId from the arguments still wins over this selection.
     */
    private void selectSpecialization(int position) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        if (position == 0) {
            specializationAdapter.setSelectedPosition(0);
            specializationAdapter.notifyItemChanged(0);
        } else {
            specializationAdapter.setSelectedPosition(position);
            specializationAdapter.notifyItemChanged(position);
        }
        loadDoctors(true);
        specializationLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private void receive() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If there are no arguments, every field keeps its default: no filters, strip-driven
            // specialization and filters shown.
            returnData = arguments.getBoolean(KEY_IS_RETURN_DATA);
            date = arguments.getString(KEY_DATE);
            if (date != null) {
                showFilter = false;
            }
            specializationId = arguments.getInt(KEY_SPECIALIZATION, -1);
            site = (Site) arguments.getSerializable(KEY_SITE);
            if (arguments.containsKey(KEY_IS_ONLINE)) {
                online = arguments.getBoolean(KEY_IS_ONLINE);
            }
        }
    }

    /**
     * showLoading=true marks a new query: page returns to 0 and scrollListener forgets earlier
     * pages, and showDoctors later clears the old list.
     */
    private void loadDoctors(boolean showLoading) {
        if (showLoading) {
            page = 0;
            scrollListener.resetState();
        }
        // When offline, the refresh spinner stops. On page 0 the status layout gets a retry
        // action; on later pages only a toast shows, so the loaded items stay.
        if (!isNetworkConnected()) {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
            }
            if (page == 0) {
                binding.statusLayout.setOnRetryListener(this::onRetry);
            } else {
                toastError(2131887040);
            }
            return;
        }
        // The keyword is trimmed, so "  heart " is sent as "heart". A query with only spaces
        // becomes an empty keyword.
        presenter.loadDoctorPage(
                online,
                site != null ? site.getCode() : "1015",
                getSpecializationId(),
                date,
                binding.editText.getText().toString().trim(),
                page,
                showLoading);
    }

    private void requestSpecializations() {
        if (isNetworkConnected()) {
            presenter.loadSpecializations();
        }
    }

    /**
     * Example: with specializationId -1 and the strip at position 3, this returns
     * specializations.get(3).getId(). At position 0, with no selection or past the list, it
     * returns 0.
     */
    private int getSpecializationId() {
        if (specializationId >= 0) {
            return specializationId;
        }
        Integer position = specializationAdapter.getSelectedPosition();
        return isAllSpecializations() ? 0 : specializations.get(position).getId();
    }

    private boolean isAllSpecializations() {
        Integer position = specializationAdapter.getSelectedPosition();
        // The last check covers a selection made before the specialization list has loaded.
        return position == null || position == 0 || position >= specializations.size();
    }

    /**
     * Used as the retry action; it repeats the load for the current page without clearing the
     * list.
     */
    private void onRetry(View view) {
        loadDoctors(false);
    }

    /**
     * Second booking step: the presenter sends the selected doctor's site, and the matching
     * services screen opens with the patient record.
     */
    @Override
    public void onSiteSelected(Site site) {
        this.bookingSite = site;
        startActivityForResult(useAppointmentService ?
                AppointmentServiceActivity.createAppointmentServiceIntent(getBaseActivity(), patientRecord, site, true) :
                ServiceActivity.createServiceIntent(getBaseActivity(), patientRecord, site, null, true), REQUEST_DAT_LICH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PATIENT_RECORD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only a selected doctor's site is loaded; without one, the record is kept but
                    // booking goes no further.
                    PatientRecordDto dto = (PatientRecordDto) data.getSerializableExtra("KEY_ITEM");
                    patientRecord = dto.getPatientRecord();
                    if (selectedDoctor != null) {
                        presenter.loadSite(AppUtils.nullToEmpty(selectedDoctor.getSiteCode()));
                    }
                }
                break;
            case REQUEST_DAT_LICH:
                // Needs the bookingSite set in onSiteSelected. Either way, the booking screen
                // replaces this fragment, using selectedDoctor and patientRecord from the earlier
                // steps.
                if (resultCode == Activity.RESULT_OK && data != null && bookingSite != null) {
                    if (useAppointmentService) {
                        AppointmentService appointmentService = (AppointmentService) data.getSerializableExtra("KEY_APPOINTMENT_SERVICE");
                        replace(getParentFragmentManager(), R.id.content, BookingFragment.newInstance(patientRecord, bookingSite, appointmentService, selectedDoctor, null, null));
                    } else {
                        List items = (List) data.getSerializableExtra("KEY_SELECTED_LIST");
                        replace(getParentFragmentManager(), R.id.content, AppointmentFragment.newInstance(patientRecord, bookingSite, items, selectedDoctor, null, null));
                    }
                }
                break;
            case REQUEST_DAT_LICH_KHAM:
                if (resultCode == Activity.RESULT_OK) {
                    AppLogger.debug("DoctorListFragment.REQUEST_DAT_LICH_KHAM");
                    // Passes the result on unchanged to the hosting activity's caller and
                    // finishes.
                    getBaseActivity().setResult(Activity.RESULT_OK, data);
                    getBaseActivity().finish();
                }
                break;
            case REQUEST_SPECIALIZATION:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int position = bundle.getInt("KEY_POSITION");
                        // Clears the old mark first so only the picked position shows as selected.
                        specializationAdapter.clearSelected();
                        selectSpecialization(position);
                    }
                }
                break;
        }
    }
}
