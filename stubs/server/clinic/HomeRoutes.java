package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The clinic API's home routes: the common settings (the clinic's bank account for transfers,
 * article links, hotline ...), a list of {id, key, title, description, article_link} read by key.
 */
public class HomeRoutes {

    /** The common settings, description by key. */
    final Map<String, String> commonSettings = new ConcurrentSkipListMap<>();
    /** The links of the common settings (pages, hotline, contact email), by key. */
    final Map<String, String> articleLinks = new ConcurrentSkipListMap<>();

    HomeRoutes(ClinicServer server) {
        setCommonSetting("BANK_NAME", "MediHome Bank");
        setCommonSetting("BANK_NUMBER", "0123456789");
        setCommonSetting("BANK_RECEIVER", "MEDIHOME CLINIC");
        setCommonSetting("PRE_TRANSFER_MSG", "MEDIHOME");
        server.route("GET", "utils/common/list", call -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> setting : commonSettings.entrySet()) {
                JsonObject news = new JsonObject();
                news.addProperty("id", list.size() + 1);
                news.addProperty("key", setting.getKey());
                news.addProperty("title", setting.getKey());
                news.addProperty("description", setting.getValue());
                news.addProperty("article_link", articleLinks.get(setting.getKey()));
                list.add(news);
            }
            return server.json(list);
        });
    }

    /** What the clinic sets: a common setting's value (description). */
    public void setCommonSetting(String key, String description) {
        commonSettings.put(key, description);
    }

    /** What the clinic sets: the link of a common setting (the terms page, the hotline ...). */
    public void setArticleLink(String key, String link) {
        commonSettings.putIfAbsent(key, key);
        articleLinks.put(key, link);
    }
}
