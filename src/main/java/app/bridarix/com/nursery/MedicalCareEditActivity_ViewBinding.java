/*
 * Binds the toolbar, the close and save buttons, the loading overlay and the form container of
 * MedicalCareEditActivity by resource id, and clears them on unbind. A second unbind throws. Each
 * lookup is required and fails, naming the field, if its view is missing or has another type.
 */
package app.bridarix.com.nursery;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonIcon;

public class MedicalCareEditActivity_ViewBinding implements Unbinder {
  private MedicalCareEditActivity target;

  public MedicalCareEditActivity_ViewBinding(MedicalCareEditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ButtonIcon.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ButtonIcon.class);
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    // This is the same R.id.container that the activity puts its form fragment into, so disabling
    // it while loading blocks input to the form.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MedicalCareEditActivity target = this.target;
    // The target is null after the first unbind, so calling unbind again fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btn_close = null;
    target.btn_save = null;
    target.loadingFrameLayout = null;
    target.frameLayout = null;
  }
}
