/*
 * Finds the article link for a key, checking the cache first. A non-empty link found in NewsCache
 * is returned at once. Otherwise the news list is fetched, stored in NewsCache by
 * NewsCacheConsumer and searched by ArticleLinkExtractor. It is used through Single.defer, so the
 * cache is read again on each subscription.
 */
package app.news;

import android.text.TextUtils;

import app.cache.NewsCache;

import com.sylerix.medihome.data.model.response.News;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleSource;

class CachedArticleLinkLoader implements Callable<SingleSource<String>> {

    final NewsDownloadPresenter presenter;

    final String url;

    CachedArticleLinkLoader(NewsDownloadPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public SingleSource<String> call() throws Exception {
        List<News> cache = NewsCache.getInstance().getNews();
        String articleLink = presenter.findArticleLinkByKey(cache, url);

        // An empty link counts as a miss, the same as null.
        if (!TextUtils.isEmpty(articleLink)) {
            return Single.just(articleLink);
        }

        return presenter.getDataManager().getApiService()
                .getNewsList()
                .doOnSuccess(
                        new NewsCacheConsumer(this)
                ).map(
                        new ArticleLinkExtractor(this)
                );
    }
}
