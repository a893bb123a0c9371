/*
 * Opens a PDF stored in a fixed File. The file is opened read-only as a ParcelFileDescriptor, then
 * passed to PdfiumCore.newDocument along with str as the password.
 */
package pdf2;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileDocumentOpener implements DocumentOpener {
    private File file;

    public FileDocumentOpener(File file2) {
        this.file = file2;
    }

    @Override
    public PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String str) throws IOException {
        // ParcelFileDescriptor.open throws FileNotFoundException, which is an IOException, when
        // the file cannot be opened, so the failure surfaces through this method's throws clause.
        return pdfiumCore.newDocument(ParcelFileDescriptor.open(this.file, ParcelFileDescriptor.MODE_READ_ONLY), str);
    }
}
