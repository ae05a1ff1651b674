package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareDetailsItemAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private MedicalCareDetailsItemAdapter.DataViewHolder target;

  public MedicalCareDetailsItemAdapter$DataViewHolder_ViewBinding(
      MedicalCareDetailsItemAdapter.DataViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside the row and casts it. It throws if the id is absent
    // or the view has a different type, which makes a mismatch with the layout fail when the
    // holder is created rather than later.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalCareDetailsItemAdapter.DataViewHolder target = this.target;
    // Unbinding twice is an error; the first call clears the target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.title = null;
    target.info = null;
    target.date = null;
  }
}
