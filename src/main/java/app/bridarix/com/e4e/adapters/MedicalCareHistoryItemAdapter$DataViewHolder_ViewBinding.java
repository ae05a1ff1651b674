package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareHistoryItemAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private MedicalCareHistoryItemAdapter.DataViewHolder target;

  public MedicalCareHistoryItemAdapter$DataViewHolder_ViewBinding(
      MedicalCareHistoryItemAdapter.DataViewHolder target, View source) {
    this.target = target;

    // The card is looked up under R.id.card_item but stored in cardView. Each lookup throws right
    // away if its id is missing from the inflated layout or has the wrong view type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_item, "field 'cardView'", CardView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalCareHistoryItemAdapter.DataViewHolder target = this.target;
    // Only one unbind is allowed; after the first, the target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.icon = null;
    target.title = null;
    target.info = null;
    target.date = null;
  }
}
