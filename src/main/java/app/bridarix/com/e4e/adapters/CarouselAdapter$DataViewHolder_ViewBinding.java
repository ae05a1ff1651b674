/*
 * Looks up the gallery_item image in a carousel row and stores it in the holder's item field.
 * unbind clears it and the target reference, and repeated calls do nothing.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class CarouselAdapter$DataViewHolder_ViewBinding implements Unbinder {

    private CarouselAdapter$DataViewHolder target;

    public CarouselAdapter$DataViewHolder_ViewBinding(CarouselAdapter$DataViewHolder target,
                                                      View source) {
        this.target = target;

        // Throws if the id is absent or is not an ImageView.
        target.item = Utils.findRequiredViewAsType(source, R.id.gallery_item, "field 'item'", ImageView.class);
    }

    @Override
    public void unbind() {
        CarouselAdapter$DataViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.item = null;
        }
    }
}
