/*
 * Second stage of showing a PDF attachment in PDFViewer. When the download finishes, onCompleted
 * either hands the file to the viewer's pdfView or reports failure through showError. showError
 * dismisses the progress dialog, shows a toast and finishes the viewer. The progress dialog stays
 * up until the PDF has loaded or failed.
 */
package app.bridarix.com.nursery;

import android.widget.Toast;

import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.async.future.FutureCallback;

import timber.log.Timber;

import java.io.File;

/**
 * The PDF attachment has been written to the downloads directory: show it in the viewer, the
 * document name and page in the title.
 */
class PdfDownloadCallback implements FutureCallback<File> {
    final PDFViewer viewer;

    PdfDownloadCallback(PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        // A download that finishes after the viewer was closed is ignored, so nothing touches an
        // activity that is leaving.
        if (viewer.isFinishing()) {
            return;
        }
        if (file == null) {
            Timber.e("PDF not downloaded: " + (e != null ? e.getMessage() : ""));
            showError();
            return;
        }
        String realName = viewer.getIntent().getStringExtra("REAL_NAME");
        // The REAL_NAME extra is preferred, and the stored file name is the fallback.
        final String title = realName != null ? realName : file.getName();
        viewer.setTitle(title);
        // The title keeps the document name and gains the page on each change, e.g. "report.pdf  2
        // / 5".
        viewer.pdfView.fromFile(file)
                .defaultPage(1)
                .onLoad(pageCount -> viewer.progressDialog.dismiss())
                .onPageChange((page, pageCount) -> viewer.setTitle(title + "  " + page + " / " + pageCount))
                .onError(t -> {
                    Timber.e("PDF not opened: " + t.getMessage());
                    // A file that fails to open is removed from the downloads directory before the
                    // viewer closes.
                    file.delete();
                    showError();
                })
                .load();
    }

    /**
     * Every failure ends here, so the viewer never stays open without a document.
     */
    private void showError() {
        viewer.progressDialog.dismiss();
        Toast.makeText(viewer, R.string.pdf_open_failed, Toast.LENGTH_LONG).show();
        viewer.finish();
    }
}
