package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Null-safe reads from JSON texts and objects: a missing object, key or wrong type gives the
 * default (0, the given default, null) instead of an exception.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The object in the text, or null when the text is null, empty or not a JSON object.
     */
    public static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The list of clazz items in a JSON array text, or null when the text is empty or not such an
     * array.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The text under key, or null when the object or key is missing or the value is null.
     */
    public static String getString(String key, JSONObject json) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getIntOrDefault(key, json, 0);
    }

    public static int getIntOrDefault(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static JSONObject getJsonObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJsonArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * The list of paths or texts an activity returned under key (put as a Serializable list), or
     * null when the bundle has none.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getStringList(Bundle bundle, String key) {
        Serializable value = bundle == null ? null : bundle.getSerializable(key);
        return value instanceof List ? (List<String>) value : null;
    }
}
