/*
 * Draws a filled circle of radius 9 pixels centered at (9, 9), filling an 18 by 18 pixel square at
 * the view's top-left, in the color held as a string.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class DotView extends View {

    public String color = "#000000";

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        // The string is parsed on every draw. Color.parseColor throws IllegalArgumentException for
        // text it cannot read, such as a hex value without its leading #.
        paint.setColor(Color.parseColor(this.color));
        canvas.drawCircle(9,9,9,paint);

    }
}
