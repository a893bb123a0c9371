package unnamed;

import com.android.volley.Response;
import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Takes the list of chat/call servers that the HTTP server names for the client's token, and connects to the first.
 * A reply without servers leaves the client unconnected.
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
        JSONArray servers = response.optJSONArray("servers");
        ArrayList<SocketAddress> addresses = new ArrayList<>();
        for (int i = 0; servers != null && i < servers.length(); i++) {
            JSONObject server = servers.optJSONObject(i);
            addresses.add(new SocketAddress(server.optString("ip"), server.optInt("port"), server.optString("sslAcceptedIP", server.optString("ip"))));
        }
        if (!addresses.isEmpty()) {
            client.setHost(addresses);
            // Volley answers on the main thread; the connect resolves names, so it runs on the client's executor
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    MilatroClient.connectSocket(client, sessionId);
                }
            });
        }
    }
}
