/*
 * Scrolling view that draws one card and its nickname editor. The activity first calls
 * setOpwCardInfoModel and then showCardInfo. showCardInfo reads the nickname from AppPreferences,
 * styles the card by the brand of its masked PAN, shows a tag when the card is the default
 * payment, and reports onNicknameChanged. The edit button swaps the nickname label for an
 * EditText, and the IME done action either submits a changed nickname or closes the editor. The
 * remove button sends the card to the listener as an SSCardVO.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.OPWCardInfoModel;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Card info view for WalletEditCardActivity
 * Displays card info with edit/delete functionality
 */
public class WalletEditCardOpw extends ScrollView implements View.OnClickListener {

    // Card info display
    private OPWCardInfoModel opwCardInfoModel;
    /**
     * Gets a background chosen from the card brand of the masked PAN in showCardInfo.
     */
    private View cardBottomView;
    private TextView cardIssuerBankTextView;
    /**
     * Hidden or shown by the two editor methods; showCardInfo fills it with the stored nickname,
     * or with an empty string.
     */
    private EditText nicknameEditText;
    private TextView cardNicknameTextView;
    /**
     * Set INVISIBLE, which keeps its space, when a nickname exists and GONE otherwise;
     * showCardInfo never makes it visible.
     */
    private TextView maxLengthNicknameTextView;
    private View editButton;
    private TextView cardMaskedTextView;
    private ImageView cardIssuerImageView;
    /**
     * Visible only while this card is the default credit card payment.
     */
    private ImageView cardDefaultTagImageView;

    // Listener
    private CardEventListener listener;

    /**
     * Card info listener
     */
    public interface CardEventListener {
        void onRemoveCard(SSCardVO card);

        void onNicknameChanged(String bankName, String nickname, String cardNumberStr);

        void onNicknameSubmit(OPWCardInfoModel opwCardInfo, String nickname);
    }

    /**
     * Both constructors inflate and bind the children, so the view is ready whether or not a style
     * is passed.
     */
    public WalletEditCardOpw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WalletEditCardOpw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout as its child, which the
        // findViewById calls below rely on.
        ScrollView.inflate(context, R.layout.view_wallet_edit_card_opw, this);

        cardBottomView = findViewById(R.id.card_bottom);
        cardIssuerBankTextView = findViewById(R.id.card_issuer_bank);
        nicknameEditText = findViewById(R.id.card_nickname_input);
        cardNicknameTextView = findViewById(R.id.card_nickname);
        maxLengthNicknameTextView = findViewById(R.id.card_max_length_nickname);
        editButton = findViewById(R.id.card_edit);
        cardMaskedTextView = findViewById(R.id.card_masked);
        cardIssuerImageView = findViewById(R.id.card_issuer);
        cardDefaultTagImageView = findViewById(R.id.card_default_tag);

        // Click handlers
        editButton.setOnClickListener(this);
        findViewById(R.id.card_remove).setOnClickListener(this);

