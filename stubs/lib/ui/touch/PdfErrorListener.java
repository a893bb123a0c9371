// Part of the PDF view stand-in (see com.github.barteksc.pdfviewer.PDFView), in the package the code names: told why
// a document could not be opened.
package ui.touch;

public interface PdfErrorListener {
    void onError(Throwable t);
}
