package tw.net.zalratec.openpoint.uiux_task.usecase;

import java.util.ArrayList;
import java.util.List;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.m.openpoint.uiux_model.NotifyCenterUIModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The notice centre's messages and the member's unread count, from the app's notice call (NTC001):
 * its activity notices (Notice.Record.isActivity) are the centre's activity messages, the others its
 * personal messages (the app has no call for announcement messages), and unread are those not marked
 * read on this device under their kind.
 */
public class UnreadCountUseCase extends CancelableTask<UnreadCountUseCase.UnreadCountResult> {

    private RetryingCall<Notice> call;

    /** The flags (whether the caller shows progress or errors, and wants the count only) are the caller's own. */
    public UnreadCountUseCase(boolean showProgress, boolean countOnly) {
    }

    @Override
    public void run(TaskResult<UnreadCountResult> taskResult) throws Exception {
        call = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getSessionManager().getNoticeDetail();
        Response<Notice> response = call.execute();
        UnreadCountResult result = new UnreadCountResult();
        result.source = response.code();
        Notice notice = response.body();
        if (notice != null) {
            List<NotifyCenterUIModel.Record> activity = new ArrayList<>();
            List<NotifyCenterUIModel.Record> personal = new ArrayList<>();
            List<Notice.Record> records = notice.getResult() != null ? notice.getResult().getRecords() : null;
            for (Notice.Record record : records != null ? records : new ArrayList<Notice.Record>()) {
                NotifyCenterUIModel.Record item = new NotifyCenterUIModel.Record();
                item.setPushSn(record.getId());
                // The date as the app's centre shows it (yyyy/MM/dd HH:mm).
                item.setPushTime(CommonUtils.formatDateTime(record.getDate()));
                item.setPushPayload(record.getContent());
                item.setUrl(record.getUrl());
                item.setFunctionId(record.getFeatureId());
                item.setCataId(record.getActivityParam());
                item.setRead(AppPreferences.getReadNotices(record.isActivity() ? "Activity" : "Personal").contains(record.getId()));
                if (!item.isRead()) {
                    result.unreadCount++;
                }
                (record.isActivity() ? activity : personal).add(item);
            }
            NotifyCenterUIModel.Result groups = new NotifyCenterUIModel.Result();
            groups.setActivityMsgs(activity);
            groups.setPersonalMsgs(personal);
            groups.setAnnounceMsgs(new ArrayList<>());
            result.data = new NotifyCenterUIModel();
            result.data.setReturnCode(notice.getReturnCode());
            result.data.setReturnMessage(notice.getReturnMessage());
            result.data.setResult(groups);
        }
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {
        if (call != null) {
            call.cancel();
        }
    }

    public static class UnreadCountResult {

        private NotifyCenterUIModel data;
        private int source;
        private int unreadCount = 0;

        public NotifyCenterUIModel getData() {
            return data;
        }

        /** The reply's HTTP status. */
        public int getSource() {
            return source;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
