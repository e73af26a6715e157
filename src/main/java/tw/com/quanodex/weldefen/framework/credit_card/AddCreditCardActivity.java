/*
 * Credit card entry screen. The user types the card number into four 4-character boxes, then a
 * two-digit month and year, a CVC and the holder name, and must tick the agreement box before the
 * form counts as valid. Text watchers move focus between the boxes and re-check the form on every
 * edit, and focus listeners show or hide the card, expiry and CVC error labels. Submitting builds
 * a CardData and sends it through the CreditCardFlow's network client, with openThreeDSecureForm
 * as the listener that opens the web form for request 1331. When that form returns, the screen
 * either opens the success page or goes back to the payment tool screen.
 */
package tw.com.quanodex.weldefen.framework.credit_card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.AppUtils;
import app.auth.PreferenceStore;

import app.calrafen.BankAuthFlow;
import app.calrafen.CardListCall;
import app.calrafen.CreditCardBindCallback;
import app.calrafen.CreditCardFlow;
import app.calrafen.CreditCardRequestFactory;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;

import card.CardData;

import netrequest.NetworkApiClient;

import ui.listener.EntranceRouter;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

public class AddCreditCardActivity extends BaseActivity2 {
    public static final int DEFAULT_CODE = 0;

    /**
     * The four groups are joined in order, with no separator, to make the card number sent on
     * submit.
     */
    public EditText cardGroup1;
    public EditText cardGroup2;
    public EditText cardGroup3;
    public EditText cardGroup4;
    public EditText cvc;
    public EditText cardholderName;
    /**
     * The month must be two characters and parse to 1–12; on submit it is placed after "20" plus
     * the year.
     */
    public EditText expiryMonth;
    public EditText expiryYear;
    /**
     * Error labels switch between VISIBLE and INVISIBLE, so they keep their space in the layout
     * when hidden.
     */
    public TextView cardErrorView;
    public TextView monthErrorView;
    public TextView cvcErrorView;
    public TextView idnoView;
    public CheckBox agreeCheckBox;
    /**
     * Holds the network client and the lazily created card call that submitCard uses.
     */
    public CreditCardFlow creditCardPresenter;
    public BottomLayout bottomLayout;
    /**
     * Read from the IS_FOR_VERIFY_PAGE extra; decides where the screen goes after the 3-D Secure
     * form returns.
     */
    public boolean isForVerifyPage;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1331) {
            return;
        }
        // In verify mode it opens the result page with the exact message text that
        // AddCreditResultActivity compares against for its success branch, then finishes this
        // screen.
        if (this.isForVerifyPage) {
            Intent resultIntent = new Intent(this, AddCreditResultActivity.class);
            resultIntent.putExtra("msg", "綁定成功");
            startActivityForResult(resultIntent, 1331);
            finish();
            return;
        }
        Intent paymentToolIntent = new Intent();
        paymentToolIntent.setClass(this, PaymentToolActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing PaymentToolActivity in the task back to the
        // front and closes the screens above it, instead of stacking a new copy.
        paymentToolIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        paymentToolIntent.putExtra("IS_SHOW_CREDIT_CARD", true);
        startActivity(paymentToolIntent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.layoutAddCreditCard);
        initToolbar();
        this.isForVerifyPage = getIntent().getBooleanExtra("IS_FOR_VERIFY_PAGE", false);
        // Each flow gets its own NetworkApiClient with its own ApiServiceHolder.
        NetworkApiClient networkApiClient = new NetworkApiClient(this, new ApiServiceHolder());
        this.creditCardPresenter = new CreditCardFlow(this, networkApiClient);
        BankAuthFlow bankAuthFlow = new BankAuthFlow(this, new NetworkApiClient(this, new ApiServiceHolder()));
        // A stored count of 3 starts bank authorization with code "812", a count of 2 with "005";
        // any other count skips it.
        switch (PreferenceStore.getCount(this)) {
            case 3:
                bankAuthFlow.authorize("812");
                break;
            case 2:
                bankAuthFlow.authorize("005");
                break;
            default:
                break;
        }
        this.cardGroup1 = (EditText) findViewById(ResourceIds.etCardNumber1);
        this.cardGroup2 = (EditText) findViewById(ResourceIds.etCardNumber2);
        this.cardGroup3 = (EditText) findViewById(ResourceIds.etCardNumber3);
        this.cardGroup4 = (EditText) findViewById(ResourceIds.etCardNumber4);
        this.expiryMonth = (EditText) findViewById(ResourceIds.etExpiryMonth);
        this.expiryYear = (EditText) findViewById(ResourceIds.etExpiryYear);
        this.expiryYear = (EditText) findViewById(ResourceIds.etExpiryYear);
        this.cvc = (EditText) findViewById(ResourceIds.etCvc);
        this.cardholderName = (EditText) findViewById(ResourceIds.etCardholderName);
        this.idnoView = (TextView) findViewById(ResourceIds.tvIdno);
        this.cardErrorView = (TextView) findViewById(ResourceIds.tvCardNumberError);
        this.monthErrorView = (TextView) findViewById(ResourceIds.tvExpiryError);
        this.cvcErrorView = (TextView) findViewById(ResourceIds.tvCvcError);
        this.agreeCheckBox = (CheckBox) findViewById(ResourceIds.cbAgree);
        this.bottomLayout = (BottomLayout) findViewById(ResourceIds.bottomLayout);
        // The button starts in its reset background; only the agreement checkbox listener restores
        // it, while text edits call enableLeftButton or disableLeftButton.
        this.bottomLayout.setOnClickLeft(this::submitCard);
        this.bottomLayout.resetLeftButtonBackground();
        this.agreeCheckBox.setOnCheckedChangeListener(this::onAgreeCheckedChanged);
        UserInfo loadUserInfo = EntranceRouter.loadUserInfo(this);
        this.idnoView.setText(AppUtils.maskAccount(4, loadUserInfo.getIdno()));
        // Each watcher gets the box's full length and its neighbours. For example, typing the 4th
        // digit in group 1 moves focus to group 2, and the CVC moves to the name after 3 digits.
        // Group 1, the month and the CVC have no previous box, so clearing them keeps focus where
        // it is.
        this.cardGroup1.addTextChangedListener(new AutoAdvanceTextWatcher(4, null, this.cardGroup2));
        this.cardGroup2.addTextChangedListener(new AutoAdvanceTextWatcher(4, this.cardGroup1, this.cardGroup3));
        this.cardGroup3.addTextChangedListener(new AutoAdvanceTextWatcher(4, this.cardGroup2, this.cardGroup4));
        this.cardGroup4.addTextChangedListener(new AutoAdvanceTextWatcher(4, this.cardGroup3, this.expiryMonth));
        this.expiryMonth.addTextChangedListener(new AutoAdvanceTextWatcher(2, null, this.expiryYear));
        this.expiryYear.addTextChangedListener(new AutoAdvanceTextWatcher(2, this.expiryMonth, this.cvc));
        this.cvc.addTextChangedListener(new AutoAdvanceTextWatcher(3, null, this.cardholderName));
        setupFocusListeners();
    }

    public final void submitCard(View view) {
        // Nothing is sent unless isFormValid passes at click time, so the agreement box and every
        // length rule are checked again here.
        if (isFormValid()) {
            UserInfo loadUserInfo = EntranceRouter.loadUserInfo(this);
            String group1 = this.cardGroup1.getText().toString();
            String group2 = this.cardGroup2.getText().toString();
            String group3 = this.cardGroup3.getText().toString();
            String group4 = this.cardGroup4.getText().toString();
            String month = this.expiryMonth.getText().toString();
            String year = this.expiryYear.getText().toString();
            String cvcText = this.cvc.getText().toString();
            CardData cardRequestBody = new CardData();
            cardRequestBody.idno = loadUserInfo.getIdno();
            // For example, groups 4111, 1111, 1111 and 1111 become the 16-character string
            // 4111111111111111.
            cardRequestBody.cardNumber = group1 + group2 + group3 + group4;
            cardRequestBody.cvc = cvcText;
            CreditCardFlow creditCardFlow = this.creditCardPresenter;
            CreditCardFlow.ResultListener formUrlListener = this::openThreeDSecureForm;
            // Year "27" and month "05" become "20" + "27" + "05" = "202705", a four-digit year
            // followed by the month.
            cardRequestBody.expiry = "20" + year + month;
            cardRequestBody.name = this.cardholderName.getText().toString();
            // The callback gets openThreeDSecureForm as its listener, so the URL it passes on
            // opens in the 3-D Secure web page.
            CreditCardBindCallback bindCallback = new CreditCardBindCallback(creditCardFlow, creditCardFlow.activity, formUrlListener);
            NetworkApiClient apiClient = creditCardFlow.executor;
            // The card call is created on the first submit and reused by later submits through the
            // same flow.
            if (creditCardFlow.call == null) {
                creditCardFlow.call = new CardListCall();
            }
            // Builds the request from the card data, runs it on the flow's client and subscribes
            // the bind callback to the response.
            apiClient.subscribe(apiClient.execute(creditCardFlow.call, new CreditCardRequestFactory(cardRequestBody)), bindCallback);
        }
    }

    /**
     * Gaining or losing focus on a card group only hides the card error once all four groups hold
     * 4 characters; it never shows the error.
     */
    private void onGroup1FocusChanged(View view, boolean hasFocus) {
        hideCardErrorIfComplete();
    }

    private void onGroup2FocusChanged(View view, boolean hasFocus) {
        hideCardErrorIfComplete();
    }

    private void onGroup3FocusChanged(View view, boolean hasFocus) {
        hideCardErrorIfComplete();
    }

    private void onGroup4FocusChanged(View view, boolean hasFocus) {
        hideCardErrorIfComplete();
    }

    private void onMonthFocusChanged(View view, boolean hasFocus) {
        // Every focus change on the month shows or hides the card error. On losing focus the month
        // is checked on its own, without the year.
        updateCardErrorVisibility();
        if (!hasFocus) {
            int monthValue;
            String month = this.expiryMonth.getText().toString();
            try {
                // Empty or non-numeric text parses to 0, which fails the 1–12 check below.
                monthValue = Integer.parseInt(month);
            } catch (Exception e) {
                monthValue = 0;
                e.printStackTrace();
            }
            // "13", "00" or "7" show the error, while "07" hides it.
            int visibility = (month.length() != 2 || (month.length() == 2 && (monthValue > 12 || monthValue <= 0))) ? View.VISIBLE : View.INVISIBLE;
            this.monthErrorView.setVisibility(visibility);
        }
    }

    private void onYearFocusChanged(View view, boolean hasFocus) {
        // On losing focus the year goes through updateExpiryError, which also needs a
        // two-character month and year.
        updateCardErrorVisibility();
        if (!hasFocus) {
            updateExpiryError();
        }
    }

    private void onCvcFocusChangedFirst(View view, boolean hasFocus) {
        updateExpiryError();
    }

    /**
     * Every focus change re-runs the expiry check, which also refreshes the card error. On losing
     * focus the CVC error shows if fewer than 3 characters were typed.
     */
    private void onCvcFocusChangedSecond(View view, boolean hasFocus) {
        updateExpiryError();
        if (!hasFocus) {
            updateCvcError();
        }
    }

    private void onNameFocusChanged(View view, boolean hasFocus) {
        // updateCvcError chains into the expiry and card checks, so a focus change on the name box
        // refreshes all three error labels.
        updateCvcError();
    }

    private void onAgreeCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button background is restored only if the whole form is already valid when the box
        // is ticked; unticking always resets it.
        if (isFormValid()) {
            this.bottomLayout.restoreLeftButtonBackground();
        } else {
            this.bottomLayout.resetLeftButtonBackground();
        }
    }

    /**
     * Opens the web form with request code 1331 so onActivityResult handles its return. The title
     * comes from string resources, and DialogUtils.disableTransition runs right after the start.
     */
    public final void openThreeDSecureForm(String formUrl) {
        String title = getString(StringIds.stringAddCreditCardTitle);
        Intent intent = new Intent(this, AddCreditCard3dFormWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", formUrl);
        startActivityForResult(intent, 1331);
        DialogUtils.disableTransition(this);
    }

    /**
     * Unlike updateCardErrorVisibility, this only ever hides the card error and leaves it
     * unchanged when any group is short.
     */
    public final void hideCardErrorIfComplete() {
        String group1 = this.cardGroup1.getText().toString();
        String group2 = this.cardGroup2.getText().toString();
        String group3 = this.cardGroup3.getText().toString();
        String group4 = this.cardGroup4.getText().toString();
        if (group1.length() == 4 && group2.length() == 4 && group3.length() == 4 && group4.length() == 4) {
            this.cardErrorView.setVisibility(View.INVISIBLE);
        }
    }

    public final void setupFocusListeners() {
        this.cardGroup1.setOnFocusChangeListener(this::onGroup1FocusChanged);
        this.cardGroup2.setOnFocusChangeListener(this::onGroup2FocusChanged);
        this.cardGroup3.setOnFocusChangeListener(this::onGroup3FocusChanged);
        this.cardGroup4.setOnFocusChangeListener(this::onGroup4FocusChanged);
        this.expiryMonth.setOnFocusChangeListener(this::onMonthFocusChanged);
        this.expiryYear.setOnFocusChangeListener(this::onYearFocusChanged);
        this.cvc.setOnFocusChangeListener(this::onCvcFocusChangedFirst);
        this.cvc.setOnFocusChangeListener(this::onCvcFocusChangedSecond);
        this.cardholderName.setOnFocusChangeListener(this::onNameFocusChanged);
    }

    /**
     * Only lengths are checked: groups of 4, 4, 3 and 4 characters show the error, four groups of
     * 4 hide it.
     */
    public final void updateCardErrorVisibility() {
        String group1 = this.cardGroup1.getText().toString();
        String group2 = this.cardGroup2.getText().toString();
        String group3 = this.cardGroup3.getText().toString();
        String group4 = this.cardGroup4.getText().toString();
        if (group1.length() == 4 && group2.length() == 4 && group3.length() == 4 && group4.length() == 4) {
            this.cardErrorView.setVisibility(View.INVISIBLE);
        } else {
            this.cardErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checks chain, CVC then expiry then card, so one call refreshes all three labels. A CVC
     * of 3 or more characters hides its error, so 4 digits are accepted.
     */
    public final void updateCvcError() {
        int visibility;
        updateExpiryError();
        View view = this.cvcErrorView;
        if (this.cvc.getText().toString().length() < 3) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }

    public final void updateExpiryError() {
        updateCardErrorVisibility();
        String month = this.expiryMonth.getText().toString();
        String year = this.expiryYear.getText().toString();
        int monthValue;
        try {
            monthValue = Integer.parseInt(month);
        } catch (Exception e) {
            e.printStackTrace();
            monthValue = 0;
        }
        // Unlike the month-only check on losing focus, this also needs a two-character year: month
        // "12" with year "5" shows the error, while "12" with "25" hides it. The year's value is
        // never range-checked.
        if (month.length() != 2 || year.length() != 2 || (month.length() == 2 && (monthValue > 12 || monthValue <= 0))) {
            this.monthErrorView.setVisibility(View.VISIBLE);
        } else {
            this.monthErrorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Valid only when the agreement box is ticked, every group has 4 characters, month and year
     * have 2, the month parses to 1–12 and the CVC has at least 3. Lengths count characters, so
     * only the month parse enforces digits.
     */
    public final boolean isFormValid() {
        String group1 = this.cardGroup1.getText().toString();
        String group2 = this.cardGroup2.getText().toString();
        String group3 = this.cardGroup3.getText().toString();
        String group4 = this.cardGroup4.getText().toString();
        String month = this.expiryMonth.getText().toString();
        String year = this.expiryYear.getText().toString();
        String cvcText = this.cvc.getText().toString();
        // The agreement box is checked first, so an unticked box returns false before any parsing.
        if (!this.agreeCheckBox.isChecked()) {
            return false;
        }
        int monthValue;
        try {
            monthValue = Integer.parseInt(month);
        } catch (Exception e) {
            e.printStackTrace();
            monthValue = 0;
        }
        if (group1.length() == 4 && group2.length() == 4 && group3.length() == 4 && group4.length() == 4 && month.length() == 2 && year.length() == 2
                && monthValue <= 12 && monthValue > 0) {
            return cvcText.length() >= 3;
        }
        return false;
    }

    /** Moves focus forward once a field is full and back once it is cleared. */
    public final class AutoAdvanceTextWatcher implements TextWatcher {
        /**
         * Null means the box never moves focus forward.
         */
        public EditText nextField;
        public int maxLength;
        /**
         * Null means clearing the box never moves focus back.
         */
        public EditText previousField;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public AutoAdvanceTextWatcher(int maxLength, EditText previousField, EditText nextField) {
            this.previousField = previousField;
            this.nextField = nextField;
            this.maxLength = maxLength;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // The button state is recomputed on each edit of any box with a watcher. The holder
            // name box has none, so editing only the name never changes the button.
            if (AddCreditCardActivity.this.isFormValid()) {
                AddCreditCardActivity.this.bottomLayout.enableLeftButton();
            } else {
                AddCreditCardActivity.this.bottomLayout.disableLeftButton();
            }
            // Using >= also moves on when pasted text is longer than the limit. A full box moves
            // forward before an empty one could move back, and a partly filled box keeps focus.
            if (editable.length() >= this.maxLength && this.nextField != null) {
                this.nextField.requestFocus();
            } else if (editable.length() == 0 && this.previousField != null) {
                this.previousField.requestFocus();
            }
        }
    }
}
