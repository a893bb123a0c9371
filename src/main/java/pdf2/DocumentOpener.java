/*
 * Defines how a PdfDocument is opened through a given PdfiumCore, with the str argument passed
 * along with the source.
 */
package pdf2;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentOpener {
    PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String str) throws IOException;
}
