/*
 * Shows a picture for cropping and turns it upright using its EXIF orientation. The image path
 * comes from the intent's data URI, resolved to a file path, or else from a "filePath" extra.
 * loadOrientedBitmap decodes the file at reduced size and rotates it as needed. The OK and Cancel
 * buttons get separate click listeners that are given this activity. A single static aspect ratio
 * is written to and read back from the saved instance state.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.UriUtils;

import com.bridarix.lesfanfansnursery.R;

import java.io.IOException;

public class CropImageActivity extends Activity {

    private String filePath = null;
    /**
     * Static, so the value is shared by all instances of this activity and outlives any one of
     * them.
     */
    private static int aspectRatio = 1;


    /**
     * Returns a new bitmap rotated clockwise by the given degrees. Filtering is on, so the rotated
     * pixels are smoothed. For 90 or 270 degrees, width and height swap; for example, 1000x750
     * becomes 750x1000.
     */
    private Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix myMatrix = new Matrix();
        myMatrix.postRotate(degrees);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), myMatrix,
                true);
    }


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_image);

        LocaleUtils.setRtlLayout(this);

        ViewGroup layout = (ViewGroup) findViewById(R.id.mylayout);

        // A content or file URI in the intent data is preferred. Without one, the caller must
        // supply a "filePath" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            filePath = UriUtils.getPath(this, uri);
            if (loadOrientedBitmap(filePath) != null) {
                loadOrientedBitmap(filePath);
            }

        } else {
            filePath = getIntent().getExtras().getString("filePath");
            if (loadOrientedBitmap(filePath) != null) {
                loadOrientedBitmap(filePath);

            }
        }

        Button done = (Button) findViewById(R.id.btnOK);

        Button cancel = (Button) findViewById(R.id.btnCancel);

        // Each button's listener gets this activity, so it can act on it when clicked.
        cancel.setOnClickListener(new CropImageCancelClickListener(this));

        done.setOnClickListener(new CropImageNoopClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        aspectRatio = savedInstanceState.getInt("ASPECT_RATIO_X");
        aspectRatio = savedInstanceState.getInt("ASPECT_RATIO_Y");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("ASPECT_RATIO_X", aspectRatio);
        outState.putInt("ASPECT_RATIO_Y", aspectRatio);

    }

    /**
     * Returns null only for a null path. If the EXIF data can't be read, the orientation stays 0
     * and the image is returned without rotation.
     */
    public Bitmap loadOrientedBitmap(String fileLocation) {
        Bitmap bitmap = null;

        if (fileLocation != null) {
            int orientation = 0;
            try {
                ExifInterface exif = new ExifInterface(fileLocation);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, which is one sixteenth
            // of the pixels. For example, a 4000x3000 photo becomes 1000x750.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(fileLocation, options);
            // Only the three plain rotation tags are handled. Normal, undefined and mirrored
            // orientations leave the bitmap as decoded.
            if (orientation != 0 && orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = rotateBitmap(90, bitmap);
            } else if (orientation != 0 && orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = rotateBitmap(180, bitmap);
            } else if (orientation != 0 && orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = rotateBitmap(270, bitmap);
            }
            return bitmap;
        }
        return null;
    }
}
