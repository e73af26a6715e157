/*
 * Shows the confirmation screen for an online wallet payment and sends the payment request when
 * the user confirms. The screen is filled from intent extras written by createIntent: the trade
 * detail, the wallet card, the payment option, the discount amount and the outside flag. The
 * trade-auth result goes through confirmFlow, whose handlers are registered in onCreate. A success
 * carrying an ACS URL opens the 3D verification screen, whose answer arrives in onActivityResult
 * and reads the stored confirmResult. In-app flows finish with a result_key_action code from 1 to
 * 8 for the caller, while outside flows end through dialogs and openRedirectOrFinish.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.misc.CommonUtils;
import app.openpoint.ui.ResponseHandler2;
import app.remote.WalletApiLoader;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.WebOnlinePayment3DVerifyActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail.WalletApiGetOnlineTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW032_notify_acs.WalletApiNotifyAcs;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPWA23_trade_auth_confirm.WalletApiTradeAuthConfirm;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * OPEN錢包 線上支付 - 付款確認頁
 */
public class PaymentLv2Activity extends BaseActivity implements View.OnClickListener {

    // view
    private TextView endTimeView;
    private TextView nameView;
    private TextView productNameView;

    private TextView paymentNumberView;
    private ImageView paymentIconView;
    private TextView paymentNameView;
    private TextView paymentPriceView;

    private TextView redeemPriceView;

    private TextView totalPriceView;

    /**
     * Kept so that a repeated payment tap and onDestroy can cancel the request still in flight.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm>> tradeAuthCall;

    /**
     * Routes each trade-auth response to the success, error, maintenance or relogin handler set up
     * in onCreate.
     */
    private ResponseHandler2<WalletApiTradeAuthConfirm> confirmFlow;
    /**
     * Set only by handleAuthConfirm, so handleConfirmResult can still reach the response after the
     * 3D verification screen returns.
     */
    private WalletApiTradeAuthConfirm confirmResult;

    /**
     * Held so a second notifyAcs call cancels the one before it.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiNotifyAcs>> notifyCall;

    // intent args
    private WalletApiGetOnlineTradeDetail.Result tradeDetail;
    private WalletPayment walletPayment;
    private WalletApiGetOnlineTradeDetail.Payment selectedPayment;
    /**
     * Dollar discount the user typed on the previous page; it is 0 when the extra is missing.
     */
    private int userInputAmount;
    /**
     * True switches every ending from a result for the caller to a dialog followed by
     * openRedirectOrFinish.
     */
    private boolean fromOutside;


