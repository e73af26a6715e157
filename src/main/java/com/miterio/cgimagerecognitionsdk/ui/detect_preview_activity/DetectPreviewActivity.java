/*
 * Shows the captured preview frame under a shaded overlay that marks a four-corner crop region.
 * The user can drag the corners, and in document mode the edges, then crop and move on to a result
 * screen. onCreate reads the corner array from the intent and runs loadResultImage, which turns
 * the strategy's preview Mat into a bitmap, sizes the layout and wires the buttons. It then runs
 * setupAdjustBox, which draws the first overlay and sends touches to GestureListener. onDown picks
 * the grabbed corner or edge, and onScroll converts finger moves to bitmap pixels and calls
 * applyDrag. applyDrag edits points and redraws through drawOverlay. onComplete maps points onto
 * the original image and crops it.
 */
package com.miterio.cgimagerecognitionsdk.ui.detect_preview_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.SdkUtils;
import com.miterio.cgimagerecognitionsdk.detect2.DetectSdk;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.ui.ViewRegistry;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.LandscapeDetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_activity.PortraitDetectActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_result_activity.LandscapeDetectResultActivity;
import com.miterio.cgimagerecognitionsdk.ui.detect_result_activity.PortraitDetectResultActivity;
import com.miterio.loggercore.CGLogger;

import org.opencv.android.Utils;

public class DetectPreviewActivity extends AppCompatActivity {

    /**
     * Replaced by a new bitmap on every drawOverlay call; onDestroy recycles whichever one is
     * current, together with resultBitmap.
     */
    Bitmap overlayBitmap;
    private Bitmap resultBitmap;

    private GestureDetector gestureDetector;

    private ViewRegistry viewRegistry;
    private ImageView resultImageView;
    private ImageView adjustBoxImageView;
    private Button finishButton, reshotButton;
    private ImageButton cancelButton;
    /**
     * Eight ints x1,y1,x2,y2,x3,y3,x4,y4 in previewMat pixel coordinates. The edge names used by
     * the drag code are 1-2 top, 2-3 right, 3-4 bottom and 4-1 left. applyDrag edits the array in
     * place, and onComplete rewrites it in original-image coordinates.
     */
    private int[] points;

    /**
     * Bitmap pixels per view pixel. loadResultImage first sets them from the full screen size, and
     * onDown resets them from detectLayout's size on every touch.
     */
    private float scaleX, scaleY;
    private RelativeLayout detectLayout;

    /**
     * Canvas over the current overlayBitmap. drawEdgeLabel draws on it and onScroll uses its size
     * as the drag bounds, so drawOverlay must have run before either.
     */
    private Canvas canvas = null;
    private boolean hitCorner0 = false;
    /**
     * touchX/touchY hold the touch position in bitmap pixels, set by onDown; moveX/moveY hold the
     * current scroll position.
     */
    private int touchX, touchY, moveX, moveY;
    /**
     * Set by onDown. Corners are tested in order 0, 1, 2, 3 and the first match wins, so at most
     * one of these is true.
     */
    private boolean hitCorner1 = false, hitCorner2 = false, hitCorner3 = false;
    private boolean dragEdgeTop = false, dragEdgeLeft = false, dragEdgeRight = false, dragEdgeBottom = false;
    /**
     * Offset from the touch point to the current finger position; applyDrag uses it only for edge
     * drags.
     */
    private int deltaX = 0, deltaY = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private boolean documentMode = false;

    private SDKConfig config;

    /**
     * Config is captured once per instance from the SDK's shared strategy; the button handlers and
     * drawOverlay read it.
     */
    public DetectPreviewActivity() {
        super();
        this.config = DetectSdk.strategy.config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_preview);

        SdkUtils.initActivity(this);
        SdkUtils.hideSystemUi(this);

        viewRegistry = new ViewRegistry();

        // drawOverlay reads indexes 0 through 7, so this array needs at least eight values.
        points = getIntent().getExtras().getIntArray("point");
        documentMode = getIntent().getExtras().getBoolean("document", false);

