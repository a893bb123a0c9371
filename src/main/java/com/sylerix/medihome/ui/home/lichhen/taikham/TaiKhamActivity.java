/*
 * Opens a detail fragment for one TaiKham item carried in the launch intent. createDetailIntent
 * writes the type marker and the item, and onCreate builds the fragment only when both are
 * present. Any other intent leaves the content area empty without closing the screen.
 */
package com.sylerix.medihome.ui.home.lichhen.taikham;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;

import taikhamdetail.TaiKhamDetailFragment;

public class TaiKhamActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);

        Bundle bundle = getIntent().getExtras();
        // An intent without extras closes the screen.
        if (bundle == null) {
            finish();
            return;
        }

        String type = bundle.getString("KEY_TYPE");
        // An unknown or missing type, or a missing item, adds nothing.
        if (type != null && type.equals("TYPE_RE_APPOINTMENT_DETAIL")) {
            if (bundle.containsKey("KEY_ITEM")) {
                TaiKham item = (TaiKham) bundle.getSerializable("KEY_ITEM");
                // Only the first creation adds the fragment; after recreation nothing new is
                // added.
                if (savedInstanceState == null) {
                    TaiKhamDetailFragment fragment = TaiKhamDetailFragment.newInstance(item);
                    replace(getSupportFragmentManager(), R.id.content, fragment, false);
                }
            }
        }
    }

    public static Intent createDetailIntent(Context context, TaiKham kham) {
        Intent intent = new Intent(context, TaiKhamActivity.class);
        intent.putExtra("KEY_TYPE", "TYPE_RE_APPOINTMENT_DETAIL");
        // The item is read back with getSerializable and cast to TaiKham, so it must travel as a
        // Serializable extra.
        intent.putExtra("KEY_ITEM", kham);
        return intent;
    }
}
