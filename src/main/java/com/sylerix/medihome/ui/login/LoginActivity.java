/*
 * Hosts a ForgotPasswordFragment in R.id.content and changes Back handling depending on which
 * fragment is there. When the container holds a FingerprintFragment, Back ends the activity with
 * RESULT_OK, so a caller that started it for a result sees success. Any other fragment gets the
 * default Back behavior.
 */
package com.sylerix.medihome.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import fingerprint.FingerprintFragment;

import app.login.password.ForgotPasswordFragment;

import unnamed.PlaceholderUtils;

public class LoginActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // findFragmentById returns the fragment currently in R.id.content, which may differ from
        // the one added in onCreate. With no fragment it is null, instanceof fails and the default
        // path runs.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof FingerprintFragment) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        PlaceholderUtils.setStatusBarColor(this, 2131100823);
        PlaceholderUtils.setLightStatusBar(this, true);
        replace(getSupportFragmentManager(), R.id.content, ForgotPasswordFragment.newInstance(), false);
    }
}
