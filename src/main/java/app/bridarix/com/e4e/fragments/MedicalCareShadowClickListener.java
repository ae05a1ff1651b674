/*
 * Tapping the shadow overlay hides it and collapses the floating actions menu together.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class MedicalCareShadowClickListener implements View.OnClickListener {
    final MedicalCareMainFragment fragment;

    MedicalCareShadowClickListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shadowView.setVisibility(View.GONE);
        fragment.floatingActionsMenu.collapse();
    }
}
