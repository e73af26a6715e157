/*
 * Builds a CardScanner and a black FrameLayout holding the camera Preview with an OverlayView on
 * top, and serves as the delegate of both. On the scanner's first frame the overlay receives the
 * preview bounds and the guide frame. On a detection the device vibrates, scanning pauses, the
 * overlay shows the predicted card and a scaled copy of the frame, and the card goes to the
 * CardScannerViewDelegate. In this class scanning resumes only through restartPreview.
 */
package io.card.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * CardScannerView contains the actual preview and a camera overlay to assist the user with specific
 * card detection.
 */
public class CardScannerView extends FrameLayout implements CardScanner.CardScannerDelegate, OverlayView.OverlayViewDelegate {
    private static final String l = "CardScannerView - ";

    /**
     * Passed to Vibrator.vibrate with repeat -1, so the on/off pattern in milliseconds plays once.
     */
    private static final long[] p = {0, 70, 10, 40};
    private static final int m = 1;
    private static final int n = 2;
    /**
     * k starts from o, which equals m. k is compared with m and n to pick the bitmap scale.
     */
    private static final int o = m;
    private CardScannerViewDelegate b;
    private int j;
    /**
     * Guide frame in view coordinates, set on the first frame and read when scaling the detected
     * bitmap.
     */
    private Rect i;
    private FrameLayout g;
    private OverlayView e;
    /**
     * Last predicted card, cleared by restartPreview through b().
     */
    private CreditCard h;
    private Preview d;
    private Activity c;
    private CardScanner f;
    private int k;

    public CardScannerView(Context context) {
        super(context);
        // The cast makes any context that is not an Activity fail here with ClassCastException.
        c = (Activity) context;
        a();
    }

