/*
 * Connects the fragment's progress bar for ButterKnife: the constructor finds the required
 * progress bar in the source view and assigns it to the fragment, and unbind clears it. Calling
 * unbind a second time throws.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

public class ContactUsPagerFragment_ViewBinding implements Unbinder {
    private ContactUsPagerFragment target;

    public ContactUsPagerFragment_ViewBinding(ContactUsPagerFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBarCircularIndeterminate.class);
    }

    @Override
    public void unbind() {
        ContactUsPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
