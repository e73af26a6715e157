/*
 * Plays one video from the AndroidVideoUrl extra full screen in landscape, showing a spinner while
 * preparing or buffering and a remaining-time label once playback starts. onCreate sets up the
 * window and then calls initViews. initViews calls showLoading and setupPlayer, which attach the
 * listeners and set the URI. onPrepared then starts playback and a single ProgressUpdater thread
 * that polls the position and updates the label through RemainingTimeUpdater. Focus changes pause
 * and resume at the saved position, completion finishes the activity, and releasePlayer on destroy
 * stops playback and clears the running flag that ends the polling loop.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.misc.DebugLog;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class VideoPlayerActivity extends Activity implements OnPreparedListener {
    Context context;
    static String TAG = VideoPlayerActivity.class.getSimpleName();
    VideoView videoView;
    TextView bufferingText;
    ImageView playButton;
    ProgressBar prepareProgress;
    /**
     * Remaining-time label, hidden until onPrepared and written by RemainingTimeUpdater on the
     * main thread.
     */
    TextView leftTimeText;
    Activity activity;
    String videoUrl;
    /**
     * Created once in onPrepared and kept non-null afterwards, so a later prepare doesn't start a
     * second polling thread.
     */
    Thread timerThread;
    /**
     * Position in ms saved when window focus is lost and restored when it returns.
     */
    int savedPosition = 0;
    /**
     * Read by the ProgressUpdater thread as its loop condition; releasePlayer sets it false.
     */
    boolean running = true;
    /**
     * Static, so it is shared by every instance; onCreate replaces it and releasePlayer clears it.
     */
    public static Handler messageHandler;

    private void releasePlayer() {
        videoView.stopPlayback();
        if (messageHandler!= null) {
            messageHandler.removeMessages(0);
            messageHandler = null;

            DebugLog.debug(TAG, " deinit MsgHandler");
        }

        // The polling loop sees this at its next check, after its current 500 ms sleep.
        running = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void initViews() {
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
        prepareProgress = findViewById(R.id.pb_prepare);
        prepareProgress.setVisibility(View.GONE);
        bufferingText = findViewById(R.id.tv_buffering);
        bufferingText.setVisibility(View.GONE);
        leftTimeText =  (TextView)findViewById(R.id.tvLeft);
        leftTimeText.setVisibility(View.GONE);
        videoView = findViewById(R.id.videoView);
        // Runs last because showLoading uses the play button, spinner and video view found above.
        showLoading();
    }

    private void showLoading() {
        // Keeps the screen on while the video loads and plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playButton.setVisibility(View.GONE);
        prepareProgress.setVisibility(View.VISIBLE);
        setupPlayer();
    }

    private void setupPlayer() {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int
                    extra) {
                DebugLog.debug(TAG, what);
                DebugLog.debug(TAG, extra);
                // Only logs the error codes; returning false reports that this listener did not
                // handle the error.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                DebugLog.debug(TAG, "onCompletion");
                finish();
            }
        });

        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The spinner reappears while the player buffers and hides again when buffering
                // ends.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    DebugLog.debug(TAG, "MEDIA_INFO_BUFFERING_START");
                    prepareProgress.setVisibility(View.VISIBLE);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    DebugLog.debug(TAG, "MEDIA_INFO_BUFFERING_END");
                    prepareProgress.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Set last so every listener is attached before preparation can finish and call
        // onPrepared.
        videoView.setVideoURI(Uri.parse(videoUrl));
    }
    @Override
    public void onBackPressed() {
        DebugLog.info(TAG,"onBackPressed");

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;
        // Without extras, videoUrl stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            videoUrl = bundle.getString("AndroidVideoUrl");

        // Must come before setContentView for the no-title feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_videoplayer);

        initMessageHandler();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DebugLog.info(TAG, "onPause");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DebugLog.debug(TAG, String.valueOf(mp.getVideoWidth()) + "x" + String.valueOf(mp.getVideoHeight()));

        DebugLog.debug(TAG, "onPrepared");

        prepareProgress.setVisibility(View.GONE);

        leftTimeText.setText("");
        leftTimeText.setVisibility(View.VISIBLE);
        videoView.start();

        // Duration in ms is read after start and passed to ProgressUpdater as the loop's end
        // point.
        final int duration = videoView.getDuration();
        if (timerThread == null) {
            timerThread = new Thread(new ProgressUpdater(this, duration));
            timerThread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.info(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (GlobalApplication.inBackground) {
            GlobalApplication.enterForeground();
        }
    }

    private static void initMessageHandler() {
        // Created during onCreate on the main thread, so it is bound to the main looper.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example to a dialog, pauses and saves the position; regaining it seeks
        // back and resumes.
        if (!hasFocus) {
            savedPosition = videoView.getCurrentPosition();

            videoView.pause();
        } else {
            videoView.seekTo(savedPosition);

            videoView.start();
        }
    }
}
