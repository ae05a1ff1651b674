/*
 * Binds the gallery fragment's five view fields to views found by id in the inflated layout and
 * clears them again on unbind. findRequiredViewAsType throws an exception naming the field if a
 * view is missing or of the wrong type, so the layout must contain all five ids. After unbind the
 * target reference is dropped, and a second unbind throws IllegalStateException.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class GalleryPagerFragment_ViewBinding implements Unbinder {
  private GalleryPagerFragment target;

  public GalleryPagerFragment_ViewBinding(GalleryPagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBarCircularIndeterminate.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'tvHint'", TextView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.tryAgain, "field 'btnTryAgain'", Button.class);
    target.retryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.retry_layout, "field 'retryRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GalleryPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so any repeated call is caught by the
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.progressBar = null;
    target.tvHint = null;
    target.btnTryAgain = null;
    target.retryRelativeLayout = null;
  }
}
