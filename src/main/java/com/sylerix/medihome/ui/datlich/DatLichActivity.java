/*
 * Picks the first screen of the booking flow from the launch extras, and ignores back presses
 * while the payment result screen is shown. The two static factories build the launching intents,
 * and onCreate reads the same keys back. A single service under KEY_SERVICE opens BookingFragment.
 * A list under KEY_LIST_SERVICE opens AppointmentFragment. Any other case opens SiteSelectFragment
 * with the whole extras bundle. A fragment is added only on a fresh start.
 */
package com.sylerix.medihome.ui.datlich;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.booking.form.AppointmentFragment;
import app.booking.BookingFragment;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Site;
import app.payment.PaymentResultFragment;
import app.booking.site.SiteSelectFragment;

import java.io.Serializable;
import java.util.List;

public class DatLichActivity extends BaseActivity {

  /**
   * Sets only KEY_SITE, so onCreate skips both service branches and opens the site picker with
   * this site in its arguments.
   */
  public static Intent createSiteIntent(Context context, Site site) {
    Intent intent = new Intent(context, DatLichActivity.class);
    intent.putExtra("KEY_SITE", site);
    return intent;
  }

  public static Intent createRecordServicesIntent(Context context,
                                                  PatientRecord patientRecord, Site site,
                                                  List<AppointmentService> services) {
    Intent intent = new Intent(context, DatLichActivity.class);
    intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
    intent.putExtra("KEY_SITE", site);
    // The cast selects the Serializable overload of putExtra, so the list passed in must be a
    // Serializable implementation such as ArrayList, or the cast throws ClassCastException.
    intent.putExtra("KEY_LIST_SERVICE", (Serializable) services);
    return intent;
  }

  // Back navigation is blocked while the payment result screen is shown.
  @Override public void onBackPressed() {
    Fragment basePaymentFragment =
        getSupportFragmentManager().findFragmentById(R.id.content);
    if (!(basePaymentFragment instanceof PaymentResultFragment)) {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131493117);
    setupWindowAnimations();

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      PatientRecord patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
      Site site = (Site) bundle.getSerializable("KEY_SITE");
      // The two checks are exclusive: when KEY_SERVICE is present but holds null, KEY_LIST_SERVICE
      // is never looked at and the site picker opens instead.
      if (bundle.containsKey("KEY_SERVICE")) {
        AppointmentService service = (AppointmentService) bundle.getSerializable("KEY_SERVICE");
        if (service != null && savedInstanceState == null) {
          replace(getSupportFragmentManager(), R.id.content,
              BookingFragment.newInstance(patientRecord, site, service, null, null, null), false);
          // Returning here keeps the fallback at the end from replacing the booking screen just
          // added.
          return;
        }
      } else if (bundle.containsKey("KEY_LIST_SERVICE")) {
        List<AppointmentService> service =
            (List<AppointmentService>) bundle.getSerializable("KEY_LIST_SERVICE");
        if (service != null && savedInstanceState == null) {
          // For example, an intent from createRecordServicesIntent with two services lands here
          // and hands the record, the site and both services to AppointmentFragment.
          replace(getSupportFragmentManager(), R.id.content,
              AppointmentFragment.newInstance(patientRecord, site, service, null, null, null),
              false);
          return;
        }
      }
    }
    if (savedInstanceState == null) {
      replace(getSupportFragmentManager(), R.id.content,
          SiteSelectFragment.newInstance(getIntent().getExtras()), false);
    }
  }
}
