/*
 * Writes an int and a string into a packet under two caller-chosen keys.
 */
package unnamed;

public final class ParamUtils {

    // put params to packet
    public static void putParams(int number, MilatroPacket packet, String key1, String key2, String value) {
        packet.put(key1, number);
        packet.put(key2, value);
    }
}
