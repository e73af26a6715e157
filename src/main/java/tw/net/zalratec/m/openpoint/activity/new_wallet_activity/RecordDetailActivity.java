/*
 * Shows the details of one wallet transaction record passed in through the launching Intent.
 * onCreate reads the record and the tracking name via loadArguments, fills the title bar and text
 * fields, and picks a payment-method label. It then decides how the invoice carrier is described
 * and whether its barcode button appears, and appends one view per extra refund. Callers should
 * build the Intent with createIntent so the extra keys match what loadArguments reads. The flag
 * isWeldeFen is decided in onCreate and passed to every refund view, and onClick later uses the
 * same record to log an analytics event and show the carrier as a barcode dialog.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.CommonUtils;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.preferences.AppPreferences;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.m.openpoint.view.WalletRecordRefundView;
import tw.net.zalratec.m.openpoint.view.BarcodeZoomDialog;
import tw.net.zalratec.m.openpoint.view.BarcodeZoomDialog4;

public class RecordDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set once by loadArguments from the Intent; every other method reads from it, so it must be
	 * loaded before any view is filled.
	 */
	private WalletApiTransactionHistory.TransactionHistory history; // 要顯示的歷史紀錄
	private TextView titleText; // 標題文字
	private TextView refundDateText; // 退款日期
	private TextView payDateText; // 付款日期（消費時間）
	private TextView transactionDateText; // 交易日期
	private TextView cubTransactionIdText; // CUB 交易代碼
	private TextView payMethodText; // 付款方式
	private TextView transactionAmountText; // 原始付款金額
	private TextView debitPointText; // 折抵點數
	private TextView finalAmountText; // 實付金額
	private TextView invoiceNoText; // 發票號碼
	private TextView invoiceCarrierText; // 發票載具
	private Button showInvoiceButton; // 顯示發票載具條碼
	private TextView transactionIdText; // 交易代碼
	private LinearLayout otherRefundContainer; // 放置其他退款資訊的容器
	/**
	 * True only when the record's card id equals the e-payment account stored in AppPreferences;
	 * it is decided in onCreate before addOtherRefunds, which hands it to each refund view.
	 */
	private boolean isWeldeFen; // 交易是否是icash pay付款

	/**
	 * Name under which onClick reports analytics events; it falls back to a fixed default when the
	 * launching Intent carries none or an empty string.
	 */
	private String faEventName;

	/**
	 * 初始化startActivity時的資訊
	 *
	 * @param intent
	 */
	private void loadArguments(Intent intent) {
		// These keys must match the ones written by createIntent.
		history = intent.getParcelableExtra("key_history");
		faEventName = intent.getStringExtra("key_fa_event_name");
		if (TextUtils.isEmpty(faEventName)) {
			faEventName = "支付_交易紀錄";
		}
	}

	/**
	 * 在發了多筆退款的情況產生view來顯示資訊
	 */
	private void addOtherRefunds() {
		// When the list is null or empty, nothing is added and the container keeps the visibility
		// set by the layout.
		if (history.getRefundHistories() != null
				&& history.getRefundHistories().size() > 0) {
			for (int i = 0; i < history.getRefundHistories().size(); i++) {
				WalletRecordRefundView refundView = new WalletRecordRefundView(
						this);
				refundView.bindRefund(history.getRefundHistories().get(i), isWeldeFen);
				// Only the first view shows the section title and only the last hides its divider;
				// with a single refund, both apply to the same view.
				if (i == 0) { // top
					refundView.showTitle();
				}
				if (i == history.getRefundHistories().size() - 1) { // bottom
					refundView.hideDivider();
				}
				otherRefundContainer.addView(refundView);
			}
			otherRefundContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 建立intent
	 *
	 * @param context
	 * @param history
	 * @param faEventName
	 *            用來打點的名稱
	 */
	public static Intent createIntent(
			Context context,
			WalletApiTransactionHistory.TransactionHistory history,
			String faEventName) {
		Intent intent = new Intent(context, RecordDetailActivity.class);
		intent.putExtra("key_history", history);
		intent.putExtra("key_fa_event_name", faEventName);
		return intent;
	}

	@Override
	public void onClick(View v) {
		// The click is logged before any dialog opens, with the button's current label inside the
		// action text; for example, a label X gives 付款詳細資訊_X.
		if (v.getId() == R.id.detail_show_invoice) { // 點擊顯示發票載具時
			List<Pair<String, String>> list = new ArrayList<>();
			list.add(new Pair<>("行為",
					String.format(Locale.getDefault(), "付款詳細資訊_%s",
							showInvoiceButton.getText().toString())));
			GlobalApplication.sendEvent(faEventName, list);
			// The carrier length selects the barcode layout, matching the cases in onCreate: a
			// 50-character carrier is split into characters 0–24 and 25–49, each drawn as CODE_128
			// in one dialog.
			if (history.getInvoiceCarrier().length() == 50) { // 信用卡載具，分兩段條碼顯示
				BarcodeZoomDialog4 zoomDialog = new BarcodeZoomDialog4(this);
				zoomDialog.renderBarcodes(6.2f, history.getInvoiceCarrier()
						.substring(0, 25), history.getInvoiceCarrier()
						.substring(25), BarcodeFormat.CODE_128);
				zoomDialog.show();
			} else if (history.getInvoiceCarrier().length() == 8) {
				BarcodeZoomDialog zoomDialog = new BarcodeZoomDialog(this);
				zoomDialog.showBarcode(history.getInvoiceCarrier(),
						BarcodeFormat.CODE_39);
				zoomDialog.show();
			} else if (history.getInvoiceCarrier().length() == 16) { // icash Pay 載具或自然人憑證
				// A 16-character carrier made only of digits is drawn as CODE_39, and any other
				// 16-character value as CODE_128; lengths other than 50, 8, 16 and 17 open no
				// dialog.
				if (TextUtils.isDigitsOnly(history.getInvoiceCarrier())) {
					BarcodeZoomDialog zoomDialog = new BarcodeZoomDialog(this);
					zoomDialog.showBarcode(history.getInvoiceCarrier(),
							BarcodeFormat.CODE_39);
					zoomDialog.show();
				} else {
					BarcodeZoomDialog zoomDialog = new BarcodeZoomDialog(this);
					zoomDialog.showBarcode(history.getInvoiceCarrier(),
							BarcodeFormat.CODE_128);
					zoomDialog.show();
				}
			} else if (history.getInvoiceCarrier().length() == 17) {
				BarcodeZoomDialog zoomDialog = new BarcodeZoomDialog(this);
				zoomDialog.showBarcode(history.getInvoiceCarrier(),
						BarcodeFormat.CODE_128);
				zoomDialog.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_record_detail_new);
		titleBar.setLeftButton(3, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setMyTitle(getString(R.string.wallet_record_detail_title));
		// This must run before the fields below are filled, since they all read history.
		loadArguments(getIntent());

		titleText = (TextView) findViewById(R.id.detail_title);
		refundDateText = (TextView) findViewById(R.id.detail_refund_date);
		payDateText = (TextView) findViewById(R.id.detail_pay_date);
		transactionDateText = (TextView) findViewById(R.id.detail_transaction_date);
		cubTransactionIdText = (TextView) findViewById(R.id.detail_cub_transaction_id);
		payMethodText = (TextView) findViewById(R.id.detail_pay_method);
		transactionAmountText = (TextView) findViewById(R.id.detail_transaction_amount);
		debitPointText = (TextView) findViewById(R.id.detail_debit_point);
		finalAmountText = (TextView) findViewById(R.id.detail_final_amount);
		invoiceNoText = (TextView) findViewById(R.id.detail_invoice_no);
		invoiceCarrierText = (TextView) findViewById(R.id.uiux_record_pay_invoice_carrier);
		showInvoiceButton = (Button) findViewById(R.id.detail_show_invoice);
		transactionIdText = (TextView) findViewById(R.id.detail_transaction_id);
		otherRefundContainer = (LinearLayout) findViewById(R.id.other_refund_container);

		/** UI - 標題 **/
		titleText.setText(history.getTitle());

		/** UI - 退款日期 **/
		View refundContainer = findViewById(R.id.detail_refund_container);
		// The refund date row is shown only for business types "02" and "04"; any other value
		// hides it.
		if (history.getBussinessType().equals("02")
				|| history.getBussinessType().equals("04")) {
			refundContainer.setVisibility(View.VISIBLE);
			refundDateText.setText(CommonUtils.formatDateTime(history.getRefundTime()));
		} else {
			refundContainer.setVisibility(View.GONE);
		}
		payDateText.setText(CommonUtils.formatDateTime(history.getPayDate()));
		transactionDateText.setText(CommonUtils.formatDateTime(history
				.getTransactionDate()));
		cubTransactionIdText.setText(history.getCubTransactionID());
		transactionAmountText.setText(String.format("$ %s",
				history.getTransactionAmount()));
		transactionIdText.setText(history.getMerchantTransactionID());
		// Shows the redeemed amount as a deduction followed by the points used; for example,
		// amount 50 and 100 points give "- $ 50 (100點)".
		debitPointText.setText(String.format(Locale.getDefault(),
				"- $ %s (%s點)", history.getPointsRedeemAmount(),
				history.getDebitPoint()));
		finalAmountText.setText(String.format("$ %s",
				history.getFinalAmount()));
		// A null or empty invoice number shows a fixed prompt instead of a blank field.
		if (TextUtils.isEmpty(history.getInvoiceNo())) {
			invoiceNoText.setText("請洽該通路");
		} else {
			invoiceNoText.setText(history.getInvoiceNo());
		}

		// The flag is reset, then set true only when the saved e-payment account is non-empty and
		// equals the record's card id; otherwise the card list from the wallet sync data is
		// searched.
		isWeldeFen = false;
		/** UI - 付款方式 **/
		if (!TextUtils.isEmpty(AppPreferences.getWeldefenEPaymentAccount())
				&& history.getCardId().equals(
						AppPreferences.getWeldefenEPaymentAccount())) {// Icash
																		// Pay
			payMethodText.setText("icash Pay");
			isWeldeFen = true;
		} else {
			// If no sync data exists or no card id matches, payMethodText keeps whatever text the
			// layout gave it.
			SSSyncDataVO syncData = WalletHelper.loadSyncData();
			if (syncData != null) {
				List<SSCardVO> list = syncData.getCardList();
				for (int i = 0; i < list.size(); i++) {
					if (history.getCardId().equals(list.get(i).getCardId())) {
						String cardNo = list.get(i).getMaskedPAN();// 使用者卡號
						String cubIssuerName = list.get(i).getIssuerName();// 發卡銀行名稱
						String cardName = CommonUtils.getCardTypeName(CommonUtils
								.getCardType(cardNo));
						// Shows the last four characters of the masked number, for example
						// "1234********5678" gives "5678", then the card type name derived by
						// CommonUtils, with the issuer name on a second line.
						payMethodText.setText(String.format("**** %s %s\n(%s)",
								cardNo.substring(cardNo.length() - 4,
										cardNo.length()), cardName,
								cubIssuerName));
					}
				}
			}
		}
		/** UI - 發票載具 **/
		findViewById(R.id.detaile_carrier_container);
		// Hidden by default; only the branches below that have a barcode to show make it visible
		// again.
		showInvoiceButton.setVisibility(View.GONE); // 初始狀態是不顯示按鍵
		// A donation code takes priority: when one is present, the carrier is not shown and the
		// button stays hidden.
		if (TextUtils.isEmpty(history.getInvoiceDonate())) {// 沒有填寫捐贈碼
			if (history.getInvoiceCarrier().length() == 50) {
				invoiceCarrierText.setText("信用卡載具");
				showInvoiceButton.setVisibility(View.VISIBLE);
			} else if (history.getInvoiceCarrier().length() == 8) {
				invoiceCarrierText.setText(history.getInvoiceCarrier());
				showInvoiceButton.setVisibility(View.VISIBLE);
			} else if (history.getInvoiceCarrier().length() == 16) { // icash Pay 載具或自然人憑證
				if (TextUtils.isDigitsOnly(history.getInvoiceCarrier())) {
					invoiceCarrierText.setText("icash Pay 載具");
					showInvoiceButton.setVisibility(View.VISIBLE);
				} else {
					invoiceCarrierText.setText("自然人憑證");
					showInvoiceButton.setVisibility(View.GONE);
				}
			} else if (history.getInvoiceCarrier().length() == 17) {
				invoiceCarrierText.setText(history.getInvoiceCarrier());
				showInvoiceButton.setVisibility(View.VISIBLE);
			} else if (TextUtils.isEmpty(history.getInvoiceCarrier())) {
				invoiceCarrierText.setText("");
				showInvoiceButton.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(history.getInvoiceCarrier())) {
				invoiceCarrierText.setText(history.getInvoiceCarrier());
				showInvoiceButton.setVisibility(View.GONE);
			}
		} else {// 有填寫捐贈碼
			// The donation code is appended after a fixed prefix, so the text reads the prefix, a
			// space, then the code.
			invoiceCarrierText.setText(String.format(Locale.getDefault(),
					"愛心碼捐贈 " + history.getInvoiceDonate()));
			showInvoiceButton.setVisibility(View.GONE);
		}

		/** UI - 其他退款 (可能有) **/
		addOtherRefunds();

		// The listener is registered last, after the carrier branches have set visibility; onClick
		// reacts only to this button's id.
		showInvoiceButton.setOnClickListener(this);
	}
}
