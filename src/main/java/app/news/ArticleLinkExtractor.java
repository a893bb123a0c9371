/*
 * Maps a freshly fetched news list to the article link whose key equals the loader's url.
 * findArticleLinkByKey returns null when nothing matches, and RxJava's map fails on a null result,
 * so the value passes through AppUtils.nullToEmpty first.
 */
package app.news;

import io.reactivex.functions.Function;

import androidx.annotation.NonNull;

import com.sylerix.medihome.data.model.response.News;

import java.util.List;

import app.util.AppUtils;

class ArticleLinkExtractor implements Function<List<News>, String> {

    final CachedArticleLinkLoader loader;

    ArticleLinkExtractor(CachedArticleLinkLoader loader) {
        this.loader = loader;
    }

    @Override
    public String apply(@NonNull List<News> news) throws Exception {
        return AppUtils.nullToEmpty(loader.presenter.findArticleLinkByKey(news, loader.url));
    }
}
