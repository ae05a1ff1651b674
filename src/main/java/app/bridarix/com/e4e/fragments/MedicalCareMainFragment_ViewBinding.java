/*
 * Fills each of the fragment's eleven view fields from the inflated layout by resource id, and
 * unbind sets all of them back to null. findRequiredView throws when an id is missing, and the
 * AsType variant also checks that the view has the expected class. The description string passed
 * with each lookup names the field in that error message.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.q42.android.scrollingimageview.ScrollingImageView;

public class MedicalCareMainFragment_ViewBinding implements Unbinder {
  private MedicalCareMainFragment target;

  /**
   * The fragment must declare every field assigned here, and the layout must contain every id, or
   * construction throws before the fragment can use any view.
   */
  public MedicalCareMainFragment_ViewBinding(MedicalCareMainFragment target, View source) {
    this.target = target;

    target.neededMedicationsView = Utils.findRequiredView(source, R.id.needed_medications_card, "field 'neededMedicationsView'");
    target.currentIncidentsView = Utils.findRequiredView(source, R.id.current_incidents_card, "field 'currentIncidentsView'");
    target.doctorCheckupsView = Utils.findRequiredView(source, R.id.doctor_checkups_card, "field 'doctorCheckupsView'");
    target.floatingActionsMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingActionsMenu'", FloatingActionsMenu.class);
    target.shadowView = Utils.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
    target.photoHeader = Utils.findRequiredView(source, R.id.photoHeader, "field 'photoHeader'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.happyScrollingImageView = Utils.findRequiredViewAsType(source, R.id.scrolling_background_happy, "field 'happyScrollingImageView'", ScrollingImageView.class);
    target.sadScrollingImageView = Utils.findRequiredViewAsType(source, R.id.scrolling_background_sad, "field 'sadScrollingImageView'", ScrollingImageView.class);
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MedicalCareMainFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references so the old view hierarchy can be garbage collected while
    // the fragment instance lives on.
    target.neededMedicationsView = null;
    target.currentIncidentsView = null;
    target.doctorCheckupsView = null;
    target.floatingActionsMenu = null;
    target.shadowView = null;
    target.photoHeader = null;
    target.swipeRefreshLayout = null;
    target.happyScrollingImageView = null;
    target.sadScrollingImageView = null;
    target.loadingFrameLayout = null;
    target.frameLayout = null;
  }
}
