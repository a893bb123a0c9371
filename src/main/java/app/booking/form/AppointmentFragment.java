/*
 * Runs an appointment booking form: it reads the patient record, site, services, doctor, note and
 * date from its arguments, then asks the presenter for doctors, symptoms and specializations, and
 * the presenter answers through the show* callbacks. Picking a doctor, from the list, the profile
 * screen or the search screen, loads that doctor's time slots for the date in the date picker, and
 * changing the date or specialization reloads the doctor list first. Child screens for patient,
 * services, insurance card, promotion, specialization and site return through onActivityResult,
 * keyed by request code, and update shared fields. The book button gathers those fields and the
 * adapter selections into one presenter.bookAppointment call. Setup order matters: receive() fills
 * the fields that initData() and getData() dereference.
 */
package app.booking.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.adapter.SymptomAdapter;
import com.sylerix.medihome.component.adapter.datlich.DoctorHorizontalAdapter;
import com.sylerix.medihome.component.adapter.datlich.TimeTableAdapter;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.DatLichThanhCongBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.specialization.DoctorSpecializationActivity;
import com.sylerix.medihome.ui.datlich.bhyt.DatLichBhytActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.datlich.promotion.PromotionPublicActivity;
import com.sylerix.medihome.ui.doctor.DoctorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import decoration.HorizontalSpacingDecoration;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import app.binding.DetailScreenBinding3;

import app.util.AnalyticsEvents;
import app.util.AppUtils;
import app.util.KeyboardUtils;

/**
 * Acts as the presenter's AppointmentView, so presenter results arrive in the show* and loading
 * callbacks, and as the single click listener for every row and button wired in listener().
 */
public class AppointmentFragment extends BaseFragment implements AppointmentView, View.OnClickListener {

    /**
     * Created and attached in onCreate and detached in onDestroy; every network load and the
     * booking request go through it.
     */
    private AppointmentPresenter<AppointmentView> presenter;

    /**
     * Inflated only once, in onCreateView, and kept afterwards, so adapters, listeners and loaded
     * data outlive a recreated view.
     */
    private DetailScreenBinding3 binding;

    /**
     * Backing list owned by doctorAdapter; it is only changed in place (clear, addAll, add at 0),
     * because assigning a new list would leave the adapter showing the old one.
     */
    private List<Doctor> doctors;

    /**
     * Backing list owned by timeTableAdapter and changed in place for the same reason; the
     * adapter's selected position indexes into it.
     */
    private List<TimeTable> timeTables;

    private TimeTableAdapter timeTableAdapter;

    private PatientRecord patientRecord;

    private List<AppointmentService> services;

    /**
     * Doctor from the arguments; it is set only in receive() and is forwarded unchanged with every
     * loadDoctors call.
     */
    private Doctor selectedDoctor;

    /**
     * Date argument in dd/MM/yyyy form; when non-empty it seeds the date picker, and its presence
     * is passed to the success bottom sheet.
     */
    private String date;

    /**
     * Note argument, used only to prefill the note input in initData().
     */
    private String note;

    private Site site;

    private HealthInsuranceCard healthInsuranceCard;

    private DoctorHorizontalAdapter doctorAdapter;

    private List<Specialization> specializations;

    /**
     * Index into specializations, which holds a prepended entry at 0 once showSpecializations has
     * run; every read except the one in the 9109 result falls back to id 0 when the list is
     * shorter than the index.
     */
    private int specializationIndex;

    /**
     * Used for booking whenever no promotion has been chosen; infoLabel shows only while this is
     * set and promotion is null.
     */
    private Promotion defaultPromotion;

    /**
     * Promotion returned by the promotion screen; cleared when the promotion screen returns no
     * item or when a patient with a different ethic value is chosen.
     */
    private Promotion promotion;

