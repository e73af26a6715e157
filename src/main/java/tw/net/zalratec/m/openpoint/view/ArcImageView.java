/*
 * Clips an image to a shape with rounded top corners and a curved bottom edge, then draws a thin
 * translucent line along that curve. Both paths are rebuilt from the view size in onSizeChanged
 * and used in onDraw. With a corner radius under 1 px both paths stay empty, and the image draws
 * unclipped and without the line. Radius and curve depth come from styled attributes; the line
 * width is a fixed 2dp.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.misc.CommonUtils;

import res.StyleableIds;

public class ArcImageView extends AppCompatImageView {
    private final RectF arcBounds = new RectF();
    private Path clipPath = new Path();
    private Path strokePath = new Path();
    private int arcDepth;
    private int arcRadius;
    /**
     * Static, so all instances share it; each constructor sets it to the same 2dp.
     */
    private static int strokeWidth;
    private Paint strokePaint = new Paint();

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.arcImageView);
        // index 1: arc depth, index 0: corner radius
        arcDepth = a.getDimensionPixelSize(1, 0);
        arcRadius = a.getDimensionPixelSize(0, 0);
        strokeWidth = CommonUtils.dp(2);
        a.recycle();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#80DCDCDC"));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Builds the clip outline clockwise from the top-left corner, plus a separate stroke curve;
     * runs on every size change.
     */
    private void updatePath() {
        clipPath.rewind();
        strokePath.rewind();

        if (arcRadius < 1) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        int r = arcRadius;

        // compose the arcs at left and right
        arcBounds.set(-r, -r, r, r);

        // A 2r square at the top-left gives the corner swept from 180° to 270°; the same square
        // moved to the right edge gives the top-right corner.
        arcBounds.offsetTo(0, 0);
        clipPath.arcTo(arcBounds, 180, 90);

        arcBounds.offsetTo(w - r * 2, 0);
        clipPath.arcTo(arcBounds, 270, 90);

        clipPath.lineTo(w, h - arcDepth - strokeWidth);
        // With depth d and stroke width s, the sides end at h-d-s and the control point sits at
        // h+d-s. The quadratic curve's centre therefore reaches h-s, d px below its ends.
        clipPath.quadTo(w / 2.0f, h + arcDepth - strokeWidth, 0, h - arcDepth - strokeWidth);

        clipPath.close();

        // The stroke follows the same curve but starts and ends half a stroke width past each
        // side, so the line reaches both edges.
        strokePath.moveTo(w + strokeWidth / 2.0f, h - arcDepth - strokeWidth);
        strokePath.quadTo(w / 2.0f, h + arcDepth - strokeWidth, 0 - strokeWidth / 2.0f, h - arcDepth - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save runs only when a clip exists, and the restore below is guarded the same way, so the
        // two calls stay paired.
        if (!clipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);

        if (!clipPath.isEmpty() && !strokePath.isEmpty()) {
            // Restoring first drops the clip, so the line is drawn whole instead of being cut
            // along the curve.
            canvas.restore();
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updatePath();
    }
}
