/*
 * Plays a single YouTube video and closes with RESULT_OK when it ends. onCreate takes the video
 * string from the "AndroidVideoUrl" extra, inflates the layout and starts initialising the player
 * view with this activity as listener. onInitializationSuccess then configures the player,
 * attaches PlaybackListener and, unless the player state was restored, loads the string or a fixed
 * fallback. PlaybackListener logs each state change, and its onVideoEnded sets the result and
 * finishes, so a caller waiting for a result gets RESULT_OK only after playback reaches the end.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;

/**
 * Hosts a YouTube player and finishes itself with RESULT_OK once onVideoEnded of the playback
 * listener runs.
 */
public class YouTubePlayerActivity extends YouTubeFailureRecoveryActivity {

    private static String TAG = YouTubePlayerActivity.class.getSimpleName();
    private Context context;
    private Activity activity;

    private String videoUrl;

    private YouTubePlayer youTubePlayer;
    private YouTubePlayerActivity.PlaybackListener playbackListener;
    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle inputBundle) {
        super.onCreate(inputBundle);

        context = this;
        activity = this;

        //取得Bundle
        Bundle bundle = this.getIntent().getExtras();

        //bundle取得Url
        if (bundle != null) {
            // Stays null when there are no extras or no such key, and then onInitializationSuccess
            // falls back to the fixed string.
            videoUrl = bundle.getString("AndroidVideoUrl");
        }

        // Must run before findViewById, otherwise the player view lookup finds nothing.
        setContentView(R.layout.activit_youtubeplayer);

        playbackListener = new PlaybackListener();
        playerView = (YouTubePlayerView) findViewById(R.id.player);

        // Initialisation is asynchronous; the player is only usable once onInitializationSuccess
        // is called back on this activity.
        playerView.initialize(getString(R.string.youtube_bruce_api_debug_key), this);

    }

    @Override
    protected void onStart(){
        super.onStart();

        if (GlobalApplication.inBackground) {
            GlobalApplication.onAppForeground();
        }

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;


        youTubePlayer.a(true);
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener is attached before the load call so the loading and loaded callbacks for
        // this video are not missed.
        youTubePlayer.setPlayerStateChangeListener(playbackListener);
        youTubePlayer.a(4);
        // A restored player already carries its video and position, so loading again would restart
        // playback from the beginning.
        if (!wasRestored) {
           youTubePlayer.a(videoUrl != null ? videoUrl : "e2MGCoq9dT0");
        }
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    /**
     * Keeps the latest player state as text only for logging; onVideoEnded is the one callback that also
     * changes the screen.
     */
    private final class PlaybackListener implements YouTubePlayer.PlayerStateChangeListener {

        String state = "UNINITIALIZED";

        @Override
        public void onLoading() {
            state = "LOADING";
            Logger.debug(TAG,state);
        }

        @Override
        public void onLoaded(String videoId) {
            state = String.format("LOADED %s", videoId);
            Logger.debug(TAG,state);
        }

        @Override
        public void onAdStarted() {
            state = "AD_STARTED";
            Logger.debug(TAG,state);
        }

        @Override
        public void onVideoStarted() {
            state = "VIDEO_STARTED";
            Logger.debug(TAG,state);
        }

        @Override
        public void onVideoEnded() {
            state = "VIDEO_ENDED";
            Logger.info(TAG, state);

            // The result is set before finish so that it is the one delivered to the caller.
            setResult(RESULT_OK);
            finish();

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            state = "ERROR (" + errorReason + ")";
            if (errorReason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
                // Drops the reference to the disconnected player instead of keeping a player whose
                // service is gone.
                youTubePlayer = null;
            }
            Logger.debug(TAG,state);
        }
    }

}
