/*
 * Handles the result of an encrypted request started by OnlineTradeActivity. A null body raises
 * EmptyResponseException, and an RtnCode other than 1 raises ApiException. Otherwise EncData is
 * decrypted with a key and AAD read from private preferences, then decoded into a carrier-list
 * model. onFailure logs the error and shows it with a listener that does nothing on click.
 */
package tw.com.quanodex.weldefen.framework.onlinetrade;

import crypto.IcpCrypto;

import android.content.Context;

import app.auth.AppUtils;
import app.auth.JsonUtil;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;

import errors.ApiException;
import errors.EmptyResponseException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetEInvoiceCarrierList;

import api.ProgressObserver;

public final class CarrierListCallback extends ProgressObserver
{
    /**
     * Serves both as the owning screen and as the Context for reading the preferences during
     * decryption.
     */
    public final OnlineTradeActivity activity;

    public CarrierListCallback(OnlineTradeActivity activity, Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        AppUtils.logError(throwable);

        showError(throwable, new DismissListener());
    }

    @Override
    public final void onResult(Object o) throws Exception
    {
        // Unchecked cast: the subscribed chain must emit a Retrofit Response of BaseEncRes, or
        // this throws ClassCastException.
        Response<BaseEncRes> response = (Response<BaseEncRes>) o;
        BaseEncRes res = response.body();

        if (res == null)
        {
            throw new EmptyResponseException();
        }

        // Only 1 counts as success; for example, 0 raises ApiException carrying the body and a
        // message taken from the response.
        if (res.RtnCode != 1)
        {
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        }
        else
        {
            ResDecGetEInvoiceCarrierList resDecGetEInvoiceCarrierList;

            Context context = this.activity;

            String encResString = res.EncData;
            // The key and AAD are kept encrypted in the preferences
            String key = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_006", ""));
            String aad = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_008", ""));

            // String.getBytes uses the platform default charset to turn the key and AAD strings
            // into bytes.
            byte[] decrypt = IcpCrypto.decryptAesBytes(encResString, key.getBytes(), aad.getBytes());

            // decodeJson receives the decrypted bytes, a log prefix builder and the target class,
            // and returns an Object that is cast here.
            resDecGetEInvoiceCarrierList = (ResDecGetEInvoiceCarrierList) JsonDecoder
                    .decodeJson(decrypt, LogBuilders.newStringBuilder("DecodeToJson："),
                                    decrypt, ResDecGetEInvoiceCarrierList.class);

            JsonUtil.toJsonPretty(resDecGetEInvoiceCarrierList);
        }
    }
}
