/*
 * Runs on the main thread, posted by ProgressUpdater, to show the time left as mm:ss on the
 * player's label and mark the player's result as OK near the end.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;

class RemainingTimeUpdater implements Runnable {
    final ProgressUpdater progressUpdater;

    @Override
    public void run() {
        try {
            // Integer division truncates: 95,400 ms left gives 95 s, so 1 minute and 35 seconds,
            // shown as 01:35.
            int remaining =
                    (progressUpdater.duration - progressUpdater.owner.videoView.getCurrentPosition())
                            / 1000;

            int minutes = remaining / 60;
            int seconds = remaining % 60;

            String timelineText = null;
            timelineText = String.format("%02d:%02d", minutes, seconds);

            progressUpdater.owner.leftTimeText.setText(timelineText);

            // Once five seconds or less remain, the video counts as watched.
            if (progressUpdater.owner.leftTimeText.getText().toString().equals("00:00")
                    || progressUpdater.owner.leftTimeText.getText().toString().equals("00:01")
                    || progressUpdater.owner.leftTimeText.getText().toString().equals("00:02")
                    || progressUpdater.owner.leftTimeText.getText().toString().equals("00:03")
                    || progressUpdater.owner.leftTimeText.getText().toString().equals("00:04")
                    || progressUpdater.owner.leftTimeText.getText().toString().equals("00:05")) {

                // For example 5,900 ms left truncates to 5 s, the label reads 00:05, and RESULT_OK
                // is recorded for the caller.
                progressUpdater.owner.setResult(Activity.RESULT_OK);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            // If the player is in a state where its position can't be read, the label falls back
            // to 00:00.
            progressUpdater.owner.leftTimeText.setText("00:00");
        }
    }

    RemainingTimeUpdater(ProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }
}
