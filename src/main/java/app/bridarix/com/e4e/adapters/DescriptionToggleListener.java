/*
 * Handles taps on a permission description by flipping the ExpandableTextView's collapsed flag,
 * applying it, and flipping the matching Permission's descriptionExtended. Flipping both keeps the
 * view and the model in step, so a later rebind shows the same state. The tapped view's tag must
 * hold a PermissionListAdapter.PermissionDescriptionHolder.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.view.ExpandableTextView;

class DescriptionToggleListener implements View.OnClickListener {
    final PermissionListAdapter adapter ;

    @Override
    public void onClick(View v) {
        int position = ((PermissionListAdapter.PermissionDescriptionHolder) v.getTag()).getPosition();
        PermissionListAdapter.PermissionDescriptionHolder permissionDescriptionHolder = (PermissionListAdapter.PermissionDescriptionHolder) v.getTag();
        ExpandableTextView expandableTextView = permissionDescriptionHolder.descriptionView;
         expandableTextView.collapsed = !expandableTextView.collapsed;
        expandableTextView.applyExpandedState();
        this.adapter.permissions.get(position).setDescriptionExtended(!this.adapter.permissions.get(position).getDescriptionExtended());
    }

    DescriptionToggleListener(PermissionListAdapter adapter) {
       this.adapter = adapter;
    }


}
