/*
 * Wraps one content view so that pulling it down past a threshold starts a refresh, with an
 * ImageView child showing the progress indicator. onInterceptTouchEvent decides when a downward
 * drag begins (content at its top, no refresh running). onTouchEvent then moves the content with
 * damped resistance and updates the indicator, and on release either starts the refresh animation
 * or animates back to rest. currentOffset, dragPercent and the animationStart fields are shared by
 * touch handling, both animations and layout, and moveTargetBy keeps currentOffset equal to the
 * content's top. Both animations run on the indicator view but move the content from
 * applyTransformation.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.security.InvalidParameterException;

import tw.net.zalratec.m.openpoint.AttrResources;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;

/**
 * Wrapper layout that enabled content to be pulled down to refresh a particular view
 */
public class PullToRefreshView extends ViewGroup {
    /**
     * The refresh callback listener
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * The indicator that signals to the user that the content is being refreshed
     */
    private ImageView refreshImageView;

    /**
     * Listener that is notified when a refresh is requested
     */
    private OnRefreshListener refreshListener;

    /**
     * Target view that will be refreshed
     */
    private View targetView;

    /**
     * Progress drawable that is shown
     */
    private RefreshIndicator refreshIndicator;

    /**
     * Target's touch slop
     */
    private int touchSlop;

    /**
     * Weather we are currently being dragged
     */
    private boolean isBeingDragged;

    /**
     * Active pointer Id
     */
    private int activePointerId;

    /**
     * Initial motion event point
     */
    private float initialMotionY;

    /**
     * The distance the target has to be dragged before the refresh happens
     */
    private int totalDragDistance;

    /**
     * The current drag percent from the initial point to totalDragDistance
     */
    private float dragPercent;

    /**
     * The current offset of the target from its resting position
     */
    private int currentOffset;

    /**
     * Interpolator to use for animations
     */
    private Interpolator interpolator;

    /**
     * Whether a refresh is in progress
     */
    private boolean refreshing;

    /**
     * Set by updateRefreshing and read by startRefreshAnimation; it is true only on the release
     * path in onTouchEvent, so setRefreshing never triggers onRefresh.
     */
    private boolean notifyOnRefresh;

    /**
     * Stores the offset of currentOffset before an animation happens
     */
    private int animationStartOffset;

    /**
     * Stores the drag percent before an animation happens
     */
    private float animationStartPercent;

