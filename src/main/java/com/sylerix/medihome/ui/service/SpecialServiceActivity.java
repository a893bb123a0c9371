/*
 * Picks the fragment for a special-service screen from whichever extra the intent carries. The
 * keys are checked in the order KEY_ITEM, KEY_SITE, KEY_PATIENT_RECORD, and a default list
 * fragment is shown when none matches. Two differently packaged SpecialServiceFragment classes are
 * used: the imported one for a site, and the fully qualified specialservice one for a patient
 * record or the default.
 */
package com.sylerix.medihome.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import app.specialservice.ServiceDetailFragment;

import app.specialservice2.SpecialServiceFragment;

public class SpecialServiceActivity extends BaseActivity {
    public static Intent createSiteIntent(Context context, Site site) {
        Intent intent = new Intent(context, SpecialServiceActivity.class);
        intent.putExtra("KEY_SITE", site);
        return intent;
    }

    public static Intent createPatientRecordIntent(Context context, PatientRecord patientRecord) {
        Intent intent = new Intent(context, SpecialServiceActivity.class);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Order matters: an intent holding several of these keys uses the first match only.
            // KEY_ITEM has no factory method in this class.
            if (bundle.containsKey("KEY_ITEM")) {
                SpecialService service = (SpecialService) bundle.getSerializable("KEY_ITEM");

                if (savedInstanceState == null) {
                    Site site = new Site();
                    // The detail screen gets a new Site holding only the fixed code "1015" instead
                    // of a site taken from the intent.
                    site.setCode("1015");
                    replace(getSupportFragmentManager(), R.id.content, ServiceDetailFragment.newInstance(site, service, null), false);
                    // Each early return keeps the default fragment below from also being added.
                    return;
                }
            } else if (bundle.containsKey("KEY_SITE")) {
                Site site = (Site) bundle.getSerializable("KEY_SITE");

                if (savedInstanceState == null) {
                    replace(getSupportFragmentManager(), R.id.content, SpecialServiceFragment.newInstance(site), false);
                    return;
                }
            } else if (bundle.containsKey("KEY_PATIENT_RECORD")) {
                PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");

                if (savedInstanceState == null) {
                    replace(getSupportFragmentManager(), R.id.content, specialservice.SpecialServiceFragment.newInstance(patientRecord), false);
                    return;
                }
            }
        }

        // Reached with no extras, with no known key, or on recreation; the guard keeps the
        // restored fragment in the last case.
        if (savedInstanceState == null) {
            replace(getSupportFragmentManager(), R.id.content, specialservice.SpecialServiceFragment.newInstance(), false);
        }
    }
}
