/*
 * Response step that expects a non-null body. On RtnCode 1 it decrypts EncData into a BaseDecRes
 * through the request root's crypto provider. Any other code throws ApiException with the message
 * ErrorMessages derives from the response, so the chain fails at this step.
 */
package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import errors.ApiException;
import netrequest.ResponseObserver;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class DecryptResultConsumer extends ResponseObserver {
    
    public DecryptResultConsumer(Context context) {
        super(context);
    }
    
    @Override
    public final void accept(Response<BaseEncRes> encRes)
            throws Exception {
        BaseEncRes res = encRes.body();
        if (res.RtnCode == 1) {
            // 驗證成功，解密回應資料
            BaseDecRes decoded = requestRoot.getProvider(context).decrypt(res.EncData, BaseDecRes.class);
        } else {
            throw new ApiException(res,
                    ErrorMessages.getErrorMessage(encRes));
        }
    }
}
