package unnamed;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

/**
 * Orders conversations so that the most recently updated one comes first.
 */
public final class ConversationUpdateComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        // Sorts by update time, newest first; equal times give 0.
        return Long.compare(((Conversation) obj2).getUpdateAt(), ((Conversation) obj).getUpdateAt());
    }
}
