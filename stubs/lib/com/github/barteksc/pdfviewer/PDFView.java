// Stand-in for the PDF view library (com.github.barteksc.pdfviewer), which no registry serves in a form that runs
// here (its engine is Android native code): it opens the file with the code's own pdf2.FileDocumentOpener and the
// engine stand-in, reports the page shown and the page count to the page listener, or the failure to the error
// listener, and shows no page; the document closes when another loads or the view leaves its window. The call names
// are the ones the code uses. See README, "Stand-ins".
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

import pdf2.DocumentOpener;
import pdf2.FileDocumentOpener;
import ui.touch.PdfErrorListener;
import ui.touch.PdfPageListener;

public class PDFView extends View {
    private PdfiumCore core;
    private PdfDocument document;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the document shown, and with it its file. */
    private void recycle() {
        if (document != null) {
            core.closeDocument(document);
            document = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Starts the set-up of a document read from a file; e() loads it. */
    public Configurator t(File file) {
        return new Configurator(new FileDocumentOpener(file));
    }

    public class Configurator {
        private final DocumentOpener opener;
        private int defaultPage;
        private boolean nightMode;
        private PdfPageListener pageListener;
        private PdfErrorListener errorListener;

        private Configurator(DocumentOpener opener) {
            this.opener = opener;
        }

        /** The page shown first, from 0. */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        // b, c, d, i, j: display and gesture options, of no use to a view that shows no page.
        public Configurator b(boolean enabled) {
            return this;
        }

        public Configurator c(boolean enabled) {
            return this;
        }

        public Configurator d(boolean enabled) {
            return this;
        }

        public Configurator i(boolean enabled) {
            return this;
        }

        public Configurator j(boolean enabled) {
            return this;
        }

        /** Night mode (inverted colours): kept; no page is drawn. */
        public Configurator f(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator h(PdfPageListener listener) {
            pageListener = listener;
            return this;
        }

        public Configurator g(PdfErrorListener listener) {
            errorListener = listener;
            return this;
        }

        /** Loads the document: the first page is the default page, kept within the document. */
        public void e() {
            recycle();
            try {
                core = new PdfiumCore(getContext());
                document = opener.openDocument(getContext(), core, null);
                int pageCount = core.getPageCount(document);
                int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
                if (pageListener != null) pageListener.onPageChanged(page, pageCount);
            } catch (IOException e) {
                if (errorListener != null) errorListener.onError(e);
            }
        }
    }
}