    // 支付 api
    private void  _startPayment() {
        // Cancels any earlier trade-auth call first, so at most one is running and only its
        // callback updates confirmFlow.
        cancelMemberUsage(tradeAuthCall);
        setLoading(true);
        // Sends the full amount, the cash left after the discount, the discount and its point
        // cost; with point2money 10, a 50 discount sends 500 points.
        tradeAuthCall = new AsyncFetchTask<>(
                WalletApiLoader.tradeAuthConfirm(
                        tradeDetail.getWalletTerminalId(),
                        tradeDetail.getWalletTraceId(),
                        tradeDetail.getMerchantTradeNo(),
                        tradeDetail.getTxamt(),
                        getRemainingAmount(),
                        userInputAmount,
                        userInputAmount * tradeDetail.getPoint2money(),
                        walletPayment.getUniqueId(),
                        selectedPayment.getCardIssuer(),
                        selectedPayment.getIdentifyInfo(),
                        "",
                        "0"

                ),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm>>() {
                    @Override
                    public void onError(Throwable tr) {
                        setLoading(false);
                        confirmFlow.dispatchError(tr);

                        // 在 Outside 狀態時, 需要回報 NotifyAcs
                        if (fromOutside) {
                            _sendNotifyAcs();
                        }
                    }

                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm> value) {
                        setLoading(false);
                        // Hands the data and response code to confirmFlow, which calls one of the
                        // handlers registered in onCreate.
                        confirmFlow.dispatchResult(value.getData(), value.getCode());
                    }
                });
        tradeAuthCall.execute();
    }

    // 3D Api 回傳結果
    private void _sendNotifyAcs() {

        // Without trade detail there is no trace or trade number to report, so nothing is sent;
        // both callbacks ignore the outcome.
        if (tradeDetail != null) {
            cancelMemberUsage(notifyCall);
            notifyCall = new AsyncFetchTask<>(
                    WalletApiLoader.notifyAcs(
                            tradeDetail.getWalletTraceId(),
                            tradeDetail.getMerchantTradeNo(),
                            "0"
                    ),
                    new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiNotifyAcs>>() {
                        @Override
                        public void onError(Throwable tr) {
                        }

                        @Override
                        public void onSuccess(WalletApiLoader.ApiResult<WalletApiNotifyAcs> value) {
                        }
                    }
            );
            notifyCall.execute();
        }
    }


    // finish with result action 1
    private void _finishWithReturn() {
        // Action 1 is returned when the user confirms leaving or when 3D verification does not
        // return RESULT_OK.
        Intent ret = new Intent();
        ret.putExtra("result_key_action", 1);
        setResult(Activity.RESULT_OK, ret);
        finish();
    }

    // open redirect url or exit
    private void openRedirectOrFinish() {
        // Only a non-empty URL that does not start with "http" is launched, which also skips
        // https; an app scheme link is opened.
        String url = tradeDetail.getRedirectUrl();
        if (url != null && !TextUtils.isEmpty(url)) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                openExternalUrl(url);
            }
        }

        // Runs whatever the URL was, so this path always ends the screen with action 8.
        finishWithSuccess();
    }

    /**
     * Returns false when an extra is missing or the chosen card is not in the synced card list;
     * onCreate then closes the screen.
     */
    private boolean populateViews() {
        if ((tradeDetail == null) || (walletPayment == null) || (selectedPayment == null)) {
            return false;
        }

        // Date格式轉換
        Calendar calendar = Calendar.getInstance();
        // Turns the payment deadline into a 12-hour label: 09:05 gives "上午09:05", 12:30 gives
        // "下午12:30", 15:07 gives "下午03:07" and midnight stays "上午00:mm".
        calendar.setTime(CommonUtils.parseDate(tradeDetail.getOrderPaymentDeadline()));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String amPmLabel;
        int hour;
        if (hourOfDay == 0 || hourOfDay < 12) {
            amPmLabel = "上午";
            hour = hourOfDay;
        } else if (hourOfDay == 12) {
            amPmLabel = "下午";
            hour = hourOfDay;
        } else {
            amPmLabel = "下午";
            hour = hourOfDay - 12;
        }
        String endTime = String.format(Locale.getDefault(), "%s%02d:%02d ", amPmLabel, hour, minute);
        endTimeView.setText(endTime);

        nameView.setText(tradeDetail.getStoreName());

        productNameView.setText(String.format(Locale.getDefault(), "%s訂單", tradeDetail.getTerminalName()));

        paymentPriceView.setText(String.format(Locale.getDefault(), "$ %s", CommonUtils.formatAmount(tradeDetail.getTxamt())));

        SSCardVO targetCard = null;
        // Matches the card id to the wallet payment's unique id; the loop does not break, so the
        // last match wins.
        List<SSCardVO> cardList = WalletHelper.loadSyncData().getCardList();
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).getCardId().equals(walletPayment.getUniqueId())) {
                targetCard = cardList.get(i);
            }
        }
        if (targetCard == null) {
            return false;
        }

        paymentNumberView.setText(CommonUtils.formatMaskedPan(targetCard.getMaskedPAN()));
        paymentIconView.setImageResource(CommonUtils.getCardIconRes(CommonUtils.getCardType(targetCard.getMaskedPAN())));
        paymentNameView.setText(String.format(Locale.getDefault(), "(%s)", targetCard.getIssuerName()));

        // The redeem row shows the discount as a negative amount, and the total row shows what is
        // left to pay by card.
        redeemPriceView.setText(String.format(Locale.getDefault(), "-$ %s", CommonUtils.formatAmount(userInputAmount)));

        totalPriceView.setText(String.format(Locale.getDefault(), "$ %s", CommonUtils.formatAmount(getRemainingAmount())));

        return true;
    }

    /**
     * The extra keys must match those read in recordIntent, or the new screen finds null data and
     * closes at once.
     */
    public static Intent createIntent(Context context, WalletApiGetOnlineTradeDetail.Result detail, WalletPayment walletPayment, WalletApiGetOnlineTradeDetail.Payment p, int userInputP, boolean isFromOutside) {
        Intent intent = new Intent(context, PaymentLv2Activity.class);
        intent.putExtra("key_t_detail_result", detail);
        intent.putExtra("key_selected_w_p", walletPayment);
        intent.putExtra("key_p", p);
        intent.putExtra("key_user_input_p", userInputP);
        intent.putExtra("key_is_from_outside", isFromOutside);
        return intent;
    }


    // read intent extras
    private void recordIntent(Intent data) {
        tradeDetail = data.getParcelableExtra("key_t_detail_result");
        walletPayment = data.getParcelableExtra("key_selected_w_p");
        selectedPayment = data.getParcelableExtra("key_p");
        userInputAmount = data.getIntExtra("key_user_input_p", 0);
        fromOutside = data.getBooleanExtra("key_is_from_outside", false);
    }

    // dialog
    private void showLeaveDialog(View view) {
        // Only the message depends on the flow; confirming finishes with action 1, cancelling just
        // closes the dialog.
        String tip = !fromOutside ? "離開頁面後本次交易將會取消" : "離開頁面後將會取消進行中的付款。";
        new AlertDialog.Builder(PaymentLv2Activity.this)
                .setTitle("是否要離開支付頁面")
                .setMessage(tip)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    _finishWithReturn();
                })
                .show();
    }


    /**
     * In-app flows finish with action 3; outside flows go through _returnConfirmResult, which goes
     * straight to the redirect.
     */
    private void proceedAfterAlert(DialogInterface dialog, int which) {
        if (!fromOutside) {
            _submitTradeAuth(confirmResult);
        } else {
            _returnConfirmResult(confirmResult);
        }
    }

    /**
     * Registered as confirmFlow's dialog callback; it returns true in both branches.
     */
    private boolean handleBack() {
        if (fromOutside) {
            showConfirmDialog(
                    R.string.wallet_online_outside_check_scheme_alert,
                    false,
                    (dialog, btnType) -> {
                        openRedirectOrFinish();
                    }
            );
        } else {
            Intent ret = new Intent();
            ret.putExtra("result_key_action", 7);
            // Action 7 carries the online type so the caller can tell which payment flow ended.
            ret.putExtra("result_key_online_type", PaymentLv1Activity.OPW_TYPE);
            setResult(Activity.RESULT_OK, ret);
            finish();
        }
        return true;
    }

    /**
     * Does nothing when getResult2 is null, and nothing more when an ACS URL is present but the
     * redirect URL is empty.
     */
    private void handleAuthConfirm(WalletApiTradeAuthConfirm result, int code) {
        WalletApiTradeAuthConfirm.Result data = result.getResult2();
        if (data != null) {
            confirmResult = result;

            String acsUrl = data.getAcsUrl();
            if (!TextUtils.isEmpty(acsUrl)) {
                String returnUrl = tradeDetail.getRedirectUrl();
                if (!TextUtils.isEmpty(returnUrl)) {
                    Intent intent = WebOnlinePayment3DVerifyActivity.createIntent(PaymentLv2Activity.this, acsUrl, returnUrl, fromOutside);
                    // Request code 100 is the one onActivityResult checks to continue after 3D
                    // verification.
                    startActivityForResult(intent, 100);
                }
            } else {
                // Without an ACS URL no verification step is needed, so the stored result is
                // handled at once.
                handleConfirmResult();
            }
        }
    }

    /**
     * Action 2; the dialog arguments are unused and are kept only to match the callback shape.
     */
    private void finishWithCancel(DialogInterface dialog, int which) {
        Intent ret = new Intent();
        ret.putExtra("result_key_action", 2);
        setResult(Activity.RESULT_OK, ret);
        finish();
    }


    /**
     * Falls back to a generic retry message when the server sends none, then ends with action 2
     * once the alert is dismissed.
     */
    private void showErrorAndFinish(WalletApiTradeAuthConfirm result, int code) {
        String msg = result.getReturnMessage();
        if (msg == null || TextUtils.isEmpty(msg)) {
            msg = "請稍候，再試試看！";
        }

        showAlertDialog(
                msg,
                false,
                (dialog, btnType) -> {
                    finishWithCancel(dialog, btnType);
                }
        );
    }

    /**
     * In-app flows give the caller the response with action 5; outside flows show the maintenance
     * message, or the scheme alert when none exists, before redirecting.
     */
    private void handleMaintain(WalletApiTradeAuthConfirm result, int code) {
        if (!fromOutside) {
            Intent ret = new Intent();
            ret.putExtra("result_key_action", 5);
            ret.putExtra("result_key_a_confirm", result);
            setResult(Activity.RESULT_OK, ret);
            finish();
        } else {
            MaintainResult maintainResult = result.getMaintainResult();
            if (maintainResult != null) {
                String msg = maintainResult.getMessage();
                if (msg == null || TextUtils.isEmpty(msg)) {
                    msg = "維護中";
                }
                showAlertDialog(
                        msg,
                        false,
                        (dialog, btnType) -> {
                            openRedirectOrFinish();
                        }
                );
            } else {
                showConfirmDialog(
                        R.string.wallet_online_outside_check_scheme_alert,
                        false,
                        (dialog, btnType) -> {
                            openRedirectOrFinish();
                        }
                );
            }
        }
    }

    /**
     * Same split as handleMaintain: action 6 in app, a fixed relogin message before the redirect
     * in outside flows.
     */
    private void handleRelogin(WalletApiTradeAuthConfirm result, int code) {
        if (!fromOutside) {
            Intent ret = new Intent();
            ret.putExtra("result_key_action", 6);
            ret.putExtra("result_key_a_confirm", result);
            setResult(Activity.RESULT_OK, ret);
            finish();
        } else {
            showAlertDialog(
                    "請重新登入會員，以利正常使用服務!(MOB_A05)",
                    false,
                    (dialog, btnType) -> {
                        openRedirectOrFinish();
                    }
            );
        }
    }

    private void openExternalUrl(String url) {
        // Launch failures, such as no app handling the scheme, are caught and printed so the
        // caller still finishes afterwards.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * return confirm result:
     * finish with action 4
     */
    private void _returnConfirmResult(WalletApiTradeAuthConfirm result) {
        // Outside flows have no caller waiting for a result, so they go to the redirect instead of
        // finishing with action 4.
        if (fromOutside) {
            openRedirectOrFinish();
        } else {
            Intent ret = new Intent();
            ret.putExtra("result_key_action", 4);
            ret.putExtra("result_key_online_type", PaymentLv1Activity.OPW_TYPE);
            ret.putExtra("result_key_a_confirm", result);
            setResult(Activity.RESULT_OK, ret);
            finish();
        }
    }

    /**
     * submit trade auth:
     * finish with action 3
     *
     * @param result trade auth flow result
     */
    private void _submitTradeAuth(WalletApiTradeAuthConfirm result) {
        // For outside flows the result is not returned here; the user first sees the scheme alert,
        // then the redirect.
        if (fromOutside) {
            showConfirmDialog(
                    R.string.wallet_online_outside_check_scheme_alert,
                    false,
                    (dialog, btnType) -> {
                        openRedirectOrFinish();
                    }
            );
        } else {
            Intent ret = new Intent();
            ret.putExtra("result_key_action", 3);
            ret.putExtra("result_key_online_type", PaymentLv1Activity.OPW_TYPE);
            ret.putExtra("result_key_a_confirm", result);
            setResult(Activity.RESULT_OK, ret);
            finish();
        }
    }


    /**
     * Does nothing if no response or no result body was stored.
     */
    private void handleConfirmResult() {
        if (confirmResult != null) {
            WalletApiTradeAuthConfirm.Result result = confirmResult.getResult2();
            if (result != null) {
                String statusCode = result.getStatusCode();
                if (statusCode != null && !TextUtils.isEmpty(statusCode)) {
                    // A status code matching isValidCode marks the payment "C" and shows the
                    // status message before proceedAfterAlert continues; any other code, or an
                    // empty one, submits at once.
                    if (isValidCode(statusCode)) {
                        result.setPaymentStatus("C");
                        showAlertDialog(
                                CommonUtils.formatMessage(result.getStatusMessage()),
                                false,
                                (dialog, btnType) -> {
                                    proceedAfterAlert(dialog, btnType);
                                }
                        );
                        return;
                    }
                }


                _submitTradeAuth(confirmResult);
            }
        }
    }

    private void finishWithSuccess() {
        Intent ret = new Intent();
        ret.putExtra("result_key_action", 8);
        setResult(Activity.RESULT_OK, ret);
        finish();
    }

    /**
     * 支付確認頁面檢視頁
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_payment_lv2);
        // Extras must be read before populateViews and before any click can reach _startPayment,
        // which reads them without null checks.
        recordIntent(getIntent());

        // The title bar's left button asks before leaving, unlike the back view, which closes
        // without asking.
        titleBar.setLeftButton(2, "", this::showLeaveDialog);
        titleBar.setMyCenterType(3);

        endTimeView = findViewById(R.id.end_time);
        nameView = findViewById(R.id.name);
        productNameView = findViewById(R.id.product_name);

        paymentNumberView = findViewById(R.id.payment_number);
        paymentIconView = findViewById(R.id.payment_icon);
        paymentNameView = findViewById(R.id.payment_name);
        paymentPriceView = findViewById(R.id.payment_price);

        redeemPriceView = findViewById(R.id.redeem_price);

        totalPriceView = findViewById(R.id.total_price);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        // response handler
        confirmFlow = new ResponseHandler2<>();
        confirmFlow.setView(PaymentLv2Activity.this);
        confirmFlow.setSuccessHandler((result, statusCode) -> {
            handleAuthConfirm(result, statusCode);
        });
        confirmFlow.setResponseHandler((result, statusCode) -> {
            showErrorAndFinish(result, statusCode);
            return;
        });
        confirmFlow.setUpdateHandler((result, statusCode) -> {
            handleMaintain(result, statusCode);
        });
        confirmFlow.setEmptyHandler((result, statusCode) -> {
            handleRelogin(result, statusCode);
        });
        confirmFlow.setDialogCallback(() -> {
            return handleBack();
        });

        // The screen closes rather than showing partial data when an extra or the card is missing.
        if (!populateViews()) {
            finish();
            return;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the payment request and the handler so no callback touches the screen after it
        // is destroyed.
        cancelMemberUsage(tradeAuthCall);
        cancelRequest(confirmFlow);
    }

    private boolean isValidCode(String statusCode) {
        // A nine-character code that starts with "B" and ends with "010124" matches, so
        // "BAB010124" passes and "B010124" fails on its length.
        return statusCode.startsWith("B") && statusCode.endsWith("010124") && statusCode.length() == 9;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: {
                // Outside flows report notifyAcs after 3D verification whether it returned OK or
                // not.
                if (fromOutside) {
                    _sendNotifyAcs();
                }
                if (resultCode == Activity.RESULT_OK) {
                    handleConfirmResult();
                } else {
                    _finishWithReturn();
                }
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        List<Pair<String, String>> pairList = new ArrayList<>();
        int id = v.getId();

        // back
        if (id == R.id.back) {
            pairList.add((Pair)
                    new Pair<>("行為", "OPEN錢包付款確認頁_修改付款方式"));
            GlobalApplication.sendEvent("支付_線上支付", pairList);
            // Finishes without setting a result, so the caller gets no result_key_action.
            finish();
        }

        // 進行付款
        else if (id == R.id.confirm) {
            // Taps that CommonUtils.isFastClick(500) flags are ignored, so one quick burst of taps
            // sends only one payment request.
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            pairList.add((Pair)
                    new Pair<>("行為", "OPEN錢包付款確認頁_進行付款"));
            GlobalApplication.sendEvent("支付_線上支付", pairList);
            trackPurchaseEvent();
            _startPayment();
        }
    }

    private int getRemainingAmount() {
        // Cash still to be charged. userInputAmount is the dollar discount typed on the checkout
        // (it costs userInputAmount * point2money points): amount 1000 less 50 gives 950.
        return tradeDetail.getTxamt() - userInputAmount;
    }

    private void trackPurchaseEvent() {
        // Every exception, from building the JSON or from logging, is swallowed, so tracking
        // cannot stop the payment call that follows.
        try {
            JSONObject firebaseEvent = new JSONObject();
            firebaseEvent.put("screen_name", "OPEN錢包付款確認");
            firebaseEvent.put("c_business_unit", "OP APP");
            firebaseEvent.put("c_content_group1", "N/A");
            firebaseEvent.put("c_click_name", "進行付款");

            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("item_id", "N/A");
            item.put("item_name", "N/A");
            item.put("price", 0);
            items.put(item);

            firebaseEvent.put("items", items);
            GlobalApplication.logScreenEvent("purchase", firebaseEvent);
        } catch (Exception ignored) {
        }
    }
}
