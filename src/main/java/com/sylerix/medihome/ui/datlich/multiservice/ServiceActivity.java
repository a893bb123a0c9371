/*
 * Hosts the service selection screen for a site and a patient record, seeded with the services
 * already chosen. createServiceIntent packs the site, the record, the current selection and the
 * auto-select flag, and onCreate unpacks them under the same keys into ServiceSelectionFragment.
 * The fragment is added only when the activity starts fresh, never after recreation.
 */
package com.sylerix.medihome.ui.datlich.multiservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import app.serviceselect.ServiceSelectionFragment;

import java.io.Serializable;
import java.util.List;

public class ServiceActivity extends BaseActivity {

    public static Intent createServiceIntent(Context context, PatientRecord patientRecord,
                                             Site site, List<AppointmentService> currentList,
                                             boolean autoSelect) {
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        // The list must be a Serializable implementation, otherwise this cast throws
        // ClassCastException.
        intent.putExtra("KEY_SELECTED_LIST", (Serializable) currentList);
        intent.putExtra("KEY_AUTO_SELECT", autoSelect);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The flag defaults to false when it is absent, and a missing site, record or list is
            // passed on as null.
            boolean autoSelect = bundle.getBoolean("KEY_AUTO_SELECT", false);
            Site site = (Site) bundle.getSerializable("KEY_SITE");
            PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            // This unchecked cast relies on KEY_SELECTED_LIST holding a list of services, which is
            // how createServiceIntent stores it.
            List<AppointmentService> currentList = (List<AppointmentService>) bundle.getSerializable("KEY_SELECTED_LIST");
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content,
                        ServiceSelectionFragment.newInstance(patientRecord, site, currentList, autoSelect, true), false);
            }
        }
    }

}
