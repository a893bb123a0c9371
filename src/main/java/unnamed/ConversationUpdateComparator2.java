/*
 * Orders conversations newest first by update time: with update times 10 and 20, compare returns
 * 1, so the one at 20 sorts first.
 */
package unnamed;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

public final class ConversationUpdateComparator2 implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Conversation conversation1 = (Conversation) o1;
        Conversation conversation2 = (Conversation) o2;
        return Long.compare(conversation2.getUpdateAt(), conversation1.getUpdateAt());
    }
}
