package app.bridarix.com.e4e.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;

import com.bridarix.lesfanfansnursery.R;

import java.util.Locale;

/**
 * Builds the request that lets the parent pick the child's home location on a map (bus tracker).
 * It is a "pick" of a geo: place, centred on the current home location when there is one. The app that
 * answers returns the chosen place as a geo: URI ("geo:&lt;lat&gt;,&lt;lng&gt;?q=&lt;address&gt;") and/or the extras
 * {@link #EXTRA_LATITUDE}, {@link #EXTRA_LONGITUDE} (double) and {@link #EXTRA_ADDRESS}.
 * Callers start it with startActivityForResult and catch what it throws (no student, no activity).
 */
public class LocationIntentFactory {

    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";

    public static Intent createIntent(Activity activity) {
        // Throws NullPointerException when no student is set; callers catch it.
        StudentsList student = AppConfig.student;
        Double latitude = student.getHome_latitude();
        Double longitude = student.getHome_longitude();
        String point = latitude != null && longitude != null
                ? String.format(Locale.ENGLISH, "%f,%f", latitude, longitude) : "0,0";
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("geo:" + point));
        // The extras are only added when both coordinates exist, so an unset home arrives without
        // them.
        if (latitude != null && longitude != null) {
            intent.putExtra(EXTRA_LATITUDE, latitude.doubleValue());
            intent.putExtra(EXTRA_LONGITUDE, longitude.doubleValue());
            intent.putExtra(EXTRA_ADDRESS, student.getAddress());
        }
        intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.bus_set_home_location));
        return intent;
    }
}
