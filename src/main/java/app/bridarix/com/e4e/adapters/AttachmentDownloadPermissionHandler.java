package app.bridarix.com.e4e.adapters;

import android.content.Intent;
import android.content.ServiceConnection;

import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.service.NotificationsAttachmentsDownloadService;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.nabinbhandari.android.permissions.PermissionHandler;

class AttachmentDownloadPermissionHandler extends PermissionHandler {
    final PermissionNotesAdapter adapter;
    final Notifications notification;
    final PermissionNotesAdapter.NotificationViewHolder holder;

    AttachmentDownloadPermissionHandler(PermissionNotesAdapter adapter, Notifications notification, PermissionNotesAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.notification = notification;
        this.holder = holder;
    }

    @Override
    public void onGranted() {
        // Recording the id in the adapter's shared handledIds set lets other adapter code see that
        // this notification's download has started.
        adapter.handledIds.add(notification.getId());
        Intent intent = NotificationsAttachmentsDownloadService.createStartIntent(adapter.activity, notification.getNotificationsAttachmentsList());
        SnackbarUtil.showSnackbarWithOk(
                adapter.activity.getString(R.string.download_all_notification_attachements, notification.getTitle()),
                adapter.activity);
        holder.saveButton.setClickable(false);
        // An alpha of 75 out of 255 dims the button to show that it is disabled.
        holder.saveButton.setImageAlpha(75);
        ServiceConnection handler = new ServiceConnectionListener(this);
        // The service is started before binding because bindService with flags 0 does not create
        // the service. Binding only connects to one that is already running, so the start has to
        // come first.
        adapter.activity.startService(intent);
        adapter.activity.bindService(intent, handler, 0);
    }
}
