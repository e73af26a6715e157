/*
 * Inflates an add-card button layout in every constructor and forwards clicks on its add_card view
 * to an AddCardCallback set through setCallback.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import tw.net.zalratec.m.openpoint.R;

// a button "add card"
public class ChooseWalletPaymentAddCard extends RelativeLayout implements View.OnClickListener {
    private AddCardCallback callback;

    public ChooseWalletPaymentAddCard(Context context) {
        super(context);
        init(context);
    }

    public ChooseWalletPaymentAddCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseWalletPaymentAddCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        RelativeLayout.inflate(context, R.layout.view_choose_wallet_payment_add_card, this);
        findViewById(R.id.add_card).setOnClickListener(this);
    }

    /**
     * Clicks that arrive before setCallback are ignored. Only the add_card view registered in init
     * triggers onAddCardClick.
     */
    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }

        if (v.getId() == R.id.add_card) {
            callback.onAddCardClick();
        }
    }

    public void setCallback(AddCardCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to react to the add-card tap.
     */
    public interface AddCardCallback {
        void onAddCardClick();
    }
}
