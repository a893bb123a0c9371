/*
 * Appends a WebRTC MediaConstraints key/value pair built from key and value to list.
 */
package unnamed;

import java.util.List;

import org.webrtc.MediaConstraints;

public final class MediaConstraintsUtil {

    public static void addKeyValuePair(String key, String value, List list) {
        list.add(new MediaConstraints.KeyValuePair(key, value));
    }
}
