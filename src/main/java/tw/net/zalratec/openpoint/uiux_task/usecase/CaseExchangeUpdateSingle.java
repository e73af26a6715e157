/*
 * Refreshes one exchange item, given as an ExchangeUIModel, by querying its pin code, and reduces
 * the reply to a MixedUpdateSingle holding that pin code and a 14-character exchange time. Gift
 * and game items take one pincode request. "0" and "1" items follow CaseExchangeGetDetail's flow
 * (saved token first, then one reauthorization and retry on an ES-flagged reply) and reuse its
 * QueryResult, AuthResult and MallResponseInfo. Exchange times from both sources are padded with
 * '0' or cut to 14 characters, and the calls in flight are kept in fields for listCall.
 */
package tw.net.zalratec.openpoint.uiux_task.usecase;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit2.Response;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.uiux_api.api_jallenex.model.response.JalleNexPincodeQueryInfo;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallCheckSingleVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Re-queries one exchange item by its pin code. Gift and game items use the jalleNex pincode API, and
 * "0" and "1" items use the mall single-voucher check. Any other type gives an empty result.
 */
public class CaseExchangeUpdateSingle extends CancelableTask<CaseExchangeUpdateSingle.UpdateResult> {
    /**
     * Source of the exchange type and pin code; run reads both once.
     */
    private ExchangeUIModel model;

    /**
     * Each call field is assigned just before its request executes, so listCall can cancel it; it
     * stays null if that branch never runs.
     */
    private RetryingCall<JalleNexPincodeQueryInfo> pincodeCall;
    private RetryingCall<MallCheckSingleVoucher> voucherCall;
    private AuthVCase authTask;


    public CaseExchangeUpdateSingle(ExchangeUIModel model) {
        this.model = model;
    }

    @Override
    public void run(TaskResult<UpdateResult> callback) throws Exception {
        // The caller gets a null detail and code 0 when the model, its type or its pin code is
        // null, or when the type is not handled.
        UpdateResult result = new UpdateResult();

        if (model == null) {
            callback.setValue(result);
            return;
        }

        String type = model.getExchangeType();
        String code = model.getPinCode();

        // Both values are needed: the type picks the API and the pin code is the query key.
        if (type == null || code == null) {
            callback.setValue(result);
            return;
        }

        switch (type) {
            case "membergift":
            case "opgame":
                // Gift and game types share one pincode endpoint; the HTTP code is kept with the
                // mapped body, and a null body gives a null detail.
                pincodeCall = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getJallenexApi().queryPincode(code);
                Response<JalleNexPincodeQueryInfo> response = pincodeCall.execute();
                result.setDetail(mapPincodeInfo(response.body()));
                result.setResultCode(response.code());
                break;
            case "0":
            case "1":
                // Try to use local token
                String token = AppPreferences.getAuthV("opMall");
                // An ES-flagged reply to the saved token leads to one new authorization and one
                // retry; a flagged retry is mapped as it comes.
                if (!TextUtils.isEmpty(token)) {
                    CaseExchangeGetDetail.QueryResult<MallCheckSingleVoucher> pageResult = loadVoucher(token, code);
                    if (pageResult.isNeedsAuth()) {
                        CaseExchangeGetDetail.AuthResult authResult = loadAuthorization();
                        String newToken = authResult.getAuthToken();
                        if (!TextUtils.isEmpty(newToken)) {
                            pageResult = loadVoucher(newToken, code);
                            result.setDetail(mapVoucherCheck(pageResult.getResponse(), code));
                            result.setResultCode(pageResult.getCode());
                        } else {
                            // Without a new token, the auth reply's code and message are returned
                            // with an empty PinResult, along with AuthVCase's result code.
                            result.setDetail(mapBaseResponse(authResult.getResponse()));
                            result.setResultCode(authResult.getResultCode());
                        }
                    } else {
                        result.setDetail(mapVoucherCheck(pageResult.getResponse(), code));
                        result.setResultCode(pageResult.getCode());
                    }
                } else {
                    // No saved token: authorize first, then make a single voucher check.
                    CaseExchangeGetDetail.AuthResult authResult = loadAuthorization();
                    String newToken = authResult.getAuthToken();
                    if (!TextUtils.isEmpty(newToken)) {
                        CaseExchangeGetDetail.QueryResult<MallCheckSingleVoucher> pageResult = loadVoucher(newToken, code);
                        result.setDetail(mapVoucherCheck(pageResult.getResponse(), code));
                        result.setResultCode(pageResult.getCode());
                    } else {
                        result.setDetail(mapBaseResponse(authResult.getResponse()));
                        result.setResultCode(authResult.getResultCode());
                    }
                }
                break;
        }
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        if (pincodeCall != null) {
            pincodeCall.cancel();
        }

        if (voucherCall != null) {
            voucherCall.cancel();
        }

        if (authTask != null) {
            authTask.execute();
        }
    }