        // Order matters: setupAdjustBox() draws with resultBitmap, scaleX/scaleY and adjustBoxImageView, which
        // loadResultImage sets.
        loadResultImage();
        setupAdjustBox();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overlayBitmap.recycle();
        resultBitmap.recycle();
        overlayBitmap = null;
        resultBitmap = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so the screen is left only through the
        // reshoot, cancel or finish buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    private void loadResultImage() {
        // The bitmap has previewMat's size, so the preview-space points index it directly.
        resultBitmap = Bitmap.createBitmap(DetectSdk.strategy.previewMat.width(), DetectSdk.strategy.previewMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(DetectSdk.strategy.previewMat, resultBitmap);
        CGLogger.d("DetectPreviewActivity", "detectResultImg: " + resultBitmap.getWidth() + "," + resultBitmap.getHeight());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        detectLayout = (RelativeLayout) findViewById(R.id.detect_layout);
        int x, y, deviceWidth, deviceHeight;
        // x and y are the horizontal and vertical slack, and the larger one decides the fit.
        // Example: a 720x1280 bitmap on a 1080x2340 screen gives x=180 and y=530. Because y > x,
        // width becomes 1080 and height 1280*1080/720=1920.
        x = (displayMetrics.widthPixels - resultBitmap.getWidth()) / 2;
        y = (displayMetrics.heightPixels - resultBitmap.getHeight()) / 2;
        deviceWidth = resultBitmap.getWidth();
        deviceHeight = resultBitmap.getHeight();
        // When both slacks are equal, the layout keeps the bitmap's own size.
        if (x > y) {
            deviceWidth = (resultBitmap.getWidth() * displayMetrics.heightPixels) / resultBitmap.getHeight();
            deviceHeight = displayMetrics.heightPixels;
        } else if (y > x) {
            deviceWidth = displayMetrics.widthPixels;
            deviceHeight = (resultBitmap.getHeight() * displayMetrics.widthPixels) / resultBitmap.getWidth();
        }
        // Recomputed from the fitted size. In the example this gives x=0 and y=(2340-1920)/2=210,
        // so the margins centre the layout.
        x = (displayMetrics.widthPixels - deviceWidth) / 2;
        y = (displayMetrics.heightPixels - deviceHeight) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceWidth, deviceHeight);
        params.setMargins(x, y, x, y);
        detectLayout.setLayoutParams(params);

        resultImageView = (ImageView) findViewById(R.id.detectResultImageView);
        resultImageView.setImageBitmap(resultBitmap);

        adjustBoxImageView = (ImageView) findViewById(R.id.adjustBoxImageView);

