/*
 * Handles a server reply in the security flow held by SecurityFlowContext. Return code 1 decrypts
 * and decodes the payload as BaseDecRes, then shows a success dialog whose button runs
 * SecurityLoginClickListener. Code 200003 shows the server message with ClearInputClickListener.
 * Any other code shows the same kind of error dialog with CancelDialogListener. Failures are
 * logged and shown with BaseDecErrorListener.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import errors.EmptyResponseException;
import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class BaseDecCallback extends ProgressObserver {
    public final SecurityFlowContext presenter;

    public BaseDecCallback(SecurityFlowContext presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new BaseDecErrorListener());
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // A null body is thrown as EmptyResponseException before the return code is read.
        BaseEncRes res = (BaseEncRes) ((retrofit2.Response) o).body();
        if (res == null) {
            throw new EmptyResponseException();
        }
        int code = res.RtnCode;
        if (code == 1) {
            Context context = presenter.activity;
            String encData = res.EncData;
            // The key and iv come from the encrypted entries KEY_002_006 and KEY_002_008 in
            // weldefen_002, decrypted in the presenter's activity context before use.
            String key = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
            String iv = IcpCrypto.decryptPreference(context,
                    context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptData(encData, key.getBytes(), iv.getBytes());
            // The decoded BaseDecRes is only pretty-printed; the success dialog's text comes from
            // resources, not from the payload.
            JsonUtil.toJsonPretty((BaseDecRes) JsonDecoder.decodeJson(decrypted,
                    LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted, BaseDecRes.class));
            Context dialogContext = presenter.activity;
            DialogUtils.showSimpleDialog(dialogContext, dialogContext.getString(ResourceIdBlockF.successTitle),
                    presenter.activity.getString(ResourceIdBlockF.successMessage),
                    new SecurityLoginClickListener(this), presenter.activity.getString(ResourceIdBlockF.doneButton));
        } else {
            Context context;
            String title;
            String message;
            DialogInterface.OnClickListener listener;
            // Both error branches use the same title and the server's RtnMsg; only the click
            // listener differs, so only 200003 gets ClearInputClickListener behaviour.
            if (code == 200003) {
                context = presenter.activity;
                title = context.getString(ResourceIdBlockF.errorTitle);
                message = res.RtnMsg;
                listener = new ClearInputClickListener(this);
            } else {
                context = presenter.activity;
                title = context.getString(ResourceIdBlockF.errorTitle);
                message = res.RtnMsg;
                listener = new CancelDialogListener();
            }
            DialogUtils.showSimpleDialog(context, title, message, listener,
                    presenter.activity.getString(ResourceIdBlockF.confirmButton));
        }
    }
}
