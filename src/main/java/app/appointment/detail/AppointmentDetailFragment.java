/*
 * Shows one appointment's details and drives what a patient can do with it: pay, cancel, rate,
 * open the QR code and view bank transfer info. The fragment is the view of an
 * AppointmentPresenter created in onCreate. onCreateView inflates the binding once, reads the
 * arguments, wires listeners and asks the presenter for the appointment by key or by id.
 * onGetAppointmentSuccess fills the UI and stores the HenKham in a field that click handlers,
 * cancellation and showBankTransferInfo read later, so those paths expect it to be loaded.
 * Outcomes reach the hosting activity through setResult.
 */
package app.appointment.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.MainMenuBinding;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.KeyboardUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.adapter.RatingCommentAdapter;
import com.sylerix.medihome.component.base.BaseDialog;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.AppointmentCancelBottomSheet;
import com.sylerix.medihome.component.bottomsheet.LienLacBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.component.bottomsheet.banktrasferinfo.BankTransferInfoBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ItemBottomSheet;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.HenKham;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.activity.LichTrinhKhamAppointmentActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;
import com.widget.ToolbarView;

import cache.RatingCommentCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import unnamed.DateFormatter;
import unnamed.AppLogger;

public class AppointmentDetailFragment extends BaseFragment implements AppointmentView, View.OnClickListener {

    /**
     * Request code for the PaymentActivity launch in startPayment; onActivityResult acts only when
     * this code comes back with RESULT_OK.
     */
    private static final int PAYMENT_REQUEST_CODE = 55555;

    /**
     * Created and attached in onCreate, which runs before onCreateView calls getData on it;
     * detached in onDestroy.
     */
    private AppointmentPresenter<AppointmentView> presenter;
    private MainMenuBinding binding;
    /**
     * Comes from the KEY_ID argument and stays 0 when the fragment was opened by key, until
     * onGetAppointmentSuccess overwrites it with the loaded id; rating, cancel and the schedule
     * screen all use it.
     */
    private int appointmentId;
    /**
     * When non-empty, getData loads by this key and ignores appointmentId.
     */
    private String appointmentKey;
    /**
     * Read only by getData, which runs on first inflation, so setNotificationKey must be called
     * before the view is first created for the notification to be marked read.
     */
    private String notificationKey;
    /**
     * Set by the host and returned as KEY_POSITION after a successful cancel.
     */
    private int position;
    /**
     * Null until onGetAppointmentSuccess runs; most click handlers dereference it without a check.
     */
    private HenKham appointment;
    /**
     * Three states: null before the symptoms text is measured (expand clicks then do nothing),
     * true while the text is truncated, false while it is shown in full or fits.
     */
    private Boolean expanded = null;

    /**
     * Puts only KEY_ID in the arguments, so receive leaves appointmentKey null and getData loads
     * by id.
     */
    public static AppointmentDetailFragment newInstanceById(int appointmentId) {
        Bundle args = new Bundle();
        args.putInt("KEY_ID", appointmentId);
        AppointmentDetailFragment fragment = new AppointmentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts only KEY_KEY, so appointmentId stays 0 until the appointment loads.
     */
    public static AppointmentDetailFragment newInstanceByKey(String appointmentKey) {
        Bundle args = new Bundle();
        args.putString("KEY_KEY", appointmentKey);
        AppointmentDetailFragment fragment = new AppointmentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding is kept across view recreation, so a second call returns the same root and skips
     * setup and fetching.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = MainMenuBinding.inflate(inflater, container, false);
            binding.placeholder3.ratingBar.setEnabled(false);
            receive();
            initData();
            listener();
            getData();
        }

        // This runs on every view creation, including reuse. The rating bar is disabled once, on
        // first inflation, and stays disabled until showRatingState enables it.
        RatingCommentCache.getInstance().clear();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AppointmentPresenter2<>();
        presenter.onAttach(getContext(), this);
    }

