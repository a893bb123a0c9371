/*
 * Confirmation sheet that sends an activeChronic request for one patient record id through its
 * presenter when the second button is pressed. The id comes from the arguments set by newInstance.
 * The presenter is created and attached in onCreate and detached in onDestroy. On success it calls
 * onActiveChronicSuccess, which forwards the response to an optional host listener and closes the
 * sheet. The image button and the first button only close it.
 */
package com.sylerix.medihome.component.bottomsheet.index.active;

import android.content.DialogInterface;
import android.os.Bundle;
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

import app.binding.ButtonPairBinding3;
import unnamed.AppLogger;

public class IndexRequestActiveBottomSheet extends BaseBottomSheet implements IndexRequestActiveContract.View,
        View.OnClickListener {

    private ButtonPairBinding3 binding;
    private IndexRequestActiveContract.Presenter<IndexRequestActiveContract.View> mPresenter;
    private int mPatientId = -1;
    private OnRequestActiveResultListener mOnRequestActiveResultListener;

    private void listener() {
        binding.buttonImageView.setOnClickListener(this);
        binding.buttonFirst.setOnClickListener(this);
        binding.buttonSecond.setOnClickListener(this);

        if (getDialog() != null) {
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception e) {
                        AppLogger.log(e.getMessage());
                    }
                }
            });
        }
    }

    public static IndexRequestActiveBottomSheet newInstance(int patientRecordId) {
        Bundle args = new Bundle();
        args.putInt("KEY_PATIENT_RECORD_ID", patientRecordId);
        IndexRequestActiveBottomSheet fragment = new IndexRequestActiveBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without the key yields 0, not
            // -1. Only missing arguments leave the -1 default in place.
            mPatientId = bundle.getInt("KEY_PATIENT_RECORD_ID");
        }
    }

    @Override
    public void onActiveChronicSuccess(String response) {
        // The listener is optional; without one the response is dropped and the sheet still
        // closes.
        if (mOnRequestActiveResultListener != null) {
            mOnRequestActiveResultListener.onActiveChronicSuccess(response);
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_button:
            case R.id.first_button:
                dismiss();
                break;
            case R.id.second_button:
                // The network check runs first, so while offline the sheet stays open with an
                // error toast and no request is made.
                if (!isNetworkConnected()) {
                    toastError(R.string.err_msg_no_internet);
                    return;
                }
                // A negative id, such as the -1 default, closes the sheet without contacting the
                // server.
                if (mPatientId < 0) {
                    dismiss();
                    return;
                }
                // The sheet stays open while the request runs; only the success callback dismisses
                // it here.
                mPresenter.activeChronic(mPatientId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is set up before the view exists, so it is ready by the first click;
        // onDetach in onDestroy depends on this having run.
        mPresenter = new IndexRequestActivePresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ButtonPairBinding3.inflate(inflater, container, false);
        receive();
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaching before the superclass teardown means later results fail the presenter's
        // attachment check and are not delivered here.
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Host callback for a successful request; set it through setOnRequestActiveResultListener
     * before the request can finish.
     */
    public interface OnRequestActiveResultListener {

        void onActiveChronicSuccess(String response);

    }

    public void setOnRequestActiveResultListener(OnRequestActiveResultListener onRequestActiveResultListener) {
        mOnRequestActiveResultListener = onRequestActiveResultListener;
    }
}
