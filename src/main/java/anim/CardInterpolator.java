package anim;

import android.animation.TimeInterpolator;

/**
 * Easing for the wallet cards sliding in a SwipeLayout: fast start, slowing to a stop.
 */
public class CardInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return 1f - (1f - input) * (1f - input);
    }
}
