/*
 * Supplies the whole info window for map markers: a title set from the marker, and an edit button
 * shown only for the marker titled with the localized home string.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Activity activity;

    public MapInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.custominfowindow, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageButton editBtn = (ImageButton)view.findViewById(R.id.btn_edit);
        title.setText(marker.getTitle());
        // The result of marker.getTitle is compared directly, so every marker using this adapter
        // needs a non-null title.
        if(marker.getTitle().equals(activity.getString(R.string.home)))
            editBtn.setVisibility(View.VISIBLE);
        else
            editBtn.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not used for content here, because getInfoWindow always returns a view, and GoogleMap
        // only asks for contents when getInfoWindow returns null.
        return null;
    }
}
