/*
 * Asks the user for the "draw over other apps" permission and then delivers a new chat message.
 * Once the permission is granted, it either tells an existing chat head or starts one. Otherwise
 * it posts a notification instead. onCreate opens the system overlay settings screen with request
 * code 100. onActivityResult handles only that code. The fields set in onCreate (notification
 * manager, launch extras, local broadcaster) are used later in onActivityResult, so onCreate must
 * run first. The "BODY" extra from the launching intent becomes the notification text.
 */
package app.bridarix.com.nursery;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.service.ChatHeadService;

import com.bridarix.lesfanfansnursery.R;

import java.util.Random;

public class ChatHeadPermission extends AppCompatActivity{

    private NotificationManager notificationManager;
    private Bundle extras;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to startActivityForResult in onCreate, so results
        // for any other request skip straight to finish().
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {

                    // If a chat head is already on screen, a local broadcast tells it a new
                    // message arrived, so a second service start is not needed.
                    if (AppConfig.chatHeadShown) {

                        Intent intent = new Intent("com.bridarix.app.NEW_MESSAGE_CHAT_HEAD");
                        broadcastManager.sendBroadcast(intent);
                    } else {
                        startService(new Intent(ChatHeadPermission.this, ChatHeadService.class));
                    }
                } else {

                    //show notification
                    Intent resultIntent = new Intent(this, MainActivity.class);
                    resultIntent.putExtra("OPEN", "chat");

                    // FLAG_ONE_SHOT lets this PendingIntent be sent only once, which fits a
                    // notification that also auto-cancels when tapped.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                            resultIntent, PendingIntent.FLAG_ONE_SHOT);

                    androidx.core.app.NotificationCompat.Builder mBuilder =
                            new androidx.core.app.NotificationCompat.Builder(this);
                    mBuilder.setSmallIcon(R.drawable.ic_launcher);
                    mBuilder.setContentTitle(getResources().getString(R.string.school_name) + " : ");

                    androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(extras.getString("BODY"));
                    mBuilder.setStyle(bigTextStyle);

                    mBuilder.setContentText(extras.getString("BODY"));

                    mBuilder.setContentIntent(contentIntent);
                    mBuilder.setAutoCancel(true);

                    // Build ID for push notifications
                    Random rnd = new Random();
                    // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. Each fallback
                    // usually gets a separate notification rather than replacing the last one,
                    // though two ids can still collide.
                    int buildId = 1000 + rnd.nextInt(8999);

                    notificationManager.notify(buildId, mBuilder.build());
                }
            }
        }
        // Every result closes this activity, whether or not the permission was granted, so it
        // never stays on screen after the settings screen returns.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_head_permission);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        extras = getIntent().getExtras();
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // The overlay permission is only requested at runtime from Android M onward. On older
        // versions no settings screen is opened from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(permissionIntent, 100);
        }
    }
}
