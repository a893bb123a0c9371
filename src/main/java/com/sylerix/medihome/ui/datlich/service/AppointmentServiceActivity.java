/*
 * Opens the appointment screen for one site and one patient record. createAppointmentServiceIntent
 * stores the site, the record and the auto-select flag, and onCreate hands them to
 * AppointmentFragment.newInstanceForSite. The fragment is added only when there is no saved state,
 * and with no extras at all the container stays empty.
 */
package com.sylerix.medihome.ui.datlich.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;

import appointment2.AppointmentFragment;

public class AppointmentServiceActivity extends BaseActivity {

    public static Intent createAppointmentServiceIntent(Context context, PatientRecord patientRecord,
                                                        Site site, boolean autoSelect) {
        Intent intent = new Intent(context, AppointmentServiceActivity.class);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        intent.putExtra("KEY_AUTO_SELECT", autoSelect);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The auto-select flag defaults to false when absent, and the site and the record
            // become null if their keys are missing.
            boolean autoSelect = bundle.getBoolean("KEY_AUTO_SELECT", false);
            Site site = (Site) bundle.getSerializable("KEY_SITE");
            PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            // On recreation savedInstanceState is non-null and the fragment manager brings back
            // the existing fragment, so none is added here.
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content,
                        AppointmentFragment.newInstanceForSite(patientRecord, site, autoSelect, true), false);
            }
        }
    }
}
