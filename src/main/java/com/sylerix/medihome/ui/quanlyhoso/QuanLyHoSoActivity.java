/*
 * Opens the patient-record screen. The record passed through createIntent is stored in
 * ManTinhSingleton, and then PatientRecordFragment is created without arguments.
 */
package com.sylerix.medihome.ui.quanlyhoso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;

import app.records.PatientRecordFragment;

/**
 * Activity for managing a patient record.
 */
public class QuanLyHoSoActivity extends BaseActivity {
    public static Intent createIntent(Context context, PatientRecord patientRecord) {
        Intent intent = new Intent(context, QuanLyHoSoActivity.class);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra gives null, which is still passed to setPatientRecord.
            PatientRecord record = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            ManTinhSingleton.getInstance().setPatientRecord(record);
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate; the singleton is still set on every create.
        if (savedInstanceState == null) {
            replace(getSupportFragmentManager(), R.id.content, PatientRecordFragment.newInstance(), false);
        }
    }
}
