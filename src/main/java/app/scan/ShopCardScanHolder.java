/*
 * Runs a two-step barcode scan that either links a new physical card or recovers one already
 * stored, depending on the mode given to the constructor. The first scan must be 16 characters
 * long. In add mode it must not already be among the stored cards, and in recover mode it must
 * equal the decrypted card code. The second scan must be 8 characters long and is taken only while
 * a first barcode is held. Both codes are then encrypted and sent through a RetryingCall whose
 * reply goes to a ResponseHandler2 built in loadData. Its success handler saves the result, posts
 * an event code, opens the success screen and finishes the host, while its other handler shows a
 * dialog that either finishes the screen or resets the scan.
 */
package app.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import api.opxas.CryptoUtil2;

import app.coupon.ShopCardStore;

import app.common.CouponLabels;

import app.misc.EventPoster;

import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import app.openpoint.ui.ServiceRegistry;

import app.preferences.AppSession;

import app.realm.model.CardEntry;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import scanner.ScanBaseView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.ShopCardAddedSuccessActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card.CardConnect;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD005_recover_card.CardRecover;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.Title;

/**
 * 【卡片】連接實體卡、回復實體卡
 */
public class ShopCardScanHolder extends ScanBaseView {

    /**
     * Mode values compared against the constructor's mode and also passed to
     * ShopCardAddedSuccessActivity.newIntent. Any other value matches neither branch, so no scan
     * ever advances past the first step.
     */
    private final static int MODE_ADD_CARD = 0;
    private final static int MODE_RECOVER_CARD = 1;
    /**
     * Holds the card records: read in loadData, written by onConnectResult and onRecoverResult,
     * and closed in onDestroy.
     */
    private final ShopCardStore store = new ShopCardStore();
    /**
     * Snapshot taken once in loadData and never refreshed. Its card numbers are stored encrypted
     * and are decrypted for each comparison.
     */
    private List<CardEntry> savedCards;

    private View scanView;
    private TextView titleView;

    /**
     * An alpha of 1 marks the barcode expected next and 0.3 marks the other one.
     */
    private View fakeBarcode1;
    private View fakeBarcode2;

    private TextView cardNameView;
    private TextView dotView;
    private TextView messageView;
    private TextView codeView;

    private int mode;
    /**
     * Plain card number to recover. It stays null when the constructor gets an empty code, and
     * then no first scan can equal it.
     */
    private String cardCode;
    /**
     * Scan state. Both null means a 16-character first code is awaited, and only firstBarcode set
     * means an 8-character second code is awaited. Both set means every further scan is ignored
     * until resetBarcodes runs.
     */
    private String firstBarcode;
    private String secondBarcode;
    /**
     * Kept so a new request can cancel the previous one and onDestroy can cancel whatever is
     * pending.
     */
    private RetryingCall<CardConnect> connectCall;
    private RetryingCall<CardRecover> recoverCall;
    private ResponseHandler2<CardConnect> connectDispatcher;
    private ResponseHandler2<CardRecover> recoverDispatcher;
    /**
     * Only the duplicate-card and wrong-card dialogs are kept here, not the server prompts, so the
     * showing check in onScanResult covers just those two.
     */
    private DialogBuilder dialog;

    public ShopCardScanHolder(View scanView, int mode, String cardCode) {
        super(scanView);
        this.scanView = scanView.findViewById(R.id.view_scan);
        titleView = scanView.findViewById(R.id.tv_title);

        fakeBarcode1 = scanView.findViewById(R.id.img_barcode_fake_1);
        fakeBarcode2 = scanView.findViewById(R.id.img_barcode_fake_2);

        codeView = scanView.findViewById(R.id.tv_code);
        cardNameView = scanView.findViewById(R.id.tv_card_name);
        dotView = scanView.findViewById(R.id.tv_dot_1);
        messageView = scanView.findViewById(R.id.tv_message_1);

        if (!TextUtils.isEmpty(cardCode)) {
            this.cardCode = CryptoUtil2.decryptFirstKey(cardCode);
        }
        this.mode = mode;
    }

