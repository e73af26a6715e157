/*
 * Barcode-scanner viewfinder overlay that darkens everything outside the camera framing rectangle
 * and marks candidate result points inside it. The framing and preview rectangles come from the
 * attached CameraPreview. They are refreshed when the preview reports its size and again at the
 * start of each draw. Reported points are drawn large on the next frame, then move to a second
 * list, are drawn small once more, and are cleared. While no result bitmap is set, each draw
 * schedules another redraw of the framing area 80 ms later, so the overlay keeps animating.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

import app.styles.AttrIds;

public class ViewFinderViewWithoutLaser extends ViewfinderView {

    protected static final String TAG = ViewfinderView.class.getSimpleName();

    /**
     * Alpha steps advanced one per frame; with 8 entries and 80 ms redraws, a full cycle takes 640
     * ms.
     */
    protected static final int[] PULSE_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};

    protected final int maskColor;
    protected final int resultColor;
    protected final int frameColor;
    protected final int resultPointColor;

    protected int pulseIndex;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap resultBitmap;
    protected Rect framingRect;

    protected Rect previewFramingRect;
    protected List<ResultPoint> possibleResultPoints;
    protected List<ResultPoint> lastPossibleResultPoints;
    protected CameraPreview cameraPreview;

    public ViewFinderViewWithoutLaser(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        // Colors are read by index from the viewfinder attribute set, each falling back to a
        // resource color when the attribute is absent.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrIds.viewfinderAttrs);
        maskColor = attributes.getColor(3, resources.getColor(R.color.zxing_viewfinder_mask));
        resultColor = attributes.getColor(1, resources.getColor(R.color.zxing_result_view));
        frameColor = attributes.getColor(2, resources.getColor(R.color.white));
        resultPointColor = attributes.getColor(0, resources.getColor(R.color.zxing_possible_result_points));
        // The typed array is recycled only after all four colors have been copied out.
        attributes.recycle();
        pulseIndex = 0;
        possibleResultPoints = new ArrayList<>(20);
        lastPossibleResultPoints = new ArrayList<>(20);
    }

    @Override
    public void addPossibleResultPoint(final ResultPoint point) {
        // Caps pending points at 20 per frame; extra points are dropped until onDraw empties the
        // list.
        if (possibleResultPoints.size() < 20) {
            possibleResultPoints.add(point);
        }
    }

    /**
     * Refreshes the framing rect and preview framing rect from the camera preview.
     */
    protected void refreshFramingRects() {
        if (cameraPreview == null) {
            return;
        }

        Rect framingRect = cameraPreview.getFramingRect();
        Rect previewFramingRect = cameraPreview.getPreviewFramingRect();
        // If either rectangle is not yet known, the previous values are kept rather than replaced
        // with null.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        this.framingRect = framingRect;
        this.previewFramingRect = previewFramingRect;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        refreshFramingRects();

        final Rect framingRect = this.framingRect;
        // Nothing is drawn until both rectangles exist, which first happens once the preview has
        // been sized.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Four bands cover the areas above, left of, right of and below the frame. The +1 on right
        // and bottom leaves those edge rows and columns uncovered. When a result bitmap is
        // present, the bands use resultColor instead of the mask color.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(160);
            // A null source rect draws the whole bitmap scaled into the framing rectangle.
            canvas.drawBitmap(resultBitmap, null, framingRect, paint);
        } else {
            paint.setColor(frameColor);
            paint.setAlpha(PULSE_ALPHAS[pulseIndex]);
            // The index wraps, so after 7 it returns to 0.
            pulseIndex = (pulseIndex + 1) % PULSE_ALPHAS.length;
            int middle = framingRect.height() / 2;

            // Points are in preview coordinates, and scaling maps them onto the framing rect. For
            // example, frame width 600 over preview width 300 gives 2, so x 50 draws at left +
            // 100.
            final float scaleX = framingRect.width() / (float) previewFramingRect.width();
            final float scaleY = framingRect.height() / (float) previewFramingRect.height();
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;

            if (lastPossibleResultPoints.isEmpty()) {
            } else {
                // The previous frame's points are drawn smaller, radius 3 at alpha 80, and then
                // the list is emptied.
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (ResultPoint point : lastPossibleResultPoints) {
                    canvas.drawCircle(
                            (int) (point.getX() * scaleX) + frameLeft,
                            (int) (point.getY() * scaleY) + frameTop,
                            3.0f,
                            paint);
                }
                lastPossibleResultPoints.clear();
            }
            if (possibleResultPoints.isEmpty()) {
            } else {
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : possibleResultPoints) {
                    canvas.drawCircle(
                            (int) (point.getX() * scaleX) + frameLeft,
                            (int) (point.getY() * scaleY) + frameTop,
                            6.0f,
                            paint);
                }
                // Swapping makes this frame's points the last set for the next draw. The emptied
                // old list becomes the new collection target, so no list is allocated per frame.
                List<ResultPoint> temp = possibleResultPoints;
                possibleResultPoints = lastPossibleResultPoints;
                lastPossibleResultPoints = temp;
                possibleResultPoints.clear();
            }
            // Request another update at the animation interval, repainting only the framing area.
            postInvalidateDelayed(80L, framingRect.left - 6, framingRect.top - 6, framingRect.right + 6, framingRect.bottom + 6);
        }
    }

    @Override
    public void setCameraPreview(final CameraPreview view) {
        this.cameraPreview = view;
        // previewSized refreshes the rectangles and requests a redraw, which starts the draw loop;
        // the other state callbacks do nothing.
        view.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                refreshFramingRects();
                invalidate();
            }

            @Override
            public void cameraError(final Exception error) {
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraClosed() {
            }
        });
    }
}
