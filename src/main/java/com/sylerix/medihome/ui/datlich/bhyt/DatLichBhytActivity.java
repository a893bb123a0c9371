/*
 * Opens the insurance card screen for the patient record that createBhytIntent stores under
 * KEY_PATIENT_RECORD. The fragment is added only on a fresh start, and if the intent carries no
 * extras at all, nothing is placed in the content container.
 */
package com.sylerix.medihome.ui.datlich.bhyt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import unnamed.InsuranceCardFragment;

public class DatLichBhytActivity extends BaseActivity {
  public static Intent createBhytIntent(Context context, PatientRecord patientRecord) {
    Intent intent = new Intent(context, DatLichBhytActivity.class);
    intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
    return intent;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131493117);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A missing record yields null, which is passed on to the fragment as is.
      PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
      if (savedInstanceState == null) {
        replace(getSupportFragmentManager(), R.id.content,
            InsuranceCardFragment.newInstance(patientRecord), false);
      }
    }
  }
}