    public CardScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = (Activity) context;
        a();
    }

    public CardScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c = (Activity) context;
        a();
    }

    private void a() {
        // Any exception from scanner preparation or view building goes to a(Exception) instead of
        // leaving the constructor.
        try {
            k = o;
            f = new CardScanner(c, k);
            f.setDelegate(this);
            f.prepareScanner();

            c();
        } catch (Exception e) {
            a(e);
        }
    }

    private void a(int previewFormat) {
        // Runs on the scanner's first frame. The preview surface's bounds at that moment become
        // the overlay's camera preview rect, and the guide frame is set with rotation 0.
        SurfaceView previewSurfaceView = d.getSurfaceView();
        if (e != null) {
            e.setCameraPreviewRect(new Rect(previewSurfaceView.getLeft(), previewSurfaceView.getTop(), previewSurfaceView.getRight(), previewSurfaceView.getBottom()));
        }
        k = o;
        setDeviceDegrees(0);
        e.setDetectionInfo(new DetectionInfo());
    }

    private void a(Exception error) {
        // Only the message reaches the delegate, and nothing is reported when no delegate is set.
        if (b != null) {
            b.cardScannerViewOnError(error.getMessage());
        }
    }

    private void b() {
        h = null;
    }

    private void c() {
        d = new Preview(c, null, 640, 480);

        e = new OverlayView(c, null, Util.deviceSupportsTorch(c));
        e.setDelegate(this);
        e.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        e.setHideCardIOLogo(true);
        e.setScanInstructions(null);

        FrameLayout previewFrame = new FrameLayout(c);
        previewFrame.setId(1);
        previewFrame.addView(d);
        // The overlay is added after the preview, so the FrameLayout draws it on top.
        previewFrame.addView(e);

        g = new FrameLayout(c);
        g.setBackgroundColor(0xff000000);
        g.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        g.addView(previewFrame, -1);
        addView(g);
    }

    private void setDeviceDegrees(int newDegrees) {
        SurfaceView previewSurfaceView = d.getSurfaceView();
        // Does nothing until the preview has a surface view.
        if (previewSurfaceView == null) {
            return;
        }

        // The frame is computed from the surface size alone, so its top and bottom are shifted by
        // the surface's top offset. For example, a surface at top 100 moves a frame spanning
        // 50–250 to 150–350.
        i = f.getGuideFrame(previewSurfaceView.getWidth(), previewSurfaceView.getHeight());
        i.top += previewSurfaceView.getTop();
        i.bottom += previewSurfaceView.getTop();

        e.setGuideAndRotation(i, newDegrees);
        j = newDegrees;
    }

    // Card Scanner Delegate methods

    @Override
    public void cardScannerDelegateOnCardDetected(Bitmap frame, DetectionInfo info) {
        try {
            Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(p, -1);
        } catch (Exception ignored) {
        }

        // Scanning stays paused after each detection until restartPreview resumes it.
        f.pauseScanning();

        if (info.predicted()) {
            h = info.creditCard();
            e.setDetectedCard(h);
        }

        float scale = 1.0f;
        if (k == m || k == n) {
            // The scale grows with the guide frame's right edge: i.right 856 gives 856 / 428 ×
            // 0.95 = 1.9 when k is m or n, and 2.3 otherwise.
            scale = i.right / 428.0f * 0.95f;
        } else {
            scale = i.right / 428.0f * 1.15f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = null;
        if (frame != null) {
            scaledBitmap = Bitmap.createBitmap(frame, 0, 0,
                    frame.getWidth(), frame.getHeight(),
                    matrix, false);
            e.setBitmap(scaledBitmap);
        }

        // h keeps its previous value when info.predicted() is false, so the delegate may receive
        // an earlier card or null.
        b.cardScannerViewCardDetected(h);
    }

    @Override
    public void cardScannerDelegateOnEdgeUpdate(DetectionInfo info) {
        e.setDetectionInfo(info);
    }

    @Override
    public void cardScannerDelegateOnFirstFrame(int frameId) {
        a(frameId);
    }

    // Public API

    public void destroyScanner() {
        // Turns the flash off while e and f still exist, then drops both. restartPreview(true)
        // builds new ones.
        setFlashOn(false);
        e = null;
        if (f != null) {
            f.endScanning();
            f = null;
        }
    }

    public CardScannerViewDelegate getDelegate() {
        return b;
    }

    public void setDelegate(CardScannerViewDelegate delegateView) {
        b = delegateView;
    }

    @Override
    public void overlayViewDelegateDidToggleFlash() {
        setFlashOn(null);
    }

    @Override
    public void overlayViewDelegateDidTriggerAutoFocus() {
        f.triggerAutoFocus(true);
    }

    public void setFlashOn(Boolean flashState) {
        // A non-null state is applied to overlay and scanner separately. Null toggles the
        // scanner's flash and updates the overlay torch only when the scanner reports success.
        if (flashState != null) {
            if (e != null) {
                e.setTorchOn(flashState);
            }
            if (f != null) {
                f.setFlashOn(flashState);
            }
        } else {
            boolean newFlashState = !f.isFlashOn();
            boolean success = d != null && e != null && f.setFlashOn(newFlashState);

            if (success) {
                e.setTorchOn(newFlashState);
            }
        }
    }

    public void setGuideThickness(int thickness) {
        e.setGuideStrokeWidth(thickness);
    }

    public void setOverlayColor(int color) {
        e.setGuideColor(color);
    }

    public void pauseScanner() {
        if (f != null) {
            f.pauseScanning();
            // The flash is switched off together with the pause.
            setFlashOn(false);
        }
    }

    public boolean restartPreview(boolean isReinit) {
        // Clears the last card. With isReinit true it builds a new scanner and a new view tree
        // before resuming on the preview's surface holder, and returns the scanner's result.
        b();

        assert d != null;
        if (isReinit) {
            f = new CardScanner(c, k);
            f.setDelegate(this);
            f.prepareScanner();
            c();
        }

        Log.d("restartPreview", "isReinit: " + isReinit);
        Log.d("restartPreview", "mPreview.getSurfaceHolder(): " + d.getSurfaceHolder());
        boolean isSuccess = f.resumeScanning(d.getSurfaceHolder());
        return isSuccess;
    }

    // delegate interface

    public interface CardScannerViewDelegate {
        void cardScannerViewOnError(String status);

        void cardScannerViewCardDetected(CreditCard card);
    }
}
