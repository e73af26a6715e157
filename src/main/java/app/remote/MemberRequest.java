package app.remote;

import com.google.gson.Gson;

import api.member.MemberApi;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAccessToken;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAuth;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAuthOut;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMember;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMemberCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPExtendPwTime;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPInputTermiNo;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPModifyMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryBiometric;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMember;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberAll;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberData;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * One call to the member service (MemberApi), run as a task: the reply's JSON is read into the
 * call's OP model and handed on as an OpxasConvertResponse, with return code "S" unless the model
 * carries an error code, together with the HTTP code. The member's id and access token come from
 * the stored session.
 */
public class MemberRequest<T extends OPMemberBaseResponse> extends CancelableTask<MemberRequest.MemberResult<T>> {

    static final String CLIENT_ID = "openpoint_app";
    static final String LANG = "zh-TW";

    interface CallFactory {
        RetryingCall<String> create(MemberApi api);
    }

    private final Class<T> type;
    private final CallFactory factory;
    private RetryingCall<String> call;

    private MemberRequest(Class<T> type, CallFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    private static String mid() {
        return AppPreferences.getMidDecoded();
    }

    private static String token() {
        return AppPreferences.getAccessToken();
    }

    public static MemberRequest<OPAuth> newLogin(String phone, String password) {
        return new MemberRequest<>(OPAuth.class, api -> api.auth(CLIENT_ID, LANG, phone, password));
    }

    public static MemberRequest<OPAccessToken> newAccessToken(String code) {
        return new MemberRequest<>(OPAccessToken.class, api -> api.accessToken(CLIENT_ID, LANG, code));
    }

    public static MemberRequest<OPQueryMemberAll> newQueryMemberAll() {
        return new MemberRequest<>(OPQueryMemberAll.class, api -> api.queryMemberAll(CLIENT_ID, LANG));
    }

    /** The token is read here: the caller clears the session before the request runs. */
    public static MemberRequest<OPAuthOut> newAuth() {
        String token = token();
        return new MemberRequest<>(OPAuthOut.class, api -> api.authOut(CLIENT_ID, LANG, token));
    }

    public static MemberRequest<OPCheckMemberLimit> newCheckMemberLimit() {
        return new MemberRequest<>(OPCheckMemberLimit.class, api -> api.checkMemberLimit(CLIENT_ID, LANG, token()));
    }

    public static MemberRequest<OPDeleteMemberCard> newDeleteMemberCard(String cardName, String cardNo) {
        return new MemberRequest<>(OPDeleteMemberCard.class, api -> api.deleteMemberCard(CLIENT_ID, LANG, token(), cardName, cardNo));
    }

    public static MemberRequest<OPDeleteMember> newDeleteMember(String password) {
        return new MemberRequest<>(OPDeleteMember.class, api -> api.deleteMember(CLIENT_ID, LANG, token(), password));
    }

    public static MemberRequest<OPExtendPwTime> newExtendPwTime() {
        return new MemberRequest<>(OPExtendPwTime.class, api -> api.extendPwTime(CLIENT_ID, LANG, token()));
    }

    public static MemberRequest<OPGetVerifyCode> newGetVerifyCode() {
        return new MemberRequest<>(OPGetVerifyCode.class, api -> api.getVerifyCode(CLIENT_ID, LANG, token()));
    }

    public static MemberRequest<OPInputTermiNo> newInputTermiNo(String termiNo, String verifyCode) {
        return new MemberRequest<>(OPInputTermiNo.class, api -> api.inputTermiNo(CLIENT_ID, LANG, token(), termiNo, verifyCode));
    }

    /**
     * action is "I" to add the barcode and "D" to delete it.
     */
    public static MemberRequest<OPModifyMobileBarcode> newModifyMobileBarcode(String barcode, String action) {
        return new MemberRequest<>(OPModifyMobileBarcode.class, api -> api.modifyMobileBarcode(CLIENT_ID, LANG, mid(), action, barcode));
    }

    public static MemberRequest<OPQueryBiometric> newQueryBiometric() {
        return new MemberRequest<>(OPQueryBiometric.class, api -> api.queryBiometric(CLIENT_ID, LANG, mid()));
    }

    /**
     * Looks another member up by phone number, with the verify code the member typed.
     */
    public static MemberRequest<OPQueryMember> newQueryMember(String countryCode, String phone, String verifyCode) {
        return new MemberRequest<>(OPQueryMember.class, api -> api.queryMember(CLIENT_ID, LANG, token(),
                "op://function.opmember.QueryMember", countryCode + phone, verifyCode));
    }

    public static MemberRequest<OPQueryMemberData> newQueryMemberData() {
        return new MemberRequest<>(OPQueryMemberData.class, api -> api.queryMemberData(CLIENT_ID, LANG, mid()));
    }

    public static MemberRequest<OPQueryMemberPhone> newQueryMemberPhone() {
        return newQueryMemberPhone(mid());
    }

    public static MemberRequest<OPQueryMemberPhone> newQueryMemberPhone(String mid) {
        return new MemberRequest<>(OPQueryMemberPhone.class, api -> api.queryMemberPhone(CLIENT_ID, LANG, mid));
    }

    public static MemberRequest<OPQueryMemberVcode> newQueryMemberVcode() {
        return new MemberRequest<>(OPQueryMemberVcode.class, api -> api.queryMemberVcode(CLIENT_ID, LANG, mid()));
    }

    public static MemberRequest<OPQueryMobileBarcode> newQueryMobileBarcode() {
        return new MemberRequest<>(OPQueryMobileBarcode.class, api -> api.queryMobileBarcode(CLIENT_ID, LANG, mid()));
    }

    public static MemberRequest<OPQueryMemberCard> queryMemberCards() {
        return new MemberRequest<>(OPQueryMemberCard.class, api -> api.queryMemberCard(CLIENT_ID, LANG, mid()));
    }

    /**
     * A reply without a body gives a result with its HTTP code and no data.
     */
    @Override
    public void run(TaskResult<MemberResult<T>> taskResult) throws Exception {
        MemberApi api = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getCardManager();
        call = factory.create(api);
        Response<String> response = call.execute();
        MemberResult<T> result = new MemberResult<>();
        result.code = response.code();
        String body = response.body();
        if (body != null) {
            T model = new Gson().fromJson(body, type);
            if (model != null) {
                OpxasConvertResponse<T> data = new OpxasConvertResponse<>();
                boolean failed = model.getErrorCode() != null && !model.getErrorCode().isEmpty();
                data.setReturnCode(failed ? "F" : "S");
                data.setReturnMessage(model.getErrorMessage());
                data.setPayload(model);
                result.data = data;
            }
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if (call != null) {
            call.cancel();
        }
    }

    public static class MemberResult<T> {

        private int code;
        private OpxasConvertResponse<T> data;

        public int getCode() {
            return code;
        }

        public OpxasConvertResponse<T> getData() {
            return data;
        }
    }
}
