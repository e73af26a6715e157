package tw.net.zalratec.m.openpoint.util.topsheat;

import android.view.View;

/**
 * Slides a sheet down from the top of its parent and back up. The states keep the numbers of the
 * bottom sheet they mirror: 3 shown, 4 collapsed, 5 hidden (moved up by its own height). Each
 * move reports its progress to onSlide and its end to onStateChanged.
 */
public class TopSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class TopSheetStateCallback {
        public abstract void onStateChanged(View topSheet, int newState);

        public abstract void onSlide(View topSheet, float slideOffset);
    }

    private final V sheet;
    private TopSheetStateCallback callback;
    private boolean hideable;
    private boolean skipCollapsed;
    private int state = STATE_COLLAPSED;

    private TopSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    public static <V extends View> TopSheetBehavior<V> from(V view) {
        return new TopSheetBehavior<>(view);
    }

    public void setTopSheetCallback(TopSheetStateCallback callback) {
        this.callback = callback;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    public int getState() {
        return state;
    }

    /** A sheet that is not hideable stays collapsed instead of hiding; skipCollapsed hides it. */
    public void setState(int newState) {
        if (newState == STATE_HIDDEN && !hideable) {
            newState = STATE_COLLAPSED;
        } else if (newState == STATE_COLLAPSED && skipCollapsed && hideable) {
            newState = STATE_HIDDEN;
        }
        final int target = newState;
        float height = sheet.getHeight();
        sheet.animate().cancel();
        sheet.animate()
                .translationY(target == STATE_EXPANDED ? 0 : -height)
                .setUpdateListener(animation -> {
                    if (callback != null) {
                        callback.onSlide(sheet, height == 0 ? 0 : 1 + sheet.getTranslationY() / height);
                    }
                })
                .withEndAction(() -> {
                    state = target;
                    if (callback != null) {
                        callback.onStateChanged(sheet, target);
                    }
                })
                .start();
    }
}
