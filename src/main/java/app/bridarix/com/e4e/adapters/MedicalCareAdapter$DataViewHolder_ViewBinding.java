/*
 * Connects the six view fields of a medical care data row to the views in its layout, and clears
 * them on unbind.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private MedicalCareAdapter.DataViewHolder target;

  public MedicalCareAdapter$DataViewHolder_ViewBinding(MedicalCareAdapter.DataViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, so the row layout
    // must contain all six views.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.taken = Utils.findRequiredViewAsType(source, R.id.taken, "field 'taken'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedicalCareAdapter.DataViewHolder target = this.target;
    // Calling unbind twice fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes every later call hit the check
    // above.
    this.target = null;

    target.linearLayout = null;
    target.name = null;
    target.details = null;
    target.icon = null;
    target.date = null;
    target.taken = null;
  }
}
