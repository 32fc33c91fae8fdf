/* Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView. A fork that carries it is served
   (com.github.mhiew:android-pdf-viewer), but it draws through pdfium's Android native libraries, which do not
   load here. It draws nothing: it opens the file, reads its page count (PdfRenderer, or by counting the
   "/Type /Page" objects where PdfRenderer is not available), and reports the load, page changes and errors to
   the listeners, which are the app's own view.* types. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import view.ErrorListener;
import view.PageChangeListener;
import view.PageLoadListener;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int pageCount;
    private int currentPage;
    private PageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows page (kept within the document) and reports it to the page-change listener. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) pageChangeListener.onPageChanged(currentPage, pageCount);
    }

    private static int countPages(File file) throws Exception {
        int n = 0;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            n = renderer.getPageCount();
        } catch (LinkageError | RuntimeException noRenderer) {
            // No native renderer here: the page objects are counted instead.
        }
        if (n > 0) return n;
        Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        while (m.find()) n++;
        if (n == 0) throw new IOException("No pages in " + file);
        return n;
    }

    public class Configurator {
        private final File file;
        private PageLoadListener loadListener;
        private PageChangeListener changeListener;
        private ErrorListener errorListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(PageLoadListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator onPageChange(PageChangeListener listener) {
            changeListener = listener;
            return this;
        }

        public Configurator onPageError(ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        /** Opens the file on the main thread's next turn, as the library does after decoding. A file that
         *  cannot be opened is reported to the error listener as page -1. */
        public void load() {
            pageChangeListener = changeListener;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    pageCount = countPages(file);
                } catch (Exception e) {
                    pageCount = 0;
                    if (errorListener != null) errorListener.onError(-1, e);
                    return;
                }
                if (loadListener != null) loadListener.loadComplete(pageCount);
                jumpTo(0);
            });
        }
    }
}
