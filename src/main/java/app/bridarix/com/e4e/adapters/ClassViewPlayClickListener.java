/*
 * Click handler for a class view's play button. It does nothing for disabled classes and shows a
 * toast when offline. Otherwise it opens the class stream URL, first in a GStreamer player
 * activity looked up by class name, and falls back to any app that can view video.
 */
package app.bridarix.com.e4e.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.utils.NetworkUtils;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

class ClassViewPlayClickListener implements View.OnClickListener {
    final ClassViewAdapter adapter;
    final ClassView classView;
    final int position;

    ClassViewPlayClickListener(ClassViewAdapter classViewAdapter, ClassView classView, int position) {
        adapter = classViewAdapter;
        this.classView = classView;
        this.position = position;
    }

    public void onClick(View v) {
        // A class flagged "false" opens nothing.
        if (classView.getcEnabled().equals("false"))
            return;
        else if (!NetworkUtils.isConnected(adapter.context)){
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the adapter's current item at the stored position rather than the captured
        // classView, so the list must still hold that position.
        ClassView selectedClassView = adapter.classViews.get(position);

        Class gstreamerClass;
        Intent viewIntent;

        try {
            // Loaded by name so the player activity can be absent from the build; if it is absent,
            // ClassNotFoundException leads to the fallback below.
            gstreamerClass = Class.forName("org.freedesktop.gstreamer.play.GStreamerActivity");
            viewIntent = new Intent(adapter.context, gstreamerClass);
            viewIntent.setData(Uri.parse(selectedClassView.getcURLFormat()));
            adapter.context.startActivity(viewIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Timber.e("Couldn't open gstremaer activity , error mssg: "+e.getMessage());
            try {
                viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.parse(selectedClassView.getcURLFormat()), "video/*");
                adapter.context.startActivity(Intent.createChooser(viewIntent, "Choose app"));
            } catch(ActivityNotFoundException e1) {
                Timber.e("Couldn't open ACTION_VIEW intent, error mssg: "+ e1.getMessage());
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.class_view_stream_error_mssg),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
