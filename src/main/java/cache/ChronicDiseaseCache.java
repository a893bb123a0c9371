package cache;

import com.sylerix.medihome.data.model.ChronicDisease;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A patient's chronic-disease templates fetched in this process, by patient code.
 */
public class ChronicDiseaseCache extends ConcurrentHashMap<String, List<ChronicDisease>> {
    private static final ChronicDiseaseCache INSTANCE = new ChronicDiseaseCache();

    public static ChronicDiseaseCache getInstance() {
        return INSTANCE;
    }
}
