/*
 * Holds one process-wide static ConcurrentHashMap from string keys to queues of MilatroPacket.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public final class PendingRequestRegistry {
    public static ConcurrentHashMap<String, Queue<MilatroPacket>> pendingRequests = new ConcurrentHashMap<>();
}
