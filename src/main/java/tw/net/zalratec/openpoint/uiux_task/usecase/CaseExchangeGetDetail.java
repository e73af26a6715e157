/*
 * Loads the exchange items for one exchange type and status, and turns the reply into
 * ExchangeUIModel entries inside a MixedDetail. "membergift" and "opgame" use one Opxas
 * volume-detail request. "0" and "1" use mall voucher requests that need an opMall token: the
 * saved token is tried first, and AuthVCase is asked for a fresh one when none is saved or
 * MallResponseInfo flags the reply, after which the request is made once more. run hands a single
 * DetailResult to the callback, and the calls in flight are kept in fields so listCall can reach
 * them.
 */
package tw.net.zalratec.openpoint.uiux_task.usecase;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.AuthVCase;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallGetMemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.common.MemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.util.MallVoucherUtil;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF402_get_exchange_volume_detail.ExchangeVolumeDetail;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModelImpl;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Receive the information detail of Game-exchange or Gift-exchange, which typed of exchange needed to indicate
 * by giving the appropriate parameter.
 */
public class CaseExchangeGetDetail extends CancelableTask<CaseExchangeGetDetail.DetailResult> {
    /**
     * Picks the backend: "membergift" and "opgame" go to the Opxas API, "0" and "1" to the mall
     * API, and any other value leaves the result empty.
     */
    private String exchangeType;
    /**
     * On the Opxas path it becomes the request type code; on the mall path it picks one of three
     * voucher endpoints per type.
     */
    private ExchangeUIModel.ExchangeStatus status;
    /**
     * Passed unchanged to the Opxas volume-detail request; the mall path does not read it.
     */
    private boolean includeHistory;

    /**
     * detailCall and voucherCall are assigned just before their request executes, so listCall can
     * cancel one that is still running; each stays null if its branch never runs.
     */
    private RetryingCall<ExchangeVolumeDetail> detailCall;
    private RetryingCall<MallGetMemberVoucher> voucherCall;
    /**
     * Replaced on each loadAuthorization call, so it holds the most recent AuthVCase.
     */
    private AuthVCase authTask;

    /**
     * Nothing is checked here; run treats a null type or status as "nothing to load".
     */
    public CaseExchangeGetDetail(String type, ExchangeUIModel.ExchangeStatus status, boolean includeHistory) {
        exchangeType = type;
        this.status = status;
        this.includeHistory = includeHistory;
    }

