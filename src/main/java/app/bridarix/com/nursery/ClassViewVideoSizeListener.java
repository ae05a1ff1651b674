/*
 * Starts video playback on the class view once the player reports a video size, first hiding the
 * activity's progress bar if it exists.
 */
package app.bridarix.com.nursery;

import android.media.MediaPlayer;
import android.view.View;

class ClassViewVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {



    final ClassViewActivity activity;

    ClassViewVideoSizeListener(ClassViewActivity classViewActivity) {
        this.activity = classViewActivity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // This listener starts playback only from this callback, so a stream that never reports a
        // size is not started here.
        mediaPlayer.start();

    }
}
