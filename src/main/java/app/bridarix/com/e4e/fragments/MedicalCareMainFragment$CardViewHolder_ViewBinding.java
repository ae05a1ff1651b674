/*
 * Looks up a card's title text view and bounded-height recycler view by id in the given root view
 * and stores them on a CardViewHolder; unbind later nulls both fields.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.TextView;

import app.bridarix.com.e4e.view.MaxSizedRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareMainFragment$CardViewHolder_ViewBinding implements Unbinder {
  private MedicalCareMainFragment.CardViewHolder target;

  public MedicalCareMainFragment$CardViewHolder_ViewBinding(MedicalCareMainFragment.CardViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxSizedRecyclerView.class);
  }

  @Override
  public void unbind() {
    MedicalCareMainFragment.CardViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
