/*
 * Writes attachment content into the directory named by AppConfig.downloadsDirectory, and derives
 * file names and MIME types for it. Bitmaps and non-GIF images are re-encoded as PNG under the
 * given file name, while GIF drawables and non-image bytes are written raw. Each save creates the
 * directory first. The class also copies a bundled chat database out of the app's assets when none
 * exists yet and reports whether it was created. It can also fetch a URL's bytes in one blocking
 * read.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import app.bridarix.com.e4e.database.ChatDatabase;
import app.bridarix.com.e4e.locations.AppConfig;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import timber.log.Timber;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * A utility class to handle the task of saving files related to attachments.
 */
public class FileUtils {

    /**
     * Always encodes PNG at quality 100, whatever extension fileName carries, so a name ending in
     * .jpg holds PNG data.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        String downloadsDirectoryPath = AppConfig.downloadsDirectory;
        File dirs = new File(downloadsDirectoryPath);
        String path = null;
        // The mkdirs result is not checked. An existing directory is fine, and a directory that
        // cannot be made shows up as a FileNotFoundException when the stream opens.
        dirs.mkdirs();
        try {
            path = dirs.toString() + "/" + fileName;
            FileOutputStream fOut = new FileOutputStream(path);
            BufferedOutputStream out = new BufferedOutputStream(fOut);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();

            File file = new File(path);
        } catch (FileNotFoundException e) {
            Timber.tag("TAG").e("Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Timber.tag("TAG").e("Error saving image file: " + e.getMessage());
        }

        return path;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = null;

        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }

        if (mimeType == null) {
            mimeType = "image/*";
        }

        return mimeType;
    }

    /**
     * Picks the writer from the MIME type of fileName, not from the drawable's class. Any name
     * that is not a GIF is cast to BitmapDrawable, so the drawable's real type must match the name
     * or the cast throws.
     */
    public static String saveDrawable(Drawable drawable, String fileName) {
        if (drawable == null) {
            return null;
        }

        String mimeType = getMimeType(fileName);
        if (!mimeType.equals("image/gif")) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return saveBitmap(bitmapDrawable.getBitmap(), fileName);
        } else {
            String downloadsDirectoryPath = AppConfig.downloadsDirectory;
            File dirs = new File(downloadsDirectoryPath);
            String path = null;

            dirs.mkdirs();

            try {
                GifDrawable gifDrawable =
                        (GifDrawable) drawable;

                // Glide's GifDrawable exposes the encoded GIF data as a ByteBuffer. Writing those
                // bytes keeps every frame, which a single bitmap would lose.
                ByteBuffer byteBuffer = gifDrawable.getBuffer();
                path = dirs.toString() + "/" + fileName;
                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] temp = new byte[byteBuffer.capacity()];
                ((ByteBuffer) byteBuffer.duplicate().clear()).get(temp);
                fos.write(temp, 0, temp.length);
                fos.close();
            } catch (Exception e) {
                Timber.tag("TAG").e("Error saving image file: " + e.getMessage());
            }

            return path;
        }
    }

    /**
     * Copies the packaged database asset to the app's database location only when no file exists
     * there, so an existing database is not replaced. Copy errors are only logged. The method then
     * opens whatever database is present and returns its own isDatabaseCreated answer.
     */
    public static boolean initDatabase(Activity activity) {

        try {
            String databasePath = activity.getDatabasePath(ChatDatabase.DATABASE_NAME).getPath();
            File dbFile = activity.getDatabasePath(ChatDatabase.DATABASE_NAME);
            if (!dbFile.exists()) {
                InputStream input = activity.getBaseContext().getAssets().open(ChatDatabase.DATABASE_NAME);
                FileOutputStream output = new FileOutputStream(databasePath);

                PreferenceUtils.copyStream(input, output);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Timber.tag("database").d("FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            Timber.tag("database").d("IOException");
        }

        boolean isDbCreated;
        // Opens, queries and closes in this order, so the flag is read from the file that is
        // present now and the handle is released before returning.
        ChatDatabase chatDatabase = new ChatDatabase(activity);
        chatDatabase.openDatabase();
        isDbCreated = chatDatabase.isDatabaseCreated();
        chatDatabase.closeDatabase();
        return isDbCreated;

    }

    /**
     * Unlike the other savers, this one propagates IOException to the caller. An image that cannot
     * be decoded closes the stream and deletes the partly written file before throwing, so no
     * empty file remains under that name.
     */
    public static void saveBytes(byte[] fileBytes, String fileName, String parameterType) throws IOException {
        String downloadsDirectoryPath = AppConfig.downloadsDirectory;
        File dirs = new File(downloadsDirectoryPath);

        dirs.mkdirs();
        String path = dirs.toString() + "/" + fileName;
        FileOutputStream fOut = new FileOutputStream(path);
        BufferedOutputStream out = new BufferedOutputStream(fOut);

        // parameterType is compared with equals, so it must be non-null and exactly the upper-case
        // word IMAGE. GIFs and every other type are written byte for byte.
        if (parameterType.equals("IMAGE") && !getMimeType(fileName).equals("image/gif")) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.length);
            if (bitmap == null) {
                out.close();
                new File(path).delete();
                throw new IOException("Cannot decode the image " + fileName);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } else {
            out.write(fileBytes);
        }

        out.flush();
        out.close();
    }

    /**
     * The file name an attachment URL names: the part between "%2F" and the query (as the
     * storage service writes it, '*' made '_'), else the last path segment.
     */
    public static String fromUrl(String url) {
        // A null URL yields an empty name rather than throwing.
        if (url == null) {
            return "";
        }
        int start = url.indexOf("%2F");
        int end = url.indexOf("?");
        if (start != -1 && end != -1 && start + 3 <= end) {
            String fileName = url.substring(start + 3, end).replace('*', '_');
            return fileName.substring(fileName.lastIndexOf('/') + 1).replaceAll("\\s+", "");
        }
        String path = end != -1 ? url.substring(0, end) : url;
        return path.substring(path.lastIndexOf('/') + 1).replaceAll("\\s+", "");
    }

    /**
     * Blocks until the whole body is read. On Android a call from the main thread throws
     * NetworkOnMainThreadException, so callers must run it on a background thread.
     */
    public static byte[] downloadBytes(String url) throws IOException {

        InputStream is = new URL(url).openStream();
        byte[] fileBytes = com.google.android.gms.common.util.IOUtils.toByteArray(is);
        is.close();

        return fileBytes;
    }
}
