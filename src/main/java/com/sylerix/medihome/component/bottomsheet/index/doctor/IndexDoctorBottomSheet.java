/*
 * Shows a bottom sheet with the doctor linked to one patient record, which newInstance passes in
 * as a serializable argument. onCreate creates and attaches the presenter, and onCreateView uses
 * it: it inflates the binding, reads the record, wires the close button and asks for the doctor.
 * The presenter answers through showLoading and hideLoading and then calls either
 * onGetDoctorSuccess or onGetDoctorError. The success path fills in the code, name and avatar, and
 * hands the doctor to an optional host listener when the action button is clicked. onDestroy
 * detaches the presenter.
 */
package com.sylerix.medihome.component.bottomsheet.index.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ProfileCardBinding2;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import unnamed.PlaceholderUtils;

public class IndexDoctorBottomSheet extends BaseBottomSheet implements IndexDoctorContract.View {

    /**
     * Created in onCreate and detached in onDestroy; getData calls it from onCreateView, so it
     * must exist before the view is built.
     */
    private IndexDoctorContract.Presenter<IndexDoctorContract.View> mPresenter;

    private ProfileCardBinding2 binding;
    /**
     * Optional; while it is null, a click on the action button does nothing.
     */
    private OnActionButtonClickListener mOnActionButtonClickListener;
    /**
     * Filled by receive from the arguments; null means there is nothing to look up and the sheet
     * closes itself.
     */
    private PatientRecord mPatientRecord;

    public IndexDoctorBottomSheet() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: receive must set mPatientRecord before getData checks it, and the
        // binding must exist before listener and the presenter callbacks touch its views.
        binding = ProfileCardBinding2.inflate(inflater, container, false);
        receive();
        listener();
        getData();
        return binding.getRoot();
    }

    private void getData() {
        // A missing record closes the sheet at once instead of sending a request without an id.
        if (mPatientRecord == null) {
            dismiss();
            return;
        }
        if (isNetworkConnected()) {
            mPresenter.getDoctor(mPatientRecord.getId());
        } else {
            toastError(R.string.no_internet_internet_connection);
        }
    }

    private void listener() {
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static IndexDoctorBottomSheet newInstance(PatientRecord benhNhan) {
        Bundle bundle = new Bundle();
        // Uses the same key that receive reads back, so the record reaches onCreateView through
        // the arguments bundle.
        bundle.putSerializable("KEY_PATIENT_RECORD", benhNhan);
        IndexDoctorBottomSheet indexDoctorBottomSheet = new IndexDoctorBottomSheet();
        indexDoctorBottomSheet.setArguments(bundle);
        return indexDoctorBottomSheet;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPatientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    @Override
    public void hideLoading(int requestCode) {
        binding.statusLayout.hide();
    }

    @Override
    public void onGetDoctorError() {
        // On error, the doctor details are hidden and the time text is shown in their place.
        binding.infoLayout.setVisibility(View.GONE);
        binding.timeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetDoctorSuccess(Doctor doctor) {
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.timeText.setVisibility(View.GONE);

        binding.detailText.setText(AppUtils.nullToEmpty(doctor.getDoctorCode()));
        binding.nameText.setText(AppUtils.nullToEmpty(doctor.getDoctorName()));

        // The click handler captures this doctor and is replaced on each success, so a click
        // always reports the doctor last shown.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionButtonClickListener != null) {
                    mOnActionButtonClickListener.OnDoctorDetailClick(doctor);
                }
            }
        });

        // Only the first avatar entry's link is loaded. A null or empty avatar list sets the
        // default image directly, and the same image is Glide's error fallback.
        if (doctor.getAvatar() != null && !doctor.getAvatar().isEmpty()) {
            Glide.with(this)
                    .load(doctor.getAvatar().get(0).getLink())
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
                            .error(R.drawable.ic_unknow_avatar))
                    .into(binding.avatarImage);
        } else {
            binding.avatarImage.setImageResource(R.drawable.ic_unknow_avatar);
        }
    }

    /**
     * The listener is read at click time, so the host may set it before or after the doctor loads.
     */
    public void setOnActionButtonClickListener(OnActionButtonClickListener onActionButtonClickListener) {
        mOnActionButtonClickListener = onActionButtonClickListener;
    }

    @Override
    public void showLoading(int requestCode) {
        binding.statusLayout.show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new IndexDoctorPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Host callback for the action button; it receives the doctor currently shown in the sheet.
     */
    public interface OnActionButtonClickListener {
        void OnDoctorDetailClick(Doctor doctor);
    }
}
