package com.sylerix.medihome.ui.tracuu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import unnamed.VaccinationInfoFragment;

/**
 * The lookup hub opened from Home (request 16203): its three cards (VaccinationInfoFragment), whose
 * screens replace it in the content frame. A paid order's result is handed back to Home.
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
}