    /**
     * Returns to the first-barcode step and is reached from every "again" button. In recover mode
     * the code view keeps the card code shown by loadData, so only add mode blanks it.
     */
    private void resetBarcodes() {
        firstBarcode = null;
        secondBarcode = null;
        titleView.setText(R.string.card_gift_scan_pls_scan_first_barcode);
        fakeBarcode1.setAlpha(1f);
        fakeBarcode2.setAlpha(0.3f);

        // 連接實體卡
        if (mode == MODE_ADD_CARD) {
            // 清再次掃描時清空之前掃描条碼
            codeView.setText("");
        }
    }

    /**
     * Moves to the second-barcode step. secondBarcode is cleared so that the state matches "first
     * only".
     */
    private void onFirstBarcode(String content) {
        firstBarcode = content;
        secondBarcode = null;
        titleView.setText(R.string.card_gift_scan_pls_scan_second_barcode);
        codeView.setText(content);
        fakeBarcode1.setAlpha(0.3f);
        fakeBarcode2.setAlpha(1f);
    }

    /**
     * Loads the card snapshot and builds the dispatchers that onScanResult, connectCard and
     * recoverCard depend on.
     */
    @Override
    protected void loadData() {
        savedCards = store.getCards();
        initDispatchers();
        cardNameView.setVisibility(View.GONE);
        // 回復實體卡
        if (mode == MODE_RECOVER_CARD) {
            // In recover mode the card number is known beforehand, so it is shown at once and the
            // step hint is hidden.
            codeView.setText(cardCode);

            dotView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanResult(String barcodeContent, BarcodeFormat m_DecodeFormat) {
        // Length picks the step. A 16-character code is taken only as the first barcode, and an
        // 8-character code only as the second. For example, an 8-character scan with no first
        // barcode, or a 12-character scan at any time, is dropped silently.
        if (barcodeContent != null) {
            if (barcodeContent.length() == 16 && TextUtils.isEmpty(firstBarcode)) {
                // Scans that arrive while the duplicate or mismatch dialog is up are dropped, so
                // the dialog is not rebuilt for each one.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // Analytics event for reading the upper barcode. It is sent before the duplicate
                // or match check, so rejected scans are counted too.
                List<Pair<String, String>> eventParams = new ArrayList<>();
                eventParams.add(new Pair<>("行為",
                        CouponLabels.getGiftCardLabel(false) + "_掃描頁_掃描上方條碼"
                ));
                GlobalApplication.sendEvent(
                        "支付_商品卡餘額卡管理",
                        eventParams
                );

                // 連接實體卡 or 回復實體卡
                if (mode == MODE_ADD_CARD) {
                    // Each stored number is decrypted and compared with the scanned text. A match
                    // means the card is already linked.
                    boolean sameCardFounded = false;
                    for (CardEntry cardEntry : savedCards) {
                        String cardNo = CryptoUtil2.decryptFirstKey(cardEntry.snapshotCardNo());
                        if (barcodeContent.equals(cardNo)) {
                            sameCardFounded = true;
                            break;
                        }
                    }
                    if (!sameCardFounded) {
                        onFirstBarcode(barcodeContent);
                    } else {
                        // Without a host no dialog can be shown, and the scan is just ignored.
                        if (hostActivity != null) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = hostActivity.newDialog();
                            dialog
                                    .setTitleRes(R.string.card_gift_scan_already_has_card_title)
                                    .setMessageRes(R.string.card_gift_scan_already_has_card_message)
                                    .setNegativeButtonRes(R.string.card_gift_scan_cancel_add)
                                    .setPositiveButtonRes(R.string.card_gift_scan_other)
                                    .setNegativeListener((dialog1, which) -> finishOnAlreadyHasCardCancel(dialog1, which))
                                    .setPositiveListener((dialog1, which) -> resetOnAlreadyHasCardAgain(dialog1, which))
                                    .show2();
                        }
                    }
                } else if (mode == MODE_RECOVER_CARD) {
                    // 回復實體卡
                    if (barcodeContent.equals(cardCode)) {
                        // Only a scan equal to the decrypted cardCode advances. Any other
                        // 16-character code opens the mismatch dialog.
                        onFirstBarcode(barcodeContent);
                    } else {
                        if (hostActivity != null) {
                            // Locale.US keeps the formatting independent of the device locale. The
                            // message embeds the expected card number.
                            String message = String.format(Locale.US, getString(R.string.card_gift_scan_alert_scan_same_card_pls_format), cardCode);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = hostActivity.newDialog();
                            dialog
                                    .setTitleRes(R.string.card_gift_scan_alert_scan_same_card_pls_title)
                                    .setMessage(message)
                                    .setNegativeButtonRes(R.string.card_gift_scan_cancel_recover_card)
                                    .setPositiveButtonRes(R.string.card_gift_scan_again)
                                    .setNegativeListener((dialog1, which) -> finishOnSameCardCancel(dialog1, which))
                                    .setPositiveListener((dialog1, which) -> resetOnSameCardAgain(dialog1, which))
                                    .show2();
                        }
                    }
                }
            } else if (barcodeContent.length() == 8 && !TextUtils.isEmpty(firstBarcode) && TextUtils.isEmpty(secondBarcode)) {
                List<Pair<String, String>> eventParams = new ArrayList<>();
                eventParams.add(new Pair<>("行為",
                        CouponLabels.getGiftCardLabel(false) + "_掃描頁_掃描下方條碼"
                ));
                GlobalApplication.sendEvent(
                        "支付_商品卡餘額卡管理",
                        eventParams
                );

                // The second barcode is stored before sending, so any further 8-character scan
                // fails the empty check. This means one request goes out per pair until
                // resetBarcodes runs.
                secondBarcode = barcodeContent;
                // Only the encrypted forms go to the server. The plain values stay in the fields
                // for the stored-card comparison in the result handlers.
                String encryptFirstBarcode = CryptoUtil2.encryptFirstKey(firstBarcode);
                String encryptSecondBarcode = CryptoUtil2.encryptFirstKey(secondBarcode);
                // 連接實體卡 or 回復實體卡
                switch (mode) {
                    case MODE_ADD_CARD:
                        connectCard(encryptFirstBarcode, encryptSecondBarcode);
                        break;
                    case MODE_RECOVER_CARD:
                        recoverCard(encryptFirstBarcode, encryptSecondBarcode);
                }
            }
        }
    }

    /**
     * Turns on the loading state, cancels any earlier connect call and sends the pair.
     * initDispatchers gave connectDispatcher onConnectResult as its success handler and
     * showConnectPrompt as its other handler.
     */
    private void connectCard(String encryptFirstBarcode, String encryptSecondBarcode) {
        BaseActivity activity = hostActivity;
        if (activity != null) {
            activity.setLoading(true);
            hostActivity.cancelCall(connectCall);
            connectCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasApi()
                    .connectCard(encryptFirstBarcode, encryptSecondBarcode);
            connectCall.enqueue(new Callback<CardConnect>() {
                @Override
                public void onResponse(Call<CardConnect> call, Response<CardConnect> response) {
                    // hostActivity is read again when the reply arrives. Without a host the reply
                    // is dropped and the loading state is left untouched.
                    if (hostActivity != null) {
                        hostActivity.setLoading(false);
                        // Retrofit gives a null body for non-2xx replies, so the status code is
                        // passed along with it.
                        connectDispatcher.handleResponse(response.body(), response.code());
                    }
                }

                @Override
                public void onFailure(Call<CardConnect> call, Throwable t) {
                    if (hostActivity != null) {
                        hostActivity.setLoading(false);
                        connectDispatcher.handleError(t);
                    }
                }
            });
        }
    }

    /**
     * Same flow as connectCard for the recover request, routed through recoverDispatcher to
     * onRecoverResult or showRecoverPrompt.
     */
    private void recoverCard(String encryptFirstBarcode, String encryptSecondBarcode) {
        BaseActivity activity = hostActivity;
        if (activity != null) {
            activity.setLoading(true);
            hostActivity.cancelCall(recoverCall);
            recoverCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasApi()
                    .recoverCard(encryptFirstBarcode, encryptSecondBarcode);
            recoverCall.enqueue(new Callback<CardRecover>() {
                @Override
                public void onResponse(Call<CardRecover> call, Response<CardRecover> response) {
                    if (hostActivity != null) {
                        hostActivity.setLoading(false);
                        recoverDispatcher.handleResponse(response.body(), response.code());
                    }
                }

                @Override
                public void onFailure(Call<CardRecover> call, Throwable t) {
                    if (hostActivity != null) {
                        hostActivity.setLoading(false);
                        recoverDispatcher.handleError(t);
                    }
                }

            });
        }
    }

    /**
     * This screen supplies no option view, flash button or zoom bar.
     */
    @Override
    public View getOptionView() {
        return null;
    }

    @Override
    public View getFlashButton() {
        return null;
    }

    @Override
    public View getScanView() {
        return scanView;
    }

    @Override
    public SeekBar getZoomBar() {
        return null;
    }

    @Override
    public void setupBottomText(TextView t) {
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onFlashLightChanged(boolean b) {
    }

    @Override
    protected int getScanType() {
        return 3;
    }

    /**
     * The result handlers write to store, so pending calls and dispatcher requests are cancelled
     * before the store is closed and the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (hostActivity != null) {
            hostActivity.cancelCall(connectCall);
            hostActivity.cancelCall(recoverCall);
            hostActivity.cancelRequest(connectDispatcher);
            hostActivity.cancelRequest(recoverDispatcher);
        }
        store.close();
        super.onDestroy();
    }

    @Override
    public void setupTitle(Title title) {
        // MODE_RECOVER_CARD gets the recover title, and every other mode value gets the add title.
        int res = R.string.card_gift_scan_add_title;
        if (mode != MODE_ADD_CARD && mode == MODE_RECOVER_CARD) {
            res = R.string.card_gift_scan_recover_title;
        }
        title.setMyTitle(getString(res));
    }

    /**
     * Negative button of the connect prompt. It leaves without opening the success screen.
     */
    private void finishOnConnectCancel(DialogInterface dialog, int which) {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * Runs only with a result body and both barcodes set. It checks the snapshot again for the
     * first barcode. If the barcode is absent, it saves the result with the encrypted pair, posts
     * CARD_CONNECTED, opens the success screen with the server's event id, type and balance, and
     * finishes. If the barcode is found, nothing changes.
     */
    private void onConnectResult(CardConnect cardConnect, int statusCode) {
        CardConnect.Result connectResult = cardConnect.getResult();
        if (hostActivity != null && connectResult != null && !TextUtils.isEmpty(firstBarcode)
                && !TextUtils.isEmpty(secondBarcode)) {
            boolean sameCardFounded = false;
            for (CardEntry cardEntry : savedCards) {
                String cardNo = CryptoUtil2.decryptFirstKey(cardEntry.snapshotCardNo());
                if (firstBarcode != null && firstBarcode.equals(cardNo)) {
                    sameCardFounded = true;
                    break;
                }
            }

            if (!sameCardFounded && !TextUtils.isEmpty(firstBarcode) && !TextUtils.isEmpty(secondBarcode)) {
                String encFirstBarcode = CryptoUtil2.encryptFirstKey(firstBarcode);
                String encSecondBarcode = CryptoUtil2.encryptFirstKey(secondBarcode);
                store.saveConnectResult(connectResult, encFirstBarcode, encSecondBarcode);
                EventPoster.postCode(AppSession.CARD_CONNECTED);
                Intent intent = ShopCardAddedSuccessActivity.newIntent(hostActivity, MODE_ADD_CARD, connectResult.getEventId(), connectResult.getType(), connectResult.getBalance(), encFirstBarcode, encSecondBarcode);
                hostActivity.startActivity(intent);
                hostActivity.finish();
            }
        }
    }

    /**
     * Shows the server's return message. Both barcodes stay set, so scanning stays blocked until
     * "again" resets the state or "cancel" finishes the screen.
     */
    private void showConnectPrompt(CardConnect cardConnect, int statusCode) {
        if (hostActivity != null) {
            hostActivity.newDialog()
                    .setMessage(cardConnect.getReturnMessage())
                    .setNegativeButtonRes(R.string.card_gift_scan_cancel_add)
                    .setPositiveButtonRes(R.string.card_gift_scan_other)
                    .setNegativeListener((dialog, which) -> finishOnConnectCancel(dialog, which))
                    .setPositiveListener((dialog, which) -> resetOnConnectAgain(dialog, which))
                    .show2();
        }
    }

    /**
     * The "again" handlers all return to the first-barcode step through resetBarcodes.
     */
    private void resetOnConnectAgain(DialogInterface dialog, int which) {
        resetBarcodes();
    }

    private void resetOnAlreadyHasCardAgain(DialogInterface dialog, int which) {
        resetBarcodes();
    }

    private void resetOnSameCardAgain(DialogInterface dialog, int which) {
        resetBarcodes();
    }

    /**
     * The "cancel" handlers finish the host, or do nothing when there is none.
     */
    private void finishOnSameCardCancel(DialogInterface dialog, int which) {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    private void finishOnAlreadyHasCardCancel(DialogInterface dialog, int which) {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    private void finishOnRecoverCancel(DialogInterface dialog, int which) {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    private void resetOnRecoverAgain(DialogInterface dialog, int which) {
        resetBarcodes();
    }

    /**
     * The first barcode must match a stored card. That entry supplies the event id and type for
     * the success screen, while the balance comes from the server result. The result is saved with
     * the encrypted pair and CARD_RECOVERED is posted before the host finishes. With no stored
     * match nothing happens.
     */
    private void onRecoverResult(CardRecover cardRecover, int statusCode) {
        CardRecover.Result recoverResult = cardRecover.getResult();
        if (hostActivity != null && recoverResult != null && !TextUtils.isEmpty(firstBarcode)
                && !TextUtils.isEmpty(secondBarcode)) {
            CardEntry founded = null;
            for (CardEntry cardEntry : savedCards) {
                String cardNo = CryptoUtil2.decryptFirstKey(cardEntry.snapshotCardNo());
                if (firstBarcode != null && firstBarcode.equals(cardNo)) {
                    founded = cardEntry;
                    break;
                }
            }

            if (founded != null) {
                String encFirstBarcode = CryptoUtil2.encryptFirstKey(firstBarcode);
                String encSecondBarcode = CryptoUtil2.encryptFirstKey(secondBarcode);
                store.saveRecoverResult(recoverResult, encFirstBarcode, encSecondBarcode);
                EventPoster.postCode(AppSession.CARD_RECOVERED);
                Intent intent = ShopCardAddedSuccessActivity.newIntent(hostActivity, MODE_RECOVER_CARD, founded.snapshotEventId(), founded.snapshotType(), recoverResult.getBalance(), encFirstBarcode, encSecondBarcode);
                hostActivity.startActivity(intent);
                hostActivity.finish();
            }
        }
    }

    /**
     * Recover counterpart of showConnectPrompt, with the cancel-recover and scan-again buttons.
     */
    private void showRecoverPrompt(CardRecover cardRecover, int statusCode) {
        if (hostActivity != null) {
            hostActivity.newDialog()
                    .setMessage(cardRecover.getReturnMessage())
                    .setNegativeButtonRes(R.string.card_gift_scan_cancel_recover_card)
                    .setPositiveButtonRes(R.string.card_gift_scan_again)
                    .setNegativeListener((dialog, which) -> finishOnRecoverCancel(dialog, which))
                    .setPositiveListener((dialog, which) -> resetOnRecoverAgain(dialog, which))
                    .show2();
        }
    }

    /**
     * Builds both dispatchers, bound to hostActivity as it is when loadData runs. Each dispatcher
     * gets a success handler and a handler for other responses.
     */
    private void initDispatchers() {
        connectDispatcher = new ResponseHandler2<>();
        connectDispatcher.setView(hostActivity);
        connectDispatcher.setSuccessHandler((cardConnect, statusCode) -> {
            onConnectResult(cardConnect, statusCode);
        });
        connectDispatcher.setResponseHandler((cardConnect, statusCode) ->
                showConnectPrompt(cardConnect, statusCode)
        );
        recoverDispatcher = new ResponseHandler2<>();
        recoverDispatcher.setView(hostActivity);
        recoverDispatcher.setSuccessHandler((cardRecover, statusCode) ->
                onRecoverResult(cardRecover, statusCode)
        );
        recoverDispatcher.setResponseHandler((cardRecover, statusCode) ->
                showRecoverPrompt(cardRecover, statusCode)
        );
    }
}
