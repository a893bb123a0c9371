package com.sylerix.medihome.ui.tracuu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import app.prefs.AppPreferences;
import unnamed.VaccinationInfoFragment;

/**
 * The lookup hub opened from Home (request 16203): the cards of VaccinationInfoFragment, whose
 * screens replace it in the content frame. A paid order's result is handed back to Home, and so is
 * the card of my packages, which Home opens for it (KEY_SCREEN_MY_SPECIAL_SERVICE, the record picked
 * first).
 */
public class TraCuuActivity extends BaseActivity {
  public static Intent newIntent(Context context) {
    return new Intent(context, TraCuuActivity.class);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131493117);
    if (savedInstanceState == null) {
      replace(getSupportFragmentManager(), R.id.content, VaccinationInfoFragment.newInstance(), false);
    }
  }

  /** The card of my packages (its android:onClick). A guest gets the login dialog, as for the unpaid orders. */
  public void openMySpecialServices(View card) {
    if (!AppPreferences.getInstance().isLoggedIn()) {
      showLoginDialog();
      return;
    }
    setResult(RESULT_OK, new Intent().putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_MY_SPECIAL_SERVICE"));
    finish();
  }
}
