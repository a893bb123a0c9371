/*
 * Shows the promotion screen for a site code, a patient record and an online flag, optionally
 * opened on one given promotion. createPromotionIntent writes these extras, and onCreate reads
 * them back into PromotionFragment, adding it only on a fresh start.
 */
package com.sylerix.medihome.ui.datlich.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Promotion;

import promotion.PromotionFragment;

public class PromotionPublicActivity extends BaseActivity {

    public static Intent createPromotionIntent(Context context, boolean isOnline, final String siteCode, PatientRecord patientRecord, Promotion promotion) {
        Intent intent = new Intent(context, PromotionPublicActivity.class);
        // Without a promotion the key is left out, so getSerializable in onCreate returns null and
        // the fragment receives null.
        if (promotion != null) {
            intent.putExtra("KEY_PROMOTION", promotion);
        }
        intent.putExtra("KEY_IS_ONLINE", isOnline);
        intent.putExtra("KEY_SITE_CODE", siteCode);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            Promotion promotion = (Promotion) bundle.getSerializable("KEY_PROMOTION");
            String siteCode = bundle.getString("KEY_SITE_CODE");
            // getBoolean yields false if the key is absent, and getString above yields null for a
            // missing site code.
            boolean isOnline = bundle.getBoolean("KEY_IS_ONLINE");
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content,
                        PromotionFragment.newInstance(isOnline, siteCode, patientRecord, promotion), false);
            }
        }
    }
}
