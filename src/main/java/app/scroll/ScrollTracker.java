/*
 * Tracks a scroll position together with its previous value, the position at press time and the
 * per-move touch deltas, and answers whether a position update crossed the start, an anchor, a
 * limit or the end. onDown records the press, moveTo turns each touch point into deltas for
 * onDrag, and endDrag clears the dragging flag. updatePosition shifts the current position into
 * lastPosition before firing the onPositionChanged hook, and the crossing checks compare those two
 * values. scrollOffset is normally itemCount times pageScale, but setScrollRange can set it
 * directly.
 */
package app.scroll;

import android.graphics.PointF;

public class ScrollTracker {/*Tracks touch position and offsets while scrolling*/
    /*threshold offset, derived from pageScale and itemCount*/
    protected int scrollOffset = 0;
    private int position = 0;
    private PointF lastPoint = new PointF();
    private float deltaX;
    private float deltaY;
    private float pageScale = 1.2f;
    private int itemCount;
    /**
     * Only the vertical delta is divided by this factor, so with 1.7 a 17 px vertical move is
     * stored as 10 while horizontal moves pass through unchanged.
     */
    private float dragFactor = 1.7f;
    private int lastPosition = 0;
    private int downPosition = 0;
    private boolean dragging = false;
    /**
     * A negative value means no explicit limit, and getEffectiveLimit then falls back to
     * itemCount.
     */
    private int limit = -1;
    private int anchor = 0;

    public final void updatePosition(int position) {
        // The old value is saved before it is overwritten so the hook and the crossing checks can
        // see both values. Repeating the same position makes lastPosition equal position.
        this.lastPosition = this.position;
        this.position = position;
        onPositionChanged(position, lastPosition);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        recomputeScrollOffset();
    }

    protected void setDelta(float dx, float dy) {
        this.deltaX = dx;
        this.deltaY = dy;
    }

    public void setScrollRange(int range) {
        // This uses the current itemCount, so set items first. A range of 20 with 10 items gives
        // pageScale 2, and a later setItemCount(30) recomputes the offset to 60. Zero items
        // give an infinite or NaN scale without throwing.
        pageScale = range * 1f / itemCount;
        scrollOffset = range;
    }

    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
        // The cast truncates: 7 items at 1.2 give 8.4, stored as 8.
        scrollOffset = (int) (itemCount * pageScale);
    }

    /**
     * Only position, lastPosition and itemCount are copied. scrollOffset, pageScale, limit, anchor
     * and the touch state keep their own values.
     */
    public void copyFrom(ScrollTracker tracker) {
        position = tracker.position;
        lastPosition = tracker.lastPosition;
        itemCount = tracker.itemCount;
    }

    public final void moveTo(float x, float y) {
        // The delta is measured from the point stored by onDown or by the previous moveTo, so
        // onDown should come first in each gesture.
        onDrag(x, y, x - lastPoint.x, y - lastPoint.y);
        lastPoint.set(x, y);
    }

    /**
     * called on press; records the current position and touch point
     */
    public void onDown(float x, float y) {
        dragging = true;
        downPosition = position;
        lastPoint.set(x, y);
    }

    /**
     * executed when scroll position is updated
     */
    protected void onPositionChanged(int newPos, int oldPos) {

    }

    /**
     * called on each move with the point and its offset from the last point
     */
    protected void onDrag(float x, float y, float dx, float dy) {
        // Float division is used, so a dragFactor of 0 gives an infinite or NaN vertical delta
        // instead of throwing.
        setDelta(dx, dy / dragFactor);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setDragFactor(float factor) {
        dragFactor = factor;
    }

    protected void recomputeScrollOffset() {
        scrollOffset = (int) (pageScale * itemCount);
    }

    public boolean isNegative(int val) {
        return val < 0;
    }

    public float getDragFactor() {
        return dragFactor;
    }

    public boolean isEndReached() {
        // This is true only on the one update that crosses the offset: with offset 12, moving from
        // 11 to 12 gives true, and a later move from 12 to 13 gives false.
        return lastPosition < getScrollOffset() && position >= getScrollOffset();
    }

    public float getProgress() {
        // The zero check avoids dividing by zero. Position 5 of 10 items gives 0.5.
        return itemCount == 0 ? 0 : position * 1f / itemCount;
    }

    public int getPosition() {
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getEffectiveLimit() {
        return limit < 0 ? itemCount : limit;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    public float getPageScale() {
        return pageScale;
    }

    public boolean isPastAnchor() {
        return position >= anchor;
    }

    public boolean isLeavingStart() {
        // This is true when the position has just become 0 from a nonzero value.
        return lastPosition != 0 && isAtStart();
    }

    public boolean isEnteringStart() {
        return lastPosition == 0 && isPositive();
    }

    public boolean isCrossingEnd() {
        // This compares against itemCount, while isEndReached compares against scrollOffset.
        return lastPosition < itemCount && position >= itemCount;
    }

    public boolean isPositive() {
        return position > 0;
    }

    public boolean hasMovedSinceDown() {
        return position != downPosition;
    }

    public boolean isAt(int pos) {
        return position == pos;
    }

    public boolean isAtStart() {
        return position == 0;
    }

    public boolean isBeyondLimit() {
        return position > getEffectiveLimit();
    }

    public boolean isAtEnd() {
        return position >= getScrollOffset();
    }

    public boolean isDragging() {
        return dragging;
    }

    public void endDrag() {
        this.dragging = false;
    }

    public void setAnchor() {
        // Until this is called the anchor is 0, so isPastAnchor holds for any non-negative
        // position.
        anchor = position;
    }
}
