package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bridarix.lesfanfansnursery.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens a downloaded file in another app, shared through the app's FileProvider.
 */
public class FileOpener {

    /**
     * @throws FileNotFoundException when the file is not there
     * @throws android.content.ActivityNotFoundException when no app opens this kind of file
     */
    public static void openFile(Activity activity, File file) throws IOException {
        // Checked first so that a missing path or a directory fails with FileNotFoundException.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "no file" : file.getAbsolutePath());
        }
        // The authority must be the one the FileProvider is declared with. The file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // Without this grant the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The MIME type of a file name's extension; any type when it is not known. */
    static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            // Locale.ENGLISH keeps lower-casing the same in every device language; "Report.PDF"
            // gives "pdf".
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
            // Used only when MimeTypeMap does not know the extension.
            switch (extension) {
                case "pdf":
                    return "application/pdf";
                case "png":
                    return "image/png";
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "gif":
                    return "image/gif";
                case "txt":
                    return "text/plain";
                case "doc":
                    return "application/msword";
                case "docx":
                    return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                default:
                    break;
            }
        }
        return "*/*";
    }
}
