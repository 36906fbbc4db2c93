/*
 * Stand-in for GiraffePlayer, which no registry here serves: a small working replacement, written
 * from the app's calls, that hands on to Android's own VideoView shown over the activity.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class GiraffePlayer {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final Activity activity;
    private final VideoView videoView;
    /** Where playback stood, and whether it ran, when the activity paused. */
    private int position;
    private boolean playing;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        videoView = new VideoView(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GiraffePlayer onComplete(final Runnable complete) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                complete.run();
            }
        });
        return this;
    }

    public GiraffePlayer onInfo(final OnInfoListener listener) {
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                listener.onInfo(what, extra);
                return true;
            }
        });
        return this;
    }

    public GiraffePlayer onError(final OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, extra);
                return true;
            }
        });
        return this;
    }

    /**
     * Opens the video; it starts at once only when autoStart is true.
     */
    public void play(Uri uri, boolean autoStart) {
        videoView.setVideoURI(uri);
        if (autoStart) {
            videoView.start();
        }
    }

    /**
     * Shows the playback controls (play, pause, seek) or leaves them off.
     */
    public void setControl(boolean control) {
        if (control) {
            MediaController controller = new MediaController(activity);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        } else {
            videoView.setMediaController(null);
        }
    }

    public void onPause() {
        position = videoView.getCurrentPosition();
        playing = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (position > 0) {
            videoView.seekTo(position);
        }
        if (playing) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        videoView.requestLayout();
    }

    /**
     * Back first leaves landscape; then it is the activity's.
     */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
