package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the client must remember across runs: the push token registration per package ("push_register_<package>",
 * {token, status}), the tokens still to unregister ("push_unregister") and call statistics not yet sent ("stats").
 */
public final class PushTokenStore {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    private static PushTokenStore instance;

    public static synchronized PushTokenStore getInstance(Context context) {
        if (instance == null) {
            preferences = context.getSharedPreferences("com.milatro.android.sdk.push", Context.MODE_PRIVATE);
            editor = preferences.edit();
            instance = new PushTokenStore();
        }
        return instance;
    }

    public static String get(String key) {
        return preferences.getString(key, null);
    }
}
