/*
 * Finds the tab strip and the ViewPager in the fragment's inflated view and sets them on its
 * package-visible fields. unbind nulls both fields.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class GalleryMainFragment_ViewBinding implements Unbinder {
  private GalleryMainFragment fragment;

  public GalleryMainFragment_ViewBinding(GalleryMainFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if gallery_pager_tabs or gallery_pager is missing from the layout or is of another
    // type.
    fragment.mTabs = Utils.findRequiredViewAsType(source, R.id.gallery_pager_tabs, "field 'mTabs'", SlidingTabLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryMainFragment target = this.fragment;
    // The fragment reference is cleared on the first unbind, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mTabs = null;
    target.mViewPager = null;
  }
}
