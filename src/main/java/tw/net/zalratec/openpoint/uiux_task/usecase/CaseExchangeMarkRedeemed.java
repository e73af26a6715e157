/*
 * Marks one exchange voucher used or not used and reports the outcome in one result shape. run
 * picks the route from the model's exchange type. Game and gift types go straight to the OAF403
 * call. The two mall types first get an opMall token through AuthVCase, then call the mall, and
 * call it once more with a fresh token when the mall's failure message passes
 * MallVoucherUtil.isEsError. The request in flight is kept in a field so listCall can cancel it.
 */
package tw.net.zalratec.openpoint.uiux_task.usecase;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.remote.AuthVCase;
import app.task2.CancelableTask;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherSetUsed;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.util.MallVoucherUtil;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF403_mark_exchange_volume_redeemed.ExchangeVolumeMarkRedeemed;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The exchange screen's "used" and "not used" marks: a game or gift voucher through OAF403, a mall
 * voucher ("0", "1") through the mall's SetUsed with the opMall token (a token the mall refuses is
 * put aside and a new one asked for, once). The mall's answer is handed on as OAF403's return code
 * and message. Another list type gives an empty result.
 */
public class CaseExchangeMarkRedeemed extends CancelableTask<CaseExchangeMarkRedeemed.MarkResult> {
    private final ExchangeUIModel model;
    private final boolean redeemed;
    /**
     * Typed with a wildcard because it holds either the OAF403 call or a mall call, whichever
     * started last.
     */
    private RetryingCall<?> call;
    private AuthVCase authTask;

    public CaseExchangeMarkRedeemed(ExchangeUIModel model, boolean redeemed) {
        this.model = model;
        this.redeemed = redeemed;
    }

    @Override
    public void run(TaskResult<MarkResult> taskResult) throws Exception {
        MarkResult result = new MarkResult();
        String type = model.getExchangeType();
        if ("membergift".equals(type) || "opgame".equals(type)) {
            RetryingCall<ExchangeVolumeMarkRedeemed> volumeCall = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getOpxasApi().markExchangeVolumeRedeemed(model.getPinCode(), redeemed);
            call = volumeCall;
            Response<ExchangeVolumeMarkRedeemed> response = volumeCall.execute();
            result.response = response.body();
            // The HTTP status is kept even when the body is null, so the caller can tell a failed
            // request from a parsed reply.
            result.code = response.code();
        } else if ("0".equals(type) || "1".equals(type)) {
            // mallToken returns null when AuthVCase yields no token, and the mall call is still
            // made with that null.
            String token = mallToken(null);
            Response<MallVoucherSetUsed> response = setUsed(token);
            // The second call is made only when a body came back unsuccessful with a message
            // isEsError accepts. Its reply is used as it is, so at most two mall calls are made.
            if (response.body() != null && !response.body().getSuccess() && MallVoucherUtil.isEsError(response.body().getMessage())) {
                response = setUsed(mallToken(token));
            }
            MallVoucherSetUsed body = response.body();
            if (body != null) {
                result.response = new ExchangeVolumeMarkRedeemed();
                // The mall reply is folded into OAF403's shape. It is "S" only when success is
                // true, an element is present and its result is true, and "F" otherwise; for
                // example, success true with a null element still gives "F".
                result.response.setReturnCode(body.getSuccess() && body.getElement() != null && body.getElement().getResult() ? "S" : "F");
                result.response.setReturnMessage(body.getMessage());
            }
            result.code = response.code();
        }
        // For any other exchange type nothing is called, so the result carries a null response and
        // code 0.
        taskResult.setValue(result);
    }

    private Response<MallVoucherSetUsed> setUsed(String token) throws Exception {
        RetryingCall<MallVoucherSetUsed> mallCall = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().setVoucherUsed(token, model.getPinCode(), redeemed);
        call = mallCall;
        return mallCall.execute();
    }

    /** The opMall token: the kept one, or a new one when the mall refused the given one. */
    private String mallToken(String refused) throws Exception {
        // The refused token is recorded under "opMall" before the new AuthVCase is run.
        if (refused != null) {
            AuthVCase.addRejectAuthV("opMall", refused);
        }
        TaskResult<AuthVCase.AuthVResult> auth = new TaskResult<>();
        authTask = new AuthVCase("opMall");
        authTask.run(auth);
        // A missing auth value, GetAuthV or result gives a null token rather than an exception.
        GetAuthV reply = auth.getValue() != null ? auth.getValue().getAuthV() : null;
        return reply != null && reply.getResult() != null ? reply.getResult().getAuthV() : null;
    }

    @Override
    protected void listCall() {
        // Cancels only the last HTTP request started; the field is null until run reaches its
        // first request.
        if (call != null) {
            call.cancel();
        }
        if (authTask != null) {
            authTask.execute();
        }
    }

    public static class MarkResult {
        private ExchangeVolumeMarkRedeemed response;
        private int code;

        public ExchangeVolumeMarkRedeemed getResponse() {
            return response;
        }

        public int getRequestCode() {
            return code;
        }
    }
}
