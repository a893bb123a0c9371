/*
 * Supplies a Glide cache signature that changes about once a week. It also reads a Serializable
 * extra from a Bundle or Intent, using the type-checked API 33 overloads when available and the
 * older unchecked getters otherwise.
 */
package app.util;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bumptech.glide.signature.ObjectKey;

import app.prefs.AppPreferences;

import java.io.Serializable;

public class CacheUtils {
    /**
     * Keeps the stored expiry time as the key while it is now or later. Once it has passed, now
     * plus seven days is saved and used, so a stored 0 is replaced and images cached under the old
     * key no longer match.
     */
    public static ObjectKey getCacheKey() {
        long cacheTime = AppPreferences.getInstance().getGlideCacheTime();
        long systemTime = System.currentTimeMillis();

        if ((cacheTime - systemTime) < 0) {
            cacheTime = systemTime + 604800000L; // 7 days
            AppPreferences.getInstance().setGlideCacheTime(cacheTime);
        }
        return new ObjectKey(cacheTime);
    }

    //// API 33+
    public static <T extends Serializable> T getSerializableExtra(Bundle bundle, String key, @NonNull Class<T> clazz) {
        // Returns null when bundle or key is null or the key is absent; clazz is used only on API
        // 33 and later.
        if (null != bundle && null != key && bundle.containsKey(key)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return bundle.getSerializable(key, clazz);
            } else {
                @SuppressWarnings("deprecation") // Suppresses deprecation warning
                T serializable = (T) bundle.getSerializable(key);
                return serializable;
            }
        }

        return null;
    }

    //// API 33+
    public static <T extends Serializable> T getSerializableIntentExtra(Intent intent, String key, @NonNull Class<T> clazz) {
        // Applies the same rules as getSerializableExtra to the intent's extras.
        if (null != intent && null != key && intent.hasExtra(key)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                return intent.getSerializableExtra(key, clazz);
            } else {
                @SuppressWarnings("deprecation") // Suppresses deprecation warning
                T serializable = (T) intent.getSerializableExtra(key);
                return serializable;
            }
        }
        return null;
    }
}
