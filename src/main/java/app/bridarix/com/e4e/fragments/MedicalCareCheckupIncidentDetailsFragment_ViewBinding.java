/*
 * Binds the fragment's main LinearLayout to the view with id main inside the source view, and
 * fails if that view is missing or of another type; unbind clears the field again.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareCheckupIncidentDetailsFragment_ViewBinding implements Unbinder {
  private MedicalCareCheckupIncidentDetailsFragment target;

  public MedicalCareCheckupIncidentDetailsFragment_ViewBinding(
      MedicalCareCheckupIncidentDetailsFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MedicalCareCheckupIncidentDetailsFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
  }
}
