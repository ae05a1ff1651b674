/*
 * Fetches a PDF for display. onCreate sets up a cancellable loading dialog and the PDF view, then
 * loadDocument chooses the source. An AttachmentUrl extra is downloaded by downloadAndShow into
 * the downloads directory, with results going to PdfDownloadCallback. Without it, a NAME extra is
 * requested as a string from the authenticated upload URL, with results going to PdfLoadCallback.
 * Both futures are stored so that back or cancelling the dialog can abort them.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.dialogs.LoadingDialog;
import app.bridarix.com.e4e.locations.AppConfig;

import com.bridarix.lesfanfansnursery.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ScrollBar;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.Builders.Any.B;

import java.io.File;
import java.io.IOException;

public class PDFViewer extends AppCompatActivity {
    PDFView pdfView;
    Activity activity;
    LoadingDialog progressDialog;
    com.koushikdutta.async.future.Future<File> fileFuture;
    com.koushikdutta.async.future.Future<String> nameFuture;

    private void loadFromName() {
        LoadBuilder loadBuilder = Ion.with(this);
        // All whitespace is removed from the name, so "My File.pdf" becomes "MyFile.pdf" before it
        // is added to the base URL.
        loadBuilder.load(AppConfig.uploadDownloadAuthUrl + getIntent().getStringExtra("NAME").replaceAll("\\s+", ""));
        com.koushikdutta.ion.builder.RequestBuilder requestBuilder = (B) loadBuilder;
        // 60000 ms gives the request a 60 second timeout.
        requestBuilder.setTimeout(60000);
        requestBuilder.addHeader("Authorization", AppConfig.accessToken);
        this.nameFuture = ((B) requestBuilder).asString().setCallback(new PdfLoadCallback(this));
    }

    @Override
    public void onBackPressed() {
        if (this.nameFuture != null) {
            this.nameFuture.cancel(true);
        }
        if (this.fileFuture != null) {
            this.fileFuture.cancel(true);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        this.activity = this;
        this.progressDialog = new LoadingDialog(this, "Loading...");
        this.progressDialog.setOnCancelListener(new PdfCancelListener(this));
        this.pdfView = (PDFView) findViewById(R.id.pdfView);
        this.pdfView.setScrollBar((ScrollBar) findViewById(R.id.scrollBar));
        loadDocument();
    }

    public void loadDocument() {
        this.progressDialog.show();
        // AttachmentUrl takes priority over NAME. If neither is given, the dialog stays open and
        // nothing is requested, until the user cancels it.
        if (getIntent().getStringExtra("AttachmentUrl") != null) {
            downloadAndShow(getIntent().getStringExtra("AttachmentUrl"));
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("NAME"))) {
            loadFromName();
        }
    }

    public void downloadAndShow(String url) {
        File mydir = new File(AppConfig.downloadsDirectory);
        if (!mydir.exists()) {
            // A newly created directory is passed to the media scanner so the system learns about
            // it.
            mydir.mkdirs();
            MediaScannerConnection.scanFile(this, new String[]{mydir.toString()}, null, new app.bridarix.com.e4e.utils.MediaScanListener());
        }
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        // NAME_TO_BE_SAVED is preferred over NAME. If both are absent, name is null and replaceAll
        // throws.
        String name = this.activity.getIntent().hasExtra("NAME_TO_BE_SAVED") ? this.activity.getIntent().getStringExtra("NAME_TO_BE_SAVED") : this.activity.getIntent().getStringExtra("NAME");
        File target = new File(AppConfig.downloadsDirectory + "/" + name.replaceAll("\\s+", ""));
        // A name that resolves outside the downloads directory, such as one starting with "../",
        // is refused. The dialog is dismissed and the viewer closes without downloading anything.
        if (!isInsideDirectory(new File(AppConfig.downloadsDirectory + "/"), target)) {
            this.progressDialog.dismiss();
            finish();
            return;
        }
        LoadBuilder loadBuilder = Ion.with(this);
        loadBuilder.load(url);
        this.fileFuture = ((B) loadBuilder).write(target).setCallback(new PdfDownloadCallback(this));
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. The trailing
     * separator stops a sibling path from matching: "/d/Downloads2/a.pdf" does not start with
     * "/d/Downloads/". If either path cannot be resolved, the result is false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
