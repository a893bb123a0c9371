/*
 * Holds one protocol packet: a service id, the raw payload bytes with their length, and an
 * optional JSON body. Outgoing packets are built through put, which creates the JSON object on
 * first use. Incoming packets are decoded by parseJson, which must run before the getters; while
 * json is null the getters return null, false, 0 or the given default. toString labels the packet
 * with its service name from RequestType.BY_ID when the id is known.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MilatroPacket {
    /**
     * The two bytes of "ST", encoded with the platform default charset.
     */
    public static final byte[] MAGIC_BYTES = "ST".getBytes();
    /**
     * parseJson decodes rawData only when this is above zero; otherwise json keeps its current
     * value.
     */
    public int dataLength = 0;
    public short serviceId = 0;
    public byte[] rawData = new byte[0];
    public JSONObject json = null;

    public MilatroPacket() {
    }

    public MilatroPacket(short serviceId) {
        this.serviceId = serviceId;
    }

    public MilatroPacket(RequestType requestType) {
        serviceId = requestType.getId();
    }

    public final void put(String key, Object value) {
        if (this.json == null) {
            this.json = new JSONObject();
        }

        try {
            // When put throws, for example on a non-finite number, the exception is printed and
            // the key is not added.
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final Integer getInt(String key) throws JSONException {
        // With json null this returns null, and unboxing that into an int throws
        // NullPointerException.
        return this.json != null ? this.json.getInt(key) : null;
    }

    public final Integer getIntOr(String key, Integer defaultValue) {
        // optInt falls back to defaultValue when the key is missing or not numeric.
        return this.json != null ? (Integer) this.json.optInt(key, defaultValue) : defaultValue;
    }

    public final boolean getBoolean(String key) throws JSONException {
        return this.json != null ? this.json.getBoolean(key) : false;
    }

    public final boolean getBooleanOrFalse(String key) {
        return this.json != null ? this.json.optBoolean(key, false) : false;
    }

    public final String getString(String key) throws JSONException {
        return this.json != null ? this.json.getString(key) : null;
    }

    public final String getStringOr(String key, String defolt) {
        return this.json != null ? this.json.optString(key, defolt) : defolt;
    }

    public final String getStringOrEmpty(String key) {
        // optString with no default gives "" for a missing key.
        return this.json != null ? this.json.optString(key) : "";
    }

    public final JSONArray getArray(String key) {
        return this.json != null ? this.json.optJSONArray(key) : null;
    }


    public final boolean optBoolean(String key) {
        return this.json != null ? this.json.optBoolean(key) : false;
    }

    public final Integer getIntOrZero(String key) {
        return this.json != null ? this.json.optInt(key) : 0;
    }

    public final Object get(String key) {
        try {
            // Unlike the other getters this reads json directly, so parseJson or put must have set
            // it; a missing key yields null.
            return this.json.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the raw payload as JSON, falling back to the platform charset when UTF-8 is unavailable.
     */
    public final void parseJson() {
        if (dataLength > 0) {
            try {
                // Malformed JSON is only printed, and json keeps its previous value.
                json = new JSONObject(new String(rawData, "UTF-8"));
            } catch (UnsupportedEncodingException enc) {
                try {
                    // This path runs only if the UTF-8 charset is unavailable, and it decodes with
                    // the platform default.
                    json = new JSONObject(new String(rawData));
                } catch (JSONException jsonExc) {
                    jsonExc.printStackTrace();
                }
                enc.printStackTrace();
            } catch (JSONException jsonExc2) {
                jsonExc2.printStackTrace();
            }
        }

    }

    public final String toString() {
        // The JSON body is preferred; otherwise the raw bytes are shown, decoded with the default
        // charset.
        String s = this.json == null ? new String(this.rawData) : this.json.toString();

        short serviceId = this.serviceId;
        HashMap map = RequestType.BY_ID;
        // For example, serviceId 7 with no entry in BY_ID gives "Service=7 (UNKNOW_PACKET) |
        // DATA=...".
        if (map.get((int) serviceId) != null) {
            s = "Service=" + map.get((int) this.serviceId) + " | DATA=" + s;
        } else {
            s = "Service=" + this.serviceId + " (UNKNOW_PACKET) | DATA=" + s;
        }

        return s;
    }
}
