/*
 * Click handler for ImageListAdapter rows that returns the tapped position to the hosting
 * activity's caller and closes that activity.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final ImageListAdapter owner;

    PositionClickListener(ImageListAdapter imageListAdapter) {
        this.owner = imageListAdapter;
    }

    @Override
    public void onClick(View view) {
        // return the clicked position to the calling activity
        int adapterPosition = ((ImageListAdapter.ImageViewHolder) view.getTag()).getAdapterPosition();

        // The launching intent is reused as the result, so its extras go back too.
        Intent intent = this.owner.activity.getIntent();
        intent.putExtra("POSITION", adapterPosition);
        this.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.activity.finish();
    }
}
