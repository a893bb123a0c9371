package app.cache;

import com.sylerix.medihome.data.model.response.News;

import java.util.List;

/**
 * The news list last loaded in this process (home screen and article links read it), or null
 * before the first load.
 */
public class NewsCache {
    private static final NewsCache INSTANCE = new NewsCache();
    private volatile List<News> news;

    public static NewsCache getInstance() {
        return INSTANCE;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }
}
