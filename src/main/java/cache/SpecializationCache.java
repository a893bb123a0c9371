package cache;

import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Specializations fetched in this process, by language code, so each language keeps its own list.
 */
public class SpecializationCache extends ConcurrentHashMap<String, List<Specialization>> {
    private static final SpecializationCache INSTANCE = new SpecializationCache();

    public static SpecializationCache getInstance() {
        return INSTANCE;
    }
}
