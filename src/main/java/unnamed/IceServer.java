package unnamed;

/**
 * A STUN/TURN server from the server's AUTHEN or CALL_START reply.
 */
public final class IceServer {
    public final String uri;
    public final String username;
    public final String password;

    public IceServer(String uri, String username, String password) {
        this.uri = uri;
        this.username = username;
        this.password = password;
    }
}
