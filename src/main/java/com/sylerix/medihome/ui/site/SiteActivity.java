/*
 * Shows the site list. The KEY_IS_RETURN_DATA flag from createIntent is passed to
 * SiteListFragment, and any activity result delivered to this activity is passed on to the
 * fragment in the content area.
 */
package com.sylerix.medihome.ui.site;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import unnamed.SiteListFragment;

public class SiteActivity extends BaseActivity {
    /**
     * Create Intent
     *
     * @param context         Context
     * @param isReturnResult  whether data is returned to the caller
     * @return Intent
     */
    public static Intent createIntent(Context context, boolean isReturnResult) {
        Intent intent = new Intent(context, SiteActivity.class);
        intent.putExtra("KEY_IS_RETURN_DATA", isReturnResult);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results received here are passed to whatever fragment currently fills R.id.content; if
        // none is there, they are dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing key both give false.
        boolean isReturnResult = bundle != null && bundle.getBoolean("KEY_IS_RETURN_DATA");

        // Adds the fragment only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            replace(getSupportFragmentManager(), R.id.content, SiteListFragment.newInstance(isReturnResult), false);
        }
    }
}
