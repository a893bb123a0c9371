package unnamed;

import com.milatro.messaging.Message;

import java.util.Comparator;

/**
 * Orders messages by their sequence in the conversation, oldest first.
 */
public final class MessageSequenceComparator implements Comparator<Message> {
    @Override
    public int compare(Message message1, Message message2) {
        return Long.compare(message1.getSequence(), message2.getSequence());
    }
}
