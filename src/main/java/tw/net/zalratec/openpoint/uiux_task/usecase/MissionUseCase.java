package tw.net.zalratec.openpoint.uiux_task.usecase;

import android.text.TextUtils;

import app.preferences.AppPreferences;
import app.remote.MemberRequest;
import app.remote.MissionWallTask;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;

/**
 * The other version's mission-wall sign-up, as the app's MissionWallTask makes it: the member's
 * vcode (kept, else asked of the member service), the hub's approval for this device, then the
 * register body (the wall as destination), which the screen posts itself. A failed vcode reply is
 * handed on; without an advertising id or an approval the result carries the app's message.
 */
public class MissionUseCase extends CancelableTask<MissionUseCase.MissionResult> {

    @Override
    public void run(TaskResult<MissionResult> taskResult) throws Exception {
        MissionResult result = new MissionResult();
        String vcode = AppPreferences.getMemberVCode();
        if (TextUtils.isEmpty(vcode)) {
            TaskResult<MemberRequest.MemberResult<OPQueryMemberVcode>> vcodeResult = new TaskResult<>();
            MemberRequest.newQueryMemberVcode().run(vcodeResult);
            OpxasConvertResponse<OPQueryMemberVcode> reply = vcodeResult.getValue().getData();
            if (reply == null || !"S".equals(reply.getReturnCode())) {
                result.response = reply;
                result.errorCode = vcodeResult.getValue().getCode();
                taskResult.setValue(result);
                return;
            }
            vcode = reply.getPayload().getVcode();
            AppPreferences.setMemberVCode(vcode);
        }
        String advertisingId = MissionWallTask.getAdvertisingId();
        if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(advertisingId)) {
            result.message = "請稍候，再試試看！(PCO_A44)";
        } else {
            MissionWallTask.AuthResponse auth = MissionWallTask.fetchAuthorization();
            if (auth != null && !TextUtils.isEmpty(auth.getApproval())) {
                result.registerBody = MissionWallTask.buildRegisterBody(vcode, "Wall", advertisingId, auth.getApproval(), null);
            } else if (auth != null && !TextUtils.isEmpty(auth.getStatusCode())) {
                result.message = "取得任務牆授權碼失敗 (" + auth.getStatusCode() + ")";
            } else {
                result.message = "請稍候，再試試看！(PCO_A43)";
            }
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
    }

    public static class MissionResult {
        private String registerBody;
        private String message;

        public String getRegisterBody() {
            return registerBody;
        }

        public String getMessage() {
            return message;
        }

        private OpxasBaseResponse response;
        private int errorCode;

        /** The member service's failed vcode reply, and its HTTP code. */
        public OpxasBaseResponse getResponse() {
            return response;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
