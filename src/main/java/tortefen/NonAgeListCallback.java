/*
 * Handles the non-age list response. Empty bodies and return codes other than 1 become exceptions.
 * Otherwise EncData is decrypted with a key and IV kept encrypted in shared preferences, decoded
 * as JSON into a list, and given to the host fragment. A single entry is selected at once unless
 * auto selection is off; any other count fills the adapter and refreshes it. Failures are logged
 * and shown in an error dialog.
 */
package tortefen;

import android.content.Context;

import java.util.List;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetNonAgeList;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import adapter.NonAgeAdapter;

import api.ApiObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import crypto.IcpCrypto;

import errors.ApiException;
import errors.EmptyResponseException;


import app.auth.AppUtils;

public final class NonAgeListCallback extends ApiObserver {
    public final NonAgeListContext host;

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response) o;
        BaseEncRes encRes = (BaseEncRes) response.body();
        if (encRes == null) {
            throw new EmptyResponseException();
        }
        if (encRes.RtnCode == 1) {
            Context context = host.context;
            Context decCtx = context;
            String encData = encRes.EncData;
            // The AES key and IV are themselves stored encrypted, so each is decrypted before use.
            String encKey = IcpCrypto.decryptStoredAes(decCtx, (context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)).
                    getString("KEY_002_006", ""));
            String encIV = IcpCrypto.decryptStoredAes(decCtx, (context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)).
                    getString("KEY_002_008", ""));
            // The key and IV strings are converted to bytes with the platform default charset.
            byte[] decrypted = IcpCrypto.decryptAesBytes(encData, encKey.getBytes(), encIV.getBytes());
            ResDecGetNonAgeList decRes = (ResDecGetNonAgeList) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson："), decrypted, ResDecGetNonAgeList.class);
            NonAgeListContext.NonAgeHost nonAgeHost = host.host;
            List<NonAge> nonAges = decRes.NonAgeList;
            // The host must be a MinorChooseFragment, because it is cast here.
            MinorChooseFragment fragment = (MinorChooseFragment) nonAgeHost;
            // The count is kept in a static field, so it is shared by all instances and reflects
            // the latest response.
            MinorChooseFragment.nonAgeCount = nonAges.size();
            // a single entry is selected directly unless auto selection is turned off
            if (MinorChooseFragment.nonAgeCount == 1 && !MinorChooseFragment.skipAutoSelect) {
                fragment.selectNonAge(nonAges.get(0));
            } else {
                // With three entries the adapter shows all three; with zero it gets an empty list.
                NonAgeAdapter adapter = fragment.adapter;
                adapter.items = nonAges;
                adapter.refresh();
            }
            return;
        }
        throw new ApiException(encRes, ErrorMessages.getErrorMessage(response));
    }


    public NonAgeListCallback(NonAgeListContext nonAgeListContext, Context context) {
        super(context);
        host = nonAgeListContext;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, (dialog, which) -> { });
    }
}
