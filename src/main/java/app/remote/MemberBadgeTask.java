/*
 * Refreshes the member badge greetings only when the daily check in preferences says a refresh is
 * due. It saves the result and the check date only when the answer succeeds. run always delivers a
 * BadgeResult, whose body is null and code 0 when no refresh was due or the request threw before
 * answering.
 */
package app.remote;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings.MemberBadgeGreetings;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class MemberBadgeTask extends CancelableTask<MemberBadgeTask.BadgeResult> {

    private RetryingCall<MemberBadgeGreetings> badgeCall;

    @Override
    public void run(TaskResult<BadgeResult> taskResult) throws Exception {
        BadgeResult result = new BadgeResult();
        try {
            if (AppPreferences.shouldRefreshDailyMemberBadge()) {
                DebugLog.log("DEBUG_OP_LOG", "呼叫API，更新會員徽章圖片跟連結");
                badgeCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                        .getOpxasService().queryMemberBadgeGreetings();
                retrofit2.Response<MemberBadgeGreetings> response = badgeCall.execute();
                MemberBadgeGreetings body = response.body();
                result.setGreetings(body);
                result.setCode(response.code());
                // Stored data changes only on success; a failed or partial answer is still
                // returned to the caller with its raw body and code.
                if (body != null && body.isSuccess() && body.getResult() != null) {
                    AppPreferences.saveMemberBadgeGreetings(body.getResult());
                    AppPreferences.saveMemberBadgeGreetingsCheckDate();
                }
            }
        } catch (Exception e) {
            // Exceptions from the request are printed and swallowed, so taskResult is set on every
            // path.
            e.printStackTrace();
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if (badgeCall != null) {
            badgeCall.cancel();
        }
    }

    public static class BadgeResult {
        private MemberBadgeGreetings greetings;
        private int code;

        public MemberBadgeGreetings getGreetings() {
            return greetings;
        }

        public void setGreetings(MemberBadgeGreetings g) {
            this.greetings = g;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
