package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.models.permission.Permission;

class PermissionDescriptionToggleListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;

    PermissionDescriptionToggleListener(PermissionNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PermissionNotesAdapter.PermissionViewHolder holder = (PermissionNotesAdapter.PermissionViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        Permission permission = (Permission) adapter.items.get(position);
        // The flag has to change before applyExpandedState is called, since that call reads the
        // flag to decide how to lay out the text.
        holder.descriptionView.collapsed = !holder.descriptionView.collapsed;
        holder.descriptionView.applyExpandedState();
        // Storing the state on the item as well keeps it alongside the data, separate from the
        // recycled view.
        permission.setDescriptionExtended(!permission.getDescriptionExtended());
    }
}
