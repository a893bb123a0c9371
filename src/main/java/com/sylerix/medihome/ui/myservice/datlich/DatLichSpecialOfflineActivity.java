/*
 * Lets the user book an appointment for a special service: they pick a date, a specialization, a
 * doctor and a time slot, then submit. Patient, site, service, name, date and the online flag come
 * from the launching intent. Work goes through the BookingPresenter, which answers through the
 * BookingView callbacks. The flow is: loadInitialData asks for doctors and specializations;
 * showDoctors selects a doctor through selectDoctor; fetchDoctorSchedule then asks for that
 * doctor's slots, which arrive in showTimeTables. The date is shown as "E, dd/MM/yyyy" and
 * converted to "yyyy-MM-dd" before each presenter call.
 */
package com.sylerix.medihome.ui.myservice.datlich;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appointment.booking.BookingPresenter;
import app.appointment.booking.BookingPresenterImpl;
import app.appointment.booking.BookingView;
import app.binding.MainScreenBinding;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.KeyboardUtils;

import com.sylerix.medihome.component.adapter.datlich.DoctorHorizontalAdapter;
import com.sylerix.medihome.component.adapter.datlich.TimeTableAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.DatLichThanhCongBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;
import com.sylerix.medihome.ui.doctor.DoctorActivity;
import com.widget.DateView;

import decoration.HorizontalSpacingDecoration;

import unnamed.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's BookingView, so each load result, loading state and error arrives
 * through the overridden callbacks below and updates the shared lists and the binding.
 */
public class DatLichSpecialOfflineActivity extends BaseActivity implements BookingView {
    private BookingPresenter<BookingView> presenter;
    private MainScreenBinding binding;
    private TimeTableAdapter timeTableAdapter;
    /**
     * Backing list shared with timeTableAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private List<TimeTable> timeTables;
    private DoctorHorizontalAdapter doctorAdapter;
    /**
     * Backing list shared with doctorAdapter; the selected doctor is tracked only as the adapter's
     * selected position into this list.
     */
    private List<Doctor> doctors;
    /**
     * Once showSpecializations has run, index 0 holds the added "all" entry and the presenter's
     * items follow it.
     */
    private List<Specialization> specializations;
    /**
     * Position into specializations, starting at 0; each load sends the id at this position, or 0
     * while the list is still empty.
     */
    private int specializationIndex;
    private AppointmentUserSpecialService service;
    private PatientRecord patientRecord;
    /**
     * Date extra in "yyyy-MM-dd"; when non-empty it fills the date view and sets the first flag of
     * the success bottom sheet.
     */
    private String date;
    private String name;
    private Site site;
    /**
     * Passed to every presenter load and to submit, and mapped to "ONLINE" or "OFFLINE" for the
     * specialization request.
     */
    private boolean online;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BookingPresenterImpl<>();
        // The presenter is attached before any load, because loadInitialData at the end of
        // onCreate already calls it.
        presenter.onAttach(getBaseContext(), this);
        binding = MainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();

