package app.bridarix.com.nursery;

import android.graphics.Bitmap;

import com.koushikdutta.async.future.FutureCallback;

/** Callback which hands the loaded Bitmap image over to the activity. */

class FullScreenViewBitmapCallback implements FutureCallback<Bitmap> {
    final FullScreenViewActivity activity;

    FullScreenViewBitmapCallback(FullScreenViewActivity activity) {
            this.activity = activity;
        }

    /**
     * The exception is not checked, so activity.bitmap is overwritten with whatever result
     * arrives.
     */
    @Override
    public void onCompleted(Exception e, Bitmap bitmap) {
        activity.bitmap = bitmap;
    }
}
