/*
 * Cancels image cropping: it sets RESULT_CROP_CANCELLED, a code defined on UserProfileActivity, as
 * the crop screen's result and closes the screen.
 */
package app.bridarix.com.nursery;

import android.view.View;

class CropImageCancelClickListener implements View.OnClickListener {



    final CropImageActivity activity;

    CropImageCancelClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public void onClick(View v) {

        // The result must be set before finish so the calling screen receives it.
        activity.setResult(UserProfileActivity.RESULT_CROP_CANCELLED);
        activity.finish();
    }
}
