/*
 * View side of downloads; NewsDownloadPresenter passes it the path of each saved file.
 */
package app.news;

import com.sylerix.medihome.component.base.BaseContract;

/**
 * Download trả về filepath.
 */
public interface DownloadViewContract extends BaseContract.View{

    void showDownloadedFile(String filepath);
}
