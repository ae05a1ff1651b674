/*
 * Connects the single text field of the empty-state row to its view and clears it on unbind.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MedicalCareAdapter.EmptyViewHolder target;

  public MedicalCareAdapter$EmptyViewHolder_ViewBinding(MedicalCareAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // The field name and the view id differ; the quoted name is used only in the error message if
    // the view is missing.
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_empty_state, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicalCareAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
