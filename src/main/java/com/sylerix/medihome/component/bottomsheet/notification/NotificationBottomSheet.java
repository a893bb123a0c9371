/*
 * Shows one notification in a bottom sheet: its title, its body, an icon chosen by its action, and
 * a submit button for actions that lead to another screen. The notification comes in through the
 * arguments. The presenter is created in onCreate and marks the notification read once the view is
 * built. A submit click hands the action and its data object to AppUtils.navigateByType, whose
 * callback forwards to the host's OnActionClickListener and closes the sheet. Result lookups take
 * a detour: the presenter first fetches the patient record, and onGetPatientRecord delivers it.
 */
package com.sylerix.medihome.component.bottomsheet.notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnNotificationActionClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.notification.Notification;

import app.binding.ScrollFormBinding;

import unnamed.AppLogger;

import app.util.AppUtils;

public class NotificationBottomSheet extends BaseBottomSheet implements NotificationContract.View, View.OnClickListener {

    private ScrollFormBinding binding;
    /**
     * Created and attached in onCreate and detached in onDestroy; getData, which runs from
     * onCreateView, relies on it already existing.
     */
    private NotificationContract.Presenter<NotificationContract.View> mPresenter;
    /**
     * Optional host callback. Every forward checks it for null, so without it a click only closes
     * the sheet.
     */
    private OnActionClickListener mOnActionClickListener;

    private Notification mItem;
    /**
     * The action string from the notification's data, set by initData. It is null when the data or
     * its action is missing, and then a click on the action button does nothing.
     */
    private String mAction;

    /**
     * Fragments need a public no-argument constructor to be re-created; build the sheet through
     * newInstance so the arguments carry the notification.
     */
    public NotificationBottomSheet() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new NotificationPresenter<>();
        mPresenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(inflater, container, false);

