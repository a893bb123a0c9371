/*
 * Fills a title view and a body view from the item's description and details, showing empty text
 * for null, and adds a button that closes the sheet. receive reads the item from the arguments
 * before initData uses it.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

import app.binding.ScrollTextBinding;

import app.util.AppUtils;

/**
 * Shows the description and details of one PatientSelteNixDTO passed as a Serializable
 * argument.
 */
public class MySpecialServiceDetailInfoBottomSheet extends BaseBottomSheet {

    private ScrollTextBinding binding;

    private PatientSelteNixDTO mPatientSelteNixDTO;

    private void initData() {
        binding.titleText.setText(AppUtils.nullToEmpty(mPatientSelteNixDTO.getDescription()));
        binding.bodyText.setText(AppUtils.nullToEmpty(mPatientSelteNixDTO.getDetails()));
    }

    private void listener() {
        binding.imageButton.setOnClickListener(v -> dismiss());
    }

    public static MySpecialServiceDetailInfoBottomSheet newInstance(PatientSelteNixDTO patientSelteNixDTO) {
        Bundle args = new Bundle();
        // Stored in the arguments, so the item is restored with the fragment when it is
        // re-created.
        args.putSerializable("KEY_ITEM", patientSelteNixDTO);

        MySpecialServiceDetailInfoBottomSheet fragment = new MySpecialServiceDetailInfoBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mPatientSelteNixDTO = (PatientSelteNixDTO) bundle.getSerializable("KEY_ITEM");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollTextBinding.inflate(inflater, container, false);
        receive();
        initData();
        listener();
        return binding.getRoot();
    }
}
