package unnamed;

import com.android.volley.Response;
import com.milatro.MilatroClient;

import org.json.JSONObject;

/**
 * A Volley success listener whose onResponse takes no action.
 */
public final class ResponseCallback implements Response.Listener<JSONObject> {

    public final MilatroClient client;
    public final String sessionId;

    public ResponseCallback(MilatroClient client, String sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    @Override
    public final void onResponse(JSONObject response) {
    }
}
