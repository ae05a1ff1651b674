/*
 * Plays a class video stream full-screen in a VideoView with standard media controls. The source
 * comes either from a "URL" string extra or from the launching intent's data URI. setupVideo hands
 * the URI to the view and registers this activity as its prepared, error and completion listener.
 * Playback starts in onPrepared. A "server died" error rebuilds the stream through resetPlayback,
 * and any other error shows an error dialog. The screen is kept on while the activity is visible,
 * and playback is stopped and the view released in onDestroy.
 */
package app.bridarix.com.nursery;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.io.IOException;

public class ClassViewActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private MediaController mediaController;
    VideoView videoView;
    ProgressBar progressBar;
    private String videoUrl;
    private Uri videoUri;

    /**
     * Does nothing when no URI was resolved in onCreate. The progress bar is shown here while the
     * stream prepares.
     */
    private void setupVideo() {
        if (videoUri != null){
            videoView.setVideoURI(videoUri);
            progressBar.setVisibility(View.VISIBLE);
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_view);

        LocaleUtils.setRtlLayout(this);

        videoView = (VideoView) findViewById(R.id.videoview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_video);

        // create a media controller
        mediaController = new MediaController(this);

        // connect the media controller to video view
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setKeepScreenOn(true);

        Intent intent = getIntent();
        // A non-blank "URL" extra takes priority over intent data. If both are present, the data
        // URI is ignored.
        if (intent != null && intent.getStringExtra("URL") != null &&
                !TextUtil.isBlank(intent.getStringExtra("URL"))) {
            Timber.i("Url", "onCreate: " + intent.getStringExtra("URL"));
            videoUri = Uri.parse(intent.getStringExtra("URL"));
            videoUrl = intent.getStringExtra("URL");

            setupVideo();
        } else if (intent != null && intent.getData() != null) {
            // a stream opened with ACTION_VIEW by the class-view play button
            videoUri = intent.getData();
            videoUrl = videoUri.toString();
            setupVideo();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing, stopping playback and nulling the field releases the player with the activity.
        // The null check keeps a second call from failing.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView = null;
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.e("VideoError", "Media player error " + what +"/"+extra);
        // Returning true below marks every error as handled, so the completion callback is not
        // invoked after an error.
        if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            new com.google.android.gms.common.ErrorDialogFragment().show(getFragmentManager(), "Error");
        } else {
            // When the media server process died, the stream is reloaded in place instead of
            // showing an error dialog.
            resetPlayback();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        try {
            mp.setDataSource(this, videoUri);
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
        mp.start();
        // The size listener is attached only after preparation, so it reacts to later video size
        // changes reported by this player.
        mp.setOnVideoSizeChangedListener(new ClassViewVideoSizeListener(this));
    }
    /**
     * Setting the same URI again makes the VideoView prepare a fresh player, which brings control
     * back to onPrepared. The progress bar is shown again until then.
     */
    private void resetPlayback(){
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        videoView.stopPlayback();
        videoView.setVideoURI(videoUri);
    }
}
