/*
 * Shows a floating chat bubble over other apps while running as a foreground service.
 * onStartCommand builds the bubble once: it registers a MissedMessagesReceiver for a local
 * broadcast, inflates the bubble layout with the missed-message count from AppConfig.student,
 * hands the view to FloatingViewManager and posts an ongoing notification. When the bubble is
 * dismissed, onFinishFloatingView stops the service. onDestroy then calls releaseChatHead, which
 * removes the view, unregisters the receiver and clears AppConfig.chatHeadShown, the flag that
 * onStartCommand sets.
 */
package app.bridarix.com.e4e.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.nursery.MainActivity;

import com.bridarix.lesfanfansnursery.R;

import jp.co.recruit_lp.android.floatingview.FloatingViewManager;

import java.lang.ref.WeakReference;

public class ChatHeadService extends Service implements jp.co.recruit_lp.android.floatingview.FloatingViewListener {
    /**
     * Package-visible, so other classes in this package can reach the count label after the bubble
     * is built; it is null until the first onStartCommand.
     */
    TextView countView;
    Context context;
    private FloatingViewManager chatHead;
    private IBinder binder;
    private BroadcastReceiver receiver;

    private void releaseChatHead() {
        if (chatHead != null) {
            chatHead.removeAllViewToWindow();
            chatHead = null;
        }

        // Cleared even when no bubble was built, so the flag reads false after any destroy.
        AppConfig.chatHeadShown = false;
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null until the first onStartCommand creates the LocalBinder, so a bind that arrives
        // earlier gets no binder.
        return binder;
    }

    @Override
    public void onDestroy() {
        releaseChatHead();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A repeat start while the bubble exists returns at once, so no second overlay is added
        // and the receiver is not registered twice.
        if (chatHead != null) return START_STICKY;

        AppConfig.chatHeadShown = true;
        context = this;


        receiver = new MissedMessagesReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.bridarix.app.NEW_MESSAGE_CHAT_HEAD"));

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        binder = new LocalBinder(this);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.widget_chathead, null, false);
        ImageView imageView = view.findViewById(R.id.info_text);
        countView = (TextView) view.findViewById(R.id.textView);
        // AppConfig.student must be loaded before the service starts. The count shown is a
        // snapshot taken here.
        countView.setText(Integer.toString(AppConfig.student.getNumberOfMissedMessages()));
        view.setOnClickListener(new ChatHeadClickListener(this));

        chatHead = new FloatingViewManager(this, this);
        chatHead.setFixedTrashIconImage(R.drawable.bubble_trash_background);
        chatHead.setActionTrashIconImage(R.drawable.bubble_trash_background);
        FloatingViewManager.Options params = new FloatingViewManager.Options();
        params.shape = 1f;
        // Converts 16 dp to pixels: at density 2.0 the margin is 32 px, and at 3.0 it is 48 px.
        params.overMargin = (int) (16 * metrics.density);
        chatHead.addViewToWindow(view, params);


        Notification notification = buildNotification();

        // startForeground requires a non-zero notification id. The same constant identifies this
        // ongoing notification for the life of the service.
        startForeground(9083150, notification);

        // Only the first start reaches here. If the process is killed, the system recreates the
        // service and redelivers the last intent, and the fresh instance rebuilds the bubble
        // because chatHead starts null.
        return START_REDELIVER_INTENT;
    }

    private Notification buildNotification() {
        // The channel id is shared with chat notifications from MyFirebaseMessagingService.
        // Whichever creates it first fixes its importance and sound, since later creation calls
        // with the same id cannot change them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    "fcm_chat_channel", getString(R.string.chat_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_chat_channel");
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Start chat setion");
        builder.setContentText("");
        builder.setOngoing(true);
        // Priority only applies below Android O; from O on, the channel's importance decides how
        // the notification is shown.
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public void onFinishFloatingView() {
        // Called back by FloatingViewManager. Stopping the service leads to onDestroy, which does
        // the cleanup.
        stopSelf();
    }

    public static class LocalBinder extends Binder {
        /**
         * Weak, so a held binder does not keep a destroyed service from being collected.
         */
        private final WeakReference<ChatHeadService> serviceRef;

        LocalBinder(ChatHeadService service) {
            serviceRef = new WeakReference<>(service);
        }
    }
}
