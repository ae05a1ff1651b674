/*
 * Sets the slide_image ImageView on the fragment's mImageView when ButterKnife.bind runs, and
 * throws if that view is missing. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class SliderItemFragment_ViewBinding implements Unbinder {
  private SliderItemFragment fragment;

  public SliderItemFragment_ViewBinding(SliderItemFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mImageView = Utils.findRequiredViewAsType(source, R.id.slide_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SliderItemFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mImageView = null;
  }
}
