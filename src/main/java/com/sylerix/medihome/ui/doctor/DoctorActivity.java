/*
 * Shows either one doctor's details or a filtered doctor list, depending on whether the launch
 * extras carry a doctor under KEY_USER. The four factories fill different subsets of keys, and
 * onCreate reads every key with a default, so any subset works. Each fragment is configured
 * through setters before it is added, and it is added only when there is no saved state. The
 * status bar is recoloured and set to light before either screen is built.
 */
package com.sylerix.medihome.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import app.doctordetail.DoctorDetailFragment;
import app.doctorlist.DoctorListFragment;

import unnamed.PlaceholderUtils;

public class DoctorActivity extends BaseActivity {

    public static Intent createDoctorIntent(Context context, Doctor doctor) {
        Intent intent = new Intent(context, DoctorActivity.class);
        intent.putExtra("KEY_USER", doctor);
        return intent;
    }

    public static Intent createDoctorReturnIntent(Context context, Doctor doctor, boolean isReturnAppointmentClick) {
        Intent intent = new Intent(context, DoctorActivity.class);
        intent.putExtra("KEY_USER", doctor);
        intent.putExtra("KEY_IS_RETURN_APPOINTMENT_CLICK", isReturnAppointmentClick);
        return intent;
    }

    public static Intent createSiteNoSpecIntent(Context context, Site site) {
        Intent intent = new Intent(context, DoctorActivity.class);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_SHOW_SPEC", false);
        return intent;
    }

    /**
     * The search term is stored under KEY_DATE, the same key that onCreate reads into query.
     */
    public static Intent createSearchIntent(Context context, boolean isOnline, Site site, int specId, String searchTerm, boolean isReturnData) {
        Intent intent = new Intent(context, DoctorActivity.class);
        intent.putExtra("KEY_IS_ONLINE", isOnline);
        intent.putExtra("KEY_SITE", site);
        intent.putExtra("KEY_IS_RETURN_DATA", isReturnData);
        intent.putExtra("KEY_SPECIALIZATION", specId);
        intent.putExtra("KEY_DATE", searchTerm);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        Bundle bundle = getIntent().getExtras();
        PlaceholderUtils.setStatusBarColor(this, 2131100823);
        PlaceholderUtils.setLightStatusBar(this, true);
        // Stays null when the caller did not choose between online and offline doctors.
        Boolean online = null;
        // These defaults apply only when the intent has no extras at all; with extras, each value
        // comes from the bundle lookup's own default.
        boolean isReturnData = false, isBookable = true, showSpec = true;
        int specId = -1;
        String query = null;
        Doctor doctor = null;
        Site site = null;
        if (bundle != null) {
            online = bundle.containsKey("KEY_IS_ONLINE") ? Boolean.valueOf(bundle.getBoolean("KEY_IS_ONLINE")) : null;
            doctor = (Doctor) bundle.getSerializable("KEY_USER");
            site = (Site) bundle.getSerializable("KEY_SITE");
            // getInt gives 0, not -1, when the key is absent. For example, an intent from
            // createSiteNoSpecIntent reaches the list with specId 0, online null and the filter
            // hidden.
            specId = bundle.getInt("KEY_SPECIALIZATION");
            query = bundle.getString("KEY_DATE");
            isReturnData = bundle.getBoolean("KEY_IS_RETURN_DATA");
            // No factory in this class sets this key, so it stays true unless a caller adds it to
            // the intent.
            isBookable = bundle.getBoolean("isShowDatLichButton", true);
            showSpec = bundle.getBoolean("KEY_SHOW_SPEC", true);
        }
        if (doctor != null) {
            boolean isReturnAppointmentClick;
            // bundle is non-null here because doctor can only be set inside the bundle check
            // above. createDoctorIntent omits this key, so its detail screen gets true.
            if (bundle.containsKey("KEY_IS_RETURN_APPOINTMENT_CLICK")) {
                isReturnAppointmentClick = bundle.getBoolean("KEY_IS_RETURN_APPOINTMENT_CLICK", true);
            } else {
                isReturnAppointmentClick = true;
            }
            DoctorDetailFragment doctorDetailFragment = DoctorDetailFragment.newInstance(doctor, isReturnAppointmentClick);
            doctorDetailFragment.setHasVideoCall(true);
            doctorDetailFragment.setBookable(isBookable);
            // The fragment is built and configured even on recreation but added only on a fresh
            // start; after recreation the restored fragment stays in place.
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content, doctorDetailFragment, false);
            }
        } else {
            DoctorListFragment doctorListFragment = DoctorListFragment.newInstance(online, site, specId, query, isReturnData);
            doctorListFragment.setShowFilter(showSpec);
            if (savedInstanceState == null) {
                replace(getSupportFragmentManager(), R.id.content, doctorListFragment, false);
            }
        }
    }
}
