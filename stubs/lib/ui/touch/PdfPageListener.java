// Part of the PDF view stand-in (see com.github.barteksc.pdfviewer.PDFView), in the package the code names: told the
// page shown (from 0) and the document's page count.
package ui.touch;

public interface PdfPageListener {
    void onPageChanged(int page, int pageCount);
}
