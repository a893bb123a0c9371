/*
 * Lets a user pick a date and a time slot for an online appointment under a fixed doctor code,
 * then submits the booking through a presenter. onCreate attaches the presenter, fills fields from
 * the launching intent's extras, binds the views and asks the presenter for the time tables of the
 * shown date. The presenter answers through the SimpleBookingView callbacks, which refill the slot
 * grid, toggle the shimmer, show errors or show the success sheet. The timeTables list given to
 * the adapter is cleared and refilled in place, and the selected index into it is reset on each
 * refill. On success the activity finishes with RESULT_OK and an extra naming the screen the
 * caller should open.
 */
package com.sylerix.medihome.ui.myservice.datlich;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.datlich.TimeTableAdapter;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.DatLichThanhCongBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.widget.DateView;

import app.appointment.booking.SimpleBookingPresenter;
import app.appointment.booking.SimpleBookingPresenterImpl;
import app.appointment.booking.SimpleBookingView;
import app.binding.ToolbarListBinding;
import app.util.AppUtils;
import app.util.KeyboardUtils;
import app.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

public class DatLichSpecialOnlineActivity extends BaseActivity implements SimpleBookingView {
    /**
     * Read from KEY_IS_ONLINE; it is false when the extra is absent, and it is passed unchanged to
     * submitAppointment.
     */
    private boolean online;
    private String doctorName;
    private PatientRecord patientRecord;
    private Site site;
    /**
     * Starting date in yyyy-MM-dd form from KEY_DATE. When it is empty the date view starts on
     * today, and whether it is empty also sets the first argument of the success sheet.
     */
    private String date;
    private AppointmentUserSpecialService service;

    private ToolbarListBinding binding;

    private TimeTableAdapter adapter;
    private List<TimeTable> timeTables;

    private SimpleBookingPresenter<SimpleBookingView> presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before any view exists, but its first request is made only by
        // initTracking at the end of onCreate, after the binding is set.
        presenter = new SimpleBookingPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        binding = ToolbarListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar();
        // receive must run before setupViews, which reads doctorName, service, date and
        // patientRecord.
        receive();
        setupViews();
        setupListeners();
        // Runs last so that the date view already holds the starting date that
        // trackDoctorOnlineDate parses.
        initTracking();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Without a network only a toast is shown, and the grid stays empty until a date is picked.
     */
    private void initTracking() {
        if (isNetworkConnected()) { // Tải dữ liệu
            trackDoctorOnlineDate();
        } else {
            toastError(R.string.no_internet);
        }
    }

