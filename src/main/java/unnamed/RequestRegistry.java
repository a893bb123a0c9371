package unnamed;

import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The client-wide request ids and the listeners waiting for replies. Every request takes the next id from
 * lastRequestId under lock; a StatusListener waits in statusListeners under that id until the reply with the same
 * id takes it out.
 */
public final class RequestRegistry {
    public static final Object lock = new Object();
    public static int lastRequestId;
    public static final ConcurrentHashMap<Integer, StatusListener> statusListeners = new ConcurrentHashMap<>();

    // Conversation sent in an UPDATE_CONVERSATION request, by request id
    public static final ConcurrentHashMap<Integer, Conversation> conversations = new ConcurrentHashMap<>();

    // Held while MilatroClient.disconnect tears down its threads
    public static final Object disconnectLock = new Object();

    // Held while the socket thread reports to the connection listener and reconnects
    public static final Object listenerLock = new Object();
}
