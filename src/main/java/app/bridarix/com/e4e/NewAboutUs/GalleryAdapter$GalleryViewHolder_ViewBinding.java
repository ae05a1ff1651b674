/*
 * Sets the gallery item's ImageView on a GalleryViewHolder when ButterKnife.bind runs in the
 * holder's constructor, and clears it again on unbind.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class GalleryAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.GalleryViewHolder target;

  public GalleryAdapter$GalleryViewHolder_ViewBinding(GalleryAdapter.GalleryViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no gallery_item view or that view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.gallery_item, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.GalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
