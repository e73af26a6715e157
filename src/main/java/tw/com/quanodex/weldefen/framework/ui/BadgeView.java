/*
 * Shows a count badge whose visibility follows its text. A positive number is shown, capped at
 * maxNumber. Zero, a negative number or empty text hides the view. The text N is shown as it
 * stands, and any other text is set unchanged with the visibility left as it was.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.auth.AppUtils;

public class BadgeView extends AppCompatTextView {

    public int maxNumber = 99;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {

        // N is handled before parsing because Integer.parseInt would reject it, and this branch
        // makes the badge visible.
        if (!TextUtils.isEmpty(text) && text.equals("N")){
            super.setText(text,type);
            this.setVisibility(View.VISIBLE);
            return;
        }

        try {
            // Empty or null text counts as 0. With maxNumber 99, "150" shows "99" and is visible,
            // while "-3" is set as it stands and hides the badge.
            int txtInt = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.toString());
            if(txtInt  > getMaxNumber())
                text = getMaxNumber() + "";

            super.setText(text, type);
            this.setVisibility(txtInt <= 0 ? GONE : VISIBLE);
        }
        catch (NumberFormatException exc) {
            int debugFlag = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(exc);

            super.setText(text, type);
        }
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

}
