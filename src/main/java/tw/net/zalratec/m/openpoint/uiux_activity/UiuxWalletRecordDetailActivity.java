/*
 * Shows one wallet transaction in detail, from a TransactionHistory passed in the "history" extra,
 * with the paying card's masked PAN and issuer name as optional extras. onCreate reads the extras,
 * bindViews looks up every field view, and populateViews fills them. populateViews ends with
 * setupInvoiceCarrier, which labels the invoice carrier and, when an invoice number exists, wires
 * a button that shows the carrier as a Code 128 or Code 39 barcode dialog.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.misc.CommonUtils;
import com.google.zxing.BarcodeFormat;

import tw.net.zalratec.m.openpoint.view.BarcodeZoomDialog;
import tw.net.zalratec.m.openpoint.view.BarcodeZoomDialog4;

public class UiuxWalletRecordDetailActivity extends BaseActivity {

    private TextView title;
    private TextView refundDate;
    private TextView payDate;
    private TextView transactionDate;
    private TextView cubTransactionId;
    private TextView payMethod;
    private TextView transactionAmount;
    private TextView payPointPrice;
    private TextView payFinalAmount;
    private TextView merchantTransactionId;
    private TextView merchantName;
    private TextView invoiceNo;
    private TextView invoiceCarrier;
    private Button showCarrierButton;
    private TextView carrierName;

    /**
     * Both arrive from UiuxWalletRecordActivity only when a synced card matched the transaction,
     * so either may be null.
     */
    private String maskedPan;
    private String issuerName;
    WalletApiTransactionHistory.TransactionHistory transactionHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_wallet_record_detail_activity);

        titleBar.setMyTitle(getString(R.string.wallet_record_detail));

        titleBar.setMyBackground(R.drawable.bg_blue_96);

        transactionHistory = getIntent().getParcelableExtra("history");
        maskedPan = getIntent().getStringExtra("maskedPan");
        issuerName = getIntent().getStringExtra("issuerName");

        // bindViews must run before populateViews, which writes into the views it looked up.
        bindViews();

        populateViews();

    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.uiux_record_title);
        refundDate = (TextView) findViewById(R.id.uiux_record_refund_date);
        payDate = (TextView) findViewById(R.id.uiux_record_pay_date);
        transactionDate = (TextView) findViewById(R.id.uiux_record_transaction_date);
        cubTransactionId = (TextView) findViewById(R.id.uiux_record_cub_transaction_id);
        payMethod = (TextView) findViewById(R.id.uiux_record_pay_method);
        transactionAmount = (TextView) findViewById(R.id.uiux_record_transaction_amount);
        payPointPrice = (TextView) findViewById(R.id.uiux_record_pay_point_price);
        payFinalAmount = (TextView) findViewById(R.id.uiux_record_pay_final_amount);
        merchantTransactionId = (TextView) findViewById(R.id.uiux_record_merchant_transaction_id);
        merchantName = (TextView) findViewById(R.id.uiux_record_merchant_name);
        invoiceNo = (TextView) findViewById(R.id.uiux_record_invoice_no);
        invoiceCarrier = (TextView) findViewById(R.id.uiux_record_pay_invoice_carrier);
        showCarrierButton = (Button) findViewById(R.id.uiux_record_show_carrier);
        carrierName = (TextView) findViewById(R.id.uiux_record_carrier_name);
    }

    private void populateViews() {

        title.setText(transactionHistory.getTitle());

        // The refund date row is only shown for status "02" and "04"
        if (transactionHistory.getBussinessType().equals("02") || transactionHistory.getBussinessType().equals("04")) {
            // For these types the row stays visible even when no refund time is set, keeping its
            // default text.
            if (!TextUtils.isEmpty(transactionHistory.getRefundTime()))
                refundDate.setText(CommonUtils.formatDate(transactionHistory.getRefundTime()));
        } else {
            // Every other type hides both the row's parent and grandparent layouts.
            hideRow(refundDate, true);
        }

        String orgName;

        // A matched card gives "<formatted PAN> <card type>(<issuer>)". With no card, the pay
        // method is blank.
        if (maskedPan != null) {
            orgName = CommonUtils.getCardTypeName(CommonUtils.getCardType(maskedPan));

            String methodText = String.format(Locale.CHINESE, "%s %s(%s)", CommonUtils.formatMaskedPan(maskedPan),
                    orgName, issuerName);

            payMethod.setText(methodText);
        } else {
            payMethod.setText("");
        }

        payDate.setText(CommonUtils.formatDate(transactionHistory.getPayDate()));
        transactionDate.setText(CommonUtils.formatDate(transactionHistory.getTransactionDate()));
        cubTransactionId.setText(transactionHistory.getCubTransactionID());

        transactionAmount.setText(String.format(Locale.CHINESE, "%s 元", transactionHistory.getTransactionAmount()));
        // Shows the points spent and their cash value; 100 points worth 10 give "100點(10元)".
        payPointPrice.setText(String.format(Locale.CHINESE, "%s點(%s元)",
                transactionHistory.getDebitPoint(), transactionHistory.getPointsRedeemAmount()));
        payFinalAmount.setText(String.format(Locale.CHINESE, "%s 元", transactionHistory.getFinalAmount()));

        merchantTransactionId.setText(transactionHistory.getMerchantTransactionID());
        merchantName.setText(transactionHistory.getMerchantName());

        invoiceNo.setText(transactionHistory.getInvoiceNo());

        setupInvoiceCarrier();
    }

    /**
     * A donation code takes precedence, shows as 愛心碼(code) and hides the button. Otherwise the
     * carrier code's length picks the label: 8 shows the code itself, 16 shows "自然人憑證" and hides
     * the button, and 50 shows "信用卡載具". Any other length leaves the text unchanged.
     * getInvoiceCarrier must not be null.
     */
    private void setupInvoiceCarrier() {

        carrierName.setText("電子發票載具");

        // The carrier type is told by the length of the carrier code
        int carrierTypeIndex = transactionHistory.getInvoiceCarrier().length();

        if (!TextUtils.isEmpty(transactionHistory.getInvoiceDonate())) {
            invoiceCarrier.setText(String.format(Locale.CHINESE, "愛心碼(%s)", transactionHistory.getInvoiceDonate()));
            showCarrierButton.setVisibility(View.GONE);
        } else {
            if (carrierTypeIndex == 8) {
                invoiceCarrier.setText(transactionHistory.getInvoiceCarrier());
            } else if (carrierTypeIndex == 16) {
                invoiceCarrier.setText("自然人憑證");
                showCarrierButton.setVisibility(View.GONE);
            } else if (carrierTypeIndex == 50) {
                invoiceCarrier.setText("信用卡載具");
            }
        }

        // Without an invoice number, the button gets no click listener.
        if (!TextUtils.isEmpty(transactionHistory.getInvoiceNo()))
            showCarrierButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (transactionHistory.getInvoiceCarrier().length() == 50) {
                        showCode128Barcode();
                    } else {
                        showCode39Barcode();
                    }
                }
            });
    }

    /**
     * Splits the carrier code into two halves shown as two Code 128 barcodes. A 50-character code
     * gives characters 0–24 and 25–49; for odd lengths the second half is one character longer.
     */
    private void showCode128Barcode() {
        String cardNo = transactionHistory.getInvoiceCarrier();
        BarcodeZoomDialog4 dialog = new BarcodeZoomDialog4(this);
        dialog.showBarcodes(cardNo.substring(0, cardNo.length() / 2),
                cardNo.substring(cardNo.length() / 2, cardNo.length()), BarcodeFormat.CODE_128);
        dialog.show();
    }

    /**
     * Shows the whole carrier code as one Code 39 barcode. It is used for every carrier length
     * other than 50.
     */
    private void showCode39Barcode() {
        String cardNo = transactionHistory.getInvoiceCarrier();
        BarcodeZoomDialog dialog = new BarcodeZoomDialog(this);
        dialog.showBarcode(cardNo, BarcodeFormat.CODE_39);
        dialog.show();
    }

    /**
     * Hides the view's parent and, if isHideSecond is set, the grandparent as well. A parent that
     * is not a View throws ClassCastException, which is printed and otherwise ignored, and any
     * hide already done stays in place.
     */
    private void hideRow(View view, boolean isHideSecond) {
        try {
            ((View) view.getParent()).setVisibility(View.GONE);

            if (isHideSecond)
                ((View) view.getParent().getParent()).setVisibility(View.GONE);
        } catch (ClassCastException castException) {
            castException.printStackTrace();
        }
    }

}
