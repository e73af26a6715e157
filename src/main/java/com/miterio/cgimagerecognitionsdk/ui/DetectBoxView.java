/*
 * Dims the whole view except a rounded-corner rectangle, draws a border around that rectangle, and
 * draws two hint lines centred inside it. Call setConfig first, then startDisplay, which builds
 * the paints from the config. setDetectBoxPoints then maps detection-space corners to view pixels
 * on the UI thread and redraws. onDraw draws nothing until started, boxPoints and config are all
 * set. setAutoDetectHint and setAutoDetecting change the upper hint; startDisplay reads the lower
 * warning hint from the default config.
 */
package com.miterio.cgimagerecognitionsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.loggercore.CGLogger;

import java.util.Arrays;

public class DetectBoxView extends View {
    private static final String TAG = DetectBoxView.class.getSimpleName();

    private SDKConfig config;
    private Paint borderPaint;

    private Paint arcPaint;

    private android.graphics.Paint overlayPaint;

    private Paint textPaint;
    /**
     * Corners as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, in view
     * pixels; null until the runnable posted by setDetectBoxPoints has run.
     */
    private int[] boxPoints;

    /**
     * These three objects are created once in initPaints and reset on each draw, so drawing
     * allocates no new ones.
     */
    private Path path;
    private RectF arcRect;
    private RectF arcBounds;


    boolean started = false;
    /**
     * Ratio of the scaled box width to the detection width; text size is 60 times this value.
     */
    float textScale = 1.0f;

    String autoDetectHint = "";
    String warningHint = "";

    boolean showAutoDetectHint = true;

    public DetectBoxView(Context context) {
        super(context);
    }

    public DetectBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawBox(Canvas canvas) {
        int x1 = boxPoints[0];
        int y1 = boxPoints[1];
        int x2 = boxPoints[2];
        int y2 = boxPoints[3];
        int x3 = boxPoints[4];
        int y3 = boxPoints[5];
        int x4 = boxPoints[6];
        int y4 = boxPoints[7];

        // Fills the small square outside the 35-pixel-radius top-left arc. arcTo joins the line
        // ending at (x1, y1+35) to an arc that sweeps from there back to (x1+35, y1). The other
        // three corners repeat this with mirrored rectangles and angles.
        path.reset();
        path.moveTo(x1 + 35, y1);
        path.lineTo(x1, y1);
        path.lineTo(x1, y1 + 35);

        arcRect.set(x1, y1, x1 + 70, y1 + 70);
        path.arcTo(arcRect, 180, 90, false);

        canvas.drawPath(path, overlayPaint);
        path.reset();

        path.moveTo(x4, y4 - 35);
        path.lineTo(x4, y4);
        path.lineTo(x4 + 35, y4);

        arcRect.set(x4, y4 - 70, x4 + 70, y4);
        path.arcTo(arcRect, 90, 90, false);

        canvas.drawPath(path, overlayPaint);
        path.reset();

        path.moveTo(x3, y3 - 35);
        path.lineTo(x3, y3);
        path.lineTo(x3 - 35, y3);

        arcRect.set(x3 - 70, y3 - 70, x3, y3);
        path.arcTo(arcRect, 90, -90, false);

        canvas.drawPath(path, overlayPaint);
        path.reset();

        path.moveTo(x2, y2 + 35);
        path.lineTo(x2, y2);
        path.lineTo(x2 - 35, y2);

        arcRect.set(x2 - 70, y2, x2, y2 + 70);
        path.arcTo(arcRect, -90, 90, false);

        canvas.drawPath(path, overlayPaint);

        //left
        canvas.drawRect(0, 0, x4, canvas.getHeight(), overlayPaint);
        //bottom
        canvas.drawRect(x4, y4, x3, canvas.getHeight(), overlayPaint);
        //top
        canvas.drawRect(x1, 0, x2, y1, overlayPaint);
        //right
        canvas.drawRect(x2, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);

        // Each edge is shortened by 35 at both ends so it meets the 35-radius stroked arc drawn
        // just after it.
        canvas.drawLine(x1 + 35, y1, x2 - 35, y2, borderPaint);
        arcBounds.set(x1, y1, x1 + 70, y1 + 70);
        canvas.drawArc(arcBounds, -90, -90, false, arcPaint);

        canvas.drawLine(x2, y2 + 35, x3, y3 - 35, borderPaint);
        arcBounds.set(x2 - 70, y2, x2, y2 + 70);
        canvas.drawArc(arcBounds, 0, -90, false, arcPaint);

        canvas.drawLine(x3 - 35, y3, x4 + 35, y4, borderPaint);
        arcBounds.set(x3 - 70, y3 - 70, x3, y3);
        canvas.drawArc(arcBounds, 0, 90, false, arcPaint);

        canvas.drawLine(x4, y4 - 35, x1, y1 + 35, borderPaint);
        arcBounds.set(x4, y4 - 70, x4 + 70, y4);
        canvas.drawArc(arcBounds, 90, 90, false, arcPaint);

        if (showAutoDetectHint) {
            // Text is centred horizontally on the box. Because ascent is negative, subtracting it
            // moves the baseline down: for y1=100, y4=500 and ascent -60, (400+60)/2+100 gives
            // 330, roughly centring the text. The warning line uses 3/4 of the same span:
            // 460*3/4+100 gives 445.
            canvas.drawText(autoDetectHint,
                    x1 + (x2 - x1) / 2, (y4 - y1 - textPaint.ascent()) / 2 + y1, textPaint);
        }
        canvas.drawText(warningHint, x1 + (x2 - x1) / 2,
                (y4 - y1 - textPaint.ascent()) * 3 / 4 + y1, textPaint);

    }

