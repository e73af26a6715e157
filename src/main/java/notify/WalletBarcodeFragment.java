package notify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import app.common.PaymentLabels;
import app.misc.CommonUtils;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.WalletApiLoader;
import app.task2.TaskCallback;
import misc.WalletCardListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import task.async.AsyncFetchTask;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity.RedeemState;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Page 0 of the payment barcode pager (MyBarcodeActivity, or BarcodeWalletFragment in the pay
 * tab): the wallet's payment barcode for the chosen card. The card wallet kit makes the barcode
 * (WalletHelper.requestBarcode); the page then asks OPW000 for the trade made with it until the
 * trade succeeds or fails, and hands the outcome to its host (WalletCardListener).
 */
public class WalletBarcodeFragment extends BaseFragment {
    /**
     * True while a barcode waits for an OP-point redeem that the member deferred (RedeemState
     * LATER); the pay tab clears it whenever it opens.
     */
    public static boolean redeemPending = false;

    private static final long POLL_INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = this::queryTrade;

    private WalletPayment payment;
    private WalletHelper cardManager;
    private ImageView barcodeImage;
    private TextView barcodeText;
    private TextView redeemText;
    private String barcode;
    private boolean syncRetried;
    /**
     * Set once a trade outcome went to the host or the member left for another payment, so the
     * host is not asked to end the page a second time.
     */
    private boolean finished;
    private AsyncFetchTask<WalletApiLoader.ApiResult<PaymentBarcodeTradeDetail>> tradeCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_barcode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payment = getArguments() != null ? getArguments().getParcelable("selectedWalletPayment") : null;
        if (payment == null) {
            payment = AppPreferences.getDefaultPayment();
        }
        barcodeImage = view.findViewById(R.id.wallet_barcode_image);
        barcodeText = view.findViewById(R.id.wallet_barcode_text);
        redeemText = view.findViewById(R.id.wallet_barcode_redeem);
        view.findViewById(R.id.wallet_barcode_change_payment).setOnClickListener(v -> openChoosePayment());
        WalletCardListener host = barcodeHost();
        if (host != null && host.getPageIndex() > 0) {
            View bottom = view.findViewById(R.id.bottom_extra);
            bottom.setPadding(0, 0, 0, host.getPageIndex());
        }
        cardManager = WalletHelper.create(this, getActivity(), "0", WalletHelper.SyncMode.OFFLINE, new WalletHelper.WalletEventHandler() {
            @Override
            public void onResponse(OpxasBaseResponse baseResponse) {
                closeHost();
            }

            @Override
            public void onTimeout(OpxasBaseResponse baseResponse) {
                closeHost();
            }

            @Override
            public void onCancelled(OpxasBaseResponse baseResponse) {
                closeHost();
            }

            @Override
            public void onSdkError(SSError error) {
                showAlertDialog("請稍候，再試試看！", false, (d, w) -> closeHost());
            }

            @Override
            public void onHttpError(int errorCode) {
                showAlertDialog("請稍候，再試試看！", false, (d, w) -> closeHost());
            }

            @Override
            public void onSyncComplete(SSSyncDataVO syncData) {
            }
        });
        requestBarcode();
    }

    @Override
    public void onResume() {
        super.onResume();
        WalletCardListener host = barcodeHost();
        if (host == null) {
            return;
        }
        host.onTitleTypeChanged(titleType(payment));
        // A deferred redeem (LATER) turns NOW once the member has seen the mobile-barcode page;
        // back here its notice shows and the pending mark is consumed.
        if (host.isRedeemPending()) {
            host.setRedeemPending(false);
            redeemPending = false;
        } else if (host.getRedeemState() == RedeemState.LATER) {
            redeemPending = true;
        }
        redeemText.setVisibility(host.getRedeemState() == RedeemState.NOW ? View.VISIBLE : View.GONE);
        if (barcode != null) {
            handler.post(pollTask);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(pollTask);
        cancelCall(tradeCall);
        super.onPause();
    }

    /**
     * A payment barcode is not left behind: when the host goes out of sight without a trade
     * outcome, it is asked to end the barcode (the pay tab asks for the passcode again, the
     * barcode screen closes).
     */
    @Override
    public void onStop() {
        super.onStop();
        WalletCardListener host = barcodeHost();
        if (!finished && host != null) {
            host.onBarcodeVisibilityChanged(false);
            host.onFinishRequested();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (cardManager != null) {
            cardManager.cancelRequests();
        }
        super.onDestroyView();
    }

    /**
     * Only a credit card of the wallet has a barcode from the kit; the other kinds get the choice
     * of another payment.
     */
    private void requestBarcode() {
        if (!WalletPayment.PaymentType.CREDIT_CARD.equals(payment.getPaymentType()) || TextUtils.isEmpty(payment.getUniqueId())) {
            showAlertDialog(getString(R.string.wallet_barcode_unavailable), false, (d, w) -> openChoosePayment());
            return;
        }
        cardManager.requestBarcode(payment.getUniqueId(), new WalletHelper.WalletKitListener(cardManager, this, true,
                new WalletHelper.WalletKitListener.ResponseCallback() {
                    @Override
                    public void onRequestCompletion(String payload) {
                        showBarcode(payload);
                    }

                    @Override
                    public void onResponseCompletion(SSResponseVO response) {
                    }
                }) {
            @Override
            public void SSMobileWalletKitShouldSyncData() {
                // The kit holds no token for the card yet: one fresh setup and sync, then again.
                if (!syncRetried) {
                    syncRetried = true;
                    WalletHelper.walletReady = false;
                    requestBarcode();
                }
            }
        });
    }

    private void showBarcode(String code) {
        if (getView() == null || TextUtils.isEmpty(code)) {
            return;
        }
        barcode = code;
        barcodeText.setText(code);
        try {
            barcodeImage.setImageBitmap(CommonUtils.createBarcodeBitmap(code, BarcodeFormat.CODE_128,
                    CommonUtils.dpToPx(300), CommonUtils.dpToPx(75)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        WalletCardListener host = barcodeHost();
        if (host != null) {
            host.onBarcodeVisibilityChanged(true);
        }
        handler.removeCallbacks(pollTask);
        if (isResumed()) {
            handler.post(pollTask);
        }
    }

    /**
     * OPW000 answers with payment_status "S" once the store took the barcode, "F" when the trade
     * failed; anything else (or a failed call) means no trade yet, and the query runs again.
     */
    private void queryTrade() {
        cancelCall(tradeCall);
        tradeCall = new AsyncFetchTask<>(WalletApiLoader.paymentBarcodeTradeDetail(barcode, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<PaymentBarcodeTradeDetail>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<PaymentBarcodeTradeDetail> result) {
                        PaymentBarcodeTradeDetail detail = result.getData();
                        String status = detail != null && detail.getResultValue() != null
                                ? detail.getResultValue().getPaymentStatus() : null;
                        if ("S".equals(status)) {
                            onTradeSuccess(detail);
                        } else if ("F".equals(status)) {
                            finished = true;
                            WalletCardListener host = barcodeHost();
                            if (host != null) {
                                host.onTradeFail(getContext(), detail);
                            }
                        } else {
                            handler.postDelayed(pollTask, POLL_INTERVAL_MS);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
                    }
                });
        tradeCall.execute();
    }

    /**
     * A trade at a store also brings the store's BI transaction (its coupon and exchange offer)
     * when the store is known; without one the plain receipt is shown.
     */
    private void onTradeSuccess(PaymentBarcodeTradeDetail detail) {
        finished = true;
        redeemPending = false;
        String store = detail.getResultValue().getPaymentStore();
        if (TextUtils.isEmpty(store)) {
            reportTradeSuccess(detail, null);
            return;
        }
        ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getBiApi()
                .getTransaction(store).enqueue(new Callback<BiTransaction>() {
                    @Override
                    public void onResponse(Call<BiTransaction> call, Response<BiTransaction> response) {
                        reportTradeSuccess(detail, response.body());
                    }

                    @Override
                    public void onFailure(Call<BiTransaction> call, Throwable t) {
                        reportTradeSuccess(detail, null);
                    }
                });
    }

    private void reportTradeSuccess(PaymentBarcodeTradeDetail detail, BiTransaction biTransaction) {
        WalletCardListener host = barcodeHost();
        if (host == null) {
            return;
        }
        if (biTransaction != null) {
            host.onBiTradeSuccess(getContext(), detail, biTransaction);
        } else {
            host.onTradeSuccess(getContext(), detail);
        }
    }

    private void openChoosePayment() {
        WalletCardListener host = barcodeHost();
        if (host != null) {
            finished = true;
            host.openChooseWalletPayment(getContext(), host.isBarcodeShown(), payment, null, null);
        }
    }

    private void closeHost() {
        WalletCardListener host = barcodeHost();
        if (host != null) {
            finished = true;
            host.close();
        }
    }

    /**
     * The label of the payment kind shown, as the tracking events of the page name it.
     */
    public String getPaymentTypeName() {
        return PaymentLabels.getPaymentLabel(payment.getPaymentType(), false);
    }

    /**
     * The title code of a payment kind, as PaymentLabels.getPaymentLabelByCode reads it.
     */
    private static int titleType(WalletPayment payment) {
        switch (payment.getPaymentType()) {
            case GIFT_CARD:
                return 1;
            case ICASH_PAY:
                return 2;
            case CLOUD_CARD_MERGE_HAPPY_CARD:
                return 3;
            case CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER:
                return 4;
            case LITTLE_WALLET:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The pager's owner: the parent fragment in the pay tab, else the screen.
     */
    private WalletCardListener barcodeHost() {
        Fragment parent = getParentFragment();
        if (parent instanceof WalletCardListener) {
            return (WalletCardListener) parent;
        }
        Context context = getActivity();
        return context instanceof WalletCardListener ? (WalletCardListener) context : null;
    }
}
