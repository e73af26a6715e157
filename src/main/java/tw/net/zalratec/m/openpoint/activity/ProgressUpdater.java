/*
 * Polls the owning VideoPlayerActivity's VideoView every 500 ms on a background thread, posting a
 * RemainingTimeUpdater that reads this object's owner and duration.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.misc.DebugLog;

class ProgressUpdater implements Runnable {
    final VideoPlayerActivity owner;
    final int duration;

    @Override
    public void run() {
        // A do-while posts at least one update; looping stops once releasePlayer clears running or
        // playback reaches duration.
        do {
            owner.leftTimeText.post(new RemainingTimeUpdater(this));
            try {
                DebugLog.debug(VideoPlayerActivity.TAG, (duration - owner.videoView.getCurrentPosition()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (owner.running && owner.videoView.getCurrentPosition() < duration);
    }

    ProgressUpdater(VideoPlayerActivity owner, int duration) {
        this.owner = owner;
        this.duration = duration;
    }
}
