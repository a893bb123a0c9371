/*
 * Keeps one on/off flag in the app's default SharedPreferences through a single lazily created
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.sylerix.medihome.MyApplication;

@android.annotation.SuppressLint({"ApplySharedPref"})
public class DefaultPreferences {
    private static DefaultPreferences instance;
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

    public static synchronized DefaultPreferences getInstance() {
        DefaultPreferences defaultPreferences;
        synchronized (DefaultPreferences.class) {
            if (instance == null) {
                instance = new DefaultPreferences();
            }
            defaultPreferences = instance;
        }
        return defaultPreferences;
    }

    public void setEnabled(boolean enabled) {
        // The key comes from a string resource that is looked up on each call, so the setter and
        // the getter use the same key; the value is committed synchronously.
        this.prefs.edit().putBoolean(MyApplication.getAppContext().getString(2131886637), enabled).commit();
    }

    public boolean isEnabled() {
        // Defaults to false until setEnabled has stored a value.
        return this.prefs.getBoolean(MyApplication.getAppContext().getString(2131886637), false);
    }
}
