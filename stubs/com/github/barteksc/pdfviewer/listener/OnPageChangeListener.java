// Stand-in for AndroidPdfViewer, whose decoder is native code for Android devices only.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
