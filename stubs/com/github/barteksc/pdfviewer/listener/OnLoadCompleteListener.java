// Stand-in for OnLoadCompleteListener (com.github.barteksc:android-pdf-viewer 1.x), which no registry here serves: told the page count once a document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