    private void setupViews() {
        binding.editText.setText(doctorName);
        binding.textThird.setText(AppUtils.nullToEmpty(service.getName()));

        timeTables = new ArrayList<>();
        adapter = new TimeTableAdapter(getBaseContext(), timeTables);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.setSelectedPosition(position); // Set selected
            }
        });

        binding.recyclerView.setNestedScrollingEnabled(false);
        // Only a starting value: showTimeTables replaces it with a layout manager whose span count
        // fits the number of slots.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);

        // The view shows E, dd/MM/yyyy, and every later read of its text is converted back to
        // yyyy-MM-dd for the presenter.
        binding.dateView.setDateFormat("E, dd/MM/yyyy"); // Format
        if (!TextUtils.isEmpty(date)) {
            binding.dateView.setText(DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", date));
        } else {
            binding.dateView.setText(DateFormatter.format("E, dd/MM/yyyy"));
        }

        bindPatientInfo(); // Set infomations
    }

    private void setupListeners() {
        // Any chosen date reloads the slots; the day, month and year arguments go unused and the
        // date is re-read from the view's text.
        binding.dateView.setOnChooseDateListener(new DateView.OnChooseDateListener() { // On choose date
            @Override
            public void onChooseDate(int day, int month, int year) {
                trackDoctorOnlineDate();
            }
        });

        // Runs on every layout pass of the window, so the divider follows the soft keyboard as it
        // opens or closes.
        binding.editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Check if keyboard is visible
                if (KeyboardUtils.isKeyboardVisible(binding.editText.getRootView())) {
                    binding.dividerView.setVisibility(View.VISIBLE);
                } else {
                    binding.dividerView.setVisibility(View.GONE);
                }
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnected()) {
                    toastError(R.string.no_internet);
                    return;
                }

                KeyboardUtils.hideKeyboard(binding.editText);


                // The booking uses the same fixed doctor code as the slot lookup. The edit text
                // starts out holding doctorName, but its trimmed content is sent as feeCode.
                Doctor doctor = new Doctor();
                doctor.setDoctorCode("2_MH_DOCTOR_ONLINE");
                String appointmentDate = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
                String feeCode = binding.editText.getText().toString().trim();

                TimeTable timeTable = null;

                // timeTable stays null when no slots were loaded or none is selected (position -1
                // after each refill), and null is passed on as is.
                if (!timeTables.isEmpty() && adapter.getSelectedPosition() >= 0) {
                    timeTable = timeTables.get(adapter.getSelectedPosition());
                }

                // Everything the user chose, plus the values taken from the intent by receive,
                // goes to the presenter in one call.
                presenter.submitAppointment(
                        online, patientRecord, service,
                        doctor, appointmentDate,
                        timeTable, site, feeCode
                );
            }
        });
    }

    /**
     * With no extras every field keeps its default: null, or false for online.
     */
    private void receive() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientRecord = CacheUtils.getSerializableExtra(bundle,
                    "KEY_PATIENT_RECORD", PatientRecord.class);

            date = bundle.getString("KEY_DATE");
            doctorName = bundle.getString("KEY_NAME");
            site = CacheUtils.getSerializableExtra(bundle, "KEY_SITE", Site.class);
            service = CacheUtils.getSerializableExtra(bundle,
                    "KEY_SERVICE", AppointmentUserSpecialService.class);
            online = bundle.getBoolean("KEY_IS_ONLINE");
        }
    }

    private void bindPatientInfo() {
        binding.textFourth.setText(patientRecord.getPatientName());

        // The birth date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy after the gender, in the
        // form "gender - date".
        String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", patientRecord.getPatientDob());
        String gender = patientRecord.isPatientGender() ? getString(R.string.patient_gender_male) : getString(R.string.patient_gender_female);

        binding.textFirst.setText(String.format("%s - %s", gender, dob));
    }

    /**
     * Hiện danh sách ca trực
     */
    @Override
    public void showTimeTables(TimeTableResponse response) {
        // Clearing the list and resetting the selection to -1 together stop the submit button from
        // indexing a stale slot.
        timeTables.clear();
        adapter.setSelectedPosition(-1);

        // A null or empty period list shows the empty-state text and leaves the grid empty.
        if (response.getTimeTablePeriod() == null || response.getTimeTablePeriod().isEmpty()) {
            binding.textSecond.setVisibility(View.VISIBLE);
        } else {
            timeTables.addAll(response.getTimeTablePeriod());

            if (binding.textSecond.getVisibility() != View.GONE) {
                binding.textSecond.setVisibility(View.GONE);
            }
            // The span count is the number of rows in the horizontal grid. More than 18 slots use
            // 3 rows, 9 to 18 use 2, and 1 to 8 use 1, so 12 slots give 2 rows of 6 columns.
            int spanCount = 3;

            int size = response.getTimeTablePeriod().size();
            if (size > 18) {
                spanCount = 3;
            } else if (size > 8) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
            // A new layout manager is set on each refill because the span count may change.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), spanCount, GridLayoutManager.HORIZONTAL, false));
        }
        // Runs on both branches, so a cleared list is drawn when no slots came back.
        adapter.notifyDataSetChanged();
    }

    private void trackDoctorOnlineDate() {
        String doctorId = "2_MH_DOCTOR_ONLINE";
        // The displayed date is converted back to yyyy-MM-dd for the request.
        String date = DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", binding.dateView.getText());
        presenter.loadTimeTables(doctorId, date);
    }

    /**
     * The extras written here use the keys that receive reads. name becomes doctorName, and date
     * must be yyyy-MM-dd or empty.
     */
    public static Intent newIntent(Context context, boolean isOnline, PatientRecord patientRecord,
                                   Site site, AppointmentUserSpecialService service, String name, String date) {
        Intent intent = new Intent(context, DatLichSpecialOnlineActivity.class);
        intent.putExtra("KEY_IS_ONLINE", isOnline);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_DATE", date);
        intent.putExtra("KEY_SERVICE", service);
        intent.putExtra("KEY_NAME", name);
        return intent;
    }

    @Override
    public void showLoading(int requestCode) {
        // Only request code 16201 swaps the grid and the empty text for the shimmer; other codes
        // change nothing here.
        if (requestCode == 16201) {
            binding.shimmerLayout.startShimmer();
            binding.shimmerLayout.setVisibility(View.VISIBLE);

            binding.recyclerView.setVisibility(View.GONE);
            binding.textSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading(int requestCode) {
        // Shows the grid again but leaves textSecond hidden; showTimeTables decides whether it
        // reappears.
        if (requestCode == 16201) {
            binding.shimmerLayout.stopShimmer();
            binding.shimmerLayout.setVisibility(View.GONE);

            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        AlertDialog alertDialog = AlertDialog.newInstance(getString(R.string.alert_title_error), message);
        // The dialog closes only through its button, which also retries the slot lookup for the
        // current date, whatever the error came from.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                trackDoctorOnlineDate();
                dialog.dismiss();
            }
        });
        alertDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Thông báo đặt lịch hẹn thành công
     */
    @Override
    public void onAppointmentSubmitted() {
        String title = getString(R.string.booking_appointment_success);
        String message = getString(R.string.booking_success_alert);

        // The first argument is true only when a starting date came with the intent.
        DatLichThanhCongBottomSheet bottomDialog = DatLichThanhCongBottomSheet.newInstance(!TextUtils.isEmpty(date), title, message);
        bottomDialog.setCancelable(false);
        bottomDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                // Only this button flags the appointment tab for reload, before returning with the
                // home screen key; the positive button only names the appointment screen.
                AppSingleton.getInstance().setRequiredReloadAppointmentTab(true); // Cần reload lại lịch hẹn
                // Thoát và trở lại trang chứ
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_HOME");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                // Thoát và Qua màn Appointment
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        bottomDialog.show(getSupportFragmentManager(), null);
    }

}
