package unnamed;

/**
 * A call signal ("sdp" or "candidate", with its JSON text) that arrived before the call could take it.
 */
public final class PendingEventPayload {
    public final String type;
    public final String data;

    public PendingEventPayload(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
