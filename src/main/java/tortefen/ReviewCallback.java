/*
 * Handles the response for a review context. Empty bodies and return codes other than 1 throw. On
 * success, EncData is decrypted with the stored key and IV and decoded as a base response. The
 * activity is then sent to the success page, with the context's NonAge in the arguments. Failures
 * are logged and shown in an error dialog.
 */
package tortefen;

import android.content.Context;
import android.os.Bundle;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import api.ApiObserver;

import app.base2.BaseActivity2;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;

import app.navigation.NextPageAction;


import app.auth.AppUtils;

public final class ReviewCallback extends ApiObserver {
    public final ReviewContext host;

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response) o;
        BaseEncRes encRes = (BaseEncRes) response.body();
        if (encRes == null) {
            throw new EmptyResponseException();
        }
        if (encRes.RtnCode == 1) {
            // The context's plain activity supplies both the preferences and the decryption
            // context.
            Context context = host.activity;
            Context decCtx = context;
            String encData = encRes.EncData;
            // The key and IV are read encrypted from preferences and decrypted before use.
            String encKey = IcpCrypto.decryptStoredAes(decCtx, (context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)).
                    getString("KEY_002_006", ""));
            String encIV = IcpCrypto.decryptStoredAes(decCtx, (context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)).
                    getString("KEY_002_008", ""));
            byte[] decrypted = IcpCrypto.decryptAesBytes(encData, encKey.getBytes(), encIV.getBytes());
            // Decoding runs before navigation, so a body that fails to decode throws and the page
            // does not change.
            BaseDecRes decRes = (BaseDecRes) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson："), decrypted, BaseDecRes.class);
            BaseActivity2 baseActivity = host.baseActivity;
            NonAge nonAge = host.nonAge;
            String tag = TorteFenSuccessFragment.TAG;
            Bundle args = new Bundle();
            // nonAge must already be set on the review context; it is forwarded under the NonAge
            // key.
            args.putSerializable("NonAge", nonAge);
            baseActivity.onEventDispatched(NextPageAction.goToNextTorteFenSuccess, args);
            return;
        }
        // Any other return code throws with a message built from the response.
        throw new ApiException(encRes, ErrorMessages.getErrorMessage(response));
    }


    public ReviewCallback(ReviewContext reviewContext, Context context) {
        super(context);
        host = reviewContext;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, (dialog, which) -> { });
    }
}
