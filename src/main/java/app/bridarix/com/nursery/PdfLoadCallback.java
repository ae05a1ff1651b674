/*
 * First stage of showing a PDF attachment. The service's answer is trimmed and passed to
 * PDFViewer.downloadAndShow, and a missing or blank answer closes the viewer with a toast.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.async.future.FutureCallback;

import timber.log.Timber;

/**
 * Answer of the upload/download service: the download URL of the PDF attachment, which is then
 * downloaded and shown.
 */
class PdfLoadCallback implements FutureCallback<String> {
    final PDFViewer viewer;

    PdfLoadCallback(PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onCompleted(Exception e, String url) {
        // A late answer to a viewer that is finishing is ignored, so no download starts.
        if (viewer.isFinishing()) {
            return;
        }
        // A URL made only of spaces counts as no answer.
        if (url != null && url.trim().length() > 0) {
            viewer.downloadAndShow(url.trim());
        } else {
            Timber.e("PDF download URL not received: " + (e != null ? e.getMessage() : "empty answer"));
            viewer.progressDialog.dismiss();
            Toast.makeText(viewer, R.string.pdf_open_failed, Toast.LENGTH_LONG).show();
            viewer.finish();
        }
    }
}
