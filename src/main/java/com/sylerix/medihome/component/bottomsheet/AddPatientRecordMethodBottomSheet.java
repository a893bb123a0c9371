/*
 * Bottom sheet offering three ways to add a patient record. Each tapped column reports its
 * input-type constant to the listener set by setOnItemBottomSheetClickListener and then closes the
 * sheet.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.binding.ThreeColumnBinding;

public class AddPatientRecordMethodBottomSheet extends BaseBottomSheet
        implements View.OnClickListener {

    /**
     * Codes passed to the listener. The first column maps to INPUT_QR, the second to INPUT_MANUAL
     * and the third to INPUT_SYNC, so column order does not follow these values.
     */
    public static final int INPUT_SYNC = 1;
    public static final int INPUT_QR = 2;
    public static final int INPUT_MANUAL = 3;

    private OnItemBottomSheetClickListener mOnItemBottomSheetClickListener;
    private ThreeColumnBinding binding;

    private void listener() {
        binding.secondColumn.setOnClickListener(this);
        binding.firstColumn.setOnClickListener(this);
        binding.thirdColumn.setOnClickListener(this);
    }

    public static AddPatientRecordMethodBottomSheet newInstance() {
        Bundle arguments = new Bundle();
        AddPatientRecordMethodBottomSheet fragment = new AddPatientRecordMethodBottomSheet();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing and the sheet stays open.
        if (mOnItemBottomSheetClickListener == null) {
            return;
        } else {
            int id = v.getId();
            if (id == binding.secondColumn.getId()) {
                mOnItemBottomSheetClickListener.onItemBottomSheetClick(INPUT_MANUAL);
            } else if (id == binding.firstColumn.getId()) {
                mOnItemBottomSheetClickListener.onItemBottomSheetClick(INPUT_QR);
            } else if (id == binding.thirdColumn.getId()) {
                mOnItemBottomSheetClickListener.onItemBottomSheetClick(INPUT_SYNC);
            } else {
                // An unknown view id returns before dismiss, which keeps the sheet open.
                return;
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before listener() wires the three columns to this click handler.
        binding = ThreeColumnBinding.inflate(inflater, container, false);
        listener();
        return binding.getRoot();
    }

    public void setOnItemBottomSheetClickListener(OnItemBottomSheetClickListener onItemBottomSheetClickListener) {
        this.mOnItemBottomSheetClickListener = onItemBottomSheetClickListener;
    }

    public interface OnItemBottomSheetClickListener {
        void onItemBottomSheetClick(int defineInputType);
    }
}
