package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;

/**
 * Requests using this listener produce no callback or state change when they fail.
 */
public final class ClientErrorListener implements Response.ErrorListener {
    public final MilatroClient client;
    public final String tag;

    public ClientErrorListener(MilatroClient client, String tag) {
        this.client = client;
        this.tag = tag;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors are ignored
    }
}
