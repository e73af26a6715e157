/*
 * Handles the login-info response by rejecting a missing body or an RtnCode other than 1. It then
 * decrypts EncData with a key and IV read from preferences and unwrapped by IcpCrypto, and parses
 * the result into ResDecGetLoginInfo. The parsed object and the decrypted JSON text are both saved
 * through EntranceRouter. The menu list is then rebuilt so it reflects the new data. Failures are
 * logged and shown in the inherited error dialog.
 */
package app.account;

import android.content.Context;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetLoginInfo;

import api.ProgressObserver;
import crypto.IcpCrypto;
import app.auth.AppUtils;
import errors.ApiException;
import errors.EmptyResponseException;
import ui.listener.EntranceRouter;
import ui.list.ItemListAdapter;

public final class LoginInfoCallback extends ProgressObserver {

    /**
     * Source of the activity, which serves as the Context for preferences and as the owner of the
     * list adapter.
     */
    public final AccountMenuPresenter presenter;

    @Override
    public final void onResult(Object result) throws Exception {
        Response data = (Response) result;
        BaseEncRes body = (BaseEncRes) data.body();
        if (body == null) {
            throw new EmptyResponseException();
        }
        // Any code other than 1, including 0 or negatives, raises ApiException with the body and
        // the request URL path.
        if (body.RtnCode != 1) {
            throw new ApiException(body, ErrorMessages.getErrorMessage(data));
        }
        // Decrypt the payload with the key and IV kept in preferences
        Context context = presenter.activity;
        String encData = body.EncData;
        String key = IcpCrypto.decryptStored(context,
                context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String iv = IcpCrypto.decryptStored(context,
                context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        // getBytes uses the platform default charset, so the key and IV bytes depend on it.
        byte[] decrypted = IcpCrypto.decrypt(encData, key.getBytes(), iv.getBytes());
        // The same decrypted array is passed as both arguments, so the logged text and the parsed
        // text are identical.
        ResDecGetLoginInfo info = (ResDecGetLoginInfo) JsonDecoder.decodeJson(decrypted,
                LogBuilders.newStringBuilder("DecodeToJson\uff1a"), decrypted,
                ResDecGetLoginInfo.class);
        AccountInfoListActivity activity = presenter.activity;
        // The payload is decrypted a second time with freshly read key and IV to produce the JSON
        // string stored beside the parsed object.
        String encDataAgain = body.EncData;
        String keyAgain = IcpCrypto.decryptStored(context,
                context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
        String ivAgain = IcpCrypto.decryptStored(context,
                context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
        byte[] json = IcpCrypto.decrypt(encDataAgain, keyAgain.getBytes(), ivAgain.getBytes());
        AppUtils.logLongString(LogBuilders.newStringBuilder("DecodeToJson\uff1a")
                .append(new String(json)).toString());
        EntranceRouter.saveLoginInfo(activity, info, new String(json));
        AccountInfoListActivity menuActivity = presenter.activity;
        ItemListAdapter adapter = menuActivity.adapter;
        // Replacing the items before notifying lets the list redraw with entries rebuilt by the
        // activity after the save above.
        adapter.items = menuActivity.buildItemList();
        adapter.notifyDataSetChanged();
    }

    public LoginInfoCallback(AccountMenuPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        // Shows the error in a dialog whose button listener does nothing, so the menu stays as it
        // was.
        showError(e, new ErrorDismissListener());
    }
}
