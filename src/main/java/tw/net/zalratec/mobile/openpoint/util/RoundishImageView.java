/*
 * An ImageView that clips its drawing to a rectangle whose chosen corners are rounded. The radius
 * and a corner bitmask come from XML attributes or the setters. The bits are 1 top-left, 2
 * top-right, 4 bottom-right and 8 bottom-left. The clip path depends on the view size, so it is
 * rebuilt on each size change and on each setter call, and onDraw applies it before the image is
 * drawn.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.styles.AttrIds;

/**
 * An ImageView whose corners can be cropped.
 */
public class RoundishImageView extends AppCompatImageView {

    private int cornerRadius;
    private int roundedCorners;

    private final RectF cornerBounds = new RectF();
    private final Path cornerPath = new Path();

    public RoundishImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundishImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 of the styleable array is the radius and index 1 is the corner mask. Both
        // default to 0, which means no rounding.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.roundishImageView);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        roundedCorners = a.getInt(1, 0);
        a.recycle();
    }

    private boolean hasCorner(int corner) {
        // All bits of the given corner must be set. For example, mask 5 rounds top-left (1) and
        // bottom-right (4).
        return (roundedCorners & corner) == corner;
    }

    private void updatePath() {
        // Clearing first means an early return leaves an empty path, and onDraw then skips
        // clipping.
        cornerPath.rewind();

        if (cornerRadius < 1 || roundedCorners == 0) {
            // no radius, or no corners, nothing to update
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // d is the diameter. Each arc's bounding square is d wide, so offsetting it by w - d puts
        // it flush with the right edge. For example, w = 100 and radius 10 give an oval from 80 to
        // 100.
        float d = cornerRadius * 2;

        // Only the square's size matters here. Each corner moves it into place with offsetTo.
        cornerBounds.set(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);

        // top left
        if (hasCorner(1)) {
            cornerBounds.offsetTo(0, 0);
            // A sweep of 90 from 180 degrees runs from the left edge up to the top edge. The path
            // is traced clockwise, and each branch adds either an arc or a straight line to that
            // corner.
            cornerPath.arcTo(cornerBounds, 180, 90);
        } else {
            cornerPath.moveTo(0, 0);
        }

        // top right
        if (hasCorner(2)) {
            cornerBounds.offsetTo(w - d, 0);
            cornerPath.arcTo(cornerBounds, 270, 90);
        } else {
            cornerPath.lineTo(w, 0);
        }

        // bottom right
        if (hasCorner(4)) {
            cornerBounds.offsetTo(w - d, h - d);
            cornerPath.arcTo(cornerBounds, 0, 90);
        } else {
            cornerPath.lineTo(w, h);
        }

        // bottom left
        if (hasCorner(8)) {
            cornerBounds.offsetTo(0, h - d);
            cornerPath.arcTo(cornerBounds, 90, 90);
        } else {
            cornerPath.lineTo(0, h);
        }

        // Closing joins the bottom-left end back to the start, so the clip covers the whole view.
        cornerPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!cornerPath.isEmpty()) {
            canvas.clipPath(cornerPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width and height are 0, so the path built by the setters is replaced
        // here once the real size is known.
        updatePath();
    }

    public int getRadius() {
        return cornerRadius;
    }

    /**
     * Rebuilds the path and requests a redraw so the new radius shows right away. A value below 1
     * turns clipping off.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updatePath();
        invalidate();
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    public void setRoundedCorners(int roundedCorners) {
        this.roundedCorners = roundedCorners;
        updatePath();
        invalidate();
    }

}
