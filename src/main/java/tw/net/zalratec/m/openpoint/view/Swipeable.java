/*
 * Callback for a selected range, reported while changing and when finished.
 */
package tw.net.zalratec.m.openpoint.view;

public interface Swipeable {
        void onRangeChanged(long min, long max);

        void onRangeFinished(long min, long max);
}
