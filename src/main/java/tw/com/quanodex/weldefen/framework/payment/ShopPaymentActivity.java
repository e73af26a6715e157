/*
 * Lets the user pay a merchant by QR. The merchant name and ID come from intent extras; the user
 * types an amount, picks a payment method and passes a security check before the request is sent.
 * Methods load through WeldeFenManager.getPaymentMethod and PaymentMethodCallback, which calls
 * refreshSelectedPaymentMethod. The method row opens ShopPaymentMethodActivity under request 999,
 * and the pay button opens VerifySecurityActivity under request 11. onActivityResult continues
 * both flows, and the payment response goes to DoQRPaymentHandler.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import api.ApiServiceHolder;
import app.auth.AppUtils;
import app.auth.ClickDebouncer;
import app.bank.BankCallFactory;
import app.bank.NoopClickListener;
import app.bank.QrPaymentRequestFactory;
import app.base2.BaseActivity2;
import netrequest.NetworkApiClient;
import security.VerifySecurityProcess;
import app.res.ColorIds;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public class ShopPaymentActivity extends BaseActivity2 {
    /**
     * Static, so the last chosen PayID is kept across instances of this screen for the life of the
     * process and reapplied by refreshSelectedPaymentMethod.
     */
    public static String lastSelectedPayId = "";
    public TextView merchantNameView;
    public EditText amountInput;
    public Button payButton;
    public TextView paymentAccountView;
    public ImageView bankIconView;
    public ImageView cashIconView;
    public RelativeLayout paymentMethodLayout;
    /**
     * Checked by the pay button to ignore repeated taps.
     */
    public ClickDebouncer busyState;
    public Bundle extras;
    public NetworkApiClient apiClient;
    /**
     * Created on the first payment attempt and reused afterwards.
     */
    public BankCallFactory bankCallFactory;

    public String merchantId = "";
    /**
     * PayID of the method currently shown; it is sent with the payment request.
     */
    public String selectedPayId = "";
    /**
     * Set by PaymentMethodCallback on a successful lookup; null until then.
     */
    public GetPaymentMethodCallbackData paymentMethodData;

    public ShopPaymentActivity() {
        new ArrayList<>();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 999 is the method chooser. Its result extras must contain PayID, and the refresh
        // needs paymentMethodData already loaded.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                ShopPaymentActivity.lastSelectedPayId = bundle.getString("PayID");
                refreshSelectedPaymentMethod();
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // Commas are stripped before parsing, so "1,200" becomes 1200; non-digit text or a
            // value beyond int range throws NumberFormatException.
            int amount = Integer.parseInt(amountInput.getText().toString().replace(",", ""));
            DoQRPaymentHandler handler = new DoQRPaymentHandler(this, this, this);
            if (bankCallFactory == null) {
                bankCallFactory = new BankCallFactory();
            }
            // The request uses merchantId from the launch extras, the re-parsed amount and
            // selectedPayId; the response goes to DoQRPaymentHandler.
            apiClient.subscribe(apiClient.execute(bankCallFactory, new QrPaymentRequestFactory(merchantId, Integer.parseInt(amountInput.getText().toString().replace(",", "")), selectedPayId)),
                    handler);
        } else if (requestCode == 11 && resultCode == Activity.RESULT_CANCELED) {

        } else if (requestCode == 11 && resultCode == 100) {
            AppUtils.finishLoginActivities();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(LayoutIds.activityShopPayment);

        apiClient = new NetworkApiClient(this, new ApiServiceHolder());
        initToolbar();
        busyState = new ClickDebouncer();

        LinearLayout root = (LinearLayout) findViewById(ResourceIds.contentLayout);
        FrameLayout linearLayout = (FrameLayout) findViewById(ResourceIds.contentFrame);
        payButton = (Button) findViewById(ResourceIds.submitButton);
        amountInput = (EditText) findViewById(ResourceIds.amountInput);
        merchantNameView = (TextView) findViewById(ResourceIds.merchantNameText);
        paymentAccountView = (TextView) findViewById(ResourceIds.paymentAccountText);
        bankIconView = (ImageView) findViewById(ResourceIds.bankIcon);
        cashIconView = (ImageView) findViewById(ResourceIds.cashIcon);
        paymentMethodLayout = (RelativeLayout) findViewById(ResourceIds.paymentMethodLayout);

        this.extras = getIntent().getExtras();
        if (this.extras != null) {
            merchantNameView.setText(this.extras.getString("MerchantName", ""));
            merchantId = this.extras.getString("MerchantID", "");
            // Without extras the listener is not set here, though typing an amount attaches it
            // later.
            payButton.setOnClickListener(payClickListener);
        }
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // Any text enables the pay button in the primary color; clearing the field
                // disables the button and removes the listener.
                if (amountInput.getText().toString().length() > 0) {
                    payButton.setBackgroundColor(ContextCompat.getColor(ShopPaymentActivity.this, ColorIds.primary));
                    payButton.setOnClickListener(payClickListener);
                } else if (amountInput.getText().toString().equals("")) {
                    payButton.setBackgroundColor(ContextCompat.getColor(ShopPaymentActivity.this, ColorIds.disabled));
                    payButton.setOnClickListener(null);
                }
            }
        });
        // Runs after the extras block, so an initially empty field leaves the button disabled even
        // when the extras attached the listener.
        if (amountInput.getText().toString().equals("")) {
            payButton.setBackgroundColor(ContextCompat.getColor(ShopPaymentActivity.this, ColorIds.disabled));
            payButton.setOnClickListener(null);
        }
        paymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopPaymentActivity.this, ShopPaymentMethodActivity.class);
                // Request code 999 matches the chooser branch in onActivityResult.
                startActivityForResult(intent, 999);
            }
        });
        WeldeFenManager.getPaymentMethod(this, new PaymentMethodCallback(this));
    }

    /**
     * Shows the method whose PayID equals lastSelectedPayId, or the first method when none
     * matches. With duplicate PayIDs the last match wins, because the loop does not stop early.
     * Requires paymentMethodData with at least one method.
     */
    public final void refreshSelectedPaymentMethod() {
        PaymentMethod defaultPaymentMethod = paymentMethodData.getPaymentMethod()[0];
        PaymentMethod paymentMethod = defaultPaymentMethod;
        for (int i = 0; i < paymentMethodData.getPaymentMethod().length; i++) {
            if (paymentMethodData.getPaymentMethod()[i].getPayID().equals(lastSelectedPayId)) {
                paymentMethod = paymentMethodData.getPaymentMethod()[i];
            }
        }
        // Type 1 shows the cash icon and balance, for example 500 as "NT$500". Type 2 shows the
        // bank icon with account number and bank name. Other types leave the views as they were.
        switch (paymentMethod.getPaymentType()) {
            case 1:
                this.bankIconView.setVisibility(View.GONE);
                this.cashIconView.setVisibility(View.VISIBLE);
                this.cashIconView.setImageResource(paymentMethod.getBankIcon());
                paymentAccountView.setText(String.format(Locale.CHINESE, "NT$%d", paymentMethod.getAvailableCash()));
                break;
            case 2:
                this.cashIconView.setVisibility(View.GONE);
                this.bankIconView.setVisibility(View.VISIBLE);
                this.bankIconView.setImageResource(paymentMethod.getBankIcon());
                paymentAccountView.setText(String.format(Locale.CHINESE, "%s %s", paymentMethod.getAccountLastNo(), paymentMethod.getBankName()));
                break;
            default:
                break;
        }
        // Updated for every type, so the payment request follows the chosen method even when its
        // views were not changed.
        selectedPayId = paymentMethod.getPayID();
    }

    public View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A debounced tap is dropped before any validation.
            if (busyState.isDebounced()) {
                return;
            }
            if (amountInput.getText().toString().replace(",", "").equals("")) {
                return;
            }
            ShopPaymentActivity activity = ShopPaymentActivity.this;
            int amount = Integer.parseInt(amountInput.getText().toString().replace(",", ""));
            // A zero amount such as "0" or "00" shows a dialog and stops.
            if (amount == 0) {
                NoopClickListener noop = new NoopClickListener();
                DialogUtils.showSimpleDialog(activity, activity.getString(StringIds.dialogTitle),
                        "消費金額不能等於0", noop, activity.getString(StringIds.dialogConfirm));
                return;
            }
            // The payment is sent from onActivityResult when request 11 returns RESULT_OK.
            // RESULT_CANCELED does nothing, and result code 100 calls
            // AppUtils.finishLoginActivities.
            VerifySecurityActivity.startVerifySecurityForResult(activity, 11, VerifySecurityProcess.verifySecurity);
        }
    };
}
