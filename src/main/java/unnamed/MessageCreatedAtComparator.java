/*
 * Orders messages oldest first by creation time, using the timestamp field when getCreatedAt is 0:
 * createdAt 0 with timestamp 50 against createdAt 40 compares 50 with 40 and returns 1.
 */
package unnamed;

import com.milatro.messaging.Message;

import java.util.Comparator;

public final class MessageCreatedAtComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Message message1 = (Message) o1;
        Message message2 = (Message) o2;

        long createdAt1 = message1.getCreatedAt();
        if (createdAt1 == 0) {
            createdAt1 = message1.timestamp;
        }

        long createdAt2 = message2.getCreatedAt();
        if (createdAt2 == 0) {
            createdAt2 = message2.timestamp;
        }

        int result = -1;
        if (createdAt1 > createdAt2) {
            result = 1;
        } else if (createdAt1 == createdAt2) {
            result = 0;
        }
        return result;
    }
}
