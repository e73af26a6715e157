/*
 * A RelativeLayout that inflates a card layout into itself when constructed, then fills three text
 * fields and exposes click hooks on two image buttons. setCardData finds the child views, so it
 * must run before setEditOnclick or setDetailOnclick, which use the fields it assigns.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class ICashCardView extends RelativeLayout {
    private Context context;
    private TextView cardName;
    private TextView cardNumber;
    private TextView cardBalance;
    private ImageView editButton;
    private ImageView detailButton;

    public ICashCardView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public ICashCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public ICashCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    /**
     * Inflating with this view as root attaches the layout's views as direct children, which is
     * what lets setCardData find them by id; all three constructors call it.
     */
    public void inflateLayout() {
        inflate(getContext(), R.layout.uiux_icash_card_layout, this);
    }

    /**
     * The lookups repeat on every call and replace the fields each time.
     */
    public void setCardData(String name, String number, String balance) {
        cardName = (TextView) this.findViewById(R.id.member_card_name);
        cardNumber = (TextView) this.findViewById(R.id.member_card_number);
        cardBalance = (TextView) this.findViewById(R.id.member_card_balance);
        editButton = (ImageView) this.findViewById(R.id.member_card_edit);
        detailButton = (ImageView) this.findViewById(R.id.member_card_next);
        cardName.setText(name);
        cardNumber.setText(number);
        cardBalance.setText(balance);
    }

    /**
     * editButton stays null until setCardData has run, so calling this first throws
     * NullPointerException.
     */
    public void setEditOnclick(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
    }
    public void setDetailOnclick(View.OnClickListener listener) {
        detailButton.setOnClickListener(listener);
    }
}