        // IME done listener
        nicknameEditText.setOnEditorActionListener(this::onNicknameEditorAction);
    }

    /**
     * Reacts only to IME done and does nothing when no card is set. It returns false in every
     * case, so the default editor action still runs.
     */
    private boolean onNicknameEditorAction(TextView view, int actionId, KeyEvent event) {
        if (opwCardInfoModel == null) {
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                List<Pair<String, String>> eventParam = new ArrayList<>();
                eventParam.add(new Pair<>("行為", "完成"));
                GlobalApplication.sendEvent("支付_編輯卡片", eventParam);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The trimmed input is compared with the stored nickname. An equal value closes the
            // editor with no request. Any other value is submitted, including empty input when
            // nothing is stored, because "" differs from null.
            String nickname = nicknameEditText.getText().toString().trim();
            String existingNickname = lookupNickname(opwCardInfoModel.getCardId());

            if (!nickname.equals(existingNickname)) {
                if (listener != null) {
                    listener.onNicknameSubmit(opwCardInfoModel, nickname);
                }
            } else {
                hideNicknameEditor();
                showCardInfo();
            }
        }
        return false;
    }

    /**
     * Clears focus and hides the keyboard through the field's window token, then shows the label
     * and edit button again. It runs after an unchanged submit and, from the activity, after a
     * successful save.
     */
    public void hideNicknameEditor() {
        nicknameEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(nicknameEditText.getWindowToken(), 0);
        }
        nicknameEditText.setVisibility(View.GONE);
        cardNicknameTextView.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
    }

    public void showCardInfo() {
        if (opwCardInfoModel == null) {
            return;
        }

        String cardId = opwCardInfoModel.getCardId();
        String bankName = opwCardInfoModel.getIssuerName();
        String maskedPan = opwCardInfoModel.getMaskedPAN();
        String cardNumberStr;
        // Without a masked PAN, an empty number string is reported to the listener.
        if (maskedPan != null && !TextUtils.isEmpty(maskedPan)) {
            cardNumberStr = CommonUtils.formatCardNumber(maskedPan);
        } else {
            cardNumberStr = "";
        }
        String nickname = lookupNickname(cardId);

        // With a stored nickname the label shows it and the editor is prefilled; without one the
        // label is hidden and the editor emptied.
        if (!TextUtils.isEmpty(nickname)) {
            cardNicknameTextView.setText(nickname);
            cardNicknameTextView.setVisibility(View.VISIBLE);
            maxLengthNicknameTextView.setVisibility(View.INVISIBLE);
            nicknameEditText.setText(nickname);
        } else {
            cardNicknameTextView.setVisibility(View.GONE);
            maxLengthNicknameTextView.setVisibility(View.GONE);
            nicknameEditText.setText("");
        }
        if (this.listener != null) {
            this.listener.onNicknameChanged(bankName, nickname, cardNumberStr);
        }

        cardIssuerBankTextView.setText(bankName);
        // The brand from the masked PAN drives the icon, background and nickname color; a null PAN
        // leaves the earlier styling in place.
        if (maskedPan != null) {
            cardMaskedTextView.setText(CommonUtils.formatMaskedCardNumber(maskedPan));
            cardIssuerImageView.setImageResource(CommonUtils.getCardBrandIcon(CommonUtils.getCardBrand(maskedPan)));
            cardBottomView.setBackground(ContextCompat.getDrawable(getContext(), CommonUtils.getCardBackground(CommonUtils.getCardBrand(maskedPan))));
            cardNicknameTextView.setTextColor(ContextCompat.getColor(getContext(), CommonUtils.getCardTextColor(CommonUtils.getCardBrand(maskedPan))));
        }

        // Default tag
        WalletPayment walletPayment = AppPreferences.getDefaultPayment();
        WalletPayment.PaymentType paymentType = walletPayment.getPaymentType();
        String uniqueId = walletPayment.getUniqueId();

        // The tag is shown only when the default payment is a credit card, both ids are non-empty
        // and they match.
        if (WalletPayment.PaymentType.CREDIT_CARD.equals(paymentType) &&
                cardId != null && !TextUtils.isEmpty(cardId) &&
                !TextUtils.isEmpty(uniqueId) && cardId.equals(uniqueId)) {
            cardDefaultTagImageView.setVisibility(View.VISIBLE);
        } else {
            cardDefaultTagImageView.setVisibility(View.GONE);
        }
    }

    public void showNicknameEditor() {
        nicknameEditText.setVisibility(View.VISIBLE);
        cardNicknameTextView.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        // Focuses the field and moves the cursor to the end of the existing text before asking for
        // the soft keyboard.
        nicknameEditText.requestFocus();
        nicknameEditText.setSelection(nicknameEditText.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(nicknameEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private String lookupNickname(String cardId) {
        // Returns null when no nickname is stored for the id.
        OPWCardNicknameModel nn = AppPreferences.getOPWCardNickname(cardId);
        return nn != null ? nn.getNickname() : null;
    }

    // === Public API ===

    public void setOpwCardInfoModel(OPWCardInfoModel opwCardInfoModel) {
        this.opwCardInfoModel = opwCardInfoModel;
    }

    public OPWCardInfoModel getOpwCardInfoModel() {
        return this.opwCardInfoModel;
    }

    public void setCallback(CardEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.card_edit) {
            try {
                List<Pair<String, String>> eventParam = new ArrayList<>();
                eventParam.add(new Pair<>("行為", "編輯暱稱"));
                GlobalApplication.sendEvent("支付_編輯卡片", eventParam);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showNicknameEditor();
        } else if (id == R.id.card_remove) {
            // Needs both a listener and a card; the model is converted back to SSCardVO for the
            // activity's delete dialog.
            if (this.listener != null && this.opwCardInfoModel != null) {
                this.listener.onRemoveCard(opwCardInfoModel.toSSCardVO());
            }
        }
    }
}
