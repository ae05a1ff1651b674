// Stand-in for OnPageChangeListener (com.github.barteksc:android-pdf-viewer 1.x), which no registry here serves: told the shown page (1-based, as in 1.x) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
