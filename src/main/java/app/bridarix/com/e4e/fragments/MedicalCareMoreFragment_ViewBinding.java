/*
 * Connects the fragment's three view fields to views in the inflated layout, and clears them again
 * when unbind is called.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareMoreFragment_ViewBinding implements Unbinder {

    private MedicalCareMoreFragment target;

    public MedicalCareMoreFragment_ViewBinding(MedicalCareMoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type, so a layout without these ids fails at bind time.
        target.history_list = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history_list'", RecyclerView.class);
        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MedicalCareMoreFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.history_list = null;
        target.loadingFrameLayout = null;
        target.frameLayout = null;
    }
}