        // Order matters: receive sets mItem, initData reads it and sets mAction, and getData runs
        // last, once the views are filled.
        receive();
        initData();
        listener();
        getData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Called by the presenter after a showKetQuaKham lookup succeeds. Only the three result
     * actions pass the record on and close the sheet; for any other action the record is dropped
     * and the sheet stays open.
     */
    @Override
    public void onGetPatientRecord(PatientRecord item, String mAction) {
        // The sheet's own action decides, not the one passed back
        switch (this.mAction) {
            case "NEW_IMAGE_RESULT":
            case "NEW_DRUG_RESULT":
            case "NEW_TEST_RESULT":
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showKetQuaKham(item);
                }
                dismiss();
                break;
        }
    }

    /**
     * A click on button_006e runs action only when mAction is set; a click on image_button just
     * closes the sheet.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_006e:
                if (mAction != null) {
                    action();
                }
                break;
            case R.id.image_button:
                dismiss();
                break;
        }
    }

    /**
     * Reads the notification that newInstance stored under the same KEY_ITEM key. Without
     * arguments mItem stays null, and initData and getData dereference it without a check, so the
     * sheet must be built through newInstance.
     */
    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mItem = (Notification) bundle.getSerializable("KEY_ITEM");
        }
    }

    /**
     * Asks the server to mark the notification read only when the device is online, the
     * notification is unread and its data has a non-empty uuid. Offline, it shows an error toast
     * instead; in the other cases it returns silently.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.network_error_msg);
            return;
        }

        if (mItem.isRead()) {
            return;
        }

        if (mItem.getData() == null || TextUtils.isEmpty(mItem.getData().getUuid())) {
            return;
        }
        mPresenter.setRead(mItem.getData().getUuid());
    }

    /**
     * Sets the icon from mAction even when it is null, so a notification without data still gets
     * an icon call.
     */
    private void initData() {
        if (mItem.getNotification() != null) {
            binding.messageText.setText(AppUtils.nullToEmpty(mItem.getNotification().getTitle()));
            // The body may hold the two characters backslash and n; replacing them gives a real
            // line break, so Hi\nBye shows on two lines.
            String body = AppUtils.nullToEmpty(mItem.getNotification().getBody())
                    .replace("\\n", "\n");
            binding.titleText.setText(body);
            // LinkMovementMethod makes any link spans in the body clickable.
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mAction = mItem.getData() != null ? mItem.getData().getAction() : null;
        AppUtils.setNotificationIcon(mAction, binding.image);

        if (mAction == null) {
            return;
        }

        // Only these actions make the submit button visible; for any other action this code leaves
        // its visibility as it was.
        switch (mAction) {
            case "NEW_IMAGE_RESULT":
            case "NEW_TEST_RESULT":
            case "NEW_DRUG_RESULT":
            case "NEW_GROUP_QUESTION_COMMENT":
            case "NEW_CHRONIC_TREATMENT_COMMENT":
            case "NEW_CHRONIC_DISEASE_COMMENT":
            case "NEW_CHRONIC_BMI_COMMENT":
            case "REPLY_QUESTION":
            case "APPOINTMENT_REMINDER_2":
            case "APPOINTMENT_REMINDER_24":
            case "REAPPOINTMENT_REMINDER_24":
            case "APPOINTMENT_CANCELLED":
            case "APPOINTMENT_RATING":
            case "PATIENT_INTERVIEW_REMINDER":
            case "PATIENT_SPECIAL_PACKAGE_REMINDER":
            case "NEWS":
            case "PATIENT_COVID_ACTIVATED":
                binding.submitButton.setVisibility(View.VISIBLE);
                // Adds bottom padding of spacing_x_large to the scroll view while the submit
                // button is shown.
                binding.scrollView.setPadding(0, 0, 0,
                        (int) getBaseContext().getResources().getDimension(R.dimen.spacing_x_large));
                break;
        }
    }

    private void listener() {
        // Both buttons route to onClick on this fragment.
        binding.closeButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        if (getDialog() != null) {
            // Expands the sheet fully once the dialog shows, instead of leaving it in its initial
            // state. If the cast or the lookup fails, the error is logged and the sheet stays as
            // opened.
            getDialog().setOnShowListener(dialog -> {
                try {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } catch (Exception e) {
                    AppLogger.log(e.getMessage());
                }
            });
        }
    }

    /**
     * navigateByType chooses from mAction and the data object string which callback below to run.
     * Each forwarding callback passes its arguments to the host listener, if one is set, and then
     * dismisses.
     */
    private void action() {
        String data = mItem.getData() != null ? mItem.getData().getObject() : null;
        AppUtils.navigateByType(mAction, data, new OnNotificationActionClickListener() {
            // Does nothing, so the sheet stays open.
            @Override
            public void showDefault() {
            }

            @Override
            public void showHenKham() {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showHenKham();
                }
                dismiss();
            }

            @Override
            public void showTaiKham() {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showTaiKham();
                }
                dismiss();
            }

            @Override
            public void showChronic(int chronicId, int patientChronicId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showChronic(chronicId, patientChronicId);
                }

                dismiss();
            }

            @Override
            public void showHenKhamChiTiet(int appointmentId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showHenKhamChiTiet(appointmentId);
                }
                dismiss();
            }

            @Override
            public void showLichTrinhKhamChiTiet(int appointmentId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showLichTrinhKhamChiTiet(appointmentId);
                }
                dismiss();
            }

            @Override
            public void showHenKhamDanhGia(int appointmentId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showHenKhamDanhGia(appointmentId);
                }
                dismiss();
            }

            @Override
            public void showChronicBmi(int heightWeight, int patientChronicId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showChronicBmi(heightWeight, patientChronicId);
                }
                dismiss();
            }

            @Override
            public void showChronicTreatmentComment(int treatmentPlanId, int patientChronicId) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showChronicTreatmentComment(treatmentPlanId,
                            patientChronicId);
                }
                dismiss();
            }

            @Override
            public void showNewGroupQuestionComment(int id) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showNewGroupQuestionComment(id);
                }
                dismiss();
            }

            @Override
            public void showQuestionReply(String code) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showQuestionReply(code);
                }

                dismiss();
            }

            // Does not dismiss. The presenter fetches the record by id, and onGetPatientRecord
            // forwards it and closes the sheet only for the three result actions.
            @Override
            public void showKetQuaKham(String id, String action) {
                mPresenter.getPatientRecord(id, action);
            }

            @Override
            public void showPatientInterViewReminder(int id) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showPatientInterViewReminder(id);
                }

                dismiss();
            }

            @Override
            public void showWeb(String url) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showWeb(url);
                }

                dismiss();
            }

            @Override
            public void showPatientSelteNixReminder(String centerCode, int id) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.showPatientSelteNixReminder(centerCode, id);
                }

                dismiss();
            }
        });
    }

    /**
     * Stores the notification in the arguments as a Serializable so it survives fragment
     * re-creation; receive reads it back under the same key.
     */
    public static NotificationBottomSheet newInstance(Notification item) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);

        NotificationBottomSheet bottomSheet = new NotificationBottomSheet();
        bottomSheet.setArguments(args);
        return bottomSheet;
    }

    /**
     * The listener is not kept in the arguments, so a re-created sheet has none until this is
     * called again.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * Implemented by the host to open the screen picked for a notification. Each method gets the
     * values that navigateByType passed to the matching callback.
     */
    public interface OnActionClickListener {

        void showHenKham();

        void showHenKhamChiTiet(int appointmentId);

        void showLichTrinhKhamChiTiet(int appointmentId);

        void showHenKhamDanhGia(int appointmentId);

        void showTaiKham();

        void showChronic(int chronicId, int patientChronicId);

        void showChronicTreatmentComment(int id, int patientChronicId);

        void showChronicBmi(int heightWeightId, int patientChronicId);

        void showNewGroupQuestionComment(int id);

        void showQuestionReply(String code);

        /**
         * Gets the fetched record itself and is reached only through onGetPatientRecord.
         */
        void showKetQuaKham(PatientRecord patientRecord);

        void showPatientInterViewReminder(int id);

        void showWeb(String url);

        void showPatientSelteNixReminder(String centerCode, int id);
    }
}