    /**
     * Same steps as CaseExchangeGetDetail.loadAuthorization: runs AuthVCase for "opMall" inline,
     * copies its result code, and sets the token only for a non-empty authV.
     */
    private CaseExchangeGetDetail.AuthResult loadAuthorization() throws Exception {
        CaseExchangeGetDetail.AuthResult result = new CaseExchangeGetDetail.AuthResult();

        TaskResult<AuthVCase.AuthVResult> callback = new TaskResult<>();
        authTask = new AuthVCase("opMall");
        authTask.run(callback);
        AuthVCase.AuthVResult authResult = callback.getValue();

        GetAuthV response = authResult.getAuthV();
        result.setResultCode(authResult.getCode());

        SimpleResponseV2 simple = null;
        if (response != null) {
            simple = new SimpleResponseV2();
            simple.setReturnCode(response.getReturnCode());
            simple.setReturnMessage(response.getReturnMessage());
            if (response.getResult() != null && !TextUtils.isEmpty(response.getResult().getAuthV())) {
                result.setAuthToken(response.getResult().getAuthV());
            }
        }
        result.setResponse(simple);

        return result;
    }

    /**
     * Unlike the list version, a request is always made, so this never returns null; needsAuth
     * comes from MallResponseInfo and is false for a null body.
     */
    private CaseExchangeGetDetail.QueryResult<MallCheckSingleVoucher> loadVoucher(String token, String code) throws Exception {
        voucherCall = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().checkSingleVoucher(token, code);
        Response<MallCheckSingleVoucher> response = voucherCall.execute();
        CaseExchangeGetDetail.MallResponseInfo responseInfo = new CaseExchangeGetDetail.MallResponseInfo(response.body());
        return new CaseExchangeGetDetail.QueryResult<>(response.body(), response.code(), responseInfo.isEsFlagged());
    }

    /**
     * A null body gives null. The exchange time is the date followed by the time, brought to 14
     * characters; an empty date leaves it empty even when a time exists, and an empty time leaves
     * just the padded date.
     */
    private MixedUpdateSingle mapPincodeInfo(JalleNexPincodeQueryInfo info) {
        MixedUpdateSingle single = null;
        if (info != null) {
            single = new MixedUpdateSingle();
            single.setReturnCode(info.getReturnCode());
            single.setReturnMessage(info.getReturnMessage());

            MixedUpdateSingle.PinResult pinResult = new MixedUpdateSingle.PinResult();
            single.setResult(pinResult);

            pinResult.setPinCode(info.getPinCode());

            StringBuilder buffer = new StringBuilder("");
            String date = info.getExchangeDate();
            String time = info.getExchangeTime();
            if (!TextUtils.isEmpty(date)) {
                buffer.append(date);

                if (!TextUtils.isEmpty(time)) {
                    buffer.append(time);
                }

                // Pad with zeros or cut to 14 characters
                if (!TextUtils.isEmpty(buffer)) {
                    int len = buffer.length();
                    // For example, an 8-character date plus a 4-character time gives 12
                    // characters, so two '0's are appended; with a 6-character time the 14
                    // characters stay as they are.
                    if (len < 14) {
                        len = 14 - len;
                        for (int i = 0; i < len; i++) {
                            buffer.append("0");
                        }
                    } else if (len > 14) {
                        buffer = new StringBuilder(buffer.subSequence(0, 14));
                    }
                }
            }
            pinResult.setExchangeTime(buffer.toString());
        }
        return single;
    }

