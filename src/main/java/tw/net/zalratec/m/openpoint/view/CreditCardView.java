/*
 * Row for one saved credit card, showing a masked number, the issuer name and a default-card
 * checkbox, with delete and default taps sent to a CardActionListener. setCardInfo fills the
 * fields and installs the listener, so it has to run before either button is tapped. The default
 * state lives only in the visibility of the default text, which setIsDefault switches together
 * with the checkbox image.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;

public class CreditCardView extends RelativeLayout {
    private ImageView deleteButton;
    private TextView defaultText;
    private ImageView defaultButton;
    private ImageView cardIcon;
    private TextView cardName;
    private TextView cardNumberText;
    private RelativeLayout container;
    private CardActionListener callback;
    private Context context;
    private CardType cardType;

    public CreditCardView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.credit_card_view, this);

        deleteButton = (ImageView)findViewById(R.id.wallet_card_delete);
        defaultText = (TextView)findViewById(R.id.wallet_card_default_text);
        defaultButton = (ImageView)findViewById(R.id.wallet_card_default_btn);
        cardIcon = (ImageView)findViewById(R.id.wallet_card_icon);
        cardName = (TextView)findViewById(R.id.wallet_card_name);
        cardNumberText = (TextView)findViewById(R.id.wallet_card_number);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDeleteClick(CreditCardView.this);
            }
        });
        defaultButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag sent is the state before the tap, read from whether the default text is
                // visible; the view does not change itself, so the listener decides and calls
                // setIsDefault to update it.
                boolean value = defaultText.getVisibility() == VISIBLE;
                callback.onDefaultChanged(CreditCardView.this, value);
            }
        });


        container = (RelativeLayout) findViewById(R.id.wallet_card_container);
        // Every card starts out shown as non-default until setCardInfo says otherwise.
        setIsDefault(false);
    }

    public void setIsDefault(boolean value) {
        if (value) {
            defaultButton.setImageResource(R.drawable.btn_check_selected);
            defaultText.setVisibility(VISIBLE);
        } else {
            defaultButton.setImageResource(R.drawable.btn_ckeck_normal);
            defaultText.setVisibility(GONE);
        }
    }


    public CreditCardView(Context context) {
        this(context, null);
    }

    /** Shows the card (its number's first six and last four digits, its bank) and reports its actions. */
    public void setCardInfo(String prefix, String suffix, String issuerName, boolean isDefault, CardActionListener listener) {
        // With prefix 412345 and suffix 6789 the string passed to formatMaskedPan is
        // 412345******6789, six asterisks covering the middle digits.
        cardNumberText.setText(CommonUtils.formatMaskedPan(prefix + "******" + suffix));
        cardName.setText(issuerName);
        setIsDefault(isDefault);
        callback = listener;
    }

    public CreditCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Returns the shown text after formatMaskedPan, not the prefix and suffix as they were given.
     */
    public String getCardNumber() {
        return cardNumberText.getText().toString();
    }

    public CardType getCardType() {
        return cardType;
    }

    public interface CardActionListener {
        void onDeleteClick(CreditCardView card);
        void onDefaultChanged(CreditCardView card, boolean isDefault);
    }

    public enum CardType {
        MASTER, VISA, JCB
    }
}