    @Override
    public void run(TaskResult<DetailResult> callback) throws Exception {
        // A fresh result has a null detail and result code 0, which is what the caller receives
        // when no branch fills it.
        DetailResult result = new DetailResult();

        // Without both a type and a status no request can be chosen, so the empty result is
        // delivered at once.
        if (exchangeType == null || status == null) {
            callback.setValue(result);
            return;
        }

        switch (exchangeType) {
            case "membergift":
            case "opgame":
                // Status maps to the request type code: UNUSED to "00", USED to "01", EXPIRED to
                // "02"; any other status sends the initial value unchanged.
                String type = "";
                switch (status) {
                    case UNUSED:
                        type = "00";
                        break;
                    case USED:
                        type = "01";
                        break;
                    case EXPIRED:
                        type = "02";
                        break;
                }
                // execute returns the Response directly, so run waits here; the stored call is
                // what listCall can cancel meanwhile.
                detailCall = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getOpxasApi().getExchangeVolumeDetail(exchangeType, type, includeHistory);
                Response<ExchangeVolumeDetail> response = detailCall.execute();
                // The HTTP code is kept beside the mapped body, so a caller can tell a null body
                // (null detail) from a backend failure (detail with a failing return code and an
                // empty list).
                result.setDetail(mapVolumeDetail(response.body()));
                result.setResultCode(response.code());
                break;
            case "0":
            case "1":
                // Try to use local token
                String token = AppPreferences.getAuthV("opMall");
                // A saved token is tried first; only an ES-flagged reply forces a new
                // authorization and a single retry, so a second flagged reply is mapped as it
                // comes.
                if (!TextUtils.isEmpty(token)) {
                    QueryResult<MallGetMemberVoucher> pageResult = loadVoucherPage(token);
                    if (pageResult.isNeedsAuth()) {
                        AuthResult authResult = loadAuthorization();
                        String newToken = authResult.getAuthToken();
                        if (!TextUtils.isEmpty(newToken)) {
                            pageResult = loadVoucherPage(newToken);
                            result.setDetail(mapVoucher(pageResult.getResponse()));
                            result.setResultCode(pageResult.getCode());
                        } else {
                            // With no new token, the auth reply's code and message replace the
                            // voucher data, and the result code is the one AuthVCase reported.
                            result.setDetail(mapBaseResponse(authResult.getResponse()));
                            result.setResultCode(authResult.getResultCode());
                        }
                    } else {
                        result.setDetail(mapVoucher(pageResult.getResponse()));
                        result.setResultCode(pageResult.getCode());
                    }
                } else {
                    // With no saved token the flow authorizes first, so this branch makes at most
                    // one voucher request.
                    AuthResult authResult = loadAuthorization();
                    String newToken = authResult.getAuthToken();
                    if (!TextUtils.isEmpty(newToken)) {
                        QueryResult<MallGetMemberVoucher> pageResult = loadVoucherPage(newToken);
                        result.setDetail(mapVoucher(pageResult.getResponse()));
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
        if (detailCall != null) {
            detailCall.cancel();
        }

        if (voucherCall != null) {
            voucherCall.cancel();
        }

        if (authTask != null) {
            authTask.execute();
        }
    }

    /**
     * Runs a new AuthVCase for "opMall" inline with a local TaskResult and reads its value once
     * run returns, so the token is ready before the retry. The result code is always copied, but
     * the token is set only when the reply has a result with a non-empty authV; callers test it
     * with TextUtils.isEmpty. A null auth reply leaves response null, which mapBaseResponse turns
     * into a null detail.
     */
    private AuthResult loadAuthorization() throws Exception {
        AuthResult result = new AuthResult();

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
     * Chooses one of six mall endpoints from the type ("0" or "1") and the status (unused, used,
     * expired); for example, type "1" with EXPIRED calls getExpiredTypeOneVouchers. If no pair
     * matches, no request is made and null is returned. Otherwise the body, the HTTP code and the
     * ES flag from MallResponseInfo go into a QueryResult; a null body gives needsAuth false.
     */
    private QueryResult<MallGetMemberVoucher> loadVoucherPage(String token) throws Exception {
        QueryResult<MallGetMemberVoucher> ret = null;
        RetryingCall<MallGetMemberVoucher> call = null;

        switch (exchangeType) {
            case "0":
                switch (status) {
                    case UNUSED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getUnusedTypeZeroVouchers(token);
                        break;
                    case USED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getUsedTypeZeroVouchers(token);
                        break;
                    case EXPIRED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getExpiredTypeZeroVouchers(token);
                        break;
                }
                break;
            case "1":
                switch (status) {
                    case UNUSED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getUnusedTypeOneVouchers(token);
                        break;
                    case USED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getUsedTypeOneVouchers(token);
                        break;
                    case EXPIRED:
                        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().getExpiredTypeOneVouchers(token);
                        break;
                }
                break;
        }
        // Set before execute so listCall can cancel this request while it runs; it becomes null
        // when no endpoint matched.
        voucherCall = call;

        if (call != null) {
            Response<MallGetMemberVoucher> response = call.execute();
            MallResponseInfo responseInfo = new MallResponseInfo(response.body());
            ret = new QueryResult<>(response.body(), response.code(), responseInfo.isEsFlagged());
        }
        return ret;
    }

    /**
     * Returns null for a null body. Otherwise the return code and message are copied, and the
     * model list is attached before it is filled, so the holder sees the added models. The list
     * stays empty unless the reply succeeded and has records, so a non-null detail always has a
     * non-null list.
     */
    private MixedDetail mapVolumeDetail(ExchangeVolumeDetail source) {
        MixedDetail detail = null;

        if (source != null) {
            detail = new MixedDetail();

            detail.setReturnCode(source.getReturnCode());
            detail.setReturnMessage(source.getReturnMessage());

            MixedDetail.ModelsHolder holder = new MixedDetail.ModelsHolder();
            List<ExchangeUIModel> modelList = new ArrayList<>();

            holder.setModels(modelList);

            detail.setResult(holder);

            if (source.isSuccess() && source.getData() != null && source.getData().getRecords() != null) {
                // Sort the list before mapping
                List<ExchangeVolumeDetail.Record> records = source.getData().getRecords();
                // Collections.sort reorders the response's own records list in place, using
                // AppUtils.compareValues on each record's time; the raw Comparator casts each
                // element to Record.
                Collections.sort(records,  new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareRecords((ExchangeVolumeDetail.Record) o1, (ExchangeVolumeDetail.Record) o2);
                    }

                    public int compareRecords(ExchangeVolumeDetail.Record r1, ExchangeVolumeDetail.Record r2) {
                        return AppUtils.compareValues(r1.getTime(), r2.getTime());
                    }
                });

                for (ExchangeVolumeDetail.Record record : records) {
                    ExchangeUIModel model = new ExchangeUIModelImpl();
                    // A record is bound with a null voucher, the mirror of mapVoucher, which binds
                    // a voucher with a null record.
                    model.bind(exchangeType, status, record, null);
                    modelList.add(model);
                }
            }
        }
        return detail;
    }


    /**
     * The mall reply has only a success flag, so it becomes "S" or "F" to fill MixedDetail's
     * return code. Vouchers are bound only on success; a failed or voucher-less reply keeps an
     * empty list, and a null body gives null.
     */
    private MixedDetail mapVoucher(MallGetMemberVoucher source) {
        MixedDetail detail = null;

        if (source != null) {
            String code = source.getSuccess() ? "S" : "F";
            detail = new MixedDetail();
            detail.setReturnCode(code);
            detail.setReturnMessage(source.getMessage());

            MixedDetail.ModelsHolder holder = new MixedDetail.ModelsHolder();
            List<ExchangeUIModel> modelList = new ArrayList<>();

            holder.setModels(modelList);

            detail.setResult(holder);

            if (source.getSuccess() && source.getVouchers() != null) {
                for (MemberVoucher voucher : source.getVouchers()) {
                    ExchangeUIModel model = new ExchangeUIModelImpl();
                    model.bind(exchangeType, status, null, voucher);
                    modelList.add(model);
                }
            }
        }
        return detail;
    }

    /**
     * Used when authorization produced no token: it carries the auth reply's code and message with
     * an empty model list, or null when there was no reply.
     */
    private MixedDetail mapBaseResponse(OpxasBaseResponse source) {
        MixedDetail detail = null;

        if (source != null) {
            detail = new MixedDetail();
            detail.setReturnCode(source.getReturnCode());
            detail.setReturnMessage(source.getReturnMessage());

            MixedDetail.ModelsHolder holder = new MixedDetail.ModelsHolder();
            List<ExchangeUIModel> modelList = new ArrayList<>();

            holder.setModels(modelList);

            detail.setResult(holder);
        }
        return detail;
    }

    /**
     * Bundles a mall reply body, its HTTP code and whether a new token is needed;
     * CaseExchangeUpdateSingle uses it too.
     */
    public static class QueryResult<T extends MallApiBaseResponse> {
        private final T response;
        private final int code;
        /**
         * Taken from MallResponseInfo.isEsFlagged; when true, run reauthorizes and retries.
         */
        private final boolean needsAuth;

        QueryResult(T response, int code, boolean flag) {
            this.response = response;
            this.code = code;
            needsAuth = flag;
        }

        T getResponse() {
            return response;
        }

        int getCode() {
            return code;
        }

        boolean isNeedsAuth() {
            return needsAuth;
        }
    }

    public static class MallResponseInfo {
        private final boolean esFlag;
        private final SimpleResponseV2 response;

        MallResponseInfo(MallApiBaseResponse mallApiBaseResponse) {
            boolean flag = false;
            SimpleResponseV2 sourceResponse = null;

            if (mallApiBaseResponse != null) {
                boolean success = mallApiBaseResponse.getSuccess();
                String message = mallApiBaseResponse.getMessage();

                // True only for a failed reply whose original message MallVoucherUtil.isEsError
                // accepts; a null body or a successful reply gives false.
                flag = !success && MallVoucherUtil.isEsError(mallApiBaseResponse.getMessage());
                if (!TextUtils.isEmpty(message)) {
                    message += " (ES)";
                }

                String code = success ? "S" : "F";
                sourceResponse = new SimpleResponseV2();
                sourceResponse.setReturnCode(code);
                sourceResponse.setReturnMessage(message);
            }
            this.esFlag = flag;
            this.response = sourceResponse;
        }

        boolean isEsFlagged() {
            return esFlag;
        }
    }

    /**
     * The result container for authorization
     */
    public static class AuthResult {
        /**
         * Null unless the auth reply held a non-empty authV.
         */
        private String authToken;
        /**
         * Return code and message of the auth reply, or null when there was no reply.
         */
        private SimpleResponseV2 response;
        /**
         * Result code reported by AuthVCase, whether or not a token came back.
         */
        private int resultCode;

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public SimpleResponseV2 getResponse() {
            return response;
        }

        public void setResponse(SimpleResponseV2 response) {
            this.response = response;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * The final result to be sent out.
     */
    public static class DetailResult {
        /**
         * Null when no request was made, or when the reply (or the auth reply) body was null.
         */
        private MixedDetail detail;
        /**
         * HTTP code of the last voucher or detail request, or AuthVCase's code when no token was
         * obtained; 0 when nothing ran.
         */
        private int resultCode;

        public MixedDetail getDetail() {
            return detail;
        }

        public void setDetail(MixedDetail detail) {
            this.detail = detail;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * The mixed data object to handle the result of API calls.
     */
    public static class MixedDetail extends OpxasBaseResponse {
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
        private ModelsHolder result;

        public ModelsHolder getResult() {
            return result;
        }

        public void setResult(ModelsHolder result) {
            this.result = result;
        }

        /**
         * Wraps the model list under "models", which itself sits under "result" in the serialized
         * form.
         */
        public static class ModelsHolder {
            @SerializedName("models")
            @Expose
            private List<ExchangeUIModel> models;

            public List<ExchangeUIModel> getModels() {
                return models;
            }

            public void setModels(List<ExchangeUIModel> models) {
                this.models = models;
            }
        }
    }
}
