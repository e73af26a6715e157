/*
 * Handles the server reply to a single-message delete request from the notification list. A reply
 * with RtnCode 1 has its EncData decrypted and decoded; then the message with msgId is removed
 * from the adapter, the list is refreshed, the Realm copy is deleted and the empty state is
 * updated. Any other code shows an error dialog with the server's RtnMsg, and a transport failure
 * is logged and shown through showError.
 */
package notification;

import android.content.Context;

import api.ProgressObserver;
import errors.EmptyResponseException;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.notifications.NotifyMessageAdapter;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetRangeNotifyMessageList;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class DeleteMessageObserver extends ProgressObserver {

    public final NotificationListPresenter presenter;

    // ID of the message to delete.
    public final long msgId;


    public DeleteMessageObserver(
            final NotificationListPresenter presenter,
            final Context context,
            final long msgId)
    {
        super(context);
        this.presenter = presenter;
        this.msgId = msgId;
    }

    @Override
    public final void onResult(final Object result) throws Exception
    {
        BaseEncRes response = (BaseEncRes) ((retrofit2.Response) result).body();
        // A null body throws EmptyResponseException before any field is read.
        if (response == null)
            throw new EmptyResponseException();

        if (response.RtnCode == 1)
        {
            Context context = presenter.context;
            String encData = response.EncData;
            // Two values from the private preferences file are each passed through
            // decryptStoredAes, and their bytes are given to decryptAesBytes along with EncData.
            String aesKey = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String aesIv = IcpCrypto.decryptStoredAes(context,
                    context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
            byte[] plain = IcpCrypto.decryptAesBytes(encData, aesKey.getBytes(), aesIv.getBytes());
            ResDecGetRangeNotifyMessageList womFromServer = (ResDecGetRangeNotifyMessageList) JsonDecoder.decodeJson(
                    plain,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"),
                    plain,
                    ResDecGetRangeNotifyMessageList.class);

            NotifyMessageAdapter adapter = presenter.listState.messageAdapter;
            // Removes only the first message whose MsgID matches; the break ends the loop right
            // after removal, so no index is read after the list shifts.
            for (int i = 0; i < adapter.messages.size(); ++i)
            {
                if (adapter.messages.get(i).MsgID == msgId)
                {
                    adapter.messages.remove(i);
                    break;
                }
            }

            // refresh the list
            presenter.listState.messageAdapter.notifyDataSetChanged();

            // Realm deletion and updateEmptyState run after the adapter change, so removing the
            // last message shows noMsgLayout.
            presenter.deleteFromRealm(msgId);
            presenter.updateEmptyState();
        }
        else {
            DialogUtils.showSimpleDialog(
                    presenter.context,
                    presenter.context.getString(ResourceIdBlockF.errorDialogTitle),
                    response.RtnMsg,
                    new NoOpClickListener(),
                    presenter.context.getString(ResourceIdBlockF.errorDialogButton));
        }
    }


    @Override
    public final void onFailure(final Throwable e)
    {
        AppUtils.logError(e);
        showError(e, new CloseClickListener());
    }

}
