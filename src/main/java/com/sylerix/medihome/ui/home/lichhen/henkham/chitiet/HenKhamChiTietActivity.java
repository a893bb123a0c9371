/*
 * Builds launch intents for an appointment detail screen and, in onCreate, turns their extras back
 * into one AppointmentDetailFragment. The fragment is chosen by appointment key when one is
 * present, or else by numeric id. An optional uuid becomes the fragment's notification key, and a
 * non-negative position is passed on. All three factories that take an id route through
 * createIntentWithDetails, so they write the same extras that onCreate reads.
 */
package com.sylerix.medihome.ui.home.lichhen.henkham.chitiet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;

import app.appointment.detail.AppointmentDetailFragment;

public class HenKhamChiTietActivity extends BaseActivity {
    public static Intent createIntent(Context context, int appointmentId) {
        // Null uuid and -1 position mean onCreate neither sets a notification key nor a position
        // on the fragment.
        return HenKhamChiTietActivity.createIntentWithDetails(context, appointmentId, null, -1);
    }

    public static Intent createIntentWithPosition(Context context, int appointmentId, int position) {
        return HenKhamChiTietActivity.createIntentWithDetails(context, appointmentId, null, position);
    }

    /**
     * Every extra is written even when empty: a null uuid reads back as null and is skipped by the
     * TextUtils.isEmpty check.
     */
    public static Intent createIntentWithDetails(Context context, int appointmentId, String uuid, int position) {
        Intent intent = new Intent(context, HenKhamChiTietActivity.class);
        intent.putExtra("KEY_APPOINTMENT_ID", appointmentId);
        intent.putExtra("uuid", uuid);
        intent.putExtra("KEY_POSITION", position);
        return intent;
    }

    /**
     * Carries only the key extra. In onCreate the missing id extra reads back as 0 and the missing
     * position reads back as -1, so the fragment gets no position.
     */
    public static Intent createIntentByKey(Context context, String appointmentKey) {
        Intent intent = new Intent(context, HenKhamChiTietActivity.class);
        intent.putExtra("KEY_APPOINTMENT_KEY", appointmentKey);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);

        Bundle bundle = getIntent().getExtras();
        // An intent with no extras closes the screen before any fragment is built.
        if (bundle == null) {
            finish();
            return;
        }

        // getInt returns 0 when the extra is absent, as with createIntentByKey.
        int appointmentId = bundle.getInt("KEY_APPOINTMENT_ID");
        String uuid = bundle.getString("uuid");
        // The -1 default matches the sentinel the factories pass, so a missing position and an
        // explicit -1 behave alike.
        int position = bundle.getInt("KEY_POSITION", -1);
        String appointmentKey = bundle.getString("KEY_APPOINTMENT_KEY");

        AppointmentDetailFragment fragment;
        // A non-empty key wins, and any id in the same intent is then ignored.
        if (!TextUtils.isEmpty(appointmentKey)) {
            fragment = AppointmentDetailFragment.newInstanceByKey(appointmentKey);
        } else {
            fragment = AppointmentDetailFragment.newInstanceById(appointmentId);
        }

        if (!TextUtils.isEmpty(uuid)) {
            fragment.setNotificationKey(uuid);
        }

        // Position 0 is valid; only negative values are left unset.
        if (position >= 0) {
            fragment.setPosition(position);
        }

        // Only the first creation adds the fragment; on recreation the one built above is not
        // used.
        if (savedInstanceState == null) {
            replace(getSupportFragmentManager(), R.id.content, fragment, false);
        }
    }
}
