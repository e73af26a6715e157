/*
 * Shares one voucher, found by the model's pin code, to the member given by mid, and returns the
 * mall's reply with its HTTP status. run asks AuthVCase for an opMall token and calls
 * ShareToFriend. If the mall answers unsuccessful with a message MallVoucherUtil.isEsError
 * accepts, it records that token as refused and repeats the call once with a new one. The current
 * request is kept in a field so listCall can cancel it.
 */
package tw.net.zalratec.openpoint.uiux_task.usecase;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.remote.AuthVCase;
import app.task2.CancelableTask;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherShareToFriend;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.util.MallVoucherUtil;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Gives the voucher (its pin code) to the member found by phone (mid) through the mall's
 * ShareToFriend with the opMall token; a token the mall refuses is put aside and a new one asked
 * for, once.
 */
public class TransferUseCase extends CancelableTask<TransferUseCase.Result> {
    private final ExchangeUIModel model;
    private final String mid;
    /**
     * Overwritten by the second share call, so listCall cancels the most recent request.
     */
    private RetryingCall<MallVoucherShareToFriend> call;
    private AuthVCase authTask;

    public TransferUseCase(ExchangeUIModel model, String mid) {
        this.model = model;
        this.mid = mid;
    }

    @Override
    public void run(TaskResult<Result> taskResult) throws Exception {
        String token = mallToken(null);
        Response<MallVoucherShareToFriend> response = share(token);
        // At most one repeat: the second reply is returned whatever it says.
        if (response.body() != null && !response.body().getSuccess() && MallVoucherUtil.isEsError(response.body().getMessage())) {
            response = share(mallToken(token));
        }
        Result result = new Result();
        // Retrofit gives a null body on a non-2xx status; the status code is reported either way.
        result.response = response.body();
        result.code = response.code();
        taskResult.setValue(result);
    }

    private Response<MallVoucherShareToFriend> share(String token) throws Exception {
        call = ServiceRegistry.getInstance(GlobalApplication.getInstance()).getHttpClient().getMallApi().shareVoucherToFriend(token, model.getPinCode(), mid);
        return call.execute();
    }

    /** The opMall token: the kept one, or a new one when the mall refused the given one. */
    private String mallToken(String refused) throws Exception {
        if (refused != null) {
            AuthVCase.addRejectAuthV("opMall", refused);
        }
        TaskResult<AuthVCase.AuthVResult> auth = new TaskResult<>();
        authTask = new AuthVCase("opMall");
        authTask.run(auth);
        GetAuthV reply = auth.getValue() != null ? auth.getValue().getAuthV() : null;
        // Returns null when any part of the auth reply is missing, and share is then called with a
        // null token.
        return reply != null && reply.getResult() != null ? reply.getResult().getAuthV() : null;
    }

    @Override
    protected void listCall() {
        if (call != null) {
            call.cancel();
        }
        if (authTask != null) {
            authTask.execute();
        }
    }

    public static class Result {
        private MallVoucherShareToFriend response;
        private int code;

        public MallVoucherShareToFriend getResponse() {
            return response;
        }

        public int getCode() {
            return code;
        }
    }
}
