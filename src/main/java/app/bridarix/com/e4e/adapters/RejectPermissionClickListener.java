package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.dialogs.MessageDialog;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.permission.Permission;

import com.bridarix.lesfanfansnursery.R;

class RejectPermissionClickListener implements View.OnClickListener {
    final PermissionNotesAdapter adapter;

    RejectPermissionClickListener(PermissionNotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The button's plain tag must be the row's PermissionViewHolder, and the position comes
        // from that holder at the time of the click.
        PermissionNotesAdapter.PermissionViewHolder holder = (PermissionNotesAdapter.PermissionViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        Permission permission = (Permission) adapter.items.get(position);

        // A missing start date is treated as already reached. For example, a start tomorrow passes
        // this check, while a start an hour ago shows the "start date reached" message.
        if(permission.getStartDate() == null || permission.getStartDate() - System.currentTimeMillis() <= 0) {
            new MessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.permission_note_startdate_reached_title), adapter.activity.getResources().getString(R.string.permission_note_startdate_reached_body)).show();
            return;
        }

        // A zero deadline fails the "still in the future" test, just as a past one does, and so
        // reaches the deadline message.
        if(permission.getLastReservationDate() != null && !permission.getLastReservationDate().equals(0) && permission.getLastReservationDate() - System.currentTimeMillis() > 0) {
            adapter.showConfirmDialog(AppConfig.student.getId(), holder, position, 3, holder.titleText.getText().toString());
            return;
        } else if(permission.getLastReservationDate() == null) {
            adapter.showConfirmDialog(AppConfig.student.getId(), holder, position, 3, holder.titleText.getText().toString());
            return;
        }
        new MessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.permission_note_deadline_reached_title), adapter.activity.getResources().getString(R.string.permission_note_deadline_reached_body)).show();
    }
}
