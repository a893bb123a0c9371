/*
 * Helpers for attachment entries: matching entries by link, queuing a download through the system
 * DownloadManager, and telling image files from other files by the extension of their object name.
 */
package app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;

public class AttachmentUtils {

    /**
     * For each name in childrenObjectNames, in that order, collects the object name of every file
     * whose link equals that name. A name with no match adds nothing, and a link shared by two
     * files adds two entries.
     */
    public static List<String> getObjectNames(List<Image> files, List<String> childrenObjectNames) {
        List<String> objectNames = new ArrayList<>();
        for (String objectName : childrenObjectNames) {
            for (Image attachment : files) {
                if (objectName.equals(attachment.getLink())) {
                    objectNames.add(attachment.getObjectName());
                }
            }
        }
        return objectNames;
    }

    /**
     * Download the url into the public Downloads folder via the DownloadManager.
     *
     * @param context context used to reach the DownloadManager
     * @param wallpaperUrl url of the file
     */
    public static void downloadFile(final Context context, final String wallpaperUrl) {
        // The guessed name is used both as the notification title and as the file name in the
        // public Downloads folder. The request may run over metered networks, and its notification
        // stays visible during the download and after it completes.
        final String fileName = URLUtil.guessFileName(wallpaperUrl, null, null);
        AppLogger.debug("Download: %s", fileName);
        final DownloadManager.Request req = new DownloadManager.Request(Uri.parse(wallpaperUrl));
        req.setTitle(fileName);
        req.allowScanningByMediaScanner();
        req.setAllowedOverMetered(true);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager manager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once, and the system service performs the download after this method
        // has returned.
        manager.enqueue(req);
    }

    /**
     * Loc ra nhung file hinh anh
     */
    public static List<Image> filterImageFiles(List<Image> files) {
        List<Image> images = new ArrayList<>();
        // Null or empty input returns a new empty list rather than null.
        if (files == null || files.isEmpty()) {
            return images;
        }
        for (Image file : files) {
            if (AttachmentUtils.isImageFile(file)) {
                images.add(file);
            }
        }
        return images;
    }

    /**
     * Kiem tra xem day co phai la hinh anh khong.
     */
    public static boolean isImageFile(Image file) {
        // Checks the object name, not the link, and ignores case: SCAN.JPEG counts as an image,
        // while a.gif and a name without an extension do not.
        String objectName = file.getObjectName();
        if (TextUtils.isEmpty(objectName)) {
            return false;
        }
        objectName = objectName.toLowerCase();
        return objectName.endsWith(".png")
                || objectName.endsWith(".jpg")
                || objectName.endsWith(".jpeg");
    }
}
