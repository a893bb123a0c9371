// Part of the PDF engine stand-in (see PdfiumCore): an opened document.
package com.shockwave.pdfium;

public class PdfDocument {
    final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }
}
