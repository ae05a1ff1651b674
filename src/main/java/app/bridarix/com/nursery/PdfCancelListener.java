/*
 * When the loading dialog is cancelled, this cancels whichever of the viewer's two requests exist
 * and closes the viewer, just as the viewer's own back handling does.
 */
package app.bridarix.com.nursery;

import android.content.DialogInterface;

class PdfCancelListener implements DialogInterface.OnCancelListener {
    final PDFViewer viewer;

    PdfCancelListener(PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (viewer.nameFuture != null) {
            viewer.nameFuture.cancel(true);
        }
        if (viewer.fileFuture != null) {
            viewer.fileFuture.cancel(true);
        }
        viewer.finish();
    }
}
