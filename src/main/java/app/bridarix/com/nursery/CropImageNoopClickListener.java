/*
 * A click listener whose onClick does nothing; attaching it makes a view clickable without
 * changing the crop screen.
 */
package app.bridarix.com.nursery;

import android.view.View;

class CropImageNoopClickListener implements View.OnClickListener {



    final CropImageActivity activity;

    CropImageNoopClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
