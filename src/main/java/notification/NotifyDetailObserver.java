/*
 * Fills the notification detail screen from a get-message reply. On RtnCode 1, the request root's
 * provider decrypts the EncData into ResDecGetNotifyMessage. Its HTML body is loaded into the web
 * view, and its subject, date and type are set on the presenter state. Any other code throws
 * ApiException out of accept.
 */
package notification;

import android.content.Context;

import java.util.ArrayList;

import app.account.ErrorMessages;
import errors.ApiException;
import netrequest.ResponseObserver;
import realmrecord.NotificationRecord;
import realmutil.RealmHelper;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetNotifyMessage;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;

public final class NotifyDetailObserver extends ResponseObserver {
    public final NotificationInfoPresenter owner;
    /**
     * When true, the fetched body is copied into realmMessage and that record is written to the
     * presenter's Realm; when false no record is saved.
     */
    public final boolean markRead;
    public final NotificationRecord realmMessage;

    public NotifyDetailObserver(NotificationInfoPresenter owner, Context context, boolean markRead, NotificationRecord realmMessage) {
        super(context);
        this.owner = owner;
        this.markRead = markRead;
        this.realmMessage = realmMessage;
    }

    @Override
    public void accept(Response<BaseEncRes> res) throws Exception {
        Response<?> response = (Response<?>) res;
        BaseEncRes encRes = (BaseEncRes) response.body();
        if (encRes.RtnCode == 1) {
            ResDecGetNotifyMessage decRes = requestRoot.getProvider(context).decrypt(encRes.EncData, ResDecGetNotifyMessage.class);
            // Empty base and history URLs are passed, and the body is loaded as UTF-8 HTML.
            owner.activity.binding.webView.loadDataWithBaseURL("", decRes.Body, "text/html", "UTF-8", "");
            owner.state.subject.set(decRes.Subject);
            owner.state.createDate.set(decRes.CreateDate);
            owner.state.msgType.set(decRes.MsgType);
            if (this.markRead) {
                this.realmMessage.body = decRes.Body;
                ArrayList<RealmNotifyMessage> dataList = RealmHelper.toRealmModels(owner.activity, new NotificationRecord[]{this.realmMessage});
                RealmHelper.saveAll(owner.realm, dataList);
                return;
            }
            return;
        }
        throw new ApiException(encRes, ErrorMessages.getErrorMessage(response));
    }
}
