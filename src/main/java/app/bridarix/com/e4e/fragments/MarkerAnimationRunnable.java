/*
 * Moves a map marker from startPosition to endPosition over 800 ms by re-posting itself on the
 * handler, then sets the marker's final visibility from hideAtEnd.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerAnimationRunnable implements Runnable {
    final BusTrackerFragment fragment;
    final long startTime;
    final Interpolator interpolator;
    final LatLng endPosition;
    final LatLng startPosition;
    final Marker marker;
    final Handler handler;
    final boolean hideAtEnd;

    MarkerAnimationRunnable(
        BusTrackerFragment fragment,
        long startTime, Interpolator interpolator,
        LatLng endPosition, LatLng startPosition,
        Marker marker, Handler handler, boolean hideAtEnd) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.endPosition = endPosition;
        this.startPosition = startPosition;
        this.marker = marker;
        this.handler = handler;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void run() {
        // t is the fraction of 800 ms elapsed since startTime and is not clamped; the interpolator
        // turns it into progress v. With a linear interpolator, 400 ms gives t = v = 0.5, placing
        // the marker halfway in latitude and longitude.
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float t = elapsed / (800F);
        float v = interpolator.getInterpolation(t);

        marker.setPosition(new LatLng(
            ((endPosition.latitude * v) + (
                startPosition.latitude * (1 - v))),
            ((endPosition.longitude * v) + (
                startPosition.longitude * (1 - v)))));

        // Repeat till progress is complete.
        if (v < 1.0) {
            // Post again 16ms later.
            handler.postDelayed(this, 16);
        } else {
            // Reached once v is at least 1, after the last setPosition above has used that v.
            if (hideAtEnd) {
                marker.setVisible(false);
            } else {
                marker.setVisible(true);
            }
        }
    }
}
