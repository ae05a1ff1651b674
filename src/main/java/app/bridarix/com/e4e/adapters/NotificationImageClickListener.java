package app.bridarix.com.e4e.adapters;

import android.view.View;

import com.bridarix.lesfanfansnursery.R;

class NotificationImageClickListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;

    NotificationImageClickListener(PermissionNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The holder is stored under the R.id.notification_image key rather than the plain tag, so
        // it is read back from there.
        PermissionNotesAdapter.NotificationViewHolder holder = (PermissionNotesAdapter.NotificationViewHolder) v.getTag(R.id.notification_image);
        // The position is read when the tap happens, so it still points to the right notification
        // after items move.
        int position = holder.getAdapterPosition();
        adapter.openFullScreenImage(adapter.activity, position);
    }
}
