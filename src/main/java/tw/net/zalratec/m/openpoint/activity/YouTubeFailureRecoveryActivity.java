package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import tw.net.zalratec.m.openpoint.R;

/**
 * Base of the player screens: a screen is the listener of its own player's set-up, and a set-up
 * that fails is told to the user, naming the reason.
 */
public abstract class YouTubeFailureRecoveryActivity extends Activity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, getString(R.string.youtube_player_init_failed, result.toString()), Toast.LENGTH_LONG).show();
    }

    /** The view whose player this screen set up. */
    protected abstract YouTubePlayer.Provider getPlayerProvider();
}
