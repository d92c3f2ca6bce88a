// Stand-in for AndroidPdfViewer, whose decoder is native code for Android devices only. It counts
// the pages with iText and keeps the current page, but draws none.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public void fitToWidth() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {

        private final InputStream stream;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * The flag is ignored here, whereas the real viewer uses it to turn page swiping on or
         * off.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            final int pageCount;
            try {
                PdfReader reader = new PdfReader(stream);
                pageCount = reader.getNumberOfPages();
                reader.close();
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            currentPage = defaultPage;
            // The real viewer finishes loading after load() returns, and then reports the page.
            post(new Runnable() {
                @Override
                public void run() {
                    // With no listener set this throws, where the real viewer skips a missing
                    // listener.
                    onPageChangeListener.onPageChanged(currentPage, pageCount);
                }
            });
        }
    }
}
