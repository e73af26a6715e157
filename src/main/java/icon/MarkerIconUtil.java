/*
 * Turns a drawable resource into a bitmap of its intrinsic size and wraps it as a marker
 * descriptor for Google Maps.
 */
package icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Map marker icons from drawable resources (a vector or shape drawable is drawn at its own size).
 */
public final class MarkerIconUtil {

    private MarkerIconUtil() {
    }

    public static BitmapDescriptor fromDrawable(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(GlobalApplication.getAppContext(), drawableRes);
        // A missing drawable, or one with no intrinsic size (reported as -1 or 0), falls back to 1
        // pixel, because createBitmap rejects a zero width or height.
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With no drawable, the 1x1 bitmap stays transparent, so the marker is invisible rather
        // than a crash.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
