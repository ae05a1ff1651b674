// Stand-in for OnErrorListener (com.github.barteksc:android-pdf-viewer 1.x), which no registry here serves: told why a document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
