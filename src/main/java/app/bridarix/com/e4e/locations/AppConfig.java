/*
 * Holds the app's process-wide settings and session state as public static fields that other
 * classes read and assign. Loading the class runs every initializer top to bottom. resources comes
 * first because the later string, integer, array and coordinate fields read from it or from
 * App.getContext(), so that context must exist before the first access. Every endpoint URL is
 * built at load time by appending a fixed path to baseUrl, and setBaseUrl rebuilds the same set
 * from a new base. Session values such as tokens, names and screen flags start empty, false or
 * null for callers to assign.
 */
package app.bridarix.com.e4e.locations;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Environment;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.models.user.StudentsList;

import com.bridarix.lesfanfansnursery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppConfig {

    public static List<AboutUs> aboutUsList = new ArrayList<>();
    public static List<Branch> branches = new ArrayList<>();
    public static int chatPagesLoaded = 1;
    public static int branchCount = 1;
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String token = "";
    /**
     * Declared ahead of every field that reads it, because static initializers run in textual
     * order.
     */
    public static Resources resources = App.getContext().getResources();

    public static String notificationSoundKey = "notification_sound";
    public static String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public static String schoolUserName = resources.getString(R.string.schoolUserName);
    public static String schoolUserPassword = resources.getString(R.string.schoolUserPassword);
    public static String usernameFormatWithoutAt = resources.getString(R.string.usernameFormatWithOutAt);
    public static String usernameFormat = "@" + usernameFormatWithoutAt;
    public static Integer schoolAccountId = resources.getInteger(R.integer.schoolAccountId);
    /**
     * Unlike the list fields that start empty, student and students stay null until assigned, so
     * readers need a null check.
     */
    public static StudentsList student;
    public static String studentName = "";
    public static String studentId = "";
    public static String parentName = "";
    public static String parentEmail = "";
    public static String parentPhone = "";
    public static String schoolName = "";
    public static String schoolAddress = "";
    public static List<StudentsList> students;
    public static String branchName = "";
    public static String teacherName = "";
    public static String classroomName = "";
    public static String className = "";
    /**
     * Collections.emptyList is immutable, so adding to it throws UnsupportedOperationException,
     * and callers must replace the whole collection. The same holds for unreadCounts and tags.
     */
    public static List<CustomReport> customReports = Collections.emptyList();
    public static boolean mainScreenVisible;
    public static boolean chatScreenVisible;
    public static boolean reportsScreenVisible;
    public static boolean notificationsScreenVisible;
    public static boolean busTrackingActive;
    public static boolean permissionNotesScreenVisible;
    public static boolean medicalCareScreenVisible;
    public static boolean chatHeadShown;
    public static boolean channelBookEnabled;
    public static boolean pendingSync;
    public static String currentValue;
    public static Map<Long, Integer> unreadCounts = Collections.emptyMap();
    public static List<Tag> tags = Collections.emptyList();
    /**
     * Locale.ENGLISH keeps the lowercasing independent of the device language. Example: an app
     * name of "My Nursery" becomes "mynursery_preference".
     */
    public static final String preferenceFileName = resources.getString(R.string.app_name).replace(" ", "")
            .toLowerCase(Locale.ENGLISH) + "_preference";
    /**
     * Not assigned in this class; it stays null until some caller sets it.
     */
    public static SharedPreferences preferences;



    /**
     * Read once at load from the nursery.baseUrl system property, falling back to the default.
     * Every URL below is derived from the value at that moment.
     */
    public static String baseUrl = System.getProperty("nursery.baseUrl", "http://server.example");
    /**
     * Endpoints mostly come in a plain and an /authentication form. Any endpoint added here must
     * also be added to setBaseUrl, or it keeps the old base after a change.
     */
    public static String authenticatorUrl = baseUrl + "/authenticator.ent";
    public static String authenticatorAuthUrl = baseUrl + "/authentication/authenticator.ent";
    public static String homeworkUrl = baseUrl + "/homework.ent";
    public static String homeworkAuthUrl = baseUrl + "/authentication/homework.ent";
    public static String notificationUrl = baseUrl + "/notification.ent";
    public static String tagUrl = baseUrl + "/tag.ent";
    public static String tagAuthUrl = baseUrl + "/authentication/tag.ent";
    public static String notificationAuthUrl = baseUrl + "/authentication/notification.ent";
    public static String gcmRegKeyUrl = baseUrl + "/gcmregkey.ent";
    public static String gcmRegKeyAuthUrl = baseUrl + "/authentication/gcmregkey.ent";
    /**
     * Ends with fileName= so callers append the file name; mobileAppUrl likewise ends with
     * operationId= for the id to be appended.
     */
    public static String uploadDownloadUrl = baseUrl + "/uploadDownload.ent?operationId=1&fileName=";
    public static String uploadDownloadAuthUrl = baseUrl + "/authentication/uploadDownload.ent?operationId=1&fileName=";
    public static String mobileAppUrl = baseUrl + "/authentication/student.ent/mobileApp.ent?operationId=";
    public static String uploadMobileAppUrl = baseUrl + "/uploadDownload.ent/mobileApp.ent";
    public static String uploadMobileAppAuthUrl = baseUrl + "/authentication/uploadDownload.ent/mobileApp.ent";
    public static String dailyReportQuestionAnswerUrl = baseUrl + "/authentication/dailyReport.ent/dailyReportQuestionAnswer.ent";
    public static String dailyReportFinalizedUrl = baseUrl + "/authentication/dailyReport.ent/dailyReportFinalized.ent";
    public static String foodMenuUrl = baseUrl + "/foodMenu.ent";
    public static String foodMenuAuthUrl = baseUrl + "/authentication/foodMenu.ent";
    public static String permissionNoteUrl = baseUrl + "/permissionNote.ent";
    public static String permissionNoteAuthUrl = baseUrl + "/authentication/permissionNote.ent";
    public static String permissionNoteReceiverUrl = baseUrl + "/permissionNote.ent/receiver.ent";
    public static String permissionNoteAuthReceiverUrl = baseUrl + "/authentication/permissionNote.ent/receiver.ent";
    public static String cameraUrl = baseUrl + "/camera.ent";
    public static String cameraAuthUrl = baseUrl + "/authentication/camera.ent";
    public static String chatUrl = baseUrl + "/chat.ent";
    public static String chatAuthUrl = baseUrl + "/authentication/chat.ent";
    public static String notificationReceiverUrl = baseUrl + "/notification.ent/receiver.ent";
    public static String notificationAuthReceiverUrl = baseUrl + "/authentication/notification.ent/receiver.ent";
    public static String commentsUrl = baseUrl + "/comments.ent";
    public static String galleryImagesUrl = baseUrl + "/authentication/account.ent/Branch/GalleryImages.ent";
    public static String aboutUrl = baseUrl + "/authentication/account.ent/Branch/About.ent";
    public static String contactUsUrl = baseUrl + "/authentication/account.ent/Branch/ContactUs.ent";

    public static String commentsAuthUrl = baseUrl + "/authentication/comments.ent";
    public static String oauthTokenUrl = baseUrl + "/oauth/token";

    /**
     * Each coordinate resource must parse as a double. Otherwise Double.parseDouble throws during
     * class initialization, and every later AppConfig access fails.
     */
    public static double latitude = Double.parseDouble(App.getContext().getString(R.string.latitude));
    public static double longitude = Double.parseDouble(App.getContext().getString(R.string.longtitude));

    public static double latitude2 = Double.parseDouble(App.getContext().getString(R.string.latitude2));
    public static double longitude2 = Double.parseDouble(App.getContext().getString(R.string.longtitude2));

    public static double latitude3 = Double.parseDouble(App.getContext().getString(R.string.latitude3));
    public static double longitude3 = Double.parseDouble(App.getContext().getString(R.string.longtitude3));

    public static double latitude4 = Double.parseDouble(App.getContext().getString(R.string.latitude4));
    public static double longitude4 = Double.parseDouble(App.getContext().getString(R.string.longtitude4));

    public static double latitude5 = Double.parseDouble(App.getContext().getString(R.string.latitude5));
    public static double longitude5 = Double.parseDouble(App.getContext().getString(R.string.longtitude5));

    /* Reads the same resources as latitude5 / longitude5 */
    public static double latitude6 = Double.parseDouble(App.getContext().getString(R.string.latitude5));
    public static double longitude6 = Double.parseDouble(App.getContext().getString(R.string.longtitude5));

    /**
     * The public Downloads folder plus the app name and " Downloads/". The trailing slash lets
     * callers append a file name directly; an app name N gives the Downloads path followed by /N
     * Downloads/.
     */
    public static String downloadsDirectory = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DOWNLOADS) + "/" + App.getContext().getResources().getString(R.string.app_name) + " Downloads/";

    /**
     * Uses the same subfolder name, but under a Download folder at the external storage root.
     */
    public static final String legacyDownloadsDirectory = Environment.getExternalStorageDirectory().toString() + "/Download/" + App.getContext().getResources().getString(R.string.app_name) + " Downloads/";

    /**
     * new File only wraps the path and does not create the folder on disk.
     */
    public static File downloadsFolder = new File(downloadsDirectory);

    /**
     * Each array is obtained once at load, and every reader shares that same instance.
     */
    public static TypedArray galleryImagesArray = resources.obtainTypedArray(R.array.galleryImages);
    public static TypedArray splashImagesArray = resources.obtainTypedArray(R.array.splashImages);
    public static String downloadLabel = resources.getString(R.string.download);
    public static String textMimeType = "text/plain";
    public static String imageMimeType = "image/*";
    public static String anyMimeType = "*/*";
    // The share kinds of ShareUtil.shareBitmap, which tells the text type by reference
    public static String SHARE_NOTIFICATION = textMimeType;
    public static String SHARE_ATTACHMENT = anyMimeType;

    /**
     * Both are computed once at load from the app_name resource and cannot be reassigned.
     */
    public static final String shareMessage = "Sent by " + AppConfig.resources.getString(R.string.app_name);
    public static final String appName = AppConfig.resources.getString(R.string.app_name);

    public static String accessToken = "";
    public static String bearerToken = "bearer " + accessToken;
    public static String refreshToken = "";
    public static String refreshTokenKey = "RefreshToken";
    public static String userId = "";
    public static String userName = "";
    public static Boolean busOptionsMenuEnabled = false;
    /**
     * These Boolean objects start as false, not null, so unboxing them does not throw unless null
     * is assigned later.
     */
    public static Boolean checkupRequestEnabled = false;
    // Sent as "macAddress" with the seen/status updates of notifications and permission notes
    public static String appVersion = readAppVersion();

    /**
     * Prefers versionName; when it is null, the long version code is used as text, so code 42
     * gives "42". If the package lookup fails, it returns an empty string.
     */
    private static String readAppVersion() {
        try {
            android.content.pm.PackageInfo info = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0);
            return info.versionName != null ? info.versionName : Long.toString(info.getLongVersionCode());
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Rebuilds every endpoint URL from the given base; baseUrl itself is left unchanged.
    public static void setBaseUrl(String updatedBaseUrl) {
        // Writes only the derived fields, so any string a reader copied before this call keeps the
        // old base. Example: a base of B makes chatUrl B/chat.ent and oauthTokenUrl B/oauth/token.
        authenticatorUrl = updatedBaseUrl + "/authenticator.ent";
        authenticatorAuthUrl = updatedBaseUrl + "/authentication/authenticator.ent";
        homeworkUrl = updatedBaseUrl + "/homework.ent";
        homeworkAuthUrl = updatedBaseUrl + "/authentication/homework.ent";
        notificationUrl = updatedBaseUrl + "/notification.ent";
        tagUrl = updatedBaseUrl + "/tag.ent";
        tagAuthUrl = updatedBaseUrl + "/authentication/tag.ent";
        notificationAuthUrl = updatedBaseUrl + "/authentication/notification.ent";
        gcmRegKeyUrl = updatedBaseUrl + "/gcmregkey.ent";
        gcmRegKeyAuthUrl = updatedBaseUrl + "/authentication/gcmregkey.ent";
        uploadDownloadUrl = updatedBaseUrl + "/uploadDownload.ent?operationId=1&fileName=";
        uploadDownloadAuthUrl = updatedBaseUrl + "/authentication/uploadDownload.ent?operationId=1&fileName=";
        mobileAppUrl = updatedBaseUrl + "/authentication/student.ent/mobileApp.ent?operationId=";
        uploadMobileAppUrl = updatedBaseUrl + "/uploadDownload.ent/mobileApp.ent";
        uploadMobileAppAuthUrl = updatedBaseUrl + "/authentication/uploadDownload.ent/mobileApp.ent";
        dailyReportQuestionAnswerUrl = updatedBaseUrl + "/authentication/dailyReport.ent/dailyReportQuestionAnswer.ent";
        dailyReportFinalizedUrl = updatedBaseUrl + "/authentication/dailyReport.ent/dailyReportFinalized.ent";
        foodMenuUrl = updatedBaseUrl + "/foodMenu.ent";
        foodMenuAuthUrl = updatedBaseUrl + "/authentication/foodMenu.ent";
        permissionNoteUrl = updatedBaseUrl + "/permissionNote.ent";
        permissionNoteAuthUrl = updatedBaseUrl + "/authentication/permissionNote.ent";
        permissionNoteReceiverUrl = updatedBaseUrl + "/permissionNote.ent/receiver.ent";
        permissionNoteAuthReceiverUrl = updatedBaseUrl + "/authentication/permissionNote.ent/receiver.ent";
        cameraUrl = updatedBaseUrl + "/camera.ent";
        cameraAuthUrl = updatedBaseUrl + "/authentication/camera.ent";
        chatUrl = updatedBaseUrl + "/chat.ent";
        chatAuthUrl = updatedBaseUrl + "/authentication/chat.ent";
        notificationReceiverUrl = updatedBaseUrl + "/notification.ent/receiver.ent";
        notificationAuthReceiverUrl = updatedBaseUrl + "/authentication/notification.ent/receiver.ent";
        commentsUrl = updatedBaseUrl + "/comments.ent";
        galleryImagesUrl = updatedBaseUrl + "/authentication/account.ent/Branch/GalleryImages.ent";
        aboutUrl = updatedBaseUrl + "/authentication/account.ent/Branch/About.ent";
        contactUsUrl = updatedBaseUrl + "/authentication/account.ent/Branch/ContactUs.ent";
        commentsAuthUrl = updatedBaseUrl + "/authentication/comments.ent";
        oauthTokenUrl = updatedBaseUrl + "/oauth/token";
    }


}
