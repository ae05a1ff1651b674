/*
 * Connects the four view fields of a contact-list row holder to the views in the row layout, and
 * clears them again on unbind.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class ContactUsFragmentRecyclerView$ViewHolder_ViewBinding implements Unbinder {
  private ContactUsFragmentRecyclerView.ViewHolder target;

  public ContactUsFragmentRecyclerView$ViewHolder_ViewBinding(ContactUsFragmentRecyclerView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class. The quoted field name only goes into that error message.
    target.ivContactUsIcon = Utils.findRequiredViewAsType(source, R.id.ivContactUsIcon, "field 'ivContactUsIcon'", ImageView.class);
    target.tvContactUsTitle = Utils.findRequiredViewAsType(source, R.id.tvContactUsTitle, "field 'tvContactUsTitle'", TextView.class);
    target.tvContactUsContent = Utils.findRequiredViewAsType(source, R.id.tvContactUsContent, "field 'tvContactUsContent'", TextView.class);
    target.MainLayout = Utils.findRequiredViewAsType(source, R.id.MainLayout, "field 'MainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactUsFragmentRecyclerView.ViewHolder target = this.target;
    // A second unbind fails here rather than doing nothing, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes every later unbind call reach the check above.
    this.target = null;

    target.ivContactUsIcon = null;
    target.tvContactUsTitle = null;
    target.tvContactUsContent = null;
    target.MainLayout = null;
  }
}
