/*
 * Shows the medical-care fragment's shadow view while the floating action menu is expanded and
 * hides it when the menu collapses, so the overlay follows the menu state.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

class FabMenuShadowListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    final MedicalCareMainFragment fragment;

    FabMenuShadowListener(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuCollapsed() {
        fragment.shadowView.setVisibility(View.GONE);
    }

    @Override
    public void onMenuExpanded() {
        fragment.shadowView.setVisibility(View.VISIBLE);
    }
}
