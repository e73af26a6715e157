/*
 * Viewfinder overlay that darkens everything outside the framing rect and draws one of three
 * border styles around it, chosen by setType. After the border, it either shows the scanned result
 * bitmap inside the frame or draws possible result points as fading dots. Each redraw without a
 * result bitmap schedules the next one 80 ms later over the frame area. It uses the superclass's
 * framingRect, previewSize, paint and point lists, so refreshSizes must run before any of them are
 * read.
 */
package tw.net.zalratec.m.openpoint.util.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.Iterator;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

public class IbonViewFinderView extends ViewfinderView {
    //外框風格
    private int mode = 0;

    // 本來的顏色
    private int whiteColor;

    // 挖空的筆
    private Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    // 白色
    private Paint whitePaint;
    // 綠色
    private Paint greenPaint;

    public IbonViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        whiteColor = ContextCompat.getColor(context, R.color.white);

        int greenColor = ContextCompat.getColor(context, R.color.sicklyGreen);

        //Initialize the paint
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(4f);
        whitePaint.setColor(whiteColor);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(4f);
        greenPaint.setColor(greenColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Updates framingRect and previewSize from the camera preview; either may still be null,
        // in which case nothing is drawn.
        refreshSizes();

        Rect frame = this.framingRect;
        if (frame != null) {
            Size previewFrame = this.previewSize;
            if (previewFrame != null) {
                int width = this.getWidth();
                int height = this.getHeight();
                // The mask uses the result colour once a result bitmap is shown and the mask
                // colour otherwise. The same paint is reused for the mode 1 corner squares.
                this.paint.setColor(resultBitmap != null ? resultColor : maskColor);
                // Four rects cover the area above, left of, right of and below the frame. The +1
                // on right and bottom leaves the frame's last pixel row and column unmasked.
                canvas.drawRect(0.0F, 0.0F, (float)width, (float)frame.top, this.paint);
                canvas.drawRect(0.0F, (float)frame.top, (float)frame.left, (float)(frame.bottom + 1), this.paint);
                canvas.drawRect((float)(frame.right + 1), (float)frame.top, (float)width, (float)(frame.bottom + 1), this.paint);
                canvas.drawRect(0.0F, (float)(frame.bottom + 1), (float)width, (float)height, this.paint);
                if (this.mode == 1) {
                    // 按鈕
                    int border = 4;
                    // The quarter circles have a radius of 50, so each arc's bounding oval is
                    // 100x100 and matches the 50x50 corner squares.
                    int arcRadius = 50;
                    int size = 50;
                    int arcWidthHeight = arcRadius * 2;

                    // ** 圖層 1: 按鈕邊框 **
                    int idfSave = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
                    // top left
                    canvas.drawRect(frame.left, frame.top,
                            frame.left + size, frame.top + size,
                            this.paint);

                    // top right
                    canvas.drawRect(frame.right - (size + 1), frame.top,
                            frame.right + 1, frame.top + (size + 2),
                            this.paint);

                    // bottom left
                    canvas.drawRect(frame.left, frame.bottom - (size + 1),
                            frame.left + (size + 2), frame.bottom + 1,
                            this.paint);

                    // bottom right
                    canvas.drawRect(frame.right - (size + 1), frame.bottom - (size + 1),
                            frame.right + 1, frame.bottom + 1,
                            this.paint);

                    // ** 圖層 2: 按鈕內容 **
                    this.paint.setColor(whiteColor);

                    //top left
                    canvas.drawArc(frame.left - border, frame.top - border,
                            frame.left + arcWidthHeight, frame.top + arcWidthHeight,
                            180, 90, true,
                            this.paint);

                    //top right
                    canvas.drawArc(frame.right - (arcWidthHeight + 3), frame.top - border,
                            frame.right + (border + 1), frame.top + (arcWidthHeight + border),
                            270, 90, true,
                            this.paint);

                    //bottom left
                    canvas.drawArc(frame.left - border, frame.bottom - (arcWidthHeight + 3),
                            frame.left + (arcWidthHeight + border), frame.bottom + (border + 1),
                            90, 90, true,
                            this.paint);

                    //bottom right
                    canvas.drawArc(frame.right - (arcWidthHeight + 3), frame.bottom - (arcWidthHeight + 3),
                            frame.right + (border + 1), frame.bottom + (border + 1),
                            0, 90, true,
                            this.paint);

                    // ** 圖層 3: 挖空內容 **
                    this.paint.setXfermode(clearXfermode);

                    //top left
                    canvas.drawArc(frame.left, frame.top,
                            frame.left + arcWidthHeight, frame.top + arcWidthHeight,
                            180, 90, true,
                            this.paint);

                    //top right
                    canvas.drawArc(frame.right - (arcWidthHeight + 3), frame.top,
                            frame.right + 1, frame.top + (arcWidthHeight + 4),
                            270, 90, true,
                            this.paint);

                    //bottom left
                    canvas.drawArc(frame.left, frame.bottom - (arcWidthHeight + 3),
                            frame.left + (arcWidthHeight + 4), frame.bottom + 1,
                            90, 90, true,
                            this.paint);

                    //bottom right
                    canvas.drawArc(frame.right - (arcWidthHeight + 3), frame.bottom - (arcWidthHeight + 3),
                            frame.right + 1, frame.bottom + 1,
                            0, 90, true,
                            this.paint);

                    // ** 圖層 4: 加入到畫布 **
                    // clear all
                    this.paint.setXfermode(null);

                    // Composites the corner layer onto the canvas; the straight edges below are
                    // drawn directly on it.
                    canvas.restoreToCount(idfSave);

                    // start draw white edge
                    int lineLength = 100;
                    // Each straight side starts and ends 48 px (lineLength / 2 - 2) from the
                    // corners, where the arcs take over. Lines sit 2 px outside the left and top
                    // edges and 3 px outside the right and bottom edges, since right and bottom
                    // are drawn inclusively.
                    int gapWidthOffset = 2;

                    // left line
                    canvas.drawLine(frame.left - (gapWidthOffset),
                            frame.top + (lineLength / 2 - gapWidthOffset), frame.left - gapWidthOffset,
                            frame.bottom - (lineLength / 2 - gapWidthOffset), whitePaint);

                    // top line
                    canvas.drawLine(frame.left + (lineLength / 2 - gapWidthOffset),
                            frame.top - gapWidthOffset, frame.right - (lineLength / 2 - gapWidthOffset),
                            frame.top - gapWidthOffset, whitePaint);

                    // right line
                    canvas.drawLine(frame.right + (gapWidthOffset + 1),
                            frame.top + (lineLength / 2 - gapWidthOffset), frame.right + (gapWidthOffset + 1),
                            frame.bottom - (lineLength / 2 - gapWidthOffset), whitePaint);

                    // bottom line
                    canvas.drawLine(frame.left + (lineLength / 2 - gapWidthOffset),
                            frame.bottom + (gapWidthOffset + 1), frame.right - (lineLength / 2 - gapWidthOffset),
                            frame.bottom + (gapWidthOffset + 1), whitePaint);

                } else if (this.mode == 2) {
                    // Mode 2 draws a full white rectangle 2 px outside the left and top edges and
                    // 3 px outside the right and bottom edges.
                    int gapWidthOffset = 2;

                    // left line
                    canvas.drawLine(frame.left - (gapWidthOffset), frame.top - gapWidthOffset,
                            frame.left - gapWidthOffset, frame.bottom + (gapWidthOffset + 1),
                            whitePaint);

                    // top line
                    canvas.drawLine(frame.left - gapWidthOffset, frame.top - gapWidthOffset,
                            frame.right + (gapWidthOffset + 1), frame.top - gapWidthOffset,
                            whitePaint);

                    // right line
                    canvas.drawLine(frame.right + (gapWidthOffset + 1), frame.top - gapWidthOffset,
                            frame.right + (gapWidthOffset + 1), frame.bottom + (gapWidthOffset + 1),
                            whitePaint);

                    // bottom line
                    canvas.drawLine(frame.left - gapWidthOffset, frame.bottom + (gapWidthOffset + 1),
                            frame.right + (gapWidthOffset + 1), frame.bottom + (gapWidthOffset + 1),
                            whitePaint);

                } else if (this.mode == 3) {

                    int lineLength = 100;
                    // Mode 3 draws green L-shaped brackets at the four corners. Each arm runs 50
                    // px, from 2 px outside the edge to 48 px inside it. For a frame with left
                    // 100, the top-left horizontal arm spans x 98..148.
                    int gapWidthOffset = 2;

                    // top left corner
                    // left line top left corner
                    canvas.drawLine(frame.left - gapWidthOffset, frame.top - gapWidthOffset,
                            frame.left - gapWidthOffset, frame.top + (lineLength / 2 - gapWidthOffset),
                            greenPaint);

                    // top line top left corner
                    canvas.drawLine(frame.left - gapWidthOffset, frame.top - gapWidthOffset,
                            frame.left + (lineLength / 2 - gapWidthOffset), frame.top - gapWidthOffset,
                            greenPaint);

                    // top right corner
                    // right line top right corner
                    canvas.drawLine(frame.right + (gapWidthOffset + 1), frame.top - gapWidthOffset,
                            frame.right + (gapWidthOffset + 1), frame.top + (lineLength / 2 - gapWidthOffset),
                            greenPaint);

                    // top line top right corner
                    canvas.drawLine(frame.right + (gapWidthOffset + 1), frame.top - gapWidthOffset,
                            frame.right - (lineLength / 2 - gapWidthOffset), frame.top - gapWidthOffset,
                            greenPaint);

                    // bottom left corner
                    // left line bottom left corner
                    canvas.drawLine(frame.left - gapWidthOffset, frame.bottom + gapWidthOffset,
                            frame.left - gapWidthOffset, frame.bottom - (lineLength / 2 - gapWidthOffset),
                            greenPaint);

                    // bottom line bottom left corner
                    canvas.drawLine(frame.left - gapWidthOffset, frame.bottom + gapWidthOffset,
                            frame.left + (lineLength / 2 - gapWidthOffset), frame.bottom + gapWidthOffset,
                            greenPaint);

                    // bottom right corner
                    // right line bottom right corner
                    canvas.drawLine(frame.right + (gapWidthOffset + 1), frame.bottom + gapWidthOffset,
                            frame.right + (gapWidthOffset + 1), frame.bottom - (lineLength / 2 - gapWidthOffset),
                            greenPaint);

                    // bottom line bottom right corner
                    canvas.drawLine(frame.right + (gapWidthOffset + 1), frame.bottom + gapWidthOffset,
                            frame.right - (lineLength / 2 - gapWidthOffset), frame.bottom + gapWidthOffset,
                            greenPaint);
                }

                // A result bitmap is scaled into the frame at alpha 160, and no further redraw is
                // scheduled, so the point animation stops while it is shown.
                if (this.resultBitmap != null) {
                    this.paint.setAlpha(160);
                    canvas.drawBitmap(this.resultBitmap, (Rect) null, frame, this.paint);
                } else {
                    this.paint.setColor(this.laserColor);
                    // The alpha steps through SCANNER_ALPHA by one entry on each redraw and wraps
                    // back to the start with the modulo.
                    this.paint.setAlpha(SCANNER_ALPHA[this.scannerAlpha]);
                    this.scannerAlpha = (this.scannerAlpha + 1) % SCANNER_ALPHA.length;
                    int middle = frame.height() / 2;
                    // Result points arrive in preview coordinates and are scaled to frame
                    // coordinates. With a 500 px wide frame and a 1000 px wide preview, scaleX is
                    // 0.5, so x 400 is drawn at frame.left + 200.
                    float scaleX = (float) frame.width() / (float) previewFrame.width;
                    float scaleY = (float) frame.height() / (float) previewFrame.height;
                    int frameLeft = frame.left;
                    int frameTop = frame.top;
                    // Points from the previous redraw are shown as small faint dots (radius 3,
                    // alpha 80) and then dropped.
                    if (!this.lastPossibleResultPoints.isEmpty()) {
                        this.paint.setAlpha(80);
                        this.paint.setColor(this.resultPointColor);
                        Iterator pointIterator = this.lastPossibleResultPoints.iterator();

                        while (pointIterator.hasNext()) {
                            ResultPoint point = (ResultPoint) pointIterator.next();
                            canvas.drawCircle((float) ((int) (point.getX() * scaleX)) + (float) frameLeft, (float) ((int) (point.getY() * scaleY)) + (float) frameTop, 3.0F, this.paint);
                        }

                        this.lastPossibleResultPoints.clear();
                    }

                    // Current points are drawn as larger dots (radius 6, alpha 160).
                    if (!this.possibleResultPoints.isEmpty()) {
                        this.paint.setAlpha(160);
                        this.paint.setColor(this.resultPointColor);
                        Iterator pointIterator = this.possibleResultPoints.iterator();

                        while (pointIterator.hasNext()) {
                            ResultPoint point = (ResultPoint) pointIterator.next();
                            canvas.drawCircle((float) ((int) (point.getX() * scaleX)) + (float) frameLeft, (float) ((int) (point.getY() * scaleY)) + (float) frameTop, 6.0F, this.paint);
                        }

                        // The lists are swapped and the new current list is cleared. Each point
                        // therefore shows large once, small on the next redraw, then disappears.
                        List<ResultPoint> temp = this.possibleResultPoints;
                        this.possibleResultPoints = this.lastPossibleResultPoints;
                        this.lastPossibleResultPoints = temp;
                        this.possibleResultPoints.clear();
                    }

                    // Redraws only the frame widened by 6 px on each side, enough to cover
                    // radius-6 dots on the frame edge. The 80 ms delay paces the alpha and dot
                    // animation.
                    this.postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
                }

            }
        }
    }

    public void setType(int type) {
        // The new mode takes effect on the next onDraw; this method does not request a redraw
        // itself.
        this.mode = type;
    }
}
