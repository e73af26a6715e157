/*
 * Decodes camera preview frames on the decode thread's looper. Each 104 message carries a frame,
 * which is turned a quarter turn, cropped to the activity's framing rectangle and given to a
 * multi-format reader. The outcome goes back to the activity's handler as message 101 with the
 * result and a JPEG thumbnail, or as 102 when nothing was found. A 105 message stops the loop.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import binarizer.FrameBinarizer;

import capture.CaptureActivity2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {

  private final CaptureActivity2 captureActivity;
  private final MultiFormatReader reader;
  /**
   * Cleared by the 105 message; after that every queued message is dropped.
   */
  private boolean running = true;

  public DecodeHandler(CaptureActivity2 captureActivity, Map<DecodeHintType, Object> hints) {
    this.captureActivity = captureActivity;
    reader = new MultiFormatReader();
    reader.setHints(hints);
  }

  /**
   * Packs the decoded crop as a quality-50 JPEG byte array under barcode_bitmap so it can travel
   * in the message bundle.
   */
  private static void addBarcodeBitmap(PlanarYUVLuminanceSource source, Bundle bundle) {

    int[] pixels = source.renderThumbnail();
    int width = source.i();
    int height = source.h();
    Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
    bundle.putByteArray("barcode_bitmap", outputStream.toByteArray());

  }

  private void decodeFrame(byte[] data, int width, int height) {

    Camera.Size size = captureActivity.getCameraManager().getPreviewSize();
    byte[] rotatedData = new byte[data.length];
    // Turns the luminance plane 90 degrees clockwise: pixel (x, y) of a W×H frame lands at row x,
    // column H-1-y of an H×W image. For W=4, H=2, pixel (1, 0) at index 1 moves to index 1*2+2-0-1
    // = 3, which is row 1, column 1. Bytes past W*H stay zero.
    for (int y = 0; y < size.height; y++) {
      for (int x = 0; x < size.width; x++) {
        rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
      }
    }

    // Swaps the size's dimensions to match the rotated image before the crop is built from them.
    int tmp = size.width;
    size.width = size.height;
    size.height = tmp;

    Result rawResult = null;
    PlanarYUVLuminanceSource source = buildSource(rotatedData, size.width, size.height);

    // With no framing rectangle, no decode is attempted and the frame is reported as a miss.
    if (source != null) {
      BinaryBitmap bitmap = new BinaryBitmap(new FrameBinarizer(source));
      // A ReaderException only means no barcode was found in this frame; the reset in finally
      // clears reader state before the next frame.
      try {
        rawResult = reader.d(bitmap);
      } catch (ReaderException ignored) {
      } finally {
        reader.reset();
      }
    }

    Handler handler = this.captureActivity.getHandler();

    if (rawResult != null) {
      // If the activity has no handler, the result is dropped with no reply.
      if (handler != null) {
        Message message = Message.obtain(handler, 101, rawResult);
        Bundle bundle = new Bundle();
        addBarcodeBitmap(source, bundle);
        message.setData(bundle);
        message.sendToTarget();
      }
    } else if (handler != null) {
      Message message = Message.obtain(handler, 102);
      message.sendToTarget();
    }

  }

  public PlanarYUVLuminanceSource buildSource(byte[] data, int width, int height) {

    Rect rect = this.captureActivity.getFramingRect();
    if (rect == null)
      return null;

    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);

  }

  @Override
  public void handleMessage(Message message) {

    if (!this.running) {
      return;
    }

    switch (message.what) {
      case 104:
        decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case 105:
        this.running = false;
        Looper.myLooper().quit();
        break;
    }

  }

}