        finishButton = (Button) findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When viewRegistry.register returns true, the click is dropped; all three buttons
                // use this same guard.
                if (viewRegistry.register(v)) {
                    return;
                }
                onComplete();
            }
        });
        reshotButton = (Button) findViewById(R.id.reshot_button);
        reshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewRegistry.register(v)) {
                    return;
                }
                Intent intent = new Intent();
                // Orientation 0 restarts portrait detection and 1 restarts landscape detection;
                // finish() then removes this screen.
                if (config.getOrientation() == 0) {
                    intent.setClass(DetectPreviewActivity.this, PortraitDetectActivity.class);
                }
                if (config.getOrientation() == 1) {
                    intent.setClass(DetectPreviewActivity.this, LandscapeDetectActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
        cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewRegistry.register(v)) {
                    return;
                }
                // Cancel hands control to the strategy's onActivityStop instead of finishing here.
                DetectSdk.strategy.onActivityStop(DetectPreviewActivity.this);
            }
        });

        TextView hintTextView = findViewById(R.id.hint_textView);
        hintTextView.setText(config.getDetectPreviewGuideHint());

        TextView warningHintTextView = findViewById(R.id.warningHintTextView);
        warningHintTextView.setText(config.getWarningHint());

        getWindowManager().getDefaultDisplay().getRealMetrics(this.displayMetrics);

        // Example: a 720-wide bitmap on a 1080-pixel-wide screen gives scaleX 0.667. These first
        // values size the first overlay's circles and labels and fix GestureListener's
        // edgeTolerance.
        scaleX = (float) resultBitmap.getWidth() / this.displayMetrics.widthPixels;
        scaleY = (float) resultBitmap.getHeight() / this.displayMetrics.heightPixels;
    }

    /**
     * Draws a rounded bar centred on the edge's midpoint and turned to lie along the edge. Its
     * half-sizes scale with scaleX and scaleY, so it keeps a similar size on screen. Example: with
     * scale 1, the edge (100,100)-(300,100) has midpoint (200,100) and angle 0, so the bar spans x
     * 125..275 and y 70..130.
     */
    private void drawEdgeLabel(int x1, int y1, int x2, int y2, Paint paint) {
        int labelWidth = (int) (50 * 1.5f * scaleX);  // 圓角矩形的半長
        int labelThickness = (int) (20 * 1.5f * scaleY); // 圓角矩形的半寬
        int dx = x2 - x1;
        int dy = y2 - y1;
        double rotation = Math.atan2(dy, dx);  // 計算角度，單位：弧度
        canvas.save(); // 保存原始帆布狀態(主要是translate)
        canvas.translate(x1 + (dx / 2), y1 + (dy / 2));
        // Canvas.rotate takes degrees, so the radians are converted and truncated to whole
        // degrees.
        canvas.rotate((int) (rotation * 180 / Math.PI));
        canvas.drawRoundRect(new RectF(-labelWidth, -labelThickness, labelWidth, labelThickness), 10, 10, paint);
        canvas.restore(); // 恢復原始帆布狀態(主要是translate)
    }

    /**
     * Rebuilds the whole overlay from scratch on each call: dark shading outside the
     * quadrilateral, a yellow outline, green corner dots and, in document mode, edge bars.
     */
    private void drawOverlay(int[] points) {
        int x1 = points[0];
        int y1 = points[1];

        int x2 = points[2];
        int y2 = points[3];

        int x3 = points[4];
        int y3 = points[5];

        int x4 = points[6];
        int y4 = points[7];

        //畫筆(線)
        Paint linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setColor(Color.YELLOW);//設定顏色
        linePaint.setAntiAlias(true);// 設定是否使用抗鋸齒功能，如果使用，會使繪圖速度變慢
        linePaint.setStrokeWidth(5);// 設定空心邊框寬度

        //畫筆(圓點)
        Paint circlePaint = new Paint(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.GREEN);//設定顏色
        circlePaint.setAntiAlias(true);// 設定是否使用抗鋸齒功能，如果使用，會使繪圖速度變慢
        // setAlpha must come after setColor, because setColor also replaces the alpha. A
        // transparency of 60 gives 60*255/100 = 153.
        circlePaint.setAlpha(config.getBlackScreenTransparency() * 255 / 100);

        //畫布
        overlayBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(overlayBitmap);

        Paint paint = new Paint(Paint.DITHER_FLAG);

        paint.setColor(Color.BLACK);//設定顏色
        paint.setAntiAlias(true);  // 設定是否使用抗鋸齒功能，如果使用，會使繪圖速度變慢
        paint.setStrokeWidth(5);  // 設定空心邊框寬度
        paint.setAlpha(config.getBlackScreenTransparency() * 255 / 100);

        // Each of the four paths is filled with the default fill style and covers one strip
        // between a quadrilateral edge and the canvas border. Together they darken everything
        // outside the quadrilateral; this first one is the left strip, from point 1 to point 4 to
        // the bottom-left and top-left corners.
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x1, y1);
        path.lineTo(x4, y4);
        path.lineTo(0, canvas.getHeight());
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(0, 0);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(canvas.getWidth(), 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(canvas.getWidth(), 0);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(canvas.getWidth(), canvas.getHeight());
        path.moveTo(canvas.getWidth(), 0);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(0, canvas.getHeight());
        path.lineTo(x4, y4);
        path.lineTo(x3, y3);
        path.lineTo(canvas.getWidth(), canvas.getHeight());
        path.moveTo(0, canvas.getHeight());
        canvas.drawPath(path, paint);

        // The outline is drawn after the shading, so the shade does not dim it.
        canvas.drawLine(x1, y1, x2, y2, linePaint);
        canvas.drawLine(x2, y2, x3, y3, linePaint);
        canvas.drawLine(x3, y3, x4, y4, linePaint);
        canvas.drawLine(x4, y4, x1, y1, linePaint);

        // The dot radius is 40*scaleY bitmap pixels, which comes to about 40 screen pixels at the
        // current scale.
        canvas.drawCircle(x1, y1, (int) (40 * scaleY), circlePaint);
        canvas.drawCircle(x2, y2, (int) (40 * scaleY), circlePaint);
        canvas.drawCircle(x3, y3, (int) (40 * scaleY), circlePaint);
        canvas.drawCircle(x4, y4, (int) (40 * scaleY), circlePaint);

        // Edge bars appear only in document mode, which is also the only mode in which applyDrag
        // moves edges.
        if (documentMode) {
            drawEdgeLabel(x1, y1, x2, y2, linePaint);
            drawEdgeLabel(x2, y2, x3, y3, linePaint);
            drawEdgeLabel(x3, y3, x4, y4, linePaint);
            drawEdgeLabel(x4, y4, x1, y1, linePaint);
        }

        adjustBoxImageView.setImageDrawable(new BitmapDrawable(getResources(), overlayBitmap));
    }

    private void onComplete() {
        CGLogger.d("DetectPreviewActivity", "onComplete: " + DetectSdk.strategy.originalMat);
        // Points move from preview to original-image coordinates before cropping, because
        // correctKeystone works on originalMat.
        points = SdkUtils.resizeDetectPoints(DetectSdk.strategy.originalMat, DetectSdk.strategy.previewMat, points);
        // The corrected crop is stored on the shared strategy as cropMat.
        DetectSdk.strategy.cropMat = SdkUtils.correctKeystone(DetectSdk.strategy.originalMat, points, config.getDetectType());

        Intent intent = new Intent();
        if (config.getOrientation() == 1) {
            intent.setClass(this, LandscapeDetectResultActivity.class);
        }
        if (config.getOrientation() == 0) {
            intent.setClass(this, PortraitDetectResultActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdjustBox() {
        // The first overlay must exist before touches arrive, because onScroll reads canvas.
        drawOverlay(points);
        GestureListener gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);

        adjustBoxImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the ImageView's own onTouchEvent run. setClickable(true)
                // makes it consume ACTION_DOWN; without that the view gets no later move events
                // and onScroll never fires.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        adjustBoxImageView.setClickable(true);
    }

    private void applyDrag() {
        // The chosen corner jumps to the finger's absolute position, so no delta is involved.
        if (hitCorner0) {
            points[0] = moveX;
            points[1] = moveY;
        } else if (hitCorner3) {
            points[6] = moveX;
            points[7] = moveY;
        } else if (hitCorner1) {
            points[2] = moveX;
            points[3] = moveY;
        } else if (hitCorner2) {
            points[4] = moveX;
            points[5] = moveY;
        }

        // Edge drag example: touch at (200,100) and a move to (210,105) give a delta of (10,5).
        // Both endpoints shift by (10,5) and the touch point becomes (210,105), so the next move
        // to (215,105) adds only (5,0).
        if (documentMode) {
            if (dragEdgeTop) {
                points[0] += deltaX;
                points[1] += deltaY;
                points[2] += deltaX;
                points[3] += deltaY;
                touchX += deltaX;
                touchY += deltaY;
            } else if (dragEdgeRight) {
                points[2] += deltaX;
                points[3] += deltaY;
                points[4] += deltaX;
                points[5] += deltaY;
                touchX += deltaX;
                touchY += deltaY;
            } else if (dragEdgeBottom) {
                points[4] += deltaX;
                points[5] += deltaY;
                points[6] += deltaX;
                points[7] += deltaY;
                touchX += deltaX;
                touchY += deltaY;
            } else if (dragEdgeLeft) {
                points[6] += deltaX;
                points[7] += deltaY;
                points[0] += deltaX;
                points[1] += deltaY;
                touchX += deltaX;
                touchY += deltaY;
            }
        }

        // Redrawn after each applied move, allocating a new overlay bitmap each time.
        drawOverlay(points); //顯示四角形
    }

    private class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Evaluated once, when setupAdjustBox builds the listener, using the screen-based scaleX;
         * later scale changes in onDown leave it alone. Example: scaleX 0.667 gives 33 bitmap
         * pixels.
         */
        private int edgeTolerance = (int) (50 * scaleX); //可接受觸碰範圍

        @Override
        public boolean onDown(MotionEvent e) {
            // Recomputed from detectLayout's measured size, which differs from the screen size
            // when the image is letterboxed.
            scaleX = (float) resultBitmap.getWidth() / detectLayout.getWidth();
            scaleY = (float) resultBitmap.getHeight() / detectLayout.getHeight();

            // The touch position is scaled into bitmap pixels, the same space as points.
            touchX = (int) (e.getX() * scaleX);
            touchY = (int) (e.getY() * scaleY);

            hitCorner0 = false;
            hitCorner3 = false;
            hitCorner1 = false;
            hitCorner2 = false;
            // Each corner gets a square hit box of plus or minus edgeTolerance around it.
            if (//判斷拖曳範圍是否是點("梯形"四點)
                    (touchX >= points[0] - edgeTolerance) && (touchX <= points[0] + edgeTolerance)
                            && (touchY >= points[1] - edgeTolerance) && (touchY <= points[1] + edgeTolerance)) {
                hitCorner0 = true;
            } else if (//判斷拖曳範圍是否是點("梯形"四點)
                    (touchX >= points[2] - edgeTolerance) && (touchX <= points[2] + edgeTolerance)
                            && (touchY >= points[3] - edgeTolerance) && (touchY <= points[3] + edgeTolerance)) {
                hitCorner1 = true;
            } else if (//判斷拖曳範圍是否是點("梯形"四點)
                    (touchX >= points[4] - edgeTolerance) && (touchX <= points[4] + edgeTolerance)
                            && (touchY >= points[5] - edgeTolerance) && (touchY <= points[5] + edgeTolerance)) {
                hitCorner2 = true;
            } else if (//判斷拖曳範圍是否是點("梯形"四點)
                    (touchX >= points[6] - edgeTolerance) && (touchX <= points[6] + edgeTolerance)
                            && (touchY >= points[7] - edgeTolerance) && (touchY <= points[7] + edgeTolerance)) {
                hitCorner3 = true;
            }

            dragEdgeTop = false;
            dragEdgeLeft = false;
            dragEdgeRight = false;
            dragEdgeBottom = false;
            // Edge midpoints in bitmap pixels. On a short edge a midpoint can sit within tolerance
            // of a corner, so both a corner and an edge flag may be set, and applyDrag() then applies
            // both.
            Point pointCenterTop = new Point(points[0] + (points[2] - points[0]) / 2, points[1] + (points[3] - points[1]) / 2);
            Point pointCenterRight = new Point(points[2] + (points[4] - points[2]) / 2, points[3] + (points[5] - points[3]) / 2);
            Point pointCenterBottom = new Point(points[6] + (points[4] - points[6]) / 2, points[7] + (points[5] - points[7]) / 2);
            Point pointCenterLeft = new Point(points[0] + (points[6] - points[0]) / 2, points[1] + (points[7] - points[1]) / 2);
            if ((touchX >= pointCenterTop.x - edgeTolerance) && (touchX <= pointCenterTop.x + edgeTolerance)
                    && (touchY >= pointCenterTop.y - edgeTolerance) && (touchY <= pointCenterTop.y + edgeTolerance)) {
                dragEdgeTop = true;
            } else if ((touchX >= pointCenterRight.x - edgeTolerance) && (touchX <= pointCenterRight.x + edgeTolerance)
                    && (touchY >= pointCenterRight.y - edgeTolerance) && (touchY <= pointCenterRight.y + edgeTolerance)) {
                dragEdgeRight = true;
            } else if ((touchX >= pointCenterBottom.x - edgeTolerance) && (touchX <= pointCenterBottom.x + edgeTolerance)
                    && (touchY >= pointCenterBottom.y - edgeTolerance) && (touchY <= pointCenterBottom.y + edgeTolerance)) {
                dragEdgeBottom = true;
            } else if ((touchX >= pointCenterLeft.x - edgeTolerance) && (touchX <= pointCenterLeft.x + edgeTolerance)
                    && (touchY >= pointCenterLeft.y - edgeTolerance) && (touchY <= pointCenterLeft.y + edgeTolerance)) {
                dragEdgeLeft = true;
            }

            // This return value goes nowhere, because the touch listener ignores gestureDetector's
            // result.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e2 is the current finger position, converted to bitmap pixels.
            moveX = (int) (e2.getX() * scaleX);
            moveY = (int) (e2.getY() * scaleY);

            //判斷是否超過屏幕
            if ((moveX >= 0) && (moveX <= canvas.getWidth()) && (moveY >= 0) && (moveY <= canvas.getHeight())) {
                int[] locationReshot = new int[2];
                int[] locationFinish = new int[2];
                reshotButton.getLocationInWindow(locationReshot);
                finishButton.getLocationInWindow(locationFinish);
                // Converts the move back to window pixels and checks it against the button row. At
                // or below the lower of the two button tops, only x between reshot's left+60 and
                // finish's left-60 passes. Example: reshot at x=40 and finish at x=800 leave x
                // 100..740.
                int oy = Math.max(locationReshot[1], locationFinish[1]);
                int[] locationBox = new int[2];
                adjustBoxImageView.getLocationInWindow(locationBox);
                int y = locationBox[1] + (int) (moveY / scaleY);
                int x = locationBox[0] + (int) (moveX / scaleX);
                if (y >= oy && (x < locationReshot[0] + 60 || x > locationFinish[0] - 60))
                    return false;
                // Only applied when onDown grabbed a corner or an edge.
                if (hitCorner0 || hitCorner3 || hitCorner1 || hitCorner2 || dragEdgeTop || dragEdgeLeft || dragEdgeRight || dragEdgeBottom) { //有擁抱到點時
                    // Deltas are relative to the touch point, which applyDrag() advances only for edge
                    // drags.
                    deltaX = moveX - touchX;
                    deltaY = moveY - touchY;
                    applyDrag();
                }
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    }
}
