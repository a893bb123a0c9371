// Part of the PDF engine stand-in (see PdfiumCore): an opened document, which holds its file until it closes.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {
    final int pageCount;
    final ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(int pageCount, ParcelFileDescriptor parcelFileDescriptor) {
        this.pageCount = pageCount;
        this.parcelFileDescriptor = parcelFileDescriptor;
    }
}
