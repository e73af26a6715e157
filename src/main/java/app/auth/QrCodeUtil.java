/*
 * Renders text as black-and-white ARGB bitmaps with ZXing's MultiFormatWriter. createQrBitmap
 * fixes the format to QR at 200 by 200 with error-correction level H, while encodeBitmap takes any
 * format and size from the caller. Both set a margin hint of 1. Both ask for UTF-8 only when
 * needsUtf8Charset finds a character above 0xFF. Each cell of the resulting BitMatrix becomes one
 * pixel.
 */
package app.auth;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR Code 圖片產生工具類
 */

public final class QrCodeUtil {

    /**
     * 建立QR Code
     */
    public static Bitmap createQrBitmap(Context context, String msg) {
        // The returned Resources is never used; the call only dereferences context, so a null
        // context throws NullPointerException here.
        context.getResources();
        BarcodeFormat format = BarcodeFormat.QR_CODE;

        Bitmap bitmap = null;
        if (msg != null) {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // Level H is ZXing's highest error-correction level, so the code stays readable when
            // part of it is damaged, at the cost of a denser symbol.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            String encoding = needsUtf8Charset(msg);

            if (encoding != null) {
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result;

            try {
                // Any exception returns null, including a WriterException when msg is too long for
                // a QR code at level H.
                result = writer.encode(msg, format, 200, 200, hints);
            } catch (Exception e) {
                return null;
            }

            // The matrix can be larger than 200 when the code needs more modules, so the size is
            // read from the result, not from the request.
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            int offset;

            // Fills rows in order, so pixel (x, y) goes to index y * width + x; in a 200-wide
            // matrix, (3, 2) lands at 403. Set cells become opaque black and the rest opaque
            // white.
            for (int y = 0; y < height; y++) {
                offset = y * width;

                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        return (bitmap != null) ? bitmap : null;
    }

    /**
     * Function to create a QR code bitmap from string.
     */
    public static Bitmap encodeBitmap(String contents, BarcodeFormat format,
                                      int width, int height) throws WriterException {
        if (contents == null) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        String encoding = needsUtf8Charset(contents);

        if (encoding != null) {
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;

        try {
            result = writer.encode(contents, format, width, height, hints);
        } catch (IllegalArgumentException e) {
            return null;
        }

        int matrixWidth = result.getWidth();
        int matrixHeight = result.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        int offset;

        for (int y = 0; y < matrixHeight; y++) {
            offset = y * matrixWidth;

            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    // Returns "UTF-8" when the contents hold characters beyond Latin-1, otherwise null
    public static String needsUtf8Charset(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            // 0xFF is the top of ISO-8859-1, ZXing's default charset. For example, 'é' (0xE9)
            // alone returns null, while '中' (0x4E2D) returns "UTF-8".
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}