    /**
     * Built in listener(), added to the note input's view tree in onStart and removed in onStop.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void showSymptoms(List<Symptom> symptoms) {
        SymptomAdapter adapter = new SymptomAdapter(getBaseContext(), symptoms);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                symptoms.get(position).setSelected(true);
                adapter.notifyItemChanged(position);

                // Appends the chosen symptom to the note unless it is already there
                String noteText = symptoms.get(position).getSymptomName();
                String comment = binding.searchInput.getText().toString();
                if (comment.isEmpty()) {
                    binding.searchInput.setText(noteText);
                } else {
                    // Example: a note of "Ho" plus symptom "Sot" becomes "Ho, Sot". The check is a
                    // substring match, so a name that already appears inside longer text is not
                    // added again.
                    if (!comment.contains(noteText)) comment += ", " + noteText;
                    binding.searchInput.setText(comment);
                }

                // setText leaves the cursor at the start, so it is moved to the end and further
                // typing appends after the symptoms.
                binding.searchInput.setSelection(binding.searchInput.getText().length());
            }
        });
        binding.listTwo.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.HORIZONTAL, false));
        binding.listTwo.setAdapter(adapter);
    }

    /**
     * Used for request code 1966, which closes the host activity with RESULT_OK whatever the child
     * screen returned.
     */
    private void finishWithResult() {
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }

    /**
     * Without extras only the label visibility is refreshed. With an item, its type is shown and
     * the hint views are hidden. With extras but no item, the promotion is cleared and the hint
     * views come back.
     */
    private void applyPromotionFromIntent(@Nullable Intent intent) {
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle == null) {
            updatePromotionVisibility();
            return;
        }

        Promotion selected = bundle.containsKey("KEY_ITEM")
                ? (Promotion) bundle.getSerializable("KEY_ITEM")
                : null;

