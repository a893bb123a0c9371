/*
 * Sets a layout, gives the status bar a color with light icons, and puts a new
 * NetworkErrorFragment into R.id.content. newIntent builds the plain Intent, with no extras, that
 * opens this activity.
 */
package com.sylerix.medihome.ui.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import app.reload.NetworkErrorFragment;

import unnamed.PlaceholderUtils;

public class IntroActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        PlaceholderUtils.setStatusBarColor(this, 2131100823);
        PlaceholderUtils.setLightStatusBar(this, true);
        replace(getSupportFragmentManager(), R.id.content, NetworkErrorFragment.newInstance(), false);
    }
}
