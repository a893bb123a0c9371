/*
 * Downloads a file into the app's external files directory and reports its path to the view.
 * downloadNewsFile first resolves a news key to an article link through CachedArticleLinkLoader,
 * while downloadFromUrl takes the URL directly. Both then check the URL, derive a file name, call
 * downloadFile and map its completion to the saved path. Results reach the view only while it is
 * attached, and each subscription goes into the presenter's composite disposable.
 * findArticleLinkByKey is the lookup shared with the loader and the extractor.
 */
package app.news;

import io.reactivex.functions.Function;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import app.converter.ProgressListener;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.News;

import errors.AppException;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppLogger;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

public class NewsDownloadPresenter<V extends DownloadViewContract> extends BasePresenter<V>
    implements DownloadPresenterContract<V> {

    @Override
    public void downloadNewsFile(String key) {

        // defer runs the cache check on subscription rather than when the chain is built, so a
        // cache filled in the meantime is still seen.
        Disposable disposable = Single.defer(new CachedArticleLinkLoader(this, key))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        // The link is trimmed before the check. A link with no valid scheme, such
                        // as an empty one, fails URLUtil.isValidUrl and becomes an AppException
                        // carrying the valid_http_or_https message.
                        String url = s.trim();
                        AppLogger.log(url);

                        if (URLUtil.isValidUrl(url)) {

                            return url;
                        } else {
                            throw new AppException(getContext().getString(R.string.valid_http_or_https));
                        }
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(@NonNull String url) throws Exception {

                        // With no Content-Disposition or MIME type given, the name comes from the
                        // URL alone; for example, a URL ending in /report.pdf gives report.pdf.
                        String filename = URLUtil.guessFileName(url, null, null);

                        String pathname = getContext().getExternalFilesDir(null)
                                .getAbsolutePath();

                        // downloadFile receives the directory and the name separately, and this
                        // joined path is only what gets reported, so the two must stay in step.
                        String filepath = pathname + File.separator + filename;

                        AppLogger.log(filepath);

                        return getDataManager().getApiService().downloadFile(
                                url, pathname, filename, new ProgressListener() {
                                    @Override
                                    public void onProgress(long currentLength, long totalLength) {

                                    }
                                }
                        ).toSingle(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                // Emitted only once the downloadFile Completable completes, so the
                                // view never gets a path for a download that failed.
                                return filepath;
                            }
                        });
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String filepath) {
                        AppLogger.log("onSuccess: %s", filepath);
                        if (isViewAttached()) {
                            getView().showDownloadedFile(filepath);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }


    @Override
    public void downloadFromUrl(String url) {
        Disposable disposable = Single.just(url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        String url = s.trim();
                        // Only an http prefix is required after trimming, so https passes as well.
                        // Anything else becomes an AppException with the valid_http_or_https
                        // message.
                        if (url.startsWith("http")) {
                            return url;
                        } else {
                            throw new AppException(getContext().getString(R.string.valid_http_or_https));
                        }
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(@NonNull String url) throws Exception {
                        String filename = URLUtil.guessFileName(url, null, null);

                        String dirname = getContext().getExternalFilesDir(null).getAbsolutePath();

                        String filepath = dirname + File.separator + filename;

                        return getDataManager().getApiService().downloadFile(
                                url, dirname, filename, new ProgressListener() {
                                    @Override
                                    public void onProgress(long currentLength, long totalLength) {

                                    }
                                }
                        ).toSingle(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                return filepath;
                            }
                        });
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {

                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String filepath) {
                        AppLogger.log("onSuccess: %s", filepath);
                        if (isViewAttached()) {
                            getView().showDownloadedFile(filepath);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);

    }

    /**
     * Tìm giá trị news theo key
     */
    public String findArticleLinkByKey(List<News> news, String key) {
        // A linear scan that returns the first match, so for keys a, b, a the first a wins. A null
        // list, a null key or an entry with a null key gives no match, and no match returns null.
        if (news != null) {
            for (News n : news) {
                if (key != null && n.getKey() != null) {
                    if (key.equals(n.getKey())) {
                        return n.getArticleLink();
                    }
                }
            }
        }

        return null;
    }
}
