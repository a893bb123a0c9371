/*
 * Shows one of two fragments in R.id.content, chosen by the launching Intent. With a PatientRecord
 * extra it shows ExamResultFragment for that record; otherwise it shows a MidaNorFragment.
 * newIntent writes the record under KEY_PATIENT_RECORD and onCreate reads the same key, so the two
 * must stay in step.
 */
package com.sylerix.medihome.ui.ketquakham;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import app.examresult.ExamResultFragment;

import midanor.MidaNorFragment;

public class KetQuaKhamActivity extends BaseActivity {

    public static Intent newIntent(Context context, PatientRecord record) {
        Intent intent = new Intent(context, KetQuaKhamActivity.class);
        // A null record leaves the extra out, which sends onCreate down the MidaNorFragment
        // branch.
        if (record != null) {
            intent.putExtra("KEY_PATIENT_RECORD", record);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        setupWindowAnimations();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("KEY_PATIENT_RECORD")) {
            PatientRecord record = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            ExamResultFragment fragment = ExamResultFragment.newInstance(record);
            // The fragment is added only on first creation. On recreation the fragment manager
            // restores the one already shown, so adding again would place a second copy.
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content, fragment, false);
            }
        } else {
            MidaNorFragment fragment = MidaNorFragment.newInstance(true, 16202);
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content, fragment, false);
            }
        }
    }
}
