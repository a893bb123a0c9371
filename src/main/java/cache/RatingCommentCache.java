package cache;

import com.sylerix.medihome.data.model.RatingComment;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rating comments fetched in this process, by the key they were fetched for (an appointment id
 * or a rating point), so each is asked of the server once.
 */
public class RatingCommentCache extends ConcurrentHashMap<Integer, List<RatingComment>> {
    private static final RatingCommentCache INSTANCE = new RatingCommentCache();

    public static RatingCommentCache getInstance() {
        return INSTANCE;
    }
}