    /**
     * Animation that moves the target back to its resting position
     */
    private final Animation toStartAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Each frame delegates to moveSpinner, which brings offset and percent from the stored
            // start values down to zero.
            moveSpinner(interpolatedTime);
        }
    };

    /**
     * Animation that moves the target to the refreshing position
     */
    private final Animation toRefreshAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // The top is interpolated from animationStartOffset toward totalDragDistance and
            // turned into a delta from the current top; a start of 332 with totalDragDistance 300
            // at time 0.5 gives a top of 316.
            int amountToMoveTo = animationStartOffset +
                    (int) ((totalDragDistance - animationStartOffset) * interpolatedTime) -
                    targetView.getTop();

            // Percent slides from its start value toward 1.0, so 1.5 at time 0.5 becomes 1.25.
            dragPercent = animationStartPercent -
                    ((animationStartPercent - 1.0f) * interpolatedTime);

            refreshIndicator.setProgress(dragPercent, false);
            moveTargetBy(amountToMoveTo, false);
        }
    };

    /**
     * Attached only to toStartAnimation; when the return ends it stops the indicator and resyncs
     * currentOffset with where the target actually stopped.
     */
    private Animation.AnimationListener animationListener =
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    refreshIndicator.stop();
                    currentOffset = targetView.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

    /**
     * Constructor of the class
     *
     * @param context Context
     */
    public PullToRefreshView(Context context) {
        this(context, null);
    }

    /**
     * Constructor of the class, takes in attributes in the XML file
     *
     * @param context Context
     * @param attrs   Attributes
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the RefreshView styleable picks the indicator style, defaulting to 0, the
        // only style setRefreshStyle accepts; the array is recycled as soon as the value is read.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrResources.Styleable.RefreshView);

        int type = array.getInteger(0, 0);

        array.recycle();

        interpolator = new DecelerateInterpolator(2f);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        totalDragDistance = AppUtils.dpToPx(120);

        refreshImageView = new ImageView(context);
        // Must follow creation of refreshImageView because setRefreshStyle sets its drawable; an
        // unknown type makes the constructor throw InvalidParameterException.
        setRefreshStyle(type);

        // Added in the constructor, the indicator precedes any children inflated from XML, and
        // findTargetView skips it when choosing the content.
        addView(refreshImageView);
        setWillNotDraw(false);
        ViewCompat.a(this, true);
    }

    /**
     * Allows users to set the indicator style
     *
     * @param type The desired refresh type.
     */
    public void setRefreshStyle(int type) {
        // During construction refreshing is still false, so this does nothing and the still-null
        // indicator is not touched; on later calls it first ends any running refresh.
        setRefreshing(false);

        switch (type) {
            case 0:
                refreshIndicator = new RefreshIndicatorDrawable(getContext(), this);
                break;
            default:
                throw new InvalidParameterException("Type does not exist");
        }

        refreshImageView.setImageDrawable(refreshIndicator);
    }

    /**
     * The distance that the target has to be pulled before refresh is launched
     * @return The refresh distance
     */
    public int getTotalDragDistance() {
        return totalDragDistance;
    }

    /**
     * Searches only while targetView is null and then keeps the result; the loop does not break,
     * so with several non-indicator children the last one wins, e.g. children [indicator, list]
     * give the list.
     */
    private void findTargetView() {
        View target = targetView;

        if (target == null && getChildCount() > 0) {
            for (int index = 0; index < getChildCount(); ++index) {
                View child = getChildAt(index);

                if (child != refreshImageView) {
                    targetView = child;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;

        // A drag can start only if the view is enabled, the content is scrolled to its top and no
        // refresh is running; otherwise touches pass to the content.
        if (isEnabled() && !canChildScrollUp() && !refreshing) {
            final int action = MotionEventCompat.a(event);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A zero move resyncs currentOffset with the target's real top before a new
                    // gesture.
                    moveTargetBy(0, true);

                    activePointerId = MotionEventCompat.b(event, 0);
                    isBeingDragged = false;

                    final float initialDownY = getMotionEventY(event, activePointerId);

                    // -1 is getMotionEventY's signal that the pointer is not in this event.
                    if (initialDownY == -1)
                        return false;

                    initialMotionY = initialDownY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) //invalid pointer
                        return false;

                    final float y = getMotionEventY(event, activePointerId);

                    if (y == -1)
                        return false;

                    float yDiff = y - initialMotionY;

                    // Only downward movement beyond the system touch slop starts a drag; moving up
                    // never does.
                    if (yDiff > touchSlop && !isBeingDragged)
                        isBeingDragged = true;

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isBeingDragged = false;
                    activePointerId = -1;
                    break;
            }
            // Returning true once dragging starts takes the rest of the gesture from the content,
            // so onTouchEvent handles it from then on.
            intercept = isBeingDragged;
        }

        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        findTargetView();

        if (targetView != null) {
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();

            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();

            // The content is shifted down by currentOffset inside the padded area, while the
            // indicator fills the same area unshifted.
            targetView.layout(paddingLeft,
                    paddingTop + currentOffset,
                    width + paddingLeft - paddingRight,
                    height + paddingTop - paddingBottom + currentOffset);
            refreshImageView.layout(paddingLeft,
                    paddingTop,
                    width + paddingLeft - paddingRight,
                    height + paddingTop - paddingBottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean value = false;

        // Until onInterceptTouchEvent has marked a drag, events get the default ViewGroup
        // handling.
        if (!isBeingDragged) {
            value = super.onTouchEvent(event);
        } else {
            int action = MotionEventCompat.a(event);
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    final int pointerIndex = MotionEventCompat.a(event, activePointerId);

                    if (pointerIndex < 0)
                        return false;

                    final float y = MotionEventCompat.c(event, pointerIndex);
                    // The finger distance is halved as resistance, then dragPercent is the share
                    // of totalDragDistance reached.
                    final float overScrollTop = (y - initialMotionY) * 0.5f;
                    dragPercent = overScrollTop / totalDragDistance;

                    // A finger above its starting point gives a negative percent and the event is
                    // left unhandled.
                    if (dragPercent < 0)
                        return false;

                    // Up to the threshold the target follows transformPercent directly; past it
                    // the excess, clamped to twice the threshold, adds at most a quarter of
                    // totalDragDistance. With totalDragDistance 300 and a 900 px finger move:
                    // overScrollTop 450, dragPercent 1.5, extraOS 150, tensionSlingshotPercent
                    // 0.5, tensionPercent 0.21875, extraMove about 32.8, so targetY is 332.
                    float transformPercent = Math.min(1f, Math.abs(dragPercent));
                    float extraOS = Math.abs(overScrollTop) - totalDragDistance;

                    float slingshotDist = totalDragDistance;
                    float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    float tensionPercent = (float) (tensionSlingshotPercent / 4 - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                    float extraMove = slingshotDist * tensionPercent / 2;

                    int targetY = (int) ((slingshotDist * transformPercent) + extraMove);
                    refreshIndicator.setProgress(dragPercent, true);
                    // Subtracting currentOffset turns the absolute target position into the delta
                    // moveTargetBy expects.
                    moveTargetBy(targetY - currentOffset, true);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    final int index = MotionEventCompat.b(event);
                    activePointerId = MotionEventCompat.b(event, index);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a tracked pointer the release is ignored.
                    if (activePointerId == -1) {
                        return false;
                    }

                    final int pointer_index = MotionEventCompat.a(event, activePointerId);

                    final float poinY = MotionEventCompat.c(event, pointer_index);

                    float overScroll = (poinY - initialMotionY) * 0.5f;
                    isBeingDragged = false;

                    // A refresh starts only if half the finger travel exceeds totalDragDistance,
                    // e.g. more than 600 px with a threshold of 300; notify=true lets the listener
                    // receive onRefresh.
                    if (overScroll > totalDragDistance) {
                        updateRefreshing(true, true);
                    } else {
                        refreshing = false;
                        animateToStart();
                    }

                    activePointerId = -1;
                    return false;
            }

            // Drag-mode events that reach here are reported as consumed.
            value = true;
        }

        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measurement, target and indicator are both measured to exactly the
        // size inside the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        findTargetView();

        if (targetView == null)
            return;

        final int width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int widthMeasure = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        targetView.measure(widthMeasure, heightMeasure);
        refreshImageView.measure(widthMeasure, heightMeasure);
    }

    private void animateToStart() {
        animationStartOffset = currentOffset;
        animationStartPercent = dragPercent;
        // Duration scales with how far the pull got, 700 ms per full threshold: dragPercent 0.5
        // gives 350 ms and 1.5 gives 1050 ms; abs keeps a negative value from being used.
        long duration = (long) (700f * animationStartPercent);

        toStartAnimation.reset();
        toStartAnimation.setDuration(Math.abs(duration));
        toStartAnimation.setInterpolator(interpolator);

        // The animation runs on the indicator view but moves the target through moveSpinner;
        // clearAnimation first drops whatever is still running there.
        toStartAnimation.setAnimationListener(animationListener);
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(toStartAnimation);
    }

    private void startRefreshAnimation() {
        // Start values are captured so toRefreshAnimation interpolates from where the drag left
        // off.
        animationStartOffset = currentOffset;
        animationStartPercent = dragPercent;

        toRefreshAnimation.reset();
        toRefreshAnimation.setDuration(700);
        toRefreshAnimation.setInterpolator(interpolator);
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(toRefreshAnimation);

        // The indicator starts and onRefresh fires when the 700 ms animation begins, not when it
        // ends, and the listener is called only if notifyOnRefresh was set by a user release.
        if (refreshing) {
            refreshIndicator.start();

            if (notifyOnRefresh && refreshListener != null)
                refreshListener.onRefresh();
        } else {
            // If refreshing was turned off, the refresh animation is at once replaced by the
            // return animation.
            refreshIndicator.stop();
            animateToStart();
        }

        // Read immediately, before any animation frame has moved the target.
        currentOffset = targetView.getTop();
        // Adds bottom padding equal to totalDragDistance to the content; moveSpinner later sets
        // that padding to the shrinking offset as the content returns.
        targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(),
                targetView.getPaddingRight(), totalDragDistance);
    }

    private void moveSpinner(float interpolatedTime) {
        // Percent and offset fall linearly in the already interpolated time from their start
        // values to zero; a start offset of 300 at time 0.25 gives 225.
        float targetPercent = animationStartPercent * (1.0f - interpolatedTime);
        int targetOffset = animationStartOffset - (int) (animationStartOffset * interpolatedTime);
        int amountToMoveBy = targetOffset - targetView.getTop();

        dragPercent = targetPercent;

        refreshIndicator.setProgress(dragPercent, true);
        targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(),
                targetView.getPaddingRight(), targetOffset);
        moveTargetBy(amountToMoveBy, false);
    }


    /**
     * User requested updated of the refresh state, an animation will be run to reflect this.
     * {@link OnRefreshListener} is not notified.
     * @param refreshing weather content is refreshing right now
     */
    public void setRefreshing(boolean refreshing) {
        // Acting only on a real change keeps repeated calls from restarting animations; listeners
        // are never notified from here.
        if (this.refreshing != refreshing)
            updateRefreshing(refreshing, false);
    }

    /**
     * Updates the refreshing state and starts the refresh animation.
     * @param refresh weather we are currently refreshing
     * @param notify should we notify users of the new state
     */
    private void updateRefreshing(boolean refresh, boolean notify) {
        if (refreshing != refresh) {
            notifyOnRefresh = notify;

            // Makes sure the target is known when a refresh is requested before the first measure
            // or layout.
            findTargetView();
            refreshing = refresh;

            if (refreshing) {
                // Full progress is shown at once, before the target animates to the threshold.
                refreshIndicator.setProgress(1f, true);
                startRefreshAnimation();
            } else
                animateToStart();
        }
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        final int pointerIndex = MotionEventCompat.b(event);
        final int pointerId = MotionEventCompat.b(event, pointerIndex);

        // When the lifted pointer is the active one, tracking moves to the other of the first two
        // pointers: index 1 if it was at index 0, otherwise index 0.
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.b(event, newPointerIndex);
        }
    }

    private float getMotionEventY(MotionEvent event, int activePointerId) {
        final int index = MotionEventCompat.a(event, activePointerId);

        if (index < 0)
            return -1;

        return MotionEventCompat.c(event, index);
    }

    private void moveTargetBy(int offset, boolean requireUpdate) {
        // The indicator is shifted by the same delta, and currentOffset is read back from the
        // target's top so it stays absolute rather than accumulating deltas.
        targetView.offsetTopAndBottom(offset);

        refreshIndicator.moveOffset(offset);
        currentOffset = targetView.getTop();

        // Explicit invalidation is done only below API level 11.
        if (requireUpdate && Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }

    private boolean canChildScrollUp() {
        boolean scroll = false;

        // Below API 14 a list can scroll up when it is past its first item or its first child sits
        // above the top padding; other views check scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absView = (AbsListView) targetView;
                return absView.getChildCount() > 0
                        && (absView.getFirstVisiblePosition() > 0 || absView
                        .getChildAt(0).getTop() < absView.getPaddingTop());
            } else {
                scroll = targetView.getScrollY() > 0;
            }
        } else {
            scroll = ViewCompat.a(targetView, -1);
        }

        return scroll;
    }

    /**
     * Called from startRefreshAnimation only for refreshes begun by the user's release.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }
}
