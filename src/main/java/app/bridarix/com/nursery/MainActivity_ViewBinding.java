/*
 * Binds nine views from an inflated layout to fields of a MainActivity by resource id, and clears
 * those fields again on unbind. The constructor must run after the layout is in place, since each
 * lookup is required and fails with an exception naming the field when its id is missing or has
 * another type. Unbind works once per binding.
 */
package app.bridarix.com.nursery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.bridarix.com.e4e.utils.MyCoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.apmem.tools.layouts.FlowLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each description string, such as "field 'arrow'", is used only to name the field in the
   * lookup's error message, so a layout change that drops or retypes a view fails here rather than
   * later.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.AppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tags_container_layout, "field 'tagsContainer'", FlowLayout.class);
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", CoordinatorLayout.class);
    target.tagsLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tags_linear_layout_container, "field 'tagsLayoutContainer'", LinearLayout.class);
    target.mainCorCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator, "field 'mainCorCoordinatorLayout'", MyCoordinatorLayout.class);
    target.tagSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle_tag, "field 'tagSubtitle'", TextView.class);
    target.selectTagButton = Utils.findRequiredViewAsType(source, R.id.select_tag_button, "field 'selectTagButton'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.date_picker_arrow, "field 'arrow'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or their own fields stay set while
   * these are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity even if clearing a field fails.
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.tagsContainer = null;
    target.frame_container = null;
    target.tagsLayoutContainer = null;
    target.mainCorCoordinatorLayout = null;
    target.tagSubtitle = null;
    target.selectTagButton = null;
    target.arrow = null;
  }
}