    /**
     * Stops both shimmer animations so they do not run while the fragment is paused; visibility is
     * left to hideLoading.
     */
    @Override
    public void onPause() {
        super.onPause();

        binding.placeholder.shimmerLayout.stopShimmer();
        binding.placeholder2.shimmerLayout.stopShimmer();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * A completed payment closes the host activity with RESULT_OK, passing back the intent the
     * activity was started with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Return the result to the calling activity
            getBaseActivity().setResult(Activity.RESULT_OK, getBaseActivity().getIntent());
            getBaseActivity().finish();
        }
    }

    /**
     * Dispatches by view id among the views registered in listener(); ids not matched here do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPayment:
                if (!isNetworkConnected()) {
                    toastError(R.string.base_network_error);
                    return;
                }
                // Confirmation is sent by the appointment key, not by id.
                presenter.confirmAppointment(appointment.getKey());
                break;
            case R.id.button3:
                if (!isNetworkConnected()) {
                    toastError(R.string.base_network_error);
                    return;
                }
                // The float rating is truncated, so 3.5 stars is sent as 3; 0 blocks submission
                // with a toast.
                int rating = (int) binding.placeholder3.ratingBar.getRating();
                if (rating == 0) {
                    toastError(R.string.ratings_must_be_rated);
                    return;
                }

                // The trimmed comment may be empty and is sent as is.
                String content = binding.placeholder3.edtComment.getText().toString().trim();
                presenter.createAppointmentRating(appointmentId, rating, content);
                break;
            case R.id.note_button:
                LienLacBottomSheet.newInstance().show(getParentFragmentManager(), null);
                break;
            case R.id.button_008a:
                startActivity(LichTrinhKhamAppointmentActivity.createIntent(getBaseContext(), appointmentId));
                break;
            case R.id.btn_qr:
            case R.id.iv_open: {
                // Prefers the QR code value and falls back to the appointment key; when both are
                // empty nothing opens, and a failure while showing the sheet is only logged.
                String code = !TextUtils.isEmpty(appointment.getQrcode()) ? appointment.getQrcode() : appointment.getKey();
                if (!TextUtils.isEmpty(code)) {
                    try {
                        QrCodeBottomSheet.newInstance(code).show(getParentFragmentManager(), null);
                    } catch (Exception e) {
                        AppLogger.log(e.getMessage());
                    }
                }
                break;
            }
            // Toggles on the truncated state measured in onGetAppointmentSuccess: true expands to
            // 999 lines with an up chevron, false collapses to 2 lines with end ellipsis and a
            // down chevron.
            case R.id.btn_expand_info:
                if (expanded != null) {
                    if (expanded) {
                        binding.placeholder2.tvSymptoms.setEllipsize(null);
                        binding.placeholder2.tvSymptoms.setMaxLines(999);
                        binding.placeholder2.btnExpand.setIcon(R.drawable.ic_chevron_up);
                        expanded = false;
                    } else {
                        binding.placeholder2.tvSymptoms.setMaxLines(2);
                        binding.placeholder2.tvSymptoms.setEllipsize(TextUtils.TruncateAt.END);
                        binding.placeholder2.btnExpand.setIcon(R.drawable.ic_chevron_down);
                        expanded = true;
                    }
                }
                break;
            // Unlike the other handlers this one checks for a loaded appointment; a null site code
            // is sent as an empty string.
            case R.id.button2:
                if (appointment == null) return;
                if (!isNetworkConnected()) {
                    toastError(R.string.base_network_error);
                    return;
                }
                presenter.getSiteInfo(AppUtils.nullToEmpty(appointment.getSiteCode()));

                break;
        }
    }

    /**
     * The event argument is ignored; both placeholder sections swap their content for a running
     * shimmer.
     */
    @Override
    public void showLoading(int event) {
        binding.placeholder.shimmerLayout.setVisibility(View.VISIBLE);
        binding.placeholder.shimmerLayout.startShimmer();
        binding.placeholder.layoutContent.setVisibility(View.GONE);

        binding.placeholder2.shimmerLayout.setVisibility(View.VISIBLE);
        binding.placeholder2.shimmerLayout.startShimmer();
        binding.placeholder2.layoutContent.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading(int event) {
        binding.placeholder.shimmerLayout.stopShimmer();
        binding.placeholder.shimmerLayout.setVisibility(View.GONE);
        binding.placeholder.layoutContent.setVisibility(View.VISIBLE);

        binding.placeholder2.shimmerLayout.stopShimmer();
        binding.placeholder2.shimmerLayout.setVisibility(View.GONE);
        binding.placeholder2.layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAppointmentSuccess(HenKham appointment) {
        this.appointment = appointment;
        appointmentId = appointment.getId();

        if (appointment.getPatientRecord() != null) {
            binding.placeholder.tvPatientName.setText(AppUtils.nullToEmpty(appointment.getPatientRecord().getPatientName()));

            // Converts the stored yyyy-MM-dd birth date to dd/MM/yyyy, shown after the gender as
            // in "Male - 05/03/1990".
            String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", appointment.getPatientRecord().getPatientDob());
            String sex = appointment.getPatientRecord().isPatientGender() ? getString(R.string.global_male) : getString(R.string.global_female);
            binding.placeholder.tvGenderDob.setText(String.format("%s - %s", sex, dob));
        }

        // Check if this is an online appointment still awaiting payment
        boolean isOnline = appointment.getAppointmentType() != null && appointment.getAppointmentType().equalsIgnoreCase("ONLINE");
        // For example an ONLINE, unpaid, PENDING appointment needs payment and gets the red
        // online-payment label plus both payment buttons; the same appointment once paid falls
        // into the online branch with the clinic label and hidden buttons; any other type shows
        // the site name.
        boolean needsPayment = isOnline && !appointment.isPaymentStatus()
                && (appointment.getStatus().equals("PENDING")
                || appointment.getStatus().equals("IN_PROGRESS"));

        if (needsPayment) {
            binding.placeholder2.ivPaymentMethod.setImageResource(R.drawable.ic_money_deceit);
            binding.placeholder2.tvPaymentMethod.setText(R.string.appointment_online_payment);
            binding.placeholder2.tvPaymentMethod.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.red_text));
            binding.button2.setVisibility(View.VISIBLE);
            binding.placeholder2.btnPayment.setVisibility(View.VISIBLE);
        } else if (isOnline) {
            // Online appointment without payment needed
            binding.placeholder2.ivPaymentMethod.setImageResource(R.drawable.ic_clinic);
            binding.placeholder2.tvPaymentMethod.setText(R.string.appointment_offline_payment);
            binding.placeholder2.tvPaymentMethod.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.app_text_secondary));
            binding.button2.setVisibility(View.GONE);
            binding.placeholder2.btnPayment.setVisibility(View.GONE);
        } else {
            // Offline appointment shows the site name
            binding.placeholder2.btnPayment.setVisibility(View.GONE);
            binding.button2.setVisibility(View.GONE);
            binding.placeholder2.ivPaymentMethod.setImageResource(2131231256);
            binding.placeholder2.tvPaymentMethod.setText(AppUtils.nullToEmpty(appointment.getSiteName()));
            binding.placeholder2.tvPaymentMethod.setTextColor(ContextCompat.getColor(getBaseContext(), 2131099787));
        }

        // Sets button2 once more from needsPayment, giving the same result as the branch above.
        binding.button2.setVisibility(needsPayment ? View.VISIBLE : View.GONE);

        // Handle time display
        String timeStr = "";
        if (appointment.getTimeTablePeriod() != null) {
            // Formats the period start as in "14:30 - Mon, 05/03/2024"; with no period the time
            // field is cleared.
            timeStr = DateFormatter.format("HH:mm - E, dd/MM/yyyy", appointment.getTimeTablePeriod().getPeriodStartTime());
        }
        binding.placeholder2.tvTime.setText(timeStr);

        // Doctor information
        if (appointment.getDoctor() != null && !TextUtils.isEmpty(appointment.getDoctor().getDoctorName())) {
            binding.placeholder2.layoutDoctor.setVisibility(View.VISIBLE);
            String doctorName = AppUtils.getDisplayNameOrDefault(getBaseContext(), appointment.getDoctor().getDoctorName());
            binding.placeholder2.tvDoctorName.setText(doctorName);
        } else {
            binding.placeholder2.layoutDoctor.setVisibility(View.GONE);
        }

        binding.placeholder2.tvSymptoms.setText(
                !TextUtils.isEmpty(appointment.getSymptoms()) ? appointment.getSymptoms() : getString(R.string.symptoms_no_recorded)
        );

        // Posted so it runs after the TextView is laid out; getEllipsisCount on the last line
        // tells whether the text is cut under the view's current line limit, which sets expanded
        // and shows or hides the expand button.
        binding.placeholder2.tvSymptoms.post(() -> {
            Layout layout = binding.placeholder2.tvSymptoms.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                    // Text is ellipsized (it IS too long)
                    AppLogger.log("Text is ellipsized");
                    expanded = true;
                    binding.placeholder2.btnExpand.setVisibility(View.VISIBLE);
                    return;
                }
            }
            AppLogger.log("Text is NO ellipsized");
            expanded = false;
            binding.placeholder2.btnExpand.setVisibility(View.GONE);
        });

        binding.placeholder2.tvStatus.setText(AppUtils.nullToEmpty(appointment.getStatus()));
        AppUtils.bindAppointmentStatus(getBaseContext(), AppUtils.nullToEmpty(appointment.getStatus()), binding.placeholder2.layoutStatus, binding.placeholder2.tvStatus);

        // Update options button visibility based on appointment status
        binding.toolbarView.getIconRight().setVisibility(
                appointment.getStatus().equals("PENDING") ? View.VISIBLE : View.INVISIBLE);

        // Update left layout visibility
        binding.button4.setVisibility(
                appointment.getStatus().equals("PENDING") || appointment.getStatus().equals("CANCELLED") ?
                        View.GONE : View.VISIBLE);

        // Handle promotions display
        if (appointment.getAppointmentPromotions() != null && !appointment.getAppointmentPromotions().isEmpty()) {
            // Only the first promotion's description is shown; when there are none, button5 and
            // toolbarName are left as they were.
            binding.button5.setVisibility(View.VISIBLE);
            binding.toolbarName.setText(AppUtils.nullToEmpty(((Promotion) appointment.getAppointmentPromotions().get(0)).getDescription()));
        }

        // Handle rating state
        if (appointment.getStatus().equals("COMPLETED")) {
            // Only a COMPLETED appointment asks for its rating status; any other status locks the
            // comment box and rating bar and hides the submit button.
            presenter.checkRatingStatus(appointment.getId());
        } else {
            binding.button3.setVisibility(View.GONE);
            binding.placeholder3.tvRatingTitle.setText(getString(R.string.appointment_rating_lock));
            binding.placeholder3.edtComment.setEnabled(false);
            binding.placeholder3.ratingBar.setEnabled(false);
        }

        // Names are joined with commas, so services "X-ray" and "Blood test" read "X-ray, Blood
        // test"; a null or empty list shows the no-data text.
        if (appointment.getAppointmentUsedServices() != null && !appointment.getAppointmentUsedServices().isEmpty()) {
            List<String> serviceNames = new ArrayList<>();
            for (AppointmentService service : appointment.getAppointmentUsedServices()) {
                serviceNames.add(service.getName());
            }
            String servicesText = TextUtils.join(", ", serviceNames);
            binding.placeholder2.tvServices.setText(servicesText);
        } else {
            binding.placeholder2.tvServices.setText(R.string.no_data);
        }
    }

    @Override
    public void onCancelAppointmentSuccess() {
        // Marks the status as cancelled locally without reloading the appointment.
        AppUtils.bindAppointmentStatus(getBaseContext(), "CANCELLED", binding.placeholder2.layoutStatus, binding.placeholder2.tvStatus);

        AlertDialog alertDialog = AlertDialog.newInstance(
                getString(R.string.cancel_appointment_success),
                getString(R.string.order_can_use_service_at_later_time));
        // The dialog cannot be dismissed, so the user must press its button, which returns
        // KEY_POSITION and TYPE_APPOINTMENT_CANCELED to the activity and goes back.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent intent = new Intent();
                intent.putExtra("KEY_POSITION", position);
                intent.putExtra("KEY_TYPE", "TYPE_APPOINTMENT_CANCELED");
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                onBackPressed();

                dialog.cancel();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onCreateAppointmentRatingSuccess() {
        // Sets a TYPE_REVIEW result for the activity, then locks the rating section with what was
        // submitted.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_TYPE", "TYPE_REVIEW");
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        ToastHelper.showSuccessToast(getBaseContext(), getString(R.string.send_rating_success));

        // Keeps a non-empty comment as read-only text and hides the empty comment box.
        String content = binding.placeholder3.edtComment.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            binding.placeholder3.edtComment.setText(content);
            binding.placeholder3.edtComment.setEnabled(false);
        } else {
            binding.placeholder3.edtComment.setVisibility(View.GONE);
        }
        binding.placeholder3.ratingBar.setEnabled(false);
        binding.placeholder3.rvRatingComment.setVisibility(View.GONE);
        binding.button3.setVisibility(View.GONE);
    }

    @Override
    public void onGetListRatingCommentSuccess(List<RatingComment> ratingCommentList) {
        // A new adapter is built for each list, replacing any earlier one on the RecyclerView.
        RatingCommentAdapter ratingCommentAdapter = new RatingCommentAdapter(getBaseContext(), ratingCommentList);
        ratingCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Suggestions can be picked only while the rating bar is enabled, which is the
                // case only when the appointment can still be rated.
                if (!binding.placeholder3.ratingBar.isEnabled()) {
                    return;
                }
                // Marks the item selected; nothing here clears the selection again.
                ratingCommentList.get(position).setSelected(true);
                ratingCommentAdapter.notifyItemChanged(position);
                String description = ratingCommentList.get(position).getDescription();
                String currentText = binding.placeholder3.edtComment.getText().toString();
                // Appends the suggestion after a comma unless the text already contains it, so
                // "Friendly" plus "On time" gives "Friendly, On time", and picking "Friendly"
                // again leaves the text unchanged.
                if (currentText.isEmpty()) {
                    binding.placeholder3.edtComment.setText(description);
                } else if (currentText.contains(description)) {
                    binding.placeholder3.edtComment.setText(currentText);
                } else {
                    binding.placeholder3.edtComment.setText(String.format("%s, %s", currentText, description));
                }
                // Moves the cursor to the end of the rewritten text.
                binding.placeholder3.edtComment.setSelection(binding.placeholder3.edtComment.getText().length());
            }
        });

        // Suggestions scroll horizontally; nested scrolling was turned off in initData.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.placeholder3.rvRatingComment.setLayoutManager(mLayoutManager);
        binding.placeholder3.rvRatingComment.setAdapter(ratingCommentAdapter);
    }

    @Override
    public void startPayment(Order orderResponse) {
        Intent intent = PaymentActivity.createDetailIntent(getBaseContext(), orderResponse, true);
        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    @Override
    public void showRatingState(Integer rating, String content) {

        // Rating is only allowed within two days after the appointment date
        boolean canRate = false;
        // Needs both a loaded appointment and an appointment date; otherwise canRate stays false.
        if (appointment != null && !TextUtils.isEmpty(appointment.getAppointmentDate())) {
            Calendar today = Calendar.getInstance();
            Calendar appointmentDay = DateFormatter.parse("yyyy-MM-dd", appointment.getAppointmentDate());

            long diff = today.getTimeInMillis() - appointmentDay.getTimeInMillis();

            // Milliseconds divided by 86,400,000 and truncated toward zero: 47 hours after the
            // parsed date gives 1 (allowed), 72 hours gives 3 (locked), and minus 5 hours also
            // gives 0 (allowed).
            long diffDays = diff / (1000 * 60 * 60 * 24);
            canRate = diffDays >= 0 && diffDays <= 2;
        }

        // Locks the section only when there is no rating yet; an existing rating is shown even
        // outside the two-day window.
        if (!canRate && rating == 0) {
            binding.button3.setVisibility(View.GONE);

            binding.placeholder3.tvRatingTitle.setText(getString(R.string.appointment_rating_lock));

            binding.placeholder3.edtComment.setHint("");
            binding.placeholder3.edtComment.setEnabled(false);
            binding.placeholder3.ratingBar.setEnabled(false);

            return;
        }

        // A rating already given is shown read-only, with its comment or with the comment box
        // hidden.
        if (rating > 0) {
            binding.placeholder3.tvRatingTitle.setText(R.string.appointment_rating_success);
            if (!TextUtils.isEmpty(content)) {
                binding.placeholder3.edtComment.setText(content);
                binding.placeholder3.edtComment.setEnabled(false);
            } else {
                binding.placeholder3.edtComment.setVisibility(View.GONE);
            }

            binding.placeholder3.ratingBar.setRating(rating);
            binding.placeholder3.ratingBar.setEnabled(false);
            binding.placeholder3.rvRatingComment.setVisibility(View.GONE);
            binding.button3.setVisibility(View.GONE);
        } else {
            // No rating and still inside the window: the bar is enabled, and changing it loads
            // comment suggestions through listener().
            binding.placeholder3.edtComment.setHint(getString(R.string.ratings_doctor));
            binding.button3.setVisibility(View.VISIBLE);
            binding.placeholder3.ratingBar.setEnabled(true);
        }
    }

    /**
     * Missing keys leave the defaults: 0 for the id and null for the key.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            appointmentId = bundle.getInt("KEY_ID");
            appointmentKey = bundle.getString("KEY_KEY");
        }
    }

    private void initData() {
        // The options icon starts hidden and is shown only once a PENDING appointment loads.
        binding.toolbarView.getIconRight().setVisibility(View.INVISIBLE);
        binding.placeholder3.rvRatingComment.setNestedScrollingEnabled(false);
    }

    /**
     * When offline, only a toast appears, and neither the appointment nor the notification read
     * mark is requested.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.base_network_error);
            return;
        }

        if (!TextUtils.isEmpty(appointmentKey)) {
            presenter.getAppointmentByKey(appointmentKey);
        } else {
            presenter.getAppointment(appointmentId);
        }

        if (!TextUtils.isEmpty(this.notificationKey)) {
            presenter.setRead(this.notificationKey);

        }
    }

    /**
     * Registers this fragment as click listener for the views onClick handles, plus the toolbar,
     * rating bar and keyboard listeners.
     */
    private void listener() {
        binding.toolbarView.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                hideSoftKeyboard(getBaseActivity());
                // The left toolbar button hides the keyboard before going back.
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                // The options sheet offers cancelling the appointment.
                showOptionsSheet();
            }
        });

        binding.button2.setOnClickListener(this);
        binding.button3.setOnClickListener(this);
        binding.placeholder3.btnContact.setOnClickListener(this);
        binding.placeholder2.btnPayment.setOnClickListener(this);
        binding.placeholder2.btnExpand.setOnClickListener(this);

        binding.button.setOnClickListener(this);
        binding.placeholder2.btnQrCode.setOnClickListener(this);
        binding.placeholder2.ivQrCode.setOnClickListener(this);

        binding.placeholder3.ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Each rating change asks for suggestions for the truncated star count, so 4.5
                // asks for 4.
                presenter.getListRatingComment((int) rating);
            }
        });

        // Global layout fires on every layout pass, including when the keyboard opens or closes;
        // the divider is shown only while the keyboard is up, and the isAdded check stops updates
        // once the fragment is detached.
        binding.placeholder3.edtComment.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isAdded()) {
                            if (KeyboardUtils.isKeyboardVisible(binding.placeholder3.edtComment.getRootView())) {
                                binding.divider.setVisibility(View.VISIBLE);
                            } else {
                                binding.divider.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Picks the dialog from the payment state; it reads the loaded appointment, so it is reached
     * only from the options sheet.
     */
    private void initCancelButtonsListener() {
        BaseDialog confirmDialog;

        // Free or unpaid appointments can be cancelled in the app: confirm, then enter a reason in
        // the cancel bottom sheet.
        if (appointment.isFree() || !appointment.isPaymentStatus()) {
            confirmDialog = ConfirmDialog.newInstance(
                    getString(R.string.cancel_appointment),
                    getString(R.string.confirm_cancel_appointment));
            ((ConfirmDialog) confirmDialog).setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    AppointmentCancelBottomSheet bottomSheet = AppointmentCancelBottomSheet.newInstance();
                    bottomSheet.setOnBottomSheetListener(new AppointmentCancelBottomSheet.OnBottomSheetListener() {
                        @Override
                        public void onPositionButtonClick(String reason) {
                            if (!isNetworkConnected()) {
                                toastError(R.string.base_network_error);
                                return;
                            }
                            // Cancels by appointmentId with the entered reason;
                            // onCancelAppointmentSuccess handles the outcome.
                            presenter.cancelAppointment(appointmentId, reason);
                        }
                    });
                    bottomSheet.show(getParentFragmentManager(), null);
                    dialog.dismiss();
                }
            });
        } else {
            // A paid, non-free appointment cannot be cancelled here; the warning inserts the
            // hotline value from preferences into the message template.
            String hotline = AppPreferences.getInstance().getArticleLink("APP_HOTLINE");
            String message = String.format(getString(R.string.cancel_appointment_if_payment_success), hotline);
            AlertDialog alertDialog = AlertDialog.newInstance(getString(R.string.base_warning), message);
            confirmDialog = alertDialog;
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setCancelable(true);
            alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        confirmDialog.show(getParentFragmentManager(), null);
    }

    /**
     * Two fixed items: index 0 cancels in red, index 1 has no action here.
     */
    private void showOptionsSheet() {
        List<ItemBottomSheet> items = new ArrayList<>();
        items.add(new ItemBottomSheet(getString(R.string.history_cancel), R.color.red));
        items.add(new ItemBottomSheet(getString(R.string.setting_cancel_button)));

        ListBottomSheet bottomSheet = ListBottomSheet.newInstance(items);
        bottomSheet.setOnItemBottomSheetClickListener(new ListBottomSheet.OnItemBottomSheetClickListener() {
            @Override
            public void onItemBottomSheetClick(int position) {
                if (position == 0) {
                    initCancelButtonsListener();
                }
            }
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }

    /**
     * Builds the transfer memo from the appointment and patient, then shows the bank info from the
     * site, or the stored default when the site gives none, or an error toast when neither has
     * any.
     */
    @Override
    public void showBankTransferInfo(Site site) {
        // Build the transfer content
        String start = appointment.getTimeTablePeriod() != null
                ? DateFormatter.format("dd/MM/yyyy", appointment.getTimeTablePeriod().getPeriodStartTime())
                : "";
        // The template receives, in order, the start date as dd/MM/yyyy (empty without a period),
        // the patient name and the patient phone number.
        String paymentContentRaw = String.format(getString(R.string.bank_transfer_content_template),
                start, appointment.getPatientRecord().getPatientName(),
                appointment.getPatientRecord().getPatientPhoneNumber());

        Map<String, String> bankInfo = AppUtils.buildBankTransferInfo(site, paymentContentRaw);

        // Fall back to the default bank info if the site has none
        if (bankInfo.isEmpty()) {
            // An empty site result falls back to the bank info kept in preferences.
            bankInfo = AppPreferences.getInstance().getBankInfo();
        }

        // Validate bankInfo before showing
        if (bankInfo.isEmpty()) {
            // Stops here when neither the site nor the stored default has bank info.
            toastError(R.string.bank_info_unavailable);
            return;
        }

        BankTransferInfoBottomSheet bankTransferInfoBottomSheet = BankTransferInfoBottomSheet.newInstance(bankInfo);
        bankTransferInfoBottomSheet.setOnButtonClickListener(new BankTransferInfoBottomSheet.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog, String title, String message, String accountNumber) {
                // The sheet's button only dismisses it; nothing else is done with the title,
                // message or account number.
                dialog.dismiss();
            }
        });
        bankTransferInfoBottomSheet.show(getParentFragmentManager(), null);

    }

    /**
     * Should be called by the host before a cancel can complete, since the value is returned with
     * the cancel result.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