        if (selected != null) {
            promotion = selected;
            binding.amountText.setText(AppUtils.nullToEmpty(selected.getType()));
            binding.amountText.setVisibility(View.VISIBLE);
            binding.statusText.setVisibility(View.GONE);
            binding.infoLabel.setVisibility(View.GONE);
        } else {
            promotion = null;
            binding.amountText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.VISIBLE);
            updatePromotionVisibility();
        }
    }

    private void applyPatientRecordFromIntent(@Nullable Intent intent) {
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle == null) return;

        // Only a result carrying a dto with a patient record changes anything; other results leave
        // the current patient untouched.
        PatientRecordDto dto = (PatientRecordDto) bundle.getSerializable("KEY_ITEM");
        if (dto == null || dto.getPatientRecord() == null) return;

        String newEthic = AppUtils.nullToEmpty(dto.getPatientRecord().getPatientEthic());
        // patientRecord must already be set here, and the comparison runs before it is replaced on
        // the next lines; nullToEmpty makes a null value and an empty value count as equal.
        boolean sameEthic = AppUtils.nullToEmpty(patientRecord.getPatientEthic()).equals(newEthic);

        patientRecord = dto.getPatientRecord();
        updatePatientInfo();

        // A different ethnicity invalidates the chosen promotion, services and time slots
        if (!sameEthic) {
            promotion = null;
            binding.amountText.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.VISIBLE);
            updatePromotionVisibility();

            services = null;
            updateServiceCount();
            // timeTables is cleared in place and the adapter notified, so the grid empties and
            // dateText is shown in its place.
            timeTables.clear();
            timeTableAdapter.notifyDataSetChanged();
            binding.dateText.setVisibility(View.VISIBLE);
        }

        // Whatever the ethic comparison gives, a new patient clears the insurance card and resets
        // its row the same way the clear-icon click does.
        healthInsuranceCard = null;
        binding.titleText.setText(2131886391);
        binding.leftIcon.setVisibility(View.GONE);
    }

    /**
     * The label shows only while a default promotion exists and the user has not picked one.
     */
    private void updatePromotionVisibility() {
        binding.infoLabel.setVisibility(defaultPromotion != null && promotion == null
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: three services set the counter text to one string and the note text to "(3)"; a
     * null or empty list sets the other string and a blank note text.
     */
    private void updateServiceCount() {
        int count = services == null ? 0 : services.size();
        if (count > 0) {
            binding.counterText.setText(2131887278);
            binding.noteText.setText(String.format("(%s)", count));
        } else {
            binding.counterText.setText(2131886244);
            binding.noteText.setText("");
        }
    }

    @Override
    public void showTimeTable(TimeTableResponse response) {
        timeTables.clear();
        timeTableAdapter.setSelectedPosition(-1);
        if (response.getTimeTablePeriod() != null && !response.getTimeTablePeriod().isEmpty()) {
            timeTables.addAll(response.getTimeTablePeriod());
            if (binding.dateText.getVisibility() != View.GONE) {
                binding.dateText.setVisibility(View.GONE);
            }
            // More rows for longer schedules
            int spanCount = 1;
            int size = response.getTimeTablePeriod().size();
            // Worked thresholds: 19 or more slots give 3 rows, 9 to 18 give 2, and 1 to 8 give 1.
            // An empty or null period leaves the layout manager as it was and shows dateText.
            if (size > 18) {
                spanCount = 3;
            } else if (size > 8) {
                spanCount = 2;
            }
            binding.listThree.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, RecyclerView.HORIZONTAL, false));
        } else {
            binding.dateText.setVisibility(View.VISIBLE);
        }

        timeTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        AlertDialog alertDialog = AlertDialog.newInstance(getString(2131886134), error);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                // An empty list or a selection of -1 gives null; then nothing is reloaded and the
                // dialog is only dismissed.
                Doctor doctor = !doctors.isEmpty() && doctorAdapter.getSelectedPosition() >= 0
                        ? doctors.get(doctorAdapter.getSelectedPosition()) : null;
                if (doctor != null) {
                    loadDoctorSchedule(doctor.getDoctorCode());
                }
                dialog.dismiss();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    /**
     * Must run after receive(): it reads date and note and calls updatePatientInfo, which
     * dereferences patientRecord. It also creates the lists the presenter callbacks later fill.
     */
    private void initData() {
        updateServiceCount();
        specializations = new ArrayList<>();
        doctors = new ArrayList<>();
        doctorAdapter = new DoctorHorizontalAdapter(getBaseContext(), doctors);
        binding.listOne.setNestedScrollingEnabled(false);
        doctorAdapter.setOnItemClickListener(new DoctorHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap sets the footer name and the adapter selection, then requests that
                // doctor's schedule for the date in the picker.
                String chooseDoctorName = doctors.get(position).getDoctorName();
                binding.footerText.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), chooseDoctorName));
                doctorAdapter.setSelectedPosition(position);
                loadDoctorSchedule(doctors.get(position).getDoctorCode());
            }

            @Override
            public void onProfileClick(int position) {
                // The profile screen's result comes back under 16207 and is applied through
                // applyDoctorFromIntent.
                startActivityForResult(
                        DoctorActivity.createDoctorIntent(getBaseContext(), doctors.get(position)),
                        16207
                );
            }
        });
        binding.listOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.listOne.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131166675)));
        binding.listOne.setAdapter(doctorAdapter);

        timeTables = new ArrayList<>();
        timeTableAdapter = new TimeTableAdapter(getBaseContext(), timeTables);
        timeTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                timeTableAdapter.setSelectedPosition(position);
            }
        });
        binding.listThree.setNestedScrollingEnabled(false);
        // Starts with 2 rows; showTimeTable replaces this layout manager once slots arrive.
        binding.listThree.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        binding.listThree.setAdapter(timeTableAdapter);
        binding.dateView.setDateFormat("E, dd/MM/yyyy");
        // The argument date is reformatted from dd/MM/yyyy into the picker pattern; other methods
        // parse the picker text back with that same "E, dd/MM/yyyy" pattern, so the formats must
        // stay in step.
        binding.dateView.setText(!TextUtils.isEmpty(date)
                ? DateFormatter.convert("dd/MM/yyyy", "E, dd/MM/yyyy", date)
                : DateFormatter.format("E, dd/MM/yyyy"));
        binding.searchInput.setText(AppUtils.nullToEmpty(note));
        updatePatientInfo();
    }

    /**
     * Despite its name this reloads the doctor list. Time slots follow once showDoctors selects a
     * doctor and requests its schedule.
     */
    private void loadTimeTables() {
        String chooseDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
        // Falls back to id 0 while the specialization list is empty, such as before
        // showSpecializations has run, or when the index is out of range.
        int specializationId = !specializations.isEmpty() && specializations.size() > specializationIndex ? specializations.get(specializationIndex).getId() : 0;
        presenter.loadDoctors(site.getCode(),
                specializationId,
                chooseDate,
                0,
                selectedDoctor);
    }

    /**
     * Without a network only an error toast is shown and nothing loads; site must be non-null
     * because its code is read for two requests.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        loadTimeTables();
        presenter.loadSymptoms();
        presenter.loadSpecializations(site.getCode());
    }

    /**
     * Always reads the picker's current date, so a schedule always matches the date that was shown
     * when it was requested.
     */
    private void loadDoctorSchedule(String doctorCode) {
        String chooseDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
        presenter.loadTimeTable(doctorCode, chooseDate);
    }

    /**
     * Arguments for the form. The services list is cast to Serializable, so a list type that isn't
     * serializable fails with ClassCastException here.
     */
    public static AppointmentFragment newInstance(PatientRecord record,
                                                  Site site,
                                                  List<AppointmentService> services,
                                                  Doctor doctor,
                                                  String note, String date) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", record);
        args.putSerializable("KEY_SITE", site);
        args.putSerializable("KEY_LIST_SERVICE", (Serializable) services);
        args.putSerializable("KEY_DOCTOR", doctor);
        args.putString("KEY_NOTE", note);
        args.putString("KEY_DATE", date);
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.leftIcon.setOnClickListener(this);
        binding.rowOne.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.rowTwo.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
        binding.rowFive.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.rowFour.setOnClickListener(this);
        binding.rowSix.setOnClickListener(this);

        binding.dateView.setOnChooseDateListener((day, month, year) -> loadTimeTables());
        // Shows the spacer only while the soft keyboard is open
        keyboardLayoutListener = () -> {
            // Global layout callbacks can still arrive while the fragment is not added, so the
            // spacer is only toggled while it is.
            if (isAdded()) {
                binding.separator.setVisibility(KeyboardUtils.isKeyboardVisible(binding.searchInput.getRootView()) ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * Example: a date of birth of 1990-05-12 is shown as 12/05/1990 after the gender string. The
     * gender flag picks one of two string resources.
     */
    private void updatePatientInfo() {
        binding.valueText.setText(patientRecord.getPatientName());
        String bod = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob());
        String gender = getString(patientRecord.isPatientGender() ? 2131886705 : 2131886453);
        binding.subtitleText.setText(String.format("%s - %s", gender, bod));
    }

    /**
     * Patient, note, date and doctor are read only when their keys exist. services and site are
     * read without a key check and end up null when absent. Without arguments every field stays
     * null.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("KEY_PATIENT_RECORD")) {
                patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            }
            if (bundle.containsKey("KEY_NOTE")) {
                note = bundle.getString("KEY_NOTE");
            }
            if (bundle.containsKey("KEY_DATE")) {
                date = bundle.getString("KEY_DATE");
            }
            if (bundle.containsKey("KEY_DOCTOR")) {
                selectedDoctor = (Doctor) bundle.getSerializable("KEY_DOCTOR");
            }
            services = (List<AppointmentService>) bundle.getSerializable("KEY_LIST_SERVICE");
            site = (Site) bundle.getSerializable("KEY_SITE");
        }
    }

    /**
     * Returns silently when there are no extras or no KEY_DOCTOR entry; a non-null doctor is
     * matched against the current list.
     */
    private void applyDoctorFromIntent(@Nullable Intent data) {
        if (data == null || data.getExtras() == null) return;
        if (!data.getExtras().containsKey("KEY_DOCTOR")) return;
        Doctor selected = (Doctor) data.getExtras().getSerializable("KEY_DOCTOR");
        if (selected != null) {
            selectDoctor(doctors, selected);
        }
    }

    // Selects the given doctor in the list, falling back to the first one when it is not found
    private void selectDoctor(List<Doctor> list, Doctor selected) {
        boolean found = false;
        if (selected != null) {
            // Matches only on non-empty, equal doctor codes. On a match it updates the footer and
            // selection, refreshes the adapter, loads the schedule and scrolls to the doctor.
            for (int i = 0, size = list.size(); i < size; i++) {
                if (!TextUtils.isEmpty(selected.getDoctorCode())
                        && !TextUtils.isEmpty(doctors.get(i).getDoctorCode())
                        && selected.getDoctorCode().equals(doctors.get(i).getDoctorCode())) {
                    found = true;
                    String doctorName = doctors.get(i).getDoctorName();
                    binding.footerText.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), doctorName));
                    doctorAdapter.setSelectedPosition(i);
                    doctorAdapter.notifyDataSetChanged();
                    loadDoctorSchedule(doctors.get(i).getDoctorCode());
                    binding.listOne.scrollToPosition(i);
                    break;
                }
            }
        }
        // When nothing matches, including a null selected doctor, the first doctor is chosen
        // without scrolling. An empty list selects nothing and requests no schedule.
        if (!found) {
            if (doctors.isEmpty()) {
                return;
            }
            String doctorName = doctors.get(0).getDoctorName();
            binding.footerText.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), doctorName));
            doctorAdapter.setSelectedPosition(0);
            doctorAdapter.notifyDataSetChanged();
            loadDoctorSchedule(doctors.get(0).getDoctorCode());
        }
    }

    @Override
    public void showDoctors(List<Doctor> doctors, Doctor selected) {
        this.doctors.clear();
        this.doctors.addAll(doctors);

        // Here doctors is the parameter, which shadows the field; after addAll both lists hold the
        // same items.
        if (!doctors.isEmpty()) {
            selectDoctor(doctors, selected);
            binding.priceText.setVisibility(View.GONE);
            binding.rowThree.setVisibility(View.VISIBLE);
            binding.dateText.setVisibility(View.GONE);
        } else {
            // No doctors means no schedule: the slot grid is emptied, the footer cleared and
            // priceText shown in place of the doctor row.
            timeTables.clear();
            timeTableAdapter.notifyDataSetChanged();
            binding.footerText.setText("");
            binding.priceText.setVisibility(View.VISIBLE);
            binding.rowThree.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBookingSuccess() {
        AnalyticsEvents.logAddAppointmentSelected();
        hideSoftKeyboard(getBaseActivity());
        String title = getString(2131886816);
        // The format string's placeholder receives the site name, or an empty string when the name
        // is null.
        String content = String.format(getString(2131886482),
                AppUtils.nullToEmpty(site.getName()));
        // The first argument is true only when this fragment was created with a non-empty date
        // argument.
        DatLichThanhCongBottomSheet dialog = DatLichThanhCongBottomSheet.newInstance(!TextUtils.isEmpty(date), title, content);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                // Only the home-screen button sets this singleton flag before finishing.
                AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_HOME");
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16200) {
            if (resultCode == Activity.RESULT_OK) {
                applyPatientRecordFromIntent(data);
            }
            return;
        }
        if (requestCode == 16207) {
            if (resultCode == Activity.RESULT_OK) {
                applyDoctorFromIntent(data);
            }
            return;
        }
        if (requestCode == 16109) {
            Doctor chooseDoctor;
            // A cancelled search or one with no data leaves the form unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                chooseDoctor = (Doctor) data.getSerializableExtra("KEY_DOCTOR");
            } else return;

            // A doctor picked from search that is not listed yet is put first
            if (chooseDoctor != null) {
                boolean found = false;
                for (Doctor doctor : doctors) {
                    // Doctors are compared by code with equals on each listed doctor's code.
                    if (doctor.getDoctorCode().equals(chooseDoctor.getDoctorCode())) {
                        found = true;
                        break;
                    }
                }

                // A listed doctor is simply reselected. An unlisted one is inserted at the front,
                // and selectDoctor's notifyDataSetChanged makes the adapter show it. The next
                // showDoctors replaces the list and drops it again.
                if (found) {
                    applyDoctorFromIntent(data);
                    AppLogger.log("0");
                } else {
                    AppLogger.log("1");
                    doctors.add(0, chooseDoctor);
                    selectDoctor(doctors, chooseDoctor);
                    binding.listOne.scrollToPosition(0);
                }
            }

            return;
        }
        switch (requestCode) {
            case 1995:
                // The service list is replaced only when the picker returns a non-null list;
                // cancelling keeps the previous services.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("KEY_SELECTED_LIST")) {
                        List<AppointmentService> appointmentServices = (List<AppointmentService>) data.getSerializableExtra("KEY_SELECTED_LIST");
                        if (appointmentServices != null) {
                            services = appointmentServices;
                            updateServiceCount();
                        }
                    }
                }
                break;
            // The returned card's code goes into the title row, and the clear icon appears so the
            // card can be removed.
            case 1925:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    healthInsuranceCard = (HealthInsuranceCard) data.getSerializableExtra("KEY_ITEM");
                    binding.titleText.setText(healthInsuranceCard.getCode());
                    binding.leftIcon.setVisibility(View.VISIBLE);
                }
                break;
            // KEY_POSITION becomes the new specialization index. Its description and icon are
            // shown, then the doctor list is reloaded for that specialization on the picker's
            // date.
            case 9109:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        specializationIndex = bundle.getInt("KEY_POSITION");
                        binding.hintText.setText(AppUtils.nullToEmpty(specializations.get(specializationIndex).getDescription()));
                        binding.rightIcon.setImageResource(AppUtils.getSpecializationIcon(AppUtils.nullToEmpty(specializations.get(specializationIndex).getSpecializationCode()), false));
                        int specializationId = !specializations.isEmpty() && specializations.size() > specializationIndex ? specializations.get(specializationIndex).getId() : 0;
                        String chooseDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
                        presenter.loadDoctors(site.getCode(),
                                specializationId,
                                chooseDate,
                                0,
                                selectedDoctor);
                    }
                }
                break;
            // Runs whenever the result carries KEY_SITE, whatever the result code. Services,
            // slots, footer and doctors are reset because they belong to the old site, then
            // doctors are reloaded for the new one.
            case 1993:
                if (data != null && data.hasExtra("KEY_SITE")) {
                    site = (Site) data.getSerializableExtra("KEY_SITE");
                    services = null;
                    updateServiceCount();
                    timeTables.clear();
                    timeTableAdapter.notifyDataSetChanged();
                    binding.dateText.setVisibility(View.VISIBLE);
                    binding.footerText.setText("");
                    doctors.clear();
                    doctorAdapter.notifyDataSetChanged();
                    loadTimeTables();
                }
                break;
            case 1966:
                finishWithResult();
                break;
            case 56418:
                // A cancelled promotion screen keeps the current promotion and only refreshes the
                // hint label.
                if (resultCode == Activity.RESULT_OK) {
                    applyPromotionFromIntent(data);
                } else {
                    updatePromotionVisibility();
                }
                break;
        }
    }

    @Override
    public void showSpecializations(List<Specialization> specializations) {
        this.specializations.clear();
        this.specializations.addAll(specializations);
        Specialization specialization = new Specialization("SPECIALIZATION_ALL_NAME", getString(2131886135));
        this.specializations.add(0, specialization);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case 2131296376:
            // Two views open the service picker with the current patient, site and services; its
            // result returns under 1995.
            case 2131296907: {
                Intent intent = ServiceActivity.createServiceIntent(getBaseContext(), patientRecord, site, services, false);
                startActivityForResult(intent, 1995);
                break;
            }
            // Clears the insurance card and restores the default title and hidden clear icon.
            case 2131296782: {
                binding.titleText.setText(2131886391);
                healthInsuranceCard = null;
                binding.leftIcon.setVisibility(View.GONE);
                break;
            }
            case 2131296835: {
                Intent intent = DatLichBhytActivity.createBhytIntent(getBaseContext(), patientRecord);
                startActivityForResult(intent, 1925);
                break;
            }
            // Opens doctor search filtered by the current specialization id and the picker's date;
            // a pick returns under 16109.
            case 2131296386: {
                int specializationId = !specializations.isEmpty() && specializations.size() > specializationIndex ? specializations.get(specializationIndex).getId() : 0;
                String strDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
                Intent intent = DoctorActivity.createSearchIntent(getBaseContext(), false, site, specializationId, strDate, true);
                startActivityForResult(intent, 16109);
                break;
            }
            case 2131296839: {
                Intent intent = HoSoKhamActivity.createListIntent(getBaseContext(), true, patientRecord);
                startActivityForResult(intent, 16200);
                break;
            }
            // Booking needs a network connection. Each part comes from the current state: the
            // doctor and slot are null when nothing is selected, the note is trimmed, and
            // defaultPromotion stands in when no promotion was chosen.
            case 2131296381: {
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }
                hideSoftKeyboard(getBaseActivity());
                Doctor doctor = !doctors.isEmpty() && doctorAdapter.getSelectedPosition() >= 0
                        ? doctors.get(doctorAdapter.getSelectedPosition()) : null;
                String strDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
                String note = binding.searchInput.getText().toString().trim();
                TimeTable timeTable = !timeTables.isEmpty() && timeTableAdapter.getSelectedPosition() >= 0
                        ? timeTables.get(timeTableAdapter.getSelectedPosition()) : null;
                presenter.bookAppointment(patientRecord, site, services,
                        doctor, strDate, note, timeTable, healthInsuranceCard, promotion == null ? defaultPromotion : promotion);
                break;
            }
            // The promotion screen gets the site code, patient and current promotion; its result
            // returns under 56418.
            case 2131296897: {
                Intent intent = PromotionPublicActivity.createPromotionIntent(getBaseContext(), false, site.getCode(), patientRecord, promotion);
                startActivityForResult(intent, 56418);
                break;
            }
            // The specialization picker receives the list and current index and returns
            // KEY_POSITION under 9109.
            case 2131296912: {
                Intent intent = DoctorSpecializationActivity.newIntent(getBaseContext(), specializations, specializationIndex);
                startActivityForResult(intent, 9109);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because binding is kept, setup and the initial loads run once per fragment instance; a
        // recreated view gets the same root back and nothing is fetched again.
        if (binding == null) {
            binding = DetailScreenBinding3.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            // listener() creates keyboardLayoutListener, which onStart registers later, and
            // getData() comes last because it uses site and the adapters built before it.
            listener();
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaching in onDestroy pairs with the attach in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop. The binding is kept, so both calls reach the same
        // view tree.
        binding.searchInput.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onStop() {
        binding.searchInput.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Stops both shimmer animations before the view goes away.
        binding.placeholderShimmer.stopShimmer();
        binding.loadingShimmer.stopShimmer();
        super.onDestroyView();
    }

    @Override
    public void showLoading(int id) {
        switch (id) {
            case 16200:
                binding.loadingShimmer.startShimmer();
                binding.loadingShimmer.setVisibility(View.VISIBLE);
                binding.listOne.setVisibility(View.GONE);
                binding.dateText.setVisibility(View.GONE);
                break;
            case 16201:
                binding.placeholderShimmer.startShimmer();
                binding.placeholderShimmer.setVisibility(View.VISIBLE);
                binding.listThree.setVisibility(View.GONE);
                binding.dateText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void hideLoading(int id) {
        switch (id) {
            case 16200:
                binding.loadingShimmer.stopShimmer();
                binding.loadingShimmer.setVisibility(View.GONE);
                binding.listOne.setVisibility(View.VISIBLE);
                break;
            case 16201:
                binding.placeholderShimmer.stopShimmer();
                binding.placeholderShimmer.setVisibility(View.GONE);
                binding.listThree.setVisibility(View.VISIBLE);
                break;
        }
    }
}
