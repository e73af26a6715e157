/*
 * Handles the reply to the bank account check sent from the add-account form. onResult takes the
 * Retrofit response and rejects an empty body, then branches on RtnCode. Code 1 decrypts and
 * decodes the payload, then hands the code and message to the form's flow. Code 200018 puts the
 * server message under the account field, and any other code is raised as an ApiException.
 * onFailure logs the error and shows it in a dialog whose button does nothing more.
 */
package app.bankaccount;

import android.content.Context;
import android.content.SharedPreferences;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import crypto.IcpCrypto;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecBankAccountAuth;

public final class AddBankAccountObserver extends ProgressObserver {
    /**
     * Form whose flow and model receive the outcome; set once by the constructor.
     */
    public final AddMyBankAccountFormFragment fragment;
    public final Context appContext;

    public AddBankAccountObserver(AddMyBankAccountFormFragment fragment, Context context, Context appContext) {
        super(context);
        this.fragment = fragment;
        this.appContext = appContext;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        // Unchecked cast: this observer must only be subscribed to calls that emit
        // Response<BaseEncRes>.
        Response<BaseEncRes> response = (Response<BaseEncRes>) o;
        final BaseEncRes r = response.body();
        if (r == null) {
            throw new EmptyResponseException();
        }
        switch (r.RtnCode) {
            case 1:
                Context context = appContext;
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "weldefen_002", Context.MODE_PRIVATE);
                // The key and IV are stored encrypted in private preferences and decrypted before
                // use; a missing entry yields an empty string, which is passed to decryptStoredAes
                // as is.
                String storedKey = sharedPreferences.getString("KEY_002_006", "");
                String key = IcpCrypto.decryptStoredAes(context, storedKey);
                String storedIv = sharedPreferences.getString("KEY_002_008", "");
                String iv = IcpCrypto.decryptStoredAes(context, storedIv);
                // decrypt enc data with the stored keys
                byte[] decrypted = IcpCrypto.decryptAesBytes(r.EncData, key.getBytes(), iv.getBytes());
                final byte[] content = decrypted;
                // Parses the decrypted bytes as JSON into ResDecBankAccountAuth, with a log prefix
                // built for the decode step.
                ResDecBankAccountAuth authResult = (ResDecBankAccountAuth) JsonDecoder.decodeJson(content,
                        LogBuilders.newStringBuilder("DecodeToJson："), content, ResDecBankAccountAuth.class);

                fragment.bankAccountFlow.showError(r.RtnCode, r.RtnMsg);
                break;
            case 200018:
                // Code 200018 is not thrown: its message appears as the account field hint and the
                // form stays open for editing.
                fragment.model.bankAccountHint.set(r.RtnMsg);
                break;
            default:
                // Any other code becomes an ApiException carrying the body and a message derived
                // from the full response.
                throw new ApiException(r, ErrorMessages.getErrorMessage(response));
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        showError(throwable, new DismissListener());
    }
}
