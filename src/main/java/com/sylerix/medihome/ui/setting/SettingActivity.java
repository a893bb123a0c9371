/*
 * Hosts the settings screen inside a layout with a toolbar. createIntent's KEY_LANGUAGE flag is
 * passed to SettingsFragment so it can open on the language setting. refreshLanguage and
 * refreshTheme let other code redraw the toolbar after those settings change.
 */
package com.sylerix.medihome.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import unnamed.SettingsFragment;

import app.binding.ContentFrameBinding;

public class SettingActivity extends BaseActivity {
    /**
     * Assigned in onCreate; refreshLanguage and refreshTheme depend on it, so they only work after
     * onCreate has run.
     */
    private ContentFrameBinding binding;

    /**
     * Create Intent
     *
     * @param context    Context
     * @param isLanguage true to show the language setting immediately
     * @return Intent
     */
    public static Intent createIntent(Context context, boolean isLanguage) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("KEY_LANGUAGE", isLanguage);
        return intent;
    }

    /**
     * Create Intent
     *
     * @param context Context
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return createIntent(context, false);
    }


    public void refreshLanguage() {
        binding.toolbar.refreshLanguage();
    }

    public void refreshTheme() {
        binding.toolbar.refreshTheme();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar's single button acts as the back key.
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        setupWindowAnimations();
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing key both give false.
        boolean isLanguage = bundle != null && bundle.getBoolean("KEY_LANGUAGE");
        // There is no savedInstanceState guard, so a new SettingsFragment replaces the restored
        // one on every creation.
        replace(getSupportFragmentManager(), R.id.content, SettingsFragment.newInstance(isLanguage), false);
    }
}
