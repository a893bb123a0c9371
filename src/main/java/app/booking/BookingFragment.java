/*
 * Drives an appointment booking screen. It reads the patient record, site, service, preferred
 * doctor, note and date from the fragment arguments. It then shows a horizontal doctor list, a
 * time-slot grid, symptom chips and a date picker, and asks an AppointmentPresenter for doctors,
 * slots, symptoms, specializations, a price and the booking itself. The presenter answers through
 * the AppointmentView callbacks. Changing the date reloads doctors, showDoctors picks one and
 * loads its slots, and tapping a slot requests a price. The doctors and timeTables lists are the
 * adapters' own backing lists, so both the code and the adapters read them and the adapters'
 * selected positions. Choices made on other screens come back through onActivityResult by request
 * code, and payment details come back through a fragment result.
 */
package app.booking;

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
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylerix.medihome.R;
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
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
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
import com.sylerix.medihome.ui.datlich.promotion.PromotionPublicActivity;
import com.sylerix.medihome.ui.datlich.service.AppointmentServiceActivity;
import com.sylerix.medihome.ui.doctor.DoctorActivity;
import com.widget.DateView;

import java.util.ArrayList;
import java.util.List;

import decoration.HorizontalSpacingDecoration;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.AppointmentPaymentFragment;

import app.binding.DetailScreenBinding4;

import app.util.AppUtils;
import app.util.KeyboardUtils;

/**
 * Serves as both the presenter's view and the single click listener for every button, which
 * onClick tells apart by view ID.
 */
public class BookingFragment extends BaseFragment implements AppointmentView, View.OnClickListener {

    private AppointmentPresenter<AppointmentView> presenter;
    private DetailScreenBinding4 binding;

    /**
     * The same list object is handed to timeTableAdapter in initData, so it is only cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<TimeTable> timeTables;
    private TimeTableAdapter timeTableAdapter;

    /**
     * Read with no null check by showPatientInfo, showSuccessDialog and handlePatientRecordResult,
     * so the arguments are expected to carry a record.
     */
    private PatientRecord patientRecord;
    private String note; //Biểu hiện triệu chứng của bệnh nhân
    /**
     * Date argument in dd/MM/yyyy form. It sets the first dateView text and the flag passed to the
     * success sheet; the live date is read from dateView instead.
     */
    private String date;
    private AppointmentService service;
    /**
     * Backing list of doctorAdapter, so an index here equals an adapter position.
     */
    private List<Doctor> doctors;
    private DoctorHorizontalAdapter doctorAdapter;
    private Promotion promotion;
    /**
     * When non-null it takes precedence over promotion in both the price request and the booking
     * request.
     */
    private Promotion selectedPromotion;
    /**
     * Preferred doctor from the arguments. It is passed to every loadDoctors call so showDoctors
     * can preselect that doctor again after each reload.
     */
    private com.sylerix.medihome.data.model.response.datlich.Doctor doctor;
    private List<Specialization> specializations;
    /**
     * Index into specializations, which gets a synthetic entry prepended at index 0. Each read of
     * getId is guarded by a size check, so an out-of-range position falls back to id 0.
     */
    private int specializationPosition;
    private Site site;

    /**
     * Packs the arguments under the keys receive reads back. The model objects go in as
     * Serializable, so they must implement it.
     */
    public static BookingFragment newInstance(PatientRecord patientRecord,
                                                    Site site,
                                                    AppointmentService service,
                                                    Doctor doctor,
                                                    String note,
                                                    String date) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        args.putSerializable("KEY_SITE", site);
        args.putSerializable("KEY_SERVICE", service);
        args.putSerializable("KEY_DOCTOR", doctor);
        args.putString("KEY_NOTE", note);
        args.putString("KEY_DATE", date);
        BookingFragment fragment = new BookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every button goes to onClick. A date change reloads the doctor list rather than only the
     * slots, because doctor availability depends on the date.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.cancelButton.setOnClickListener(this);
        binding.layoutTop.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.layoutExtraOne.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.layoutRight.setOnClickListener(this);
        binding.layoutExtraTwo.setOnClickListener(this);