    /**
     * The pin code comes from the request, not the reply, and the return code is "S" or "F" from
     * the success flag. The exchange time is filled only for a used element with a non-empty used
     * time, brought to 14 characters as in mapPincodeInfo; otherwise it is an empty string.
     */
    private MixedUpdateSingle mapVoucherCheck(MallCheckSingleVoucher source, String code) {
        MixedUpdateSingle single = null;
        if (source != null) {
            String success = source.getSuccess() ? "S" : "F";
            single = new MixedUpdateSingle();
            single.setReturnCode(success);
            single.setReturnMessage(source.getMessage());

            MixedUpdateSingle.PinResult pinResult = new MixedUpdateSingle.PinResult();
            single.setResult(pinResult);

            pinResult.setPinCode(code);

            MallCheckSingleVoucher.Element element = source.getElement();
            StringBuilder buffer = new StringBuilder("");
            if (element != null && element.isUsed()) {
                String time = element.getUsedTime();
                if (!TextUtils.isEmpty(time)) {
                    buffer.append(time);

                    // Pad with zeros or cut to 14 characters
                    if (!TextUtils.isEmpty(buffer)) {
                        int len = buffer.length();
                        // For example, a 12-character used time gains two '0's, and a 20-character
                        // one is cut to its first 14.
                        if (len < 14) {
                            len = 14 - len;
                            for (int i = 0; i < len; i++) {
                                buffer.append("0");
                            }
                        } else if (len > 14) {
                            buffer = new StringBuilder(buffer.subSequence(0, 14));
                        }
                    }
                }
            }
            pinResult.setExchangeTime(buffer.toString());
        }
        return single;
    }

    /**
     * The auth-failure result: code and message from the auth reply plus a PinResult whose fields
     * are null, or null when there was no reply.
     */
    private MixedUpdateSingle mapBaseResponse(OpxasBaseResponse source) {
        MixedUpdateSingle detail = null;

        if (source != null) {
            detail = new MixedUpdateSingle();
            detail.setReturnCode(source.getReturnCode());
            detail.setReturnMessage(source.getReturnMessage());
            detail.setResult(new MixedUpdateSingle.PinResult());
        }
        return detail;
    }

    /**
     * The mixed data object to handle the result of API calls.
     */
    public static class MixedUpdateSingle extends OpxasBaseResponse {
        // The return code and message that the app's OpxasBaseResponse leaves to each reply.
        @SerializedName("rc")
        @Expose
        private String returnCode;
        @SerializedName("rm")
        @Expose
        private String returnMessage;

        @Override
        public String getReturnCode() {
            return returnCode;
        }

        @Override
        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        @Override
        public String getReturnMessage() {
            return returnMessage;
        }

        @Override
        public void setReturnMessage(String returnMessage) {
            this.returnMessage = returnMessage;
        }

        @Override
        public MaintainResult getMaintainResult() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(returnCode);
            dest.writeString(returnMessage);
        }

        @SerializedName("result")
        @Expose
        private PinResult result;

        public PinResult getResult() {
            return result;
        }

        public void setResult(PinResult result) {
            this.result = result;
        }

        /**
         * Holds the queried pin code and the 14-character exchange time, or an empty string when
         * no time was known; both stay null in the auth-failure result.
         */
        public static class PinResult {
            @SerializedName("pinCode")
            @Expose
            private String pinCode;

            @SerializedName("exchangeTime")
            @Expose
            private String exchangeTime;

            public void setPinCode(String pinCode) {
                this.pinCode = pinCode;
            }

            public String getExchangeTime() {
                return exchangeTime;
            }

            public void setExchangeTime(String exchangeTime) {
                this.exchangeTime = exchangeTime;
            }
        }
    }

    /**
     * The final result to be sent out.
     */
    public static class UpdateResult {
        /**
         * Null when no request was made, or when the reply (or the auth reply) body was null.
         */
        private MixedUpdateSingle detail;
        /**
         * HTTP code of the last request, or AuthVCase's code when no token was obtained; 0 when
         * nothing ran.
         */
        private int resultCode;

        public MixedUpdateSingle getDetail() {
            return detail;
        }

        public void setDetail(MixedUpdateSingle detail) {
            this.detail = detail;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
