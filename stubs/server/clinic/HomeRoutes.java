package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The clinic API's home routes: the home page (banners and the articles of its news, promotion and
 * package sections, newest first) and the common settings (the clinic's bank account for transfers,
 * hotline, links of its articles ...), a list of {id, key, title, description, article_link} read
 * by key. The articles are small pages served at articles/NAME.
 */
public class HomeRoutes {

    /** The common settings by key. */
    final Map<String, JsonObject> commonSettings = new ConcurrentSkipListMap<>();
    /** The home page: banner, news, promotion_news, dr_dinh_package. */
    private final JsonObject home = new JsonObject();
    private final ClinicServer server;
    private int lastId;

    HomeRoutes(ClinicServer server) {
        this.server = server;
        setCommonSetting("BANK_NAME", "MediHome Bank");
        setCommonSetting("BANK_NUMBER", "0123456789");
        setCommonSetting("BANK_RECEIVER", "MEDIHOME CLINIC");
        setCommonSetting("PRE_TRANSFER_MSG", "MEDIHOME");
        setArticleLink("APP_HOTLINE", "19001234");
        setArticleLink("APP_EMAIL", "hotro@medihome.example");
        for (String key : new String[] {"SHOW_ALL_NEWS", "SHOW_ALL_PROMOTION_NEWS", "SHOW_ALL_CLINIC_PACKAGE", "TIEM_CHUNG",
                "WEB_HUONG_DAN_SU_DUNG", "WEB_FAQ", "WEB_DIEU_KHOAN", "WEB_GIOI_THIEU"}) {
            setArticleLink(key, server.url() + "/articles/" + key);
        }
        for (String section : new String[] {"banner", "news", "promotion_news", "dr_dinh_package"}) {
            home.add(section, new JsonArray());
        }
        addBanner();
        addArticle("news", "Lịch khám cuối tuần");
        addArticle("promotion_news", "Giảm 20% xét nghiệm tổng quát");
        addArticle("dr_dinh_package", "Gói khám sức khỏe gia đình");
        server.route("GET", "utils/common/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject setting : commonSettings.values()) {
                JsonObject news = setting.deepCopy();
                news.addProperty("id", list.size() + 1);
                list.add(news);
            }
            return server.json(list);
        });
        server.route("GET", "utils/home/list", call -> {
            synchronized (this) {
                return server.json(home);
            }
        });
        server.route("GET", "articles/{name}", call -> server.html("<html><body><h1>" + call.path("name") + "</h1></body></html>"));
    }

    /** What the clinic sets: a common setting's value (description). */
    public void setCommonSetting(String key, String description) {
        setting(key).addProperty("description", description);
    }

    /** What the clinic sets: the link of a common setting (the terms page, the hotline's number ...). */
    public void setArticleLink(String key, String link) {
        JsonObject setting = setting(key);
        if (!setting.has("description")) {
            setting.addProperty("description", key);
        }
        setting.addProperty("article_link", link);
    }

    private JsonObject setting(String key) {
        return commonSettings.computeIfAbsent(key, k -> {
            JsonObject setting = new JsonObject();
            setting.addProperty("key", k);
            setting.addProperty("title", k);
            return setting;
        });
    }

    /** What the clinic publishes: a banner on top of the home page, opening its article; its id. */
    public synchronized int addBanner() {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", ++lastId);
        banner.addProperty("article_link", server.url() + "/articles/banner-" + lastId);
        home.getAsJsonArray("banner").add(banner);
        return lastId;
    }

    /** What the clinic publishes: an article on top of a home section (news, promotion_news, dr_dinh_package). */
    public synchronized void addArticle(String section, String title) {
        JsonObject article = new JsonObject();
        article.addProperty("id", ++lastId);
        article.addProperty("title", title);
        article.addProperty("description", title);
        article.addProperty("article_link", server.url() + "/articles/" + lastId);
        JsonArray articles = new JsonArray();
        articles.add(article);
        articles.addAll(home.getAsJsonArray(section));
        home.add(section, articles);
    }
}
