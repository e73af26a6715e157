/*
 * Placeholder shown when there is no payment method, with a message and an optional action button
 * that calls ButtonCallback. The constructors inflate nothing, so the view stays empty until bind
 * runs.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.net.zalratec.m.openpoint.R;

public class EmptyPaymentView extends ConstraintLayout {
    private ButtonCallback callback;

    public EmptyPaymentView(Context context) {
        super(context);
    }

    public void bind(String content, String actionText, boolean isActionVisible, ButtonCallback callback) {
        // The layout is inflated on each call, so a repeated bind first drops the earlier copy.
        removeAllViews();
        // Because the fresh copy is the only one left, the findViewById calls below reach its
        // views.
        ViewGroup.inflate(getContext(), R.layout.view_empty_payment, this);
        this.callback = callback;

        TextView contentText=(TextView)findViewById(R.id.view_message);
        TextView actionButton=(TextView)findViewById(R.id.view_button);

        if (isActionVisible) {
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }

        // The text and click listener are set even when the button is hidden.
        contentText.setText( content );
        actionButton.setText( actionText );
        actionButton.setOnClickListener( this::onButtonClick );
    }

    public EmptyPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onButtonClick(View view) {
        // Uses the callback from the latest bind, which is stored before the listener is
        // installed.
        callback.onActionClick();
    }

    public interface ButtonCallback {
        void onActionClick();
    }
}
