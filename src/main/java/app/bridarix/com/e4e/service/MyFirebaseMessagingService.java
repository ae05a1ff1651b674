/*
 * Turns each incoming Firebase data message into in-app updates and, when no visible screen
 * absorbs it, a system notification. handleMessage reloads the saved student and student list and
 * takes the message type from FEATURE or TYPE. It then bumps the matching unread counter or New
 * mark on both the current student and its list entry and saves them. After that it either
 * broadcasts locally to a visible screen, opens the chat head, or builds a notification on a
 * per-type channel. The static featureType, reportId and messageReceived are shared process-wide
 * and are written by handleMessage, onMessageReceived and readTappedIntent.
 */
package app.bridarix.com.e4e.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.nursery.MainActivity;
import app.bridarix.com.nursery.ChatHeadPermission;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set true after every message, including ones dropped for lack of a student, and also by
     * readTappedIntent. Nothing in this class sets it back to false.
     */
    public static boolean messageReceived;
    public static String featureType;

    /**
     * Starts at -1000 and keeps the last REPORT_ID parsed for a Report or ReportComment message.
     * It is never reset here, so later notifications of any type still carry that value in their
     * REPORT_ID extra.
     */
    public static long reportId=-1000;
    /**
     * True means skip the notification step. It is set when no student is saved, and also when the
     * message was already handed to the chat screen, MainActivity or the chat head.
     */
    private boolean userMissing;
    private NotificationManager notificationManager;
    private LocalBroadcastManager broadcastManager;


    /**
     * Marks the current student and the list entry with the same id, saving the single student
     * first and then the whole list. With no matching id only the single student is marked, but
     * the list is still saved; AppConfig.students must not be null.
     */
    private void markNewCustomReport() {
        AppConfig.student.setNewCustomReport("New");
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNewCustomReport("New");
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);


    }
    /**
     * Same two-copy update as markNewCustomReport, for the daily-report mark.
     */
    private void markNewDailyReport() {
        AppConfig.student.setNewDailyReport("New");
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNewDailyReport("New");
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);


    }

    /**
     * Counts up from the stored value: with 2 missed medical-care notices, the student and its
     * list entry both get 3, and both are saved.
     */
    private void incrementMissedMedicalCare() {
        int missedCount = AppConfig.student.getNumberOfMissedMedicalCareNotification();
        missedCount++;

        AppConfig.student.setNumberOfMissedMedicalCareNotification(missedCount);
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNumberOfMissedMedicalCareNotification(missedCount);
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);


    }

    /**
     * Same pattern for general notifications; the caller only raises this count while the main
     * screen is hidden.
     */
    private void incrementMissedNotification() {
        int missedCount = AppConfig.student.getNumberOfMissedNotification();
        missedCount++;

        AppConfig.student.setNumberOfMissedNotification(missedCount);
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNumberOfMissedNotification(missedCount);
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);
    }


    private void incrementMissedPermissionNote() {
        int missedCount = AppConfig.student.getNumberOfMissedPermissionNote();
        missedCount++;

        AppConfig.student.setNumberOfMissedPermissionNote(missedCount);
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNumberOfMissedPermissionNote(missedCount);
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Fetched per message so that handleMessage and notifyScreens, which both send through it,
        // always have it set.
        broadcastManager = LocalBroadcastManager.getInstance(this);

        timber.log.Timber.d("From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            timber.log.Timber.d("Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            timber.log.Timber.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        handleMessage(remoteMessage);

        messageReceived = true;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only stores the token locally through PreferenceUtils; nothing here sends it to a
        // server.
        PreferenceUtils.saveToken(this, token);
    }

    private void handleMessage(final RemoteMessage remoteMessage) {

        // clear notification flag
        userMissing = false;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Map<String,String> data = remoteMessage.getData();
        Intent mainIntent = null;

        // Reloads both from preferences before the null check, so the check sees the saved student
        // even when AppConfig was not filled in this process.
        PreferenceUtils.loadStudent(this);
        PreferenceUtils.loadStudents(this);
        if (AppConfig.student == null) {
            userMissing = true;
            return;
        }


        // Either key is enough. When both are present FEATURE wins because it is read second:
        // TYPE=msg and FEATURE=Report give featureType Report.
        if (!TextUtil.isBlank(data.get("TYPE")) || !TextUtil.isBlank(data.get("FEATURE"))) {


            if(!TextUtil.isBlank(data.get("TYPE"))) {
                featureType = data.get("TYPE");
            }
            if(!TextUtil.isBlank(data.get("FEATURE"))) {
                featureType = data.get("FEATURE");
            }



            timber.log.Timber.d("sendNotification: getFeatureType = " + featureType);

            // Chat messages take one of four routes: broadcast to an open chat screen with no
            // count change; count and broadcast to MainActivity; count and open the chat head; or
            // count and fall through to a notification that opens chat.
            if ("msg".equals(featureType)) {
                if (AppConfig.chatScreenVisible) {
                    Intent pushNotification = new Intent("com.bridarix.app.NEW_MESSAGE");
                    broadcastManager.sendBroadcast(pushNotification);

                    userMissing = true;
                    return;
                }

                // The count is raised and saved before the broadcast goes out, so MainActivity
                // reads the new value.
                if (AppConfig.mainScreenVisible) {
                    incrementMissedMessages();

                    Intent pushNotification = new Intent("com.bridarix.app.MainActivty");
                    pushNotification.putExtra("TYPE", "msg");
                    broadcastManager.sendBroadcast(pushNotification);
                    userMissing = true;
                    return;
                }

                incrementMissedMessages();

                // Rereads the student just saved by incrementMissedMessages before the chat-head
                // check.
                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }
                // Android 10+ blocks this start from the background unless the app may draw overlays; without that it notifies below
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(this))) {
                    // the chat head shows the missed messages; ChatHeadPermission notifies with BODY if overlays are refused
                    Intent chatHeadIntent = new Intent(this, ChatHeadPermission.class);
                    // Needed because the activity is started from a service context, which has no
                    // task of its own.
                    chatHeadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatHeadIntent.putExtra("BODY", data.get("BODY"));
                    startActivity(chatHeadIntent);
                    userMissing = true;
                    return;
                }
                // Reached below Android M, or on Q and later without overlay permission.
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "chat");
                mainIntent.setAction("dum");

            } else if ("DailyReport".equals(featureType)) {

                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                // The report is marked New only while the reports screen is hidden; the
                // notification is posted either way.
                if(!AppConfig.reportsScreenVisible) {
                    markNewDailyReport();
                }
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "DR");
                mainIntent.setAction("dum");

            } else if ("DailyReportComment".equals(featureType)) {

                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                if(!AppConfig.permissionNotesScreenVisible) {
                    markNewDailyReport();
                }
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "DR");


            } else if ("Report".equals(featureType) || "ReportComment".equals(featureType)) {
                timber.log.Timber.d("getFeatureType = " + featureType);

                // Parsed before the student check, so reportId changes even when the message is
                // then dropped. A missing or non-numeric REPORT_ID throws NumberFormatException
                // out of onMessageReceived.
                reportId=Long.parseLong(data.get("REPORT_ID"));

                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                if(!AppConfig.reportsScreenVisible) {
                    markNewCustomReport();
                }
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "DR");
                mainIntent.setAction("dum");

            }

            else if ("permissionNote".equals(featureType)) {
                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                // Permission notes are counted only while their screen is hidden; notifyScreens
                // still tells that screen to reload.
                if(!AppConfig.permissionNotesScreenVisible) {
                    incrementMissedPermissionNote();
                }

                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "permission");
                mainIntent.setAction("dum");

            }

            else if ("Notification".equals(featureType)) {
                // This branch relies on the load done at the top of handleMessage and reloads only
                // after counting.
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                if(!AppConfig.mainScreenVisible) {
                    incrementMissedNotification();
                }

                PreferenceUtils.loadStudent(this);
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("OPEN", "notification");
            }

            else if ("MedicalCare".equals(featureType)) {
                PreferenceUtils.loadStudent(this);
                if (AppConfig.student == null) {
                    userMissing = true;
                    return;
                }

                if(!AppConfig.medicalCareScreenVisible) {
                    incrementMissedMedicalCare();
                }

                // No OPEN extra, so the tap opens MainActivity with only FEATURE and REPORT_ID.
                mainIntent = new Intent(this, MainActivity.class);


            }

            else {
                // Any other non-blank type still notifies: it opens MainActivity and lands on the
                // notifications channel below.
                mainIntent = new Intent(this, MainActivity.class);

            }

        }
        else{
            // Neither key is set, so featureType is cleared. notifyScreens then sends nothing, and
            // the notification uses the default channel with TITLE and BODY.
            featureType = null;
            mainIntent = new Intent(this, MainActivity.class);

        }


        if (!userMissing) {
            notifyScreens(featureType);
            mainIntent.putExtra("FEATURE", featureType);
            mainIntent.putExtra("REPORT_ID", reportId);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntents match on intent and request code but not on extras. A random request
            // code keeps each notification's extras from overwriting another's, and FLAG_ONE_SHOT
            // lets the tap fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), mainIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            // Kept only by the no-type branch; every typed branch below replaces it with its own
            // channel.
            String channelId = "fcm_default_channel";

            String channelName = getString(R.string.default_notification_channel_name);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;
            // Channel by type: msg goes to chat, DailyReport and Report to reports, ReportComment
            // and DailyReportComment to comments, and permissionNote to its own channel.
            // Notification, MedicalCare or any other type goes to notifications.
            if (!TextUtil.isBlank(featureType)) {
                if ("msg".equals(featureType)) {
                    channelId = "fcm_chat_channel";
                    channelName = getString(R.string.chat_notification_channel_name);
                    // Title is the school name and a colon, with the message BODY as the text.
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.school_name) + " : ");
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("BODY"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("BODY"));
                } else if ("DailyReport".equals(featureType)) {
                    channelId = "fcm_reports_channel";
                    channelName = getString(R.string.reports_notification_channel_name);
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("TITLE"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("TITLE"));
                } else if ("ReportComment".equals(featureType)) {
                    channelId = "fcm_comments_channel";
                    channelName = getString(R.string.comments_notification_channel_name);
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("TITLE"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("TITLE"));
                } else if ("Report".equals(featureType)) {
                    channelId = "fcm_reports_channel";
                    channelName = getString(R.string.reports_notification_channel_name);
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("TITLE"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("TITLE"));
                } else if ("DailyReportComment".equals(featureType)) {
                    channelId = "fcm_comments_channel";
                    channelName = getString(R.string.comments_notification_channel_name);
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText("Daily Report comment!");

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText("Daily Report comment!");
                }
                else if ("permissionNote".equals(featureType)) {
                    channelId = "fcm_pn_channel";
                    channelName = getString(R.string.permission_notes_notification_channel_name);
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(data.get("TITLE"));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("BODY"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("BODY"));

                    // Side effect: a TITLE containing incident in any case, such as Incident
                    // Report, stores student_mood as sad. AppConfig.preferences must already be
                    // set.
                    if(data.get("TITLE")!=null && data.get("TITLE").toLowerCase().contains("incident")){
                        AppConfig.preferences.edit().putString("student_mood", "sad").apply();
                    }

                }
                else {
                    channelId = "fcm_notifications_channel";
                    channelName = getString(R.string.notifications_notification_channel_name);
                    // String concatenation turns a missing TITLE into the text null in this title.
                    notificationBuilder = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(getResources().getString(R.string.school_name) + " : " + data.get("TITLE"));
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                    bigText.bigText(data.get("BODY"));

                    notificationBuilder.setStyle(bigText);

                    notificationBuilder.setContentText(data.get("BODY"));
                }
            }
            else {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(data.get("TITLE"));
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

                bigText.bigText(data.get("BODY"));

                notificationBuilder.setStyle(bigText);

                notificationBuilder.setContentText(data.get("BODY"));
            }


            // Sound and auto-cancel are set on the builder; from Android O on, the channel's own
            // sound setting is what plays.
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);

            // Runs for every notification. Creating a channel whose id already exists cannot
            // change its importance or sound, so the first creation's settings stay in force,
            // including for the chat channel if ChatHeadService made it first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                mChannel.setSound(defaultSoundUri, audioAttributes);
                mChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(mChannel);
            }

            Random random = new Random();
            // nextInt(8999) yields 0 to 8998, so ids fall in 1000 to 9998. Two notifications that
            // draw the same id replace each other.
            int notificationId = random.nextInt(9999 - 1000) + 1000;

            notificationManager.notify(notificationId, notificationBuilder.build());

        }


    }


    /**
     * Tells the screen that lists this type of push to reload, if it is shown (each registers its
     * receiver while visible), and MainActivity to put the new counts on its drawer badges.
     */
    private void notifyScreens(String type) {
        if ("Notification".equals(type) || "permissionNote".equals(type)) {
            // the notifications list mixes notifications and permission notes
            broadcastManager.sendBroadcast(new Intent("com.bridarix.app.NEW_NOTIFICATION"));
        }
        // Only one of these type-specific reloads fires; a permission note gets it on top of the
        // notifications-list reload above.
        if ("permissionNote".equals(type)) {
            broadcastManager.sendBroadcast(new Intent("com.bridarix.app.PERMISSION_NOTE"));
        } else if ("MedicalCare".equals(type)) {
            broadcastManager.sendBroadcast(new Intent("com.bridarix.app.MEDICAL_CARE"));
        } else if ("DailyReport".equals(type)) {
            broadcastManager.sendBroadcast(new Intent("com.bridarix.app.DAILY_REPORT"));
        }
        // Every typed message that reaches here also updates MainActivity's badges; a Report, for
        // example, sends only this broadcast. A null type sends nothing at all.
        if (type != null) {
            Intent badges = new Intent("com.bridarix.app.MainActivty");
            badges.putExtra("TYPE", type);
            broadcastManager.sendBroadcast(badges);
        }
    }

    /**
     * MainActivity was opened from a tapped notification (extras FEATURE and REPORT_ID put above) or
     * from the chat head (OPEN=chat): its showRightFragment opens the screen asked for.
     */
    public static void readTappedIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("FEATURE");
        // An intent with OPEN=chat and no FEATURE is treated as a chat message.
        if (type == null && "chat".equals(intent.getStringExtra("OPEN"))) {
            type = "msg";
        }
        if (type != null) {
            featureType = type;
            // Keeps the current reportId when the extra is absent; intents built by handleMessage
            // always carry it.
            reportId = intent.getLongExtra("REPORT_ID", reportId);
            messageReceived = true;
        }
    }

    /**
     * This is the count ChatHeadService shows on the bubble when it starts. It is raised on the
     * current student and its list entry, and both are saved.
     */
    private void incrementMissedMessages() {
        int missedMessages = AppConfig.student.getNumberOfMissedMessages();
        missedMessages++;

        AppConfig.student.setNumberOfMissedMessages(missedMessages);
        PreferenceUtils.saveStudent(AppConfig.student);

        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.student.getId().equals(AppConfig.students.get(i).getId())) {
                AppConfig.students.get(i).setNumberOfMissedMessages(missedMessages);
                break;
            }
        }

        PreferenceUtils.saveStudents(AppConfig.students);
    }
}