    /**
     * Needs a non-null config, so setConfig must come before startDisplay.
     */
    private void initPaints() {
        borderPaint = new Paint(Paint.DITHER_FLAG);
        borderPaint.setColor(SdkUtils.parseColor(config.getDetectBorderColor()));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(8);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setColor(SdkUtils.parseColor(config.getDetectBorderColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8);

        overlayPaint = new android.graphics.Paint(Paint.DITHER_FLAG);
        overlayPaint.setColor(Color.BLACK);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStrokeWidth(5);
        // Maps the config's transparency percentage (0–100) to an alpha value (0–255); for
        // example, 60 gives 153.
        overlayPaint.setAlpha(config.getBlackScreenTransparency() * 255 / 100);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(60 * textScale);
        textPaint.setTextAlign(Paint.Align.CENTER);

        path = new Path();
        arcRect = new RectF();
        arcBounds = new RectF();
    }

    public void startDisplay() {
        CGLogger.d(TAG, "startDisplay [config]: " + config);
        CGLogger.i("start display detect box config is exist: " + (config != null));
        started = true;
        warningHint = SdkDefaults.defaultConfig.getWarningHint();
        initPaints();
        this.invalidate();
    }

    /**
     * A null hint becomes an empty string, and the hint is shown again.
     */
    public void setAutoDetectHint(String s) {
        autoDetectHint = s;
        if (s == null) {
            autoDetectHint = "";
        }
        showAutoDetectHint = true;
    }

    /**
     * Replaces the hint with the default auto-detecting text and shows it only while detecting is
     * true.
     */
    public void setAutoDetecting(boolean detecting) {
        autoDetectHint = SdkDefaults.defaultConfig.getAutoDetectingHint();
        showAutoDetectHint = detecting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CGLogger.d(TAG, "onDraw: " + started + ", " + Arrays.toString(boxPoints) + ", " + config);
        if (started && boxPoints != null && config != null) {
            drawBox(canvas);
        }
    }

    public void setConfig(SDKConfig config) {
        this.config = config;
    }

    /**
     * Posted to the view's queue, so getWidth and getHeight reflect layout when the scaling runs.
     * Only input indices 0, 1, 2 and 5 are read; the other corners are copied from them, so the
     * result is always an axis-aligned rectangle.
     */
    public void setDetectBoxPoints(int[] boxPoints, final int detectWidth, final int detectHeight) {
        this.post(new Runnable() {
            @Override
            public void run() {
                CGLogger.i("detect box load complete [view size1]: " + DetectBoxView.this.getWidth() + "," + DetectBoxView.this.getHeight());
                CGLogger.i("detect box load complete [view size2]: " + detectWidth + "," + detectHeight);
                DetectBoxView.this.boxPoints = new int[8];
                int viewWidth = DetectBoxView.this.getWidth();
                int viewHeight = DetectBoxView.this.getHeight();
                CGLogger.d(TAG, "DetectBoxViewSize: " + DetectBoxView.this.getMeasuredWidth() + "," + DetectBoxView.this.getMeasuredHeight());
                CGLogger.d(TAG, "DetectBoxViewSize: " + DetectBoxView.this.getWidth() + "," + DetectBoxView.this.getHeight());
                CGLogger.d(TAG, "DetectBoxSize: " + detectWidth + "," + detectHeight);
                int newViewWidth = detectWidth;
                int newViewHeight = detectHeight;
                int marginW = (viewWidth - newViewWidth) / 2;
                int marginH = (viewHeight - newViewHeight) / 2;
                // Fits the detection area to the view's height or width, choosing by which raw
                // margin is larger. Example: view 1080x1920 and detect 720x1280 give margins 180
                // and 320, so height becomes 1280*1080/720=1920, width becomes 1080, margins
                // become 0, and scale is 1.5. With equal margins, the size is kept and the scale
                // is 1.
                if (marginW > marginH) {
                    newViewWidth = newViewWidth * viewHeight / newViewHeight;
                    newViewHeight = viewHeight;
                } else if (marginH > marginW) {
                    newViewHeight = newViewHeight * viewWidth / newViewWidth;
                    newViewWidth = viewWidth;
                }

                marginW = (viewWidth - newViewWidth) / 2;
                marginH = (viewHeight - newViewHeight) / 2;

                CGLogger.d(TAG, "new margin: " + marginW  + "," + marginH);
                CGLogger.d(TAG, "new detect box View: " + newViewWidth  + "," + newViewHeight);

                double ssW = (double) newViewWidth / detectWidth;
                double ssH = (double) newViewHeight / detectHeight;
                // Text scales with the width ratio only.
                textScale = (float) newViewWidth / detectWidth;
                // textPaint exists only after initPaints, so startDisplay must run before this
                // runnable does.
                textPaint.setTextSize(60 * textScale);
                DetectBoxView.this.boxPoints[0] = (int) ((boxPoints[0] * ssW) + marginW); // x1
                DetectBoxView.this.boxPoints[1] = (int) ((boxPoints[1] * ssH) + marginH); // y1
                DetectBoxView.this.boxPoints[2] = (int) ((boxPoints[2] * ssW) + marginW); // x2
                DetectBoxView.this.boxPoints[3] = DetectBoxView.this.boxPoints[1];            // y2
                DetectBoxView.this.boxPoints[4] = DetectBoxView.this.boxPoints[2];            // x3
                DetectBoxView.this.boxPoints[5] = (int) ((boxPoints[5] * ssH) + marginH); // y3
                DetectBoxView.this.boxPoints[6] = DetectBoxView.this.boxPoints[0];            // x4
                DetectBoxView.this.boxPoints[7] = DetectBoxView.this.boxPoints[5];            // y4

                DetectBoxView.this.invalidate();

            }
        });
    }
}
