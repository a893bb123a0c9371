/*
 * Builds Firebase Analytics event bundles for user actions and logs each one through the
 * FirebaseAnalytics instance taken from MyApplication.getInstance(). The button selections share
 * the SELECT_CONTENT event with a fixed content type, item id and name. Item views pass their free
 * text through truncateForEvent first.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.chronic.TreatmentType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylerix.medihome.MyApplication;

public class AnalyticsEvents {

    /**
     * Log event when user selects the add appointment button
     */
    public static void logAddAppointmentSelected() {
        // Content type, id and name are constants, so every call logs an identical bundle.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "add_appointment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Đặt lịch");
        FirebaseAnalytics.getInstance(MyApplication.getInstance())
                .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Log event when user log in with phone number
     */
    public static void logPhoneLogin(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "phone");
        FirebaseAnalytics.getInstance(MyApplication.getInstance())
                .logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * Log event when user selects the add reminder button
     */
    public static void logAddReminderSelected(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "add_reminder");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Nhắc lịch");
        // The category comes from TreatmentType.findText, given the reminder type and a fixed
        // text. The context is used only here; the analytics instance still comes from the
        // application.
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                TreatmentType.findText(context, type, "Tạo nhắc lịch"));
        FirebaseAnalytics.getInstance(MyApplication.getInstance())
                .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Logs VIEW_ITEM with the title as item name and the description as value. A null or empty
     * field is left out of the bundle, so the event is still logged when both are empty.
     */
    public static void logViewItem(String title, String desc) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, truncateForEvent(title));
        }
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString(FirebaseAnalytics.Param.VALUE, truncateForEvent(desc));
        }
        FirebaseAnalytics.getInstance(MyApplication.getInstance())
                .logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Values over 100 characters are cut with AppUtils.truncate at 97 and get "..." appended, so a
     * 150-character title ends in three dots. Shorter values go through truncate with 100.
     */
    private static String truncateForEvent(String value) {
        if (value.length() > 100) {
            return AppUtils.truncate(value, 97) + "...";
        } else {
            return AppUtils.truncate(value, 100);
        }
    }

}
