// Stand-in for the PDF engine behind the PDF view (com.shockwave.pdfium), which is served only as Android native
// code: it opens a document to count its pages, read from the page tree's root (/Type /Pages with no /Parent), and
// renders nothing. A document whose page tree sits in compressed object streams is refused. The file handed to it
// is closed when the document closes (or when it is refused). See README, "Stand-ins".
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages\\b");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    public PdfiumCore(Context context) {
    }

    /** Reads the whole file; the password is not needed, as no page content is decrypted. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            fd.close();
            throw new IOException("Not a PDF file");
        }
        Matcher pages = PAGES.matcher(text);
        while (pages.find()) {
            int start = text.lastIndexOf(" obj", pages.start());
            int end = text.indexOf("endobj", pages.end());
            String object = text.substring(Math.max(start, 0), end < 0 ? text.length() : end);
            Matcher count = COUNT.matcher(object);
            if (!object.contains("/Parent") && count.find()) {
                return new PdfDocument(Integer.parseInt(count.group(1)), fd);
            }
        }
        fd.close();
        throw new IOException("No page tree found");
    }

    public int getPageCount(PdfDocument document) {
        return document.pageCount;
    }

    /** Closes the document and the file it was opened from. */
    public void closeDocument(PdfDocument document) {
        try {
            document.parcelFileDescriptor.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
