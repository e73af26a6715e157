/*
 * Handles a reply whose success is marked by RtnCode 1. On success, the EncData is decrypted with
 * an AES key and IV, each first decrypted from its encrypted copy in shared preferences. The
 * result is parsed as BaseDecRes, and then the host's realmStore.secondary callback runs. Any
 * other code shows a dialog with the server's RtnMsg and an empty button listener. onFailure logs
 * the throwable and passes it to showError.
 */
package notification;

import android.content.Context;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class DeleteNotifyMessageObserver extends ProgressObserver {
    public final NotifyScreenHost host;

    public DeleteNotifyMessageObserver(NotifyScreenHost host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void onResult(Object res) throws Exception {
        BaseEncRes encRes = (BaseEncRes) ((Response<?>) res).body();
        // A null body throws before any decryption, so the code check never sees a missing reply.
        if (encRes == null) throw new EmptyResponseException();

        if (encRes.RtnCode == 1) {
            Context context = host.appContext;
            String encryptedKey = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", "");
            String encryptedIv = context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", "");
            String key = IcpCrypto.decryptStoredAes(context, encryptedKey);
            String iv = IcpCrypto.decryptStoredAes(context, encryptedIv);
            byte[] decoded = IcpCrypto.decryptAesBytes(encRes.EncData, key.getBytes(), iv.getBytes());
            BaseDecRes response = (BaseDecRes) JsonDecoder.decodeJson(decoded, LogBuilders.newStringBuilder("DecodeToJson："), decoded, BaseDecRes.class);
            // Reached only when decryption and parsing both succeed; an exception from either
            // skips the callback.
            host.realmStore.secondary.invoke();
        } else {
            Context context = host.appContext;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), encRes.RtnMsg, new DialogCancelListener(), host.appContext.getString(ResourceIdBlockF.dialogButton));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DialogNoopListener3());
    }
}