        // receive must run first: setupViews reads service, name, date and patientRecord, and
        // loadInitialData reads site and online.
        receive();
        setupViews();
        setupListeners();
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super lets the presenter stop calling back into this view while it is
        // torn down.
        presenter.onDetach();
        super.onDestroy();
    }

    private void receive() {
        Bundle args = getIntent().getExtras();

        // Without extras every field stays at its default, null or false.
        if (args == null) return;
        patientRecord = CacheUtils.getSerializableExtra(args, "KEY_PATIENT_RECORD", PatientRecord.class);
        date = args.getString("KEY_DATE");
        name = args.getString("KEY_NAME");
        site = CacheUtils.getSerializableExtra(args, "KEY_SITE", Site.class);
        service = CacheUtils.getSerializableExtra(args, "KEY_SERVICE", AppointmentUserSpecialService.class);
        online = args.getBoolean("KEY_IS_ONLINE");
    }

    private void setupViews() {
        // The search box starts with the name extra; its trimmed text is later sent as the
        // appointment note.
        binding.searchEdit.setText(name);

        specializations = new ArrayList<>();
        binding.labelSix.setText(AppUtils.nullToEmpty(service.getName()));

        binding.labelFive.setText(name);

        doctors = new ArrayList<>();
        doctorAdapter = new DoctorHorizontalAdapter(getBaseContext(), doctors);
        binding.firstList.setNestedScrollingEnabled(false);
        doctorAdapter.setOnItemClickListener(new DoctorHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap shows the doctor's display name, marks the row selected, and loads that
                // doctor's slots for the date currently shown.
                String doctorName = doctors.get(position).getDoctorName();
                binding.labelTwo.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), doctorName));

                doctorAdapter.setSelectedPosition(position);

                fetchDoctorSchedule(doctors.get(position).getDoctorCode());
            }

            @Override
            public void onProfileClick(int position) {
                // Opens the doctor profile under request 16207; a doctor sent back from it is
                // selected again in onActivityResult.
                startActivityForResult(DoctorActivity.createDoctorIntent(getBaseContext(),
                        doctors.get(position)), 16207);
            }
        });
        binding.firstList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.firstList.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131166675)));
        binding.firstList.setAdapter(doctorAdapter);

        timeTables = new ArrayList<>();
        timeTableAdapter = new TimeTableAdapter(getBaseContext(), timeTables);
        timeTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                timeTableAdapter.setSelectedPosition(position);
            }
        });
        binding.secondList.setNestedScrollingEnabled(false);
        // Starts as a two-row horizontal grid; showTimeTables replaces this layout manager with
        // one, two or three rows depending on the slot count.
        binding.secondList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        binding.secondList.setAdapter(timeTableAdapter);

        binding.dateView.setDateFormat("E, dd/MM/yyyy");
        // A given date is converted from "yyyy-MM-dd" to the display pattern; otherwise the text
        // comes from DateFormatter.format with that same pattern.
        if (!TextUtils.isEmpty(date)) {
            binding.dateView.setText(DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", date));
        } else {
            binding.dateView.setText(DateFormatter.format("E, dd/MM/yyyy"));
        }

        showPatientInfo();
    }

    private void setupListeners() {
        binding.dateView.setOnChooseDateListener(new DateView.OnChooseDateListener() {
            @Override
            public void onChooseDate(int y, int m, int d) {
                // Changing the date goes through loadTimeTables, which reloads the doctor list;
                // the slots then reload once showDoctors selects a doctor.
                loadTimeTables();
            }
        });

        // Show the divider only while the soft keyboard is open
        binding.searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (KeyboardUtils.isKeyboardVisible(binding.searchEdit.getRootView())) {
                    binding.divider.setVisibility(View.VISIBLE);
                } else {
                    binding.divider.setVisibility(View.GONE);
                }
            }
        });

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast appears and nothing is submitted.
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                KeyboardUtils.hideKeyboard(binding.searchEdit);

                Doctor doctor = null;
                // A position of -1 means nothing is selected, so doctor stays null and is passed
                // to the presenter as null.
                if (!doctors.isEmpty() && doctorAdapter.getSelectedPosition() >= 0) {
                    doctor = doctors.get(doctorAdapter.getSelectedPosition());
                }

                String appointDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd",
                        binding.dateView.getText());
                String note = binding.searchEdit.getText().toString().trim();

                TimeTable timeTable = null;
                // showTimeTables resets this selection to -1, so no slot is sent until the user
                // taps one after the last load.
                if (!timeTables.isEmpty() && timeTableAdapter.getSelectedPosition() >= 0) {
                    timeTable = timeTables.get(timeTableAdapter.getSelectedPosition());
                }
                presenter.submitAppointment(online, patientRecord, service, doctor,
                        appointDate, timeTable, site, note);
            }
        });

        binding.sectionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the specialization picker with the current list and position under request
                // 9109; its KEY_POSITION result becomes specializationIndex.
                startActivityForResult(DoctorSpecializationActivity.newIntent(getBaseContext(),
                        specializations, specializationIndex), 9109);
            }
        });

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the specialization id, not its list position; it falls back to 0 when
                // the list is empty or the index is out of range.
                int index = 0;
                if (!specializations.isEmpty() && specializations.size() > specializationIndex) {
                    index = specializations.get(specializationIndex).getId();
                }
                String appointDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd",
                        binding.dateView.getText());
                // Opens doctor search under request 16109 with the current specialization id and
                // date; the doctor sent back is inserted or selected in onActivityResult.
                startActivityForResult(DoctorActivity.createSearchIntent(getBaseContext(), online,
                        site, index, appointDate, true), 16109);
            }
        });
    }

    private void loadInitialData() {
        // With no network only a toast appears; neither doctors nor specializations load, and no
        // retry is scheduled here.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        // At this point specializations is still empty, so the first doctor request uses
        // specialization id 0.
        loadTimeTables();

        presenter.loadSpecializations(site.getCode(), online ? "ONLINE" : "OFFLINE");
    }

    /**
     * Despite its name, this asks the presenter for doctors for the shown date and chosen
     * specialization; slots follow from showDoctors through selectDoctor.
     */
    private void loadTimeTables() {
        String appointDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd",
                binding.dateView.getText());
        int index = 0;
        if (!specializations.isEmpty() && specializations.size() > specializationIndex) {
            index = specializations.get(specializationIndex).getId();
        }
        presenter.loadDoctors(online, site.getCode(), index, appointDate, 0);
    }

    private void fetchDoctorSchedule(String doctorCode) {
        String appointDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd",
                binding.dateView.getText());
        // Results arrive through showTimeTables, and failures through showError.
        presenter.loadTimeTables(doctorCode, appointDate);
    }

    private void showPatientInfo() {
        // Fills the name label and then shows "gender - dd/MM/yyyy", with the birth date converted
        // from "yyyy-MM-dd" and the gender text picked from one of two strings by isPatientGender.
        binding.labelEight.setText(patientRecord.getPatientName());

        String date = DateFormatter.convert("yyyy-MM-dd",
                "dd/MM/yyyy", patientRecord.getPatientDob());
        String gender = getString(patientRecord.isPatientGender() ? 2131886705 : 2131886453);
        binding.labelOne.setText(String.format("%s - %s", gender, date));
    }

    /**
     * Looks for chosenDoctor by doctor code, and a match needs both codes non-empty. On a match it
     * selects the row, refreshes the adapter, loads the schedule and scrolls to it. With a null or
     * unmatched doctor it selects index 0. Callers pass either the doctors field or a list just
     * copied into it, so the size bound matches the field it reads.
     */
    private void selectDoctor(List<Doctor> list, Doctor chosenDoctor) {
        if (chosenDoctor != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(chosenDoctor.getDoctorCode()) && !TextUtils.isEmpty(doctors.get(i).getDoctorCode())
                        && chosenDoctor.getDoctorCode().equals(doctors.get(i).getDoctorCode())) {
                    String doctorName = doctors.get(i).getDoctorName();
                    binding.labelTwo.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), doctorName));

                    doctorAdapter.setSelectedPosition(i);
                    doctorAdapter.notifyDataSetChanged();
                    fetchDoctorSchedule(doctors.get(i).getDoctorCode());
                    binding.firstList.scrollToPosition(i);
                    return;
                }
            }
        }
        // Fall back to the first doctor when no match is found
        String doctorName = doctors.get(0).getDoctorName();
        binding.labelTwo.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), doctorName));

        doctorAdapter.setSelectedPosition(0);
        doctorAdapter.notifyDataSetChanged();
        fetchDoctorSchedule(doctors.get(0).getDoctorCode());
    }


    /**
     * Builds the launch intent that receive reads back; date should be in "yyyy-MM-dd" because
     * setupViews converts it from that pattern.
     */
    public static Intent createIntent(Context context, boolean isOnline, PatientRecord patientRecord,
                                      Site site, AppointmentUserSpecialService service, String name, String date) {
        Intent intent = new Intent(context, DatLichSpecialOfflineActivity.class);
        intent.putExtra("KEY_IS_ONLINE", isOnline);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_DATE", date);
        intent.putExtra("KEY_SERVICE", service);
        intent.putExtra("KEY_NAME", name);
        return intent;
    }

    @Override
    public void showLoading(int loaderCode) {
        // Code 16200 drives the doctor list shimmer and 16201 the time table shimmer; any other
        // code is ignored. Both cases hide labelFour while loading.
        switch (loaderCode) {
            case 16200:
                binding.firstLoading.startShimmer();
                binding.firstLoading.setVisibility(View.VISIBLE);
                binding.firstList.setVisibility(View.GONE);

                binding.labelFour.setVisibility(View.GONE);
                break;
            case 16201:
                binding.secondLoading.startShimmer();
                binding.secondLoading.setVisibility(View.VISIBLE);
                binding.secondList.setVisibility(View.GONE);

                binding.labelFour.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void hideLoading(int loaderCode) {
        // Only swaps shimmer and list back; labelFour stays hidden until showDoctors or
        // showTimeTables decides whether it shows.
        switch (loaderCode) {
            case 16200:
                binding.firstLoading.stopShimmer();
                binding.firstLoading.setVisibility(View.GONE);
                binding.firstList.setVisibility(View.VISIBLE);
                break;
            case 16201:
                binding.secondLoading.stopShimmer();
                binding.secondLoading.setVisibility(View.GONE);
                binding.secondList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showError(String message) {
        // The dialog cannot be dismissed by touch or back. Whichever request failed, its button
        // reloads the slots of the selected doctor, if there is one, and then closes.
        AlertDialog dialog = AlertDialog.newInstance(getString(2131886134), message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialogView) {
                Doctor doctor = null;
                if (!doctors.isEmpty() && doctorAdapter.getSelectedPosition() >= 0) {
                    doctor = doctors.get(doctorAdapter.getSelectedPosition());
                }

                if (null != doctor) {
                    fetchDoctorSchedule(doctor.getDoctorCode());
                }

                dialogView.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDoctors(List<Doctor> doctors) {
        // Copied in place because doctorAdapter holds this same list instance.
        this.doctors.clear();
        this.doctors.addAll(doctors);
        doctorAdapter.notifyDataSetChanged();

        if (!doctors.isEmpty()) {
            // Passing null makes selectDoctor pick the first doctor, which also starts loading
            // that doctor's slots.
            selectDoctor(doctors, null);

            binding.labelThree.setVisibility(View.GONE);
            binding.sectionTwo.setVisibility(View.VISIBLE);

            binding.labelFour.setVisibility(View.GONE);
        } else {
            // With no doctors the old slots are cleared, the name label is emptied, labelThree
            // replaces sectionTwo, and labelFour is shown.
            timeTables.clear();
            timeTableAdapter.notifyDataSetChanged();
            binding.labelTwo.setText("");

            binding.labelThree.setVisibility(View.VISIBLE);
            binding.sectionTwo.setVisibility(View.GONE);

            binding.labelFour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTimeTables(TimeTableResponse timeTableResponse) {
        this.timeTables.clear();

        // The selection is reset so an old slot index never points into the new list.
        timeTableAdapter.setSelectedPosition(-1);

        if (null == timeTableResponse.getTimeTablePeriod()
                || timeTableResponse.getTimeTablePeriod().isEmpty()) {
            binding.labelFour.setVisibility(View.VISIBLE);
        } else {
            this.timeTables.addAll(timeTableResponse.getTimeTablePeriod());

            if (binding.labelFour.getVisibility() != View.GONE) {
                binding.labelFour.setVisibility(View.GONE);
            }

            // More time slots get more rows in the horizontal grid
            int len = timeTableResponse.getTimeTablePeriod().size();
            int spans;
            if (len > 18) {
                spans = 3;
            } else if (len > 8) {
                spans = 2;
            } else {
                spans = 1;
            }
            binding.secondList.setLayoutManager(new GridLayoutManager(getBaseContext(), spans, RecyclerView.HORIZONTAL, false));
        }
        // Called in both branches so the adapter redraws after the clear, and after any new layout
        // manager.
        timeTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSpecializations(List<Specialization> specializations) {
        // The list is refilled in place because the picker and the position lookups read this
        // field.
        this.specializations.clear();
        this.specializations.addAll(specializations);

        // The added "all" entry goes to index 0, so every presenter item sits one position later
        // in this list.
        Specialization specialization = new Specialization("SPECIALIZATION_ALL_NAME",
                getString(2131886135));
        this.specializations.add(0, specialization);
    }

    @Override
    public void onAppointmentSubmitted() {
        String title = getString(2131886816);
        String desc = getString(2131886814);
        DatLichThanhCongBottomSheet dialog = DatLichThanhCongBottomSheet
                .newInstance(!TextUtils.isEmpty(date), title, desc);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                // Leaving through the negative button marks the appointment tab for reload and
                // returns KEY_SCREEN_HOME; the positive button returns KEY_SCREEN_APPOINTMENT
                // without setting that flag.
                AppSingleton.getInstance()
                        .setRequiredReloadAppointmentTab(true);

                Intent data = new Intent();
                data.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_HOME");
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent data = new Intent();
                data.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code matches one startActivityForResult call above; results that are not
        // RESULT_OK are ignored.
        switch (requestCode) {
            case 16207:
                if (resultCode == Activity.RESULT_OK) {
                    // A doctor returned from the profile screen is matched by code against the
                    // current list, and if none matches, the first doctor is selected.
                    Doctor chosenDoctor = CacheUtils.getSerializableIntentExtra(data, "KEY_DOCTOR", Doctor.class);
                    if (chosenDoctor != null) {
                        selectDoctor(doctors, chosenDoctor);
                    }
                }
                break;
            case 9109:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    Bundle args = data.getExtras();
                    if (args != null) {
                        // KEY_POSITION is a position in the specializations list handed to the
                        // picker, so it indexes the same list, including the added "all" entry.
                        specializationIndex = args.getInt("KEY_POSITION");

                        binding.labelSeven.setText(AppUtils.nullToEmpty(specializations.get(specializationIndex).getDescription()));
                        binding.rightIcon.setImageResource(AppUtils.getSpecializationIcon(AppUtils.nullToEmpty(specializations.get(specializationIndex).getSpecializationCode()), false));

                        int index = 0;
                        if (!specializations.isEmpty() && specializations.size() > specializationIndex) {
                            index = specializations.get(specializationIndex).getId();
                        }
                        String appointDate = DateFormatter.convert("E, dd/MM/yyyy",
                                                                   "yyyy-MM-dd", binding.dateView.getText());
                        // Reloads doctors for the new specialization; showDoctors then selects the
                        // first one and loads its slots.
                        presenter.loadDoctors(online, site.getCode(), index, appointDate, 0);
                    }
                }
                break;
            case 16109:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    Doctor chosenDoctor = CacheUtils.getSerializableIntentExtra(data, "KEY_DOCTOR", Doctor.class);

                    // A result with no doctor leaves the current selection unchanged.
                    if (null == chosenDoctor)
                        return;

                    boolean selected = false;
                    for (Doctor doctor : doctors) {
                        // Presence is decided by doctor code alone.
                        if (doctor.getDoctorCode().equals(chosenDoctor.getDoctorCode())) {
                            selected = true;
                            break;
                        }
                    }
                    // After this insert position 0 is the searched doctor, which is then selected
                    // and its slots are loaded.
                    if (!selected) {
                        // Doctor found by search is not listed yet; put it first
                        doctors.add(0, chosenDoctor);
                        // The adapter is told about the insert before selectDoctor marks and loads
                        // the new row.
                        doctorAdapter.notifyDataSetChanged();
                        selectDoctor(doctors, chosenDoctor);

                        binding.firstList.scrollToPosition(0);
                    } else {
                        // The doctor is already listed, so selectDoctor finds it by code, selects
                        // it, loads its slots and scrolls to its row.
                        selectDoctor(doctors, chosenDoctor);
                    }
                }
                break;
        }
    }
}
