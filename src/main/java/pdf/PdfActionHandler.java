package pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

import link.ClickAction;

/**
 * Routes a link click either to another app (URI) or to a page in this viewer.
 */
public class PdfActionHandler implements PaymentMethod {

    private static final String TAG = "a";

    private PDFView pdfView;

    public PdfActionHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    /**
     * Nhảy đến trang cụ thể trong PDF
     * @param pageIndex Chỉ số trang
     */
    private void jumpToPage(int pageIndex) {
        pdfView.jumpTo(pageIndex);
    }

    /**
     * Mở URI bằng ứng dụng có thể xử lý
     * @param uriString Chuỗi URI
     */
    private void openUri(String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Kiểm tra xem có ứng dụng nào có thể xử lý URI không
        Context context = pdfView.getContext();
        // resolveActivity returns null when no installed app handles the URI, and startActivity
        // would then throw ActivityNotFoundException, so the link is only logged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            android.util.Log.w(TAG, "No activity found for URI: " + uriString);
        }
    }

    @Override
    public void handleAction(ClickAction action) {
        String uri = action.getLink().getUri();
        Integer pageIndex = action.getLink().getPageIndex();
        // Xử lý URI
        if (uri != null && !uri.isEmpty()) {
            openUri(uri);
        }
        // Xử lý PageIndex
        else if (pageIndex != null) {
            jumpToPage(pageIndex);
        }
    }
}
