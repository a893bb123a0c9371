/*
 * Declares the two download entry points: one by news key and one by direct URL.
 */
package app.news;

import com.sylerix.medihome.component.base.BaseContract;

public interface DownloadPresenterContract<V extends BaseContract.View>
        extends BaseContract.Presenter<V> {

    void downloadNewsFile(String key);

    void downloadFromUrl(String url);
}
