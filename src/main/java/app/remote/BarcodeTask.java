/*
 * Produces the user's mobile barcode, using the copy kept in preferences when there is one and
 * otherwise calling the member barcode query, first obtaining a wallet id through the app-token
 * call if the session has none. run builds a BarcodeResult whose data holder is always present. It
 * runs each inner request synchronously through its own TaskResult and copies the status code and
 * message from whichever step ran last. A barcode fetched from the server is written back to
 * preferences, so later runs without forceRefresh skip the network. listCall acts on the inner
 * request fields, which run fills only on the paths that need them.
 */
package app.remote;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Locale;

import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW006_donate_setting.WalletApiDonateSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;

public class BarcodeTask extends CancelableTask<BarcodeTask.BarcodeResult> {

    /**
     * Formatted once at class load, with the code in parentheses as fixed text, so every use
     * yields the same message.
     */
    public static final String retryMessage = String.format(Locale.CHINESE, "請稍候，再試試看！(%s)", "EAS003");

    /**
     * When true the cached barcode is ignored, so the server query path always runs.
     */
    private boolean forceRefresh;
    private MemberRequest<OPQueryMobileBarcode> barcodeTask;
    private RetryingCall<WalletApiDonateSetting> donateTask;
    private WalletApiLoader<WalletApiAppToken> appTokenTask;

    public BarcodeTask(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run(TaskResult<BarcodeResult> taskResult) throws Exception {
        BarcodeResult result = new BarcodeResult();
        result.setData(new BarcodeData());
        // A cancelled task returns before anything is set on taskResult, so the caller receives no
        // value in that case.
        if (isCancelled()) {
            return;
        }

        String cachedBarcode = AppPreferences.getMobileBarcode();
        // Clearing the cached value sends a forced refresh into the same branch as a missing
        // cache.
        if(forceRefresh) {
            cachedBarcode = "";
        }

        if(!TextUtils.isEmpty(cachedBarcode)) {
            //不需要取得ITC載具條碼

            OPQueryMobileBarcode barcode = new OPQueryMobileBarcode();
            barcode.setMobileBarcode(cachedBarcode);
            result.getData().setBarcode(barcode);
            // A cache hit is reported as HTTP 200 with no message, even though no request was
            // made.
            result.setStatusCode(HttpURLConnection.HTTP_OK);
        } else {

            String walletId = UserSession.getWalletId();
            if (TextUtils.isEmpty(walletId)) {
                TaskResult innerTaskResult = new TaskResult<>();
                // Runs synchronously, and its ApiResult is read back from innerTaskResult right
                // after.
                appTokenTask = WalletApiLoader.appToken("0");
                appTokenTask.run(innerTaskResult);
                //取得WalletId

                WalletApiLoader.ApiResult appToken = (WalletApiLoader.ApiResult) innerTaskResult.getValue();
                // The token call's code becomes the result status; if the barcode query runs
                // afterwards, its code replaces this one.
                result.setStatusCode(appToken.getCode());
                WalletApiAppToken data = (WalletApiAppToken) appToken.getData();

                String returnMessage = "取得WalletId失敗";
                if (data != null && data.getResult() != null) {
                    boolean isAppTokenSuccess = data.isSuccess();
                    //成功取得WalletId，則查詢ITC載具條碼

                    if (isAppTokenSuccess) {
                        // On success the wallet mid from the response becomes the wallet id for
                        // the check below, and the shared WalletHelper flag is reset at the same
                        // time.
                        WalletHelper.walletReady = false;
                        walletId = data.getResult().getWalletMid();
                    } else {
                        // Prefers the server's return message and falls back to the local failure
                        // text when that message is empty.
                        result.setMessage(!TextUtils.isEmpty(data.getReturnMessage()) ? data.getReturnMessage() : returnMessage);
                    }
                } else {
                    result.setMessage("取得WalletId失敗");
                }
            }
            // The wallet id only decides whether the query runs; it is not passed to
            // newQueryMobileBarcode. When the token step failed, walletId is still empty and the
            // else branch replaces the message set above.
            if (!TextUtils.isEmpty(walletId)) {
                TaskResult innerTaskResult = new TaskResult<>();
                barcodeTask = MemberRequest.newQueryMobileBarcode();
                barcodeTask.run(innerTaskResult);
                MemberRequest.MemberResult barcodeResult = (MemberRequest.MemberResult) innerTaskResult.getValue();

                // The barcode is stored only when the payload is non-null and its isEmpty()
                // returns true; any other outcome keeps the server code and sets the failure
                // message.
                if (barcodeResult.getData() != null && barcodeResult.getData().getPayload() != null && ((OPQueryMobileBarcode) barcodeResult.getData().getPayload()).isEmpty()) {
                    // The barcode string is saved to preferences after it is attached, so the next
                    // run without forceRefresh takes the cache branch.
                    String barcode = ((OPQueryMobileBarcode) barcodeResult.getData().getPayload()).getMobileBarcode();
                    result.setStatusCode(barcodeResult.getCode());
                    result.getData().setBarcode((OPQueryMobileBarcode) barcodeResult.getData().getPayload());

                    //保存條碼資訊
                    AppPreferences.setMobileBarcode(barcode);
                } else {
                    result.setStatusCode(barcodeResult.getCode());
                    result.setMessage("取得條碼失敗");
                }
            } else {
                result.setMessage("取得walletId失敗");
            }
        }

        // Set on every path that was not cancelled, whether or not a barcode was found.
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if(appTokenTask != null) {
            appTokenTask.execute();
        }

        if(barcodeTask != null) {
            barcodeTask.execute();
        }

        if(donateTask != null) {
            donateTask.cancel();
        }
    }

    public class BarcodeResult {
        private BarcodeData data;
        private String message;
        private int statusCode;

        public BarcodeData getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setData(BarcodeData data) {
            this.data = data;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Wraps the barcode model; run creates it before any other step, so getData on the result is
     * never null.
     */
    public class BarcodeData {
        private OPQueryMobileBarcode barcode;

        public OPQueryMobileBarcode getBarcode() {
            return barcode;
        }

        public void setBarcode(OPQueryMobileBarcode barcode) {
            this.barcode = barcode;
        }

    }
}
