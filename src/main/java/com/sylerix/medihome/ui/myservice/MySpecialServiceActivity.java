/*
 * Picks the one fragment that fills the content frame from the launch intent's extras. A package
 * key opens that package's detail at the given item. Failing that, a patient record opens the
 * record's package list, and with neither a record-picking list comes first. The two factory
 * methods supply those extras, and when an intent holds both a key and a record the key wins. On
 * recreation nothing is replaced, so the restored fragment stays.
 */
package com.sylerix.medihome.ui.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import app.seltebex.PackageListFragment;
import app.seltenix.SelteNixDetailFragment;
import app.util.CacheUtils;
import midanor.MidaNorFragment;

/**
 * The patient's bought special packages: the packages of a record (picked first when none is
 * given), or one package opened at one of its items, as a notification asks.
 */
public class MySpecialServiceActivity extends BaseActivity {

    public static Intent newListIntent(Context context, PatientRecord patientRecord) {
        Intent intent = new Intent(context, MySpecialServiceActivity.class);
        intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        return intent;
    }

    /**
     * onCreate tests only whether KEY_KEY is present, so any intent from this method takes the
     * detail branch, even one with a null key.
     */
    public static Intent newDetailIntent(Context context, String key, int itemId) {
        Intent intent = new Intent(context, MySpecialServiceActivity.class);
        intent.putExtra("KEY_KEY", key);
        intent.putExtra("KEY_ITEM_ID", itemId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Read before the branch, although the detail branch never uses it.
        PatientRecord patientRecord = CacheUtils.getSerializableExtra(bundle, "KEY_PATIENT_RECORD", PatientRecord.class);
        // A launch with no extras at all falls to the record or picker branch.
        if (bundle != null && bundle.containsKey("KEY_KEY")) {
            replace(getSupportFragmentManager(), R.id.content,
                    SelteNixDetailFragment.newInstanceWithItem(bundle.getString("KEY_KEY"), bundle.getInt("KEY_ITEM_ID")), false);
        } else if (patientRecord != null) {
            replace(getSupportFragmentManager(), R.id.content, PackageListFragment.newInstance(patientRecord), false);
        } else {
            // 16113: the record picked in the list opens its packages
            replace(getSupportFragmentManager(), R.id.content, MidaNorFragment.newInstance(true, 16113), false);
        }
    }
}
