/*
 * Handles a tap on a permission note's decline button with the same date checks as accept. If the
 * start date is still ahead and any reservation deadline has not passed, it asks
 * PermissionListAdapter for its confirm dialog with status 3 (decline). Otherwise it shows a
 * MessageDialog naming the limit that was reached.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;

import app.bridarix.com.e4e.dialogs.MessageDialog;
import app.bridarix.com.e4e.locations.AppConfig;

import com.bridarix.lesfanfansnursery.R;

class DeclinePermissionClickListener implements View.OnClickListener {

    final PermissionListAdapter adapter;

    DeclinePermissionClickListener(PermissionListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void onClick(View v) {
        // The holder comes from the button's tag set in onBindViewHolder and gives the row
        // position and the title shown in the dialog.
        PermissionListAdapter.PermissionDescriptionHolder holder = (PermissionListAdapter.PermissionDescriptionHolder) v.getTag();
        int position = holder.getPosition();
        // A null start date, or one not later than now, leads to the start-date message.
        if(adapter.permissions.get(position).getStartDate() != null && adapter.permissions.get(position).getStartDate()-System.currentTimeMillis()>0) {
            // Declining is allowed when a deadline is set, is not 0 and is still later than now.
            if ((adapter.permissions.get(position).getLastReservationDate() != null && !adapter.permissions.get(position).getLastReservationDate().equals(0) && adapter.permissions.get(position).getLastReservationDate() - System.currentTimeMillis() > 0)) {
                adapter.showConfirmDialog(AppConfig.student.getId().intValue(), holder, position, 3, holder.titleView.getText().toString());
            }
            else if (adapter.permissions.get(position).getLastReservationDate() == null) {
                adapter.showConfirmDialog(AppConfig.student.getId().intValue(), holder, position, 3,  holder.titleView.getText().toString());
            }
            else{
                new MessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.permission_note_deadline_reached_title), adapter.activity.getResources().getString(R.string.permission_note_deadline_reached_body)).show();
            }
        }
        else {
            new MessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.permission_note_startdate_reached_title), adapter.activity.getResources().getString(R.string.permission_note_startdate_reached_body)).show();
        }
    }
}
