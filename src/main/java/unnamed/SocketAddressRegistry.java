/*
 * Holds shared static socket addresses and a list of IPs; recordActiveIp adds the active address's
 * IP only once, so repeats are ignored. activeAddress must be set before that call.
 */
package unnamed;

import com.milatro.common.SocketAddress;

import java.util.ArrayList;

public final class SocketAddressRegistry {
    public static ArrayList<SocketAddress> addresses = new ArrayList<>();
    public static SocketAddress activeAddress;
    public static SocketAddress fallbackAddress;
    public static ArrayList<String> ips = new ArrayList<>();

    public static void recordActiveIp() {
        if (!ips.contains(activeAddress.getIp())) {
            ips.add(activeAddress.getIp());
        }

    }
}
