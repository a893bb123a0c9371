package com.sylerix.medihome.ui.mantinh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;

import unnamed.TelleVanFragment;

/**
 * Chronic-disease tracking. Without a record it shows the user's chronic records (activation
 * requests, add, set as default); with one, held in ManTinhSingleton, it opens that record's
 * tracking.
 */
public class ManTinhActivity extends BaseActivity {

    /**
     * The record is optional. The flag plays the window's slide-in transition.
     */
    public static Intent newIntent(Context context, PatientRecord patientRecord, boolean animation) {
        Intent intent = new Intent(context, ManTinhActivity.class);
        if (patientRecord != null) {
            intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        }
        intent.putExtra("KEY_ANIMATION", animation);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        if (getIntent().getBooleanExtra("KEY_ANIMATION", false)) {
            setupWindowAnimations();
        }
        // After recreation the fragment manager restores the screen already in R.id.content.
        if (savedInstanceState != null) {
            return;
        }
        PatientRecord record = (PatientRecord) getIntent().getSerializableExtra("KEY_PATIENT_RECORD");
        if (record == null) {
            replace(getSupportFragmentManager(), R.id.content, TelleVanFragment.newInstance(), false);
        } else {
            ManTinhSingleton.getInstance().setPatientRecord(record);
            replace(getSupportFragmentManager(), R.id.content, app.tellevan.TelleVanFragment.newInstance(record), false);
        }
    }
}
