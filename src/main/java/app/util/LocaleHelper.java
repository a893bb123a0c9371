package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import com.sylerix.medihome.R;

import java.util.Locale;

/**
 * The app's language, Vietnamese ("vi", the default) or English ("en"). The choice is kept in
 * the default preferences under the settings screen's language key, so the language list there
 * and the language picker of the first launch read and write the same value.
 */
@android.annotation.SuppressLint({"ApplySharedPref"})
public class LocaleHelper {
    private static final String VIETNAMESE = "vi";
    private static final String ENGLISH = "en";

    public static String getSavedLanguage(Context context) {
        return prefs(context).getString(context.getString(R.string.key_language_pref), VIETNAMESE);
    }

    public static void saveLanguage(Context context, boolean english) {
        prefs(context).edit().putString(context.getString(R.string.key_language_pref), english ? ENGLISH : VIETNAMESE).commit();
    }

    public static boolean isEnglish(Context context) {
        return ENGLISH.equals(getSavedLanguage(context));
    }

    public static boolean isDefaultLocale(Context context) {
        return !isEnglish(context);
    }

    /**
     * Puts the saved language on the context's resources and returns a context whose
     * configuration carries it (for attachBaseContext).
     */
    public static Context wrapContext(Context context) {
        return context.createConfigurationContext(localized(context));
    }

    public static void applyLocale(Activity activity) {
        localized(activity);
    }

    @SuppressWarnings("deprecation")
    private static Configuration localized(Context context) {
        Resources resources = context.getResources();
        Locale locale = new Locale(getSavedLanguage(context));
        Locale.setDefault(locale);
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return config;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
