/*
 * Draws an inline image centred on the middle of the text's font box rather than sitting on the
 * baseline, and reshapes the line metrics so the line is exactly as tall as the image.
 */
package app.misc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline plus descent minus half the font height gives the font's middle, then half the
        // image height is subtracted; e.g. y=100, ascent=-30, descent=10, image 20 tall gives
        // 100+10-20-10=80, so the image spans 80–100 around 90.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

            int descent = metrics.descent;
            int ascent = metrics.ascent;

            int drbHeight = bounds.bottom - bounds.top;
            int center = ascent + (descent - ascent) / 2;

            // Metrics are relative to the baseline: with ascent -30 and descent 10 the centre is
            // -10, so a 20-pixel image sets top and ascent to -20 and descent and bottom to 0.
            fm.top = fm.ascent = center - drbHeight / 2;
            fm.descent = fm.bottom = center + drbHeight / 2;
        }

        // The advance width is the bounds' right edge.
        return bounds.right;
    }
}
