/*
 * Shows one of two reminder screens, chosen by the KEY_HISTORY flag that createIntent stores.
 * ReminderHistoryFragment is shown for true and ReminderFragment for false, and newIntent is the
 * shortcut for false.
 */
package com.sylerix.medihome.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.base.BaseFragment;

import app.reminder.history.ReminderHistoryFragment;

import reminder2.ReminderFragment;

public class ReminderActivity extends BaseActivity {
    /**
     * Create Intent
     *
     * @param context   Context
     * @param isHistory true to open the reminder history
     * @return Intent
     */
    public static Intent createIntent(Context context, boolean isHistory) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra("KEY_HISTORY", isHistory);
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        setupWindowAnimations();
        Bundle bundle = getIntent().getExtras();
        // Without extras no fragment is added and the content area stays empty.
        if (bundle != null) {
            BaseFragment fragment;
            FragmentManager fragmentManager;
            // A missing key reads as false, so the plain reminder screen is shown.
            boolean isHistory = bundle.getBoolean("KEY_HISTORY");

            if (isHistory) {
                fragmentManager = getSupportFragmentManager();
                fragment = ReminderHistoryFragment.newInstance();
            } else {
                fragmentManager = getSupportFragmentManager();
                fragment = ReminderFragment.newInstance();
            }
            // There is no savedInstanceState check, so after recreation such as rotation a fresh
            // fragment replaces the restored one.
            replace(fragmentManager, R.id.content, fragment, false);
        }
    }
}
