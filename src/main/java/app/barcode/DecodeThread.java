/*
 * Runs a looper thread that owns a DecodeHandler and builds the reader's POSSIBLE_FORMATS hint
 * from a format code given at construction. The thread must be started before getHandler is
 * called, because getHandler blocks until run() has created the handler.
 */
package app.barcode;

import android.os.Handler;
import android.os.Looper;

import capture.CaptureActivity2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

  private final CaptureActivity2 captureActivity;
  private final Map<DecodeHintType, Object> hints;
  private final CountDownLatch handlerInitLatch;
  private Handler handler;

  public DecodeThread(CaptureActivity2 captureActivity, int supportFormat) {

    this.captureActivity = captureActivity;
    this.handlerInitLatch = new CountDownLatch(1);
    this.hints = new EnumMap<>(DecodeHintType.class);

    Collection<BarcodeFormat> formats = new ArrayList<>();
    // AZTEC and PDF_417 are always allowed. 256 adds the one-dimensional set, 512 adds QR, 768
    // adds both, and any other value adds nothing.
    formats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
    formats.addAll(EnumSet.of(BarcodeFormat.PDF_417));

    switch (supportFormat) {
      case 256:
        formats.addAll(BarcodeFormats.getOneDFormats());
        break;
      case 512:
        formats.addAll(BarcodeFormats.getQrFormats());
        break;
      case 768:
        formats.addAll(BarcodeFormats.getOneDFormats());
        formats.addAll(BarcodeFormats.getQrFormats());
        break;
    }

    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

  }

  public Handler getHandler() {

    try {
      // If the wait is interrupted, the returned handler may still be null.
      this.handlerInitLatch.await();
    } catch (InterruptedException ignored) {
    }

    return this.handler;

  }

  @Override
  public void run() {

    Looper.prepare();

    // Created after Looper.prepare so it binds to this thread's looper; the countDown follows, so
    // waiters never see it unset.
    this.handler = new DecodeHandler(this.captureActivity, this.hints);
    this.handlerInitLatch.countDown();

    Looper.loop();

  }

}
