/*
 * Resolves a Uri from a picker to a filesystem path that can be read. getPath tries three sources
 * in order: the path of a file Uri; then a path from the content resolver's DATA column, where a
 * document Uri's id is first mapped to a downloads or media table; and finally a copy of the
 * content written into the app's cache directory. getDataColumn and copyToCache log their failures
 * and return null instead of throwing. getPath therefore returns null only when no readable path
 * was found and the content could not be copied either.
 */
package app.bridarix.com.e4e.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a picked content Uri into a file path.
 */
public class UriUtils {

    /**
     * The file behind the Uri: a file Uri's path, the media store's file of a media or document Uri,
     * or else a copy of the content in the app's cache. Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries its path, so it is returned at once, without the readability
        // check applied to the other cases.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest"; for example "video:42" splits into "video"
            // and "42", while an id without a colon gives a single part.
            String[] parts = documentId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped here; any other volume id leaves path null, so
                // the content ends up copied to the cache.
                if (parts.length > 1 && "primary".equalsIgnoreCase(parts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id carries the path itself after its four-character prefix.
                if (documentId.startsWith("raw:")) {
                    path = documentId.substring(4);
                } else if (documentId.matches("\\d+")) {
                    path = getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length > 1) {
                // Any type other than video or audio is looked up in the images table.
                Uri contentUri = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        }
        // A found path is returned only if the file can be read; otherwise the content is copied,
        // so a non-null result is always a readable file.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the result has no DATA column, which is reported
                // as no path.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            Timber.e(e, "Cannot query " + uri);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The millisecond timestamp in the name gives each copy its own file in the cache
        // directory.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            // A null stream is treated like unreadable content.
            if (input == null) {
                return null;
            }
            PreferenceUtils.copyStream(input, new FileOutputStream(file));
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Cannot read " + uri);
            return null;
        }
    }
}
