/*
 * Binds the four views of a bus-tracker change row into the holder's fields and clears them again.
 * The constructor looks up each view by id in the inflated row and assigns it to the holder, and
 * unbind drops those references.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonFlat;

public class BusTrackerListAdapter$DataViewHolder_ViewBinding implements Unbinder {

    private BusTrackerListAdapter.DataViewHolder target;

    public BusTrackerListAdapter$DataViewHolder_ViewBinding(BusTrackerListAdapter.DataViewHolder
                                                                    target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the row or the view has the wrong
        // type.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ButtonFlat.class);
    }

    @Override
    public void unbind() {
        BusTrackerListAdapter.DataViewHolder target = this.target;
        // Nulling target first makes any later unbind call do nothing.
        if (target != null) {
            this.target = null;
            target.date = null;
            target.detail = null;
            target.divider = null;
            target.cancel = null;
        }
    }
}