        binding.dateView.setOnChooseDateListener(new DateView.OnChooseDateListener() {
            @Override
            public void onChooseDate(int day, int month, int year) {
                loadTimeTable();
            }
        });

        binding.searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Global layout callbacks keep firing during layout passes, so this stops the
                // binding from being touched once the fragment is no longer added.
                if (!isAdded()) {
                    return;
                }

                if(KeyboardUtils.isKeyboardVisible(binding.searchEdit.getRootView())) {
                    binding.divider.setVisibility(View.VISIBLE);
                } else {
                    binding.divider.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing offline apart from the toast. Otherwise it starts the doctor, symptom and
     * specialization loads; site must be non-null here.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Runs before specializations arrive, so the first doctor load always uses specialization
        // id 0.
        loadTimeTable();

        presenter.loadSymptoms();

        presenter.loadSpecializations(site.getCode());
    }

    /**
     * Shown whenever the inputs needed for a price are incomplete, so a stale price never stays on
     * screen.
     */
    private void resetPrice() {
        binding.labelFirst.setText("0đ");
    }

    @Override
    public void showPriceError() {
        resetPrice();
    }

    /**
     * The hint label shows only when a default promotion exists and the user has not picked one.
     */
    private void updatePromotionVisibility() {
        binding.labelSecond.setVisibility(promotion != null && selectedPromotion == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks only for a price, not a booking. Each required input is checked in turn, and any gap
     * resets the price to zero instead of calling the presenter. For example, if no slot is
     * selected, the adapter position is -1, time becomes null and the request is skipped.
     */
    private void submitBooking() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        if (patientRecord == null) {
            resetPrice();
            return;
        }

        if (site == null) {
            resetPrice();
            return;
        }

        if (service == null) {
            resetPrice();
            return;
        }

        // The isEmpty and negative-position checks keep get from running on an empty list or with
        // the -1 "no selection" value.
        Doctor selectedDoctor = doctors.isEmpty() || doctorAdapter.getSelectedPosition() < 0 ? null : doctors.get(doctorAdapter.getSelectedPosition());
        if (selectedDoctor == null) {
            resetPrice();
            return;
        }

        // The display text "E, dd/MM/yyyy" is converted to the yyyy-MM-dd form the presenter
        // takes. An empty result means the text could not be converted, and the request stops
        // there.
        String appointmentDate = DateFormatter.convert("E, dd/MM/yyyy",
                "yyyy-MM-dd", binding.dateView.getText());
        if (TextUtils.isEmpty(appointmentDate)) {
            resetPrice();
            return;
        }

        TimeTable time = timeTables.isEmpty() || timeTableAdapter.getSelectedPosition() < 0 ? null : timeTables.get(timeTableAdapter.getSelectedPosition());
        if (time == null) {
            resetPrice();
            return;
        }

        presenter.getAppointmentPrice(
                patientRecord,
                site,
                service,
                selectedDoctor,
                appointmentDate,
                time,
                selectedPromotion == null ? promotion : selectedPromotion);
    }

    @Override
    public void showAppointmentPrice(AppointmentPrice appointmentPrice) {
        // Formats only the actual fee and adds a đ suffix.
        binding.labelFirst.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getActualFee())));
    }

    /**
     * Loads doctors, not slots. Slots follow once showDoctors selects a doctor. The specialization
     * id stays 0 while the list is empty or the position is past its end.
     */
    private void loadTimeTable() {
        String appointmentDate = DateFormatter.convert("E, dd/MM/yyyy",
                "yyyy-MM-dd", binding.dateView.getText());
        int specializationId = 0;
        if (!specializations.isEmpty() && specializations.size() > specializationPosition) {
            specializationId = specializations.get(specializationPosition).getId();
        }

        presenter.loadDoctors(site.getCode(), specializationId, appointmentDate, 0, doctor);
    }

    /**
     * Uses the date currently shown, so slots always match the picker.
     */
    private void loadTimeTableForDoctor(String doctorCode) {
        String appointmentDate = DateFormatter.convert("E, dd/MM/yyyy",
                "yyyy-MM-dd", binding.dateView.getText());

        presenter.loadTimeTable(doctorCode, appointmentDate);
    }

    @Override
    public void showBookingSuccess(PatientRecord patientRecord,
                                   AppointmentService service,
                                   Doctor doctor,
                                   String note,
                                   String date,
                                   TimeTable time,
                                   Promotion promotion,
                                   AppointmentPrice appointmentPrice) {
        // Pushes the payment step into R.id.content through the parent manager. The patient
        // record, site, selectedPromotion and promotion come from this fragment's fields; service,
        // doctor, note, date, time and price come from the callback arguments.
        add(getParentFragmentManager(),
                R.id.content, AppointmentPaymentFragment.newInstance(
                this.patientRecord,
                site,
                service,
                doctor,
                note,
                date,
                time,
                selectedPromotion,
                this.promotion,
                appointmentPrice));
    }

    @Override
    public void finishBooking() {
        // Passing no bank details keeps the default success message.
        showSuccessDialog(null, null, null);
    }

    /**
     * The date is converted to dd/MM/yyyy for the summary. The bank-transfer message, which embeds
     * that summary, replaces the default message when any one of the three bank values is
     * non-empty.
     */
    public void showSuccessDialog(String bankName, String bankCode, String bankAccountName) {
        String title = getString(2131886813);
        String message = getString(2131886812);
        String date = DateFormatter.convert("E, dd/MM/yyyy",
                "dd/MM/yyyy", binding.dateView.getText());
        String informationMessage = String.format(getString(2131886469), date, patientRecord.getPatientName(), patientRecord.getPatientPhoneNumber());
        if(!TextUtils.isEmpty(bankName) || !TextUtils.isEmpty(bankCode) || !TextUtils.isEmpty(bankAccountName)) {
            message = String.format(getString(2131886481), informationMessage, bankName, bankCode, bankAccountName);
        }

        // The first argument is true only when the fragment was opened with a date argument.
        DatLichThanhCongBottomSheet bottomSheetDialog = DatLichThanhCongBottomSheet.newInstance(!TextUtils.isEmpty(this.date), title, message);
        // Not cancelable, so the user must pick a button, and each button finishes the host
        // activity with RESULT_OK.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                // The negative button also sets a singleton flag before returning KEY_SCREEN_HOME;
                // the positive button returns KEY_SCREEN_APPOINTMENT without it.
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
        bottomSheetDialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void showTimeTable(TimeTableResponse timeTable) {
        // Clears the list and the selection first, so an old selected position can never point
        // into the new list.
        timeTables.clear();
        timeTableAdapter.setSelectedPosition(-1); //Reset chọn khi load lại thời gian

        // A null or empty period list shows the empty label and leaves the current layout manager
        // as it is.
        if (timeTable.getTimeTablePeriod() == null || timeTable.getTimeTablePeriod().isEmpty()) {
            binding.labelFourth.setVisibility(View.VISIBLE);
        } else {
            timeTables.addAll(timeTable.getTimeTablePeriod());
            if (binding.labelFourth.getVisibility() != View.GONE) {
                binding.labelFourth.setVisibility(View.GONE);
            }

            // Rows of the horizontal grid grow with the slot count: more than 18 gives 3 rows, 9
            // to 18 gives 2, and up to 8 gives 1. For example, 12 slots lay out in 2 rows of 6
            // columns.
            int spanCount = 1;
            int itemCount = timeTable.getTimeTablePeriod().size();
            if (itemCount > 18) {
                spanCount = 3;
            } else if (itemCount > 8) {
                spanCount = 2;
            }
            binding.listThird.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.HORIZONTAL, false));
        }
        // Runs in both branches, so an empty result also clears the grid.
        timeTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // Not cancelable by back or outside touch. Its only button retries the slot load for the
        // selected doctor, if there is one, and then dismisses.
        AlertDialog alertDialog = AlertDialog.newInstance(getString(2131886134), error);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Doctor selectedDoctor = doctors.isEmpty() || doctorAdapter.getSelectedPosition() < 0 ? null : doctors.get(doctorAdapter.getSelectedPosition());
                if (selectedDoctor != null) {
                    loadTimeTableForDoctor(selectedDoctor.getDoctorCode());
                }

                dialog.dismiss();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void showDoctors(List<Doctor> doctors, Doctor doctor) {
        // Refills the shared list in place so doctorAdapter sees the new doctors.
        this.doctors.clear();
        this.doctors.addAll(doctors);
        if (!doctors.isEmpty()) {
            // Passes the preferred doctor, and selectDoctor falls back to the first entry. That
            // fallback reads index 0, which is why this runs only for a non-empty list.
            selectDoctor(doctors, doctor);

            binding.labelThird.setVisibility(View.GONE);
            binding.layoutMiddle.setVisibility(View.VISIBLE);

            binding.labelFourth.setVisibility(View.GONE);
        } else {
            // With no doctors, the slots, the doctor name and the middle layout are cleared so
            // nothing from the previous doctor remains.
            timeTables.clear();
            timeTableAdapter.notifyDataSetChanged();

            binding.labelNinth.setText("");

            binding.labelThird.setVisibility(View.VISIBLE);
            binding.layoutMiddle.setVisibility(View.GONE);

            binding.labelFourth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loops to the size of the parameter list but reads this.doctors, so both must be at least
     * that long. Every caller passes this.doctors or a list just copied into it. A match needs
     * both codes non-empty and equal. A match selects, reloads slots and scrolls to that doctor.
     * With no match or a null doctor, it selects index 0 without scrolling, so this.doctors must
     * not be empty.
     */
    private void selectDoctor(List<Doctor> doctors, Doctor doctor) {
        if (doctor != null) {
            for (int i = 0, size = doctors.size(); i < size; i++) {
                if (!TextUtils.isEmpty(doctor.getDoctorCode()) && !TextUtils.isEmpty(this.doctors.get(i).getDoctorCode())
                        && doctor.getDoctorCode().equals(this.doctors.get(i).getDoctorCode())) {
                    String displayName = this.doctors.get(i).getDoctorName();
                    binding.labelNinth.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), displayName));

                    doctorAdapter.setSelectedPosition(i);
                    doctorAdapter.notifyDataSetChanged();

                    loadTimeTableForDoctor(this.doctors.get(i).getDoctorCode());

                    binding.listFirst.scrollToPosition(i);
                    return;
                }
            }
        } //If null or not contain


        String displayName = this.doctors.get(0).getDoctorName();
        binding.labelNinth.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), displayName));

        doctorAdapter.setSelectedPosition(0);
        doctorAdapter.notifyDataSetChanged();

        loadTimeTableForDoctor(this.doctors.get(0).getDoctorCode());
    }

    /**
     * Most branches only build an intent and a request code that onActivityResult handles later.
     * The booking branch calls the presenter directly and leaves i null, so the method returns
     * before starting any activity.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        int code = 0;

        switch (v.getId()) {
            case 2131296897:
                i = PromotionPublicActivity.createPromotionIntent(
                        getBaseContext(),
                        true,
                        site.getCode(),
                        patientRecord,
                        selectedPromotion);
                code = 56418;
                break;

            // Unlike submitBooking, this sends whatever is selected, including null doctor or
            // slot, and leaves validation to the presenter. The keyboard is hidden before the
            // request.
            case 2131296381: {
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }

                hideSoftKeyboard(getBaseActivity());

                Doctor selectedDoctor = doctors.isEmpty() || doctorAdapter.getSelectedPosition() < 0 ? null : doctors.get(doctorAdapter.getSelectedPosition());

                String date = DateFormatter.convert("E, dd/MM/yyyy",
                        "yyyy-MM-dd", binding.dateView.getText());

                String note = binding.searchEdit.getText().toString().trim();

                TimeTable time = timeTables.isEmpty() || timeTableAdapter.getSelectedPosition() < 0 ? null : timeTables.get(timeTableAdapter.getSelectedPosition());

                presenter.bookAppointment(
                        patientRecord,
                        site,
                        service,
                        selectedDoctor,
                        date,
                        note,
                        time,
                        selectedPromotion == null ? promotion : selectedPromotion);
                break;
            }

            // Both IDs open the same service picker under request code 1994.
            case 2131296376:
            case 2131296907:
                i = AppointmentServiceActivity.createAppointmentServiceIntent(
                        getBaseContext(), patientRecord, site, false);
                code = 1994;
                break;

            case 2131296839:
                i = HoSoKhamActivity.createListIntent(getBaseContext(), true, patientRecord);
                code = 16200;
                break;

            // Sends the current specialization id and date so the search screen matches the list
            // shown here.
            case 2131296386: {
                int specializationId = 0;
                if (!specializations.isEmpty() && specializations.size() > specializationPosition) {
                    specializationId = specializations.get(specializationPosition).getId();
                }
                String date = DateFormatter.convert("E, dd/MM/yyyy",
                        "yyyy-MM-dd", binding.dateView.getText());

                i = DoctorActivity.createSearchIntent(getBaseContext(), true, site, specializationId, date, true);
                code = 16109;
                break;
            }

            // Hands over the full list including the prepended entry, so the position returned
            // under code 9109 indexes the same list.
            case 2131296912:
                i = DoctorSpecializationActivity.newIntent(getBaseContext(),
                        specializations,
                        specializationPosition);
                code = 9109;
                break;

            default:
                break;
        }

        if (i == null) {
            return;
        }

        startActivityForResult(i, code);
    }

    @Override
    public void showSpecializations(List<Specialization> specializations) {
        // Inserts a synthetic entry at index 0 after copying, which shifts every loaded
        // specialization up by one position.
        this.specializations.clear();
        this.specializations.addAll(specializations);
        Specialization specialization = new Specialization(
                "SPECIALIZATION_ALL_NAME", getString(2131886135));
        this.specializations.add(0, specialization);
    }

    @Override
    public void showSymptoms(List<Symptom> symptomList) {
        // Builds a new adapter on every call. Tapping a symptom marks it selected and never
        // unselects it.
        SymptomAdapter adapter = new SymptomAdapter(getBaseContext(), symptomList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                symptomList.get(position).setSelected(true);
                adapter.notifyItemChanged(position);

                String name = symptomList.get(position).getSymptomName();

                // Appends the symptom to the note text with a comma separator. It is skipped when
                // the name already appears anywhere in the text as a substring, so a tapped
                // "cough" is not added if the text already holds "dry cough".
                String symptoms = binding.searchEdit.getText().toString();
                if (symptoms.isEmpty()) {
                    symptoms = name;
                } else {
                    if (!symptoms.contains(name)) {
                        symptoms += ", " + name;
                    }
                }
                binding.searchEdit.setText(symptoms);
                // Moves the cursor to the end after setText, which would otherwise leave it at the
                // start.
                binding.searchEdit.setSelection(binding.searchEdit.getText().length());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.listSecond.setLayoutManager(layoutManager);
        binding.listSecond.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here and detached in onDestroy, so it outlives
        // view recreation.
        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getContext(), this);

        // Tied to this fragment's lifecycle. When the payment step reports a bank-transfer order,
        // its three bank strings feed the success sheet.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_APPOINTMENT_BANK_TRANSFER_ORDER_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                AppLogger.log(requestKey);
                String bankName = bundle.getString("KEY_BANK_NAME");
                String bankCode = bundle.getString("KEY_BANK_NUMBER");
                String bankAccountName = bundle.getString("KEY_BANK_RECEIVER");

                showSuccessDialog(bankName, bankCode, bankAccountName);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept after the view is destroyed, so setup runs only on the first call
        // and later calls return the same root with its state. Order matters: receive fills the
        // fields initData reads, and initData creates the lists and adapters that getData uses.
        if (binding == null) {
            binding = DetailScreenBinding4.inflate(inflater, container, false);
            View view = binding.getRoot();

            initToolbar(view);

            receive();
            initData();
            listener();
            getData();
        }
        return binding.getRoot();
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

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
            doctor = (com.sylerix.medihome.data.model.response.datlich.Doctor) bundle.getSerializable("KEY_DOCTOR");
        }
        // Read without containsKey, so a missing key leaves service or site null.
        service = (AppointmentService) bundle.getSerializable("KEY_SERVICE");
        site = (Site) bundle.getSerializable("KEY_SITE");
    }

    private void initData() {
        // Created here before getData runs, because loadTimeTable reads it.
        specializations = new ArrayList<>();

        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.labelTenth.setText(service == null ? getString(2131887275) : AppUtils.nullToEmpty(service.getName()));
        if (service != null && !TextUtils.isEmpty(service.getDescription())) {
            binding.labelSeventh.setVisibility(View.VISIBLE);
            binding.labelSeventh.setText(service.getDescription());
        } else {
            binding.labelSeventh.setVisibility(View.GONE);
        }

        doctors = new ArrayList<>();

        doctorAdapter = new DoctorHorizontalAdapter(getBaseContext(), doctors);
        binding.listFirst.setNestedScrollingEnabled(false);
        doctorAdapter.setOnItemClickListener(new DoctorHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A new doctor makes the old slot selection meaningless, so the price is cleared
                // until a slot is picked again.
                resetPrice();

                String displayName = doctors.get(position).getDoctorName();
                binding.labelNinth.setText(AppUtils.getDisplayNameOrDefault(getBaseContext(), displayName));

                doctorAdapter.setSelectedPosition(position);
                loadTimeTableForDoctor(doctors.get(position).getDoctorCode());
            }

            @Override
            public void onProfileClick(int position) {
                Intent i = DoctorActivity.createDoctorIntent(getBaseContext(), doctors.get(position));
                startActivityForResult(i, 16207);
            }
        });
        binding.listFirst.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.listFirst.addItemDecoration(new HorizontalSpacingDecoration(getResources().getDimensionPixelSize(2131166675)));
        binding.listFirst.setAdapter(doctorAdapter);


        timeTables = new ArrayList<>();

        timeTableAdapter = new TimeTableAdapter(getBaseContext(), timeTables);
        timeTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the selection before requesting a price, since submitBooking reads it
                // from the adapter.
                timeTableAdapter.setSelectedPosition(position);
                submitBooking();
            }
        });
        binding.listThird.setNestedScrollingEnabled(false);
        // The starting row count of 2 is replaced by showTimeTable once slots arrive.
        binding.listThird.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        binding.listThird.setAdapter(timeTableAdapter);

        binding.dateView.setDateFormat("E, dd/MM/yyyy");

        // Uses the argument date converted from dd/MM/yyyy when present; otherwise it uses the
        // value DateFormatter.format gives for the display pattern.
        binding.dateView.setText(!TextUtils.isEmpty(date) ? DateFormatter.convert("dd/MM/yyyy",
                "E, dd/MM/yyyy", date) : DateFormatter.format("E, dd/MM/yyyy"));
        binding.searchEdit.setText(AppUtils.nullToEmpty(note));

        showPatientInfo();
    }

    private void showPatientInfo() {
        // The title reads "gender - birthday", with the stored yyyy-MM-dd birth date shown as
        // dd/MM/yyyy.
        binding.subtitleText.setText(patientRecord.getPatientName());

        String birthday = DateFormatter.convert("yyyy-MM-dd",
                "dd/MM/yyyy", patientRecord.getPatientDob());
        String gender = patientRecord.isPatientGender() ? getString(2131886705) : getString(2131886453);
        binding.titleText.setText(String.format("%s - %s", gender, birthday));
    }

    @Override
    public void showLoading(int type) {
        // The type codes pick the widget: 50055 is the progress bar, 16200 the doctor list shimmer
        // and 16201 the slot grid shimmer. Both shimmer cases hide the empty label.
        switch (type) {
            case 50055:
                binding.progressBar.setVisibility(View.VISIBLE);
                break;

            case 16200:
                binding.shimmerFirst.startShimmer();

                binding.shimmerFirst.setVisibility(View.VISIBLE);

                binding.listFirst.setVisibility(View.GONE);

                binding.labelFourth.setVisibility(View.GONE);
                break;

            case 16201:
                binding.shimmerSecond.startShimmer();

                binding.shimmerSecond.setVisibility(View.VISIBLE);

                binding.listThird.setVisibility(View.GONE);

                binding.labelFourth.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void hideLoading(int type) {
        // Does not restore the empty label; showDoctors and showTimeTable decide that. INVISIBLE
        // keeps the progress bar's layout space.
        switch (type) {
            case 50055:
                binding.progressBar.setVisibility(View.INVISIBLE);
                break;

            case 16200:
                binding.shimmerFirst.stopShimmer();

                binding.shimmerFirst.setVisibility(View.GONE);

                binding.listFirst.setVisibility(View.VISIBLE);
                break;

            case 16201:
                binding.shimmerSecond.stopShimmer();

                binding.shimmerSecond.setVisibility(View.GONE);

                binding.listThird.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops shimmer animation on the view going away. The binding itself is kept for reuse.
        binding.shimmerSecond.stopShimmer();
        binding.shimmerFirst.stopShimmer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaches in onDestroy, matching the attach in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }

    private void finishWithSuccess() {
        getBaseActivity().setResult(Activity.RESULT_OK);
        getBaseActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code set in onClick, in the doctor profile handler or
        // elsewhere. Some cases act without checking resultCode.
        switch (requestCode) {
            case 16109: //Doctor search
                if (resultCode == Activity.RESULT_OK && data != null) {
                    com.sylerix.medihome.data.model.response.datlich.Doctor selectedDoctor = (com.sylerix.medihome.data.model.response.datlich.Doctor) data.getSerializableExtra("KEY_DOCTOR");
                    if (selectedDoctor == null) {
                        return;
                    }

                    // A doctor already in the list is reselected by code. Otherwise it is inserted
                    // at the front, which selectDoctor then matches at index 0.
                    for (com.sylerix.medihome.data.model.response.datlich.Doctor doctor : doctors) {
                        if (doctor.getDoctorCode().equals(selectedDoctor.getDoctorCode())) {
                            handleDoctorResult(data);
                            AppLogger.log("0");
                            return;
                        }
                    }

                    AppLogger.log("1");

                    doctors.add(0, selectedDoctor);
                    doctorAdapter.notifyDataSetChanged();
                    selectDoctor(doctors, selectedDoctor);

                    binding.listFirst.scrollToPosition(0);
                }
                break;

            case 16200:
                if (resultCode == Activity.RESULT_OK) {
                    handlePatientRecordResult(data);
                }
                break;

            // A new site invalidates the service, doctors and slots, so all are cleared. With
            // service now null, submitBooking resets the price.
            case 1993: //Change site
                if (data == null || !data.hasExtra("KEY_SITE")) {
                    return;
                }
                site = (Site) data.getSerializableExtra("KEY_SITE");

                binding.labelTenth.setText(2131887275);
                binding.labelSeventh.setVisibility(View.GONE);

                service = null;

                timeTables.clear();
                timeTableAdapter.notifyDataSetChanged();
                binding.labelFourth.setVisibility(View.VISIBLE);

                binding.labelNinth.setText("");
                doctors.clear();
                doctorAdapter.notifyDataSetChanged();
                submitBooking();
                break;

            case 1994: //Change service
                if (data == null || !data.hasExtra("KEY_APPOINTMENT_SERVICE")) {
                    return;
                }
                AppointmentService newService = (AppointmentService) data.getSerializableExtra("KEY_APPOINTMENT_SERVICE");
                if (newService == null) {
                    return;
                }

                service = newService;

                binding.labelTenth.setText(AppUtils.nullToEmpty(newService.getName()));
                binding.labelSeventh.setText(AppUtils.nullToEmpty(service.getDescription()));
                binding.labelSeventh.setVisibility(TextUtils.isEmpty(service.getDescription()) ? View.GONE : View.VISIBLE);

                // Reloads doctors for the new service with the argument doctor as the preference,
                // then refreshes the price.
                int serviceSpecializationId = 0;
                if (!specializations.isEmpty() && specializations.size() > specializationPosition) {
                    serviceSpecializationId = specializations.get(specializationPosition).getId();
                }
                String serviceDate = DateFormatter.convert("E, dd/MM/yyyy",
                        "yyyy-MM-dd", binding.dateView.getText());
                presenter.loadDoctors(site.getCode(), serviceSpecializationId, serviceDate, 0, doctor);
                submitBooking();
                break;

            case 16207: //Doctor profile
                if (resultCode == Activity.RESULT_OK) {
                    handleDoctorResult(data);
                }
                break;

            case 9109: //Change specialization
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Position from the picker, which counts the prepended entry at index 0.
                        specializationPosition = bundle.getInt("KEY_POSITION");
                        binding.labelEighth.setText(AppUtils.nullToEmpty(specializations.get(specializationPosition).getDescription()));

                        binding.rightIcon.setImageResource(AppUtils.getSpecializationIcon(AppUtils.nullToEmpty(
                                specializations.get(specializationPosition).getSpecializationCode()
                        ), false));

                        int specializationId = 0;
                        if (!specializations.isEmpty() && specializations.size() > specializationPosition) {
                            specializationId = specializations.get(specializationPosition).getId();
                        }
                        String date = DateFormatter.convert("E, dd/MM/yyyy",
                                "yyyy-MM-dd", binding.dateView.getText());
                        presenter.loadDoctors(site.getCode(), specializationId, date, 0, doctor);
                    }
                }
                break;

            case 1966:
                finishWithSuccess();
                break;

            // A cancelled pick still refreshes the hint label. The price is recalculated either
            // way, so it reflects the current promotion.
            case 56418: //Promotion
                if (resultCode == Activity.RESULT_OK) {
                    handlePromotionResult(data);
                } else {
                    updatePromotionVisibility();
                }
                submitBooking();
                break;

            default:
                break;
        }
    }

    /**
     * Selects the returned doctor by code, and selectDoctor falls back to the first doctor when
     * the code is not in the list.
     */
    private void handleDoctorResult(Intent data) {
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("KEY_DOCTOR")) {
            com.sylerix.medihome.data.model.response.datlich.Doctor selectedDoctor =
                    (com.sylerix.medihome.data.model.response.datlich.Doctor) bundle.getSerializable("KEY_DOCTOR");
            if (selectedDoctor == null) {
                return;
            }

            selectDoctor(doctors, selectedDoctor);
        }
    }

    private void handlePatientRecordResult(Intent data) {
        Bundle bundle = data != null ? data.getExtras() : null;
        if (bundle == null) {
            return;
        }

        PatientRecordDto patientRecordDto = (PatientRecordDto) bundle.getSerializable("KEY_ITEM");
        if (patientRecordDto == null) {
            return;
        }

        if (patientRecordDto.getPatientRecord() == null) {
            return;
        }

        // Read before patientRecord is replaced below. Null values count as empty, so null and ""
        // compare equal.
        String oldPatientEthic = AppUtils.nullToEmpty(patientRecord.getPatientEthic());
        String currentPatientEthic = AppUtils.nullToEmpty(patientRecordDto.getPatientRecord().getPatientEthic());
        boolean isTrust = oldPatientEthic.equals(currentPatientEthic);

        patientRecord = patientRecordDto.getPatientRecord();
        showPatientInfo();

        // When the two values differ, the chosen promotion, service and slots are cleared. The
        // price request below then finds service null and resets the price.
        if (!isTrust) {
            selectedPromotion = null;
            binding.labelSixth.setVisibility(View.GONE);
            binding.labelFifth.setVisibility(View.VISIBLE);
            updatePromotionVisibility();

            service = null;
            binding.labelTenth.setText(2131887275);
            binding.labelSeventh.setVisibility(View.GONE);

            timeTables.clear();
            timeTableAdapter.notifyDataSetChanged();
            binding.labelFourth.setVisibility(View.VISIBLE);
        }
        submitBooking();
    }

    private void handlePromotionResult(Intent data) {
        Bundle bundle = data != null ? data.getExtras() : null;
        if (bundle == null) {
            updatePromotionVisibility();
            return;
        }

        // A returned promotion overrides the default and hides the hint directly. No promotion
        // clears the choice and restores the default labels.
        Promotion promotion = bundle.containsKey("KEY_ITEM") ? (Promotion) bundle.getSerializable("KEY_ITEM") : null;
        if (promotion != null) {
            selectedPromotion = promotion;
            binding.labelSixth.setText(AppUtils.nullToEmpty(promotion.getType()));
            binding.labelSixth.setVisibility(View.VISIBLE);
            binding.labelFifth.setVisibility(View.GONE);
            binding.labelSecond.setVisibility(View.GONE);
        } else {
            selectedPromotion = null;
            binding.labelSixth.setVisibility(View.GONE);
            binding.labelFifth.setVisibility(View.VISIBLE);
            updatePromotionVisibility();
        }
    }
}
