/*
 * Reacts to a lost service connection for an attachment download. It makes the save button
 * tappable and fully opaque again, and removes the notification id from the adapter's handled set
 * so it can be handled again.
 */
package app.bridarix.com.e4e.adapters;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection {
    final AttachmentDownloadPermissionHandler handler;
    ServiceConnectionListener(AttachmentDownloadPermissionHandler handler){
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        handler.holder.saveButton.setClickable(true);
        // 255 is full opacity for setImageAlpha.
        handler.holder.saveButton.setImageAlpha(255);
        handler.adapter.handledIds.remove(handler.notification.getId());
    }
}
