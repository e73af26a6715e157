/*
 * Response handler for the app XML request. An absent body throws EmptyResponseException, and a
 * RtnCode other than 1 throws ApiException. Otherwise EncData is decrypted into
 * ResDecGetAppXmlSetting and its xml field is saved through PreferenceStore.setNickname.
 */
package app.keyexchange;

import android.content.Context;

import errors.ApiException;
import errors.EmptyResponseException;
import app.account.ErrorMessages;
import app.auth.PreferenceStore;
import crypto.DataSource;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetAppXmlSetting;

public final class AppXmlSaveObserver extends ResponseObserver {

    public AppXmlSaveObserver(Context context) {
        super(context, false);
    }

    @Override
    public final void accept(Response<BaseEncRes> o) throws Exception {
        Response response = (Response) o;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        }
        DataSource dataSource = requestRoot.getProvider(context);
        ResDecGetAppXmlSetting resDecGetAppXmlSetting = dataSource.decryptJson(baseEncRes.EncData, ResDecGetAppXmlSetting.class);
        PreferenceStore.setNickname(context, resDecGetAppXmlSetting.xml);
        // The same timestamp goes to preferences and to AppXmlRefresher.lastRefreshTime, so
        // isExpired sees the refresh without re-reading storage. The next refresh falls due 600000
        // ms after this.
        long currentTimeMillis = System.currentTimeMillis();
        PreferenceStore.setTimestamp(context, currentTimeMillis);
        AppXmlRefresher.lastRefreshTime = currentTimeMillis;
        // Marked initialized only after the xml value and the timestamp have been stored.
        PreferenceStore.setInitialized(context);
    }
}
