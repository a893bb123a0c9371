/*
 * Replaces the NewsCache contents with each fetched news list, so later lookups by
 * CachedArticleLinkLoader can be answered without a network call.
 */
package app.news;

import io.reactivex.functions.Consumer;

import app.cache.NewsCache;

import com.sylerix.medihome.data.model.response.News;

import java.util.List;

class NewsCacheConsumer implements Consumer<List<News>> {

    final CachedArticleLinkLoader loader;

    NewsCacheConsumer(CachedArticleLinkLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(List<News> news) throws Exception {
        NewsCache.getInstance().setNews(news);
    }
}
