/*
 * Attaches the loading overlay and content container to MedicalCareMedicationDetailsFragment. The
 * constructor looks up container_loading and container in the given view and assigns them to the
 * target's fields, and unbind sets both to null.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareMedicationDetailsFragment_ViewBinding implements Unbinder {
    private MedicalCareMedicationDetailsFragment target;

    public MedicalCareMedicationDetailsFragment_ViewBinding(MedicalCareMedicationDetailsFragment target, View source) {
        this.target = target;

        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MedicalCareMedicationDetailsFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingFrameLayout = null;
        target.frameLayout = null;
    }
}
