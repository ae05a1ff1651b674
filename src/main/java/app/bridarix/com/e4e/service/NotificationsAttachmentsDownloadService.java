/*
 * Foreground service that downloads notification attachments and reports their progress in a
 * single notification. Each start intent carries a list, which onStartCommand registers in
 * progressByJob under the list's hashCode and then posts to a background handler. The handler
 * downloads and saves each file in turn, updating that job's done/total pair and the notification
 * after every file. When the summed done count reaches the summed total, the service stops and
 * posts a finished notification. An exception instead posts an error notification and stops the
 * service.
 */
package app.bridarix.com.e4e.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java9.util.stream.StreamSupport;

public class NotificationsAttachmentsDownloadService extends Service {
    private ServiceHandler serviceHandler;
    private final IBinder binder = new LocalBinder();

    /**
     * Maps each job key to a pair of files done and files total. It is written from onStartCommand
     * and from the handler thread, which is why a concurrent map is used.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, Pair<Integer, Integer>> progressByJob = new ConcurrentHashMap<>();

    /**
     * Id of the one notification reused for progress, finished and error messages. It stays null
     * until the first job arrives, then holds that job's key.
     */
    private Integer notificationId;

    /**
     * Carries no methods, so a client that binds receives it but cannot reach the service through
     * it.
     */
    public class LocalBinder extends Binder {
    }

    private Notification createForegroundNotification() {
        // Channels exist only from Android O on. Creating the channel again with the same id on
        // every update leaves a single channel, and its null sound keeps the progress updates
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("download_file_channel_id", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelName);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Progress is summed across every job; for example, jobs at (2,3) and (0,4) show 2 of 7.
        int totalDownloadedFiles = getTotalProgress().first;
        int totalFilesToDownload = getTotalProgress().second;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_file_channel_id");
        builder.setProgress(totalFilesToDownload, totalDownloadedFiles, false);
        builder.setContentTitle(getString(com.bridarix.lesfanfansnursery.R.string.notification_title_download_files));
        builder.setContentText(getString(com.bridarix.lesfanfansnursery.R.string.notification_body_download_files, String.valueOf(totalDownloadedFiles), String.valueOf(totalFilesToDownload)));
        builder.setSmallIcon(com.bridarix.lesfanfansnursery.R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * Adds the pairs component by component. get() throws when no job is registered, so this must
     * run only after onStartCommand has put at least one entry.
     */
    private Pair<Integer, Integer> getTotalProgress() {
        return StreamSupport.stream(progressByJob.values())
                .reduce((Pair<Integer, Integer> left, Pair<Integer, Integer> right) -> new Pair<>(left.first + right.first, left.second + right.second))
                .get();
    }

    protected void showFinishedNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Reports the total over all jobs, not just the one that finished last.
        int totalFilesToDownload = getTotalProgress().second;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_file_channel_id");
        builder.setContentTitle(getString(com.bridarix.lesfanfansnursery.R.string.notification_title_finished_download_files));
        builder.setContentText(getString(com.bridarix.lesfanfansnursery.R.string.notification_body_finished_download_files, String.valueOf(totalFilesToDownload)));
        builder.setSmallIcon(com.bridarix.lesfanfansnursery.R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Reusing notificationId makes this message replace the progress notification.
        notificationManager.notify(notificationId, notification);
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The list arrives in obj, and its job key in arg1, exactly as onStartCommand set
            // them.
            List<NotificationsAttachmentsList> notificationsAttachmentsLists = (List<NotificationsAttachmentsList>) msg.obj;
            try {
                int index = 0;
                while (index < notificationsAttachmentsLists.size()) {
                    String url = notificationsAttachmentsLists.get(index).getUrl();
                    String attachmentType = notificationsAttachmentsLists.get(index).getType();
                    // The download is synchronous and runs on the handler thread, so files are
                    // fetched one after another.
                    byte[] fileData = FileUtils.downloadBytes(url);
                    String generatedFileName = TextUtil.generateFileName(url, NotificationsAttachmentsDownloadService.this);
                    FileUtils.saveBytes(fileData, generatedFileName, attachmentType);

                    // The pre-increment both advances the loop and stores the number of finished
                    // files. For a 3-file list the entry goes (1,3), (2,3), (3,3).
                    progressByJob.put(msg.arg1, new Pair<>(++index, notificationsAttachmentsLists.size()));
                    updateNotification();
                }
            } catch (Exception e) {
                // A failure on any file abandons the rest of that list.
                e.printStackTrace();
                showErrorNotification();
                stopSelf();
            } finally {
                // Finish once every queued job has all of its files done
                if (getTotalProgress().first >= getTotalProgress().second) {
                    // Jobs still queued keep their own (0,n) entries, so this total is reached
                    // only after the last job completes.
                    stopSelf();
                    showFinishedNotification();
                }
            }
        }
    }

    protected void updateNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, createForegroundNotification());
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every job is processed on this one looper, one at a time, in the order it arrived.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", 5);
        thread.start();
        // Get the HandlerThread's Looper and use it for our Handler
        Looper serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = serviceHandler.obtainMessage();
        // A null intent, a missing extra or an empty list adds no job and posts nothing.
        List<NotificationsAttachmentsList> notificationsAttachmentsLists = intent == null ? null : (List<NotificationsAttachmentsList>) intent.getSerializableExtra(EXTRA_URLS);
        if (notificationsAttachmentsLists != null && notificationsAttachmentsLists.size() > 0) {
            // The job is registered before it is posted so that the total counts it at once. Two
            // lists with equal contents share a hashCode and therefore share one entry.
            progressByJob.put(notificationsAttachmentsLists.hashCode(), new Pair<>(0, notificationsAttachmentsLists.size()));
            // Only the first job moves the service to the foreground; later jobs only refresh the
            // existing notification.
            if (notificationId == null) {
                notificationId = notificationsAttachmentsLists.hashCode();
                startForeground(notificationId, createForegroundNotification());
            } else {
                updateNotification();
            }
            msg.arg1 = notificationsAttachmentsLists.hashCode();
            msg.obj = notificationsAttachmentsLists;
            serviceHandler.sendMessage(msg);
        }
        return START_STICKY_COMPATIBILITY;
    }

    private static final String EXTRA_URLS = "extra_urls";

    /**
     * Builds the intent used to start a download. The list is cast to Serializable, so its runtime
     * type must implement it.
     */
    public static Intent createStartIntent(Context context, List<NotificationsAttachmentsList> notificationsAttachmentsLists) {
        return new Intent(context, NotificationsAttachmentsDownloadService.class).putExtra(EXTRA_URLS, (Serializable) notificationsAttachmentsLists);
    }

    protected void showErrorNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_file_channel_id");
        // Posted under the same id, so it replaces the progress notification.
        builder.setContentTitle(getString(com.bridarix.lesfanfansnursery.R.string.notification_title_error_download_files));
        builder.setContentText(getString(com.bridarix.lesfanfansnursery.R.string.notification_body_error_download_files));
        builder.setSmallIcon(com.bridarix.lesfanfansnursery.R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }
}
