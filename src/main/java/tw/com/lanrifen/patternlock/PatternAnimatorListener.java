/*
 * Listens for value animator frame updates and takes no action on any frame.
 */
package tw.com.lanrifen.patternlock;

import android.animation.ValueAnimator;

class PatternAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

    }
}
