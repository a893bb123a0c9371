/*
 * Compares conversations by name ignoring case. A null name counts as "", so it sorts before any
 * named one, and "Bob" and "bob" compare equal.
 */
package unnamed;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

/**
 * Orders conversations by name, ignoring case; unnamed ones come first.
 */
public final class ConversationNameComparator implements Comparator<Conversation> {
    @Override
    public int compare(Conversation conversation1, Conversation conversation2) {
        String name1 = conversation1.getName() == null ? "" : conversation1.getName();
        String name2 = conversation2.getName() == null ? "" : conversation2.getName();
        return name1.compareToIgnoreCase(name2);
    }
}
