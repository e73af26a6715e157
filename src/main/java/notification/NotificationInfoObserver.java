/*
 * Final observer of the request chain built by NotificationInfoPresenter.loadInfo. A reply must
 * have a body and RtnCode 1, or onResult throws EmptyResponseException or ApiException. A
 * successful reply's EncData is decrypted with two stored preference values and decoded into
 * BaseDecRes. On failure the error is logged and shown, and the dialog's button closes the
 * activity.
 */
package notification;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import crypto.IcpCrypto;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class NotificationInfoObserver extends ProgressObserver {

    public final NotificationInfoPresenter presenter;


    public NotificationInfoObserver(
            final NotificationInfoPresenter presenter,
            final Context context)
    {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(final Object result) throws Exception
    {
        retrofit2.Response httpResponse = (retrofit2.Response) result;
        BaseEncRes response = (BaseEncRes) httpResponse.body();
        if (response == null)
            throw new EmptyResponseException();

        // ApiException carries the decoded response plus a message built from the raw HTTP
        // response.
        if (response.RtnCode != 1)
            throw new ApiException(response,
                    ErrorMessages.getErrorMessage(httpResponse));

        Context context = presenter.context;
        String encData = response.EncData;
        // Each stored value is read from the private preferences file and passed through
        // decryptStoredAes before its bytes feed decryptAesBytes.
        String aesKey = IcpCrypto.decryptStoredAes(context,
                context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
        String aesIv = IcpCrypto.decryptStoredAes(context,
                context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));
        byte[] plain = IcpCrypto.decryptAesBytes(encData, aesKey.getBytes(), aesIv.getBytes());
        BaseDecRes res = (BaseDecRes) JsonDecoder.decodeJson(
                plain,
                LogBuilders.newStringBuilder("DecodeToJson\uff1a"),
                plain,
                BaseDecRes.class);
    }


    @Override
    public final void onFailure(final Throwable e)
    {
        AppUtils.logError(e);

        showError(e, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which)
            {
                // Closes the detail screen first, then calls disableTransition on the same
                // activity.
                presenter.activity.finish();
                DialogUtils.disableTransition(presenter.activity);
            }
        });
    }

}
