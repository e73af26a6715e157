/*
 * Observer for the GetTotalCoins request that turns its response into a LoginStatusCallbackData
 * and passes it to the caller's CallbackFunction. onResult reads the response body: RtnCode 1
 * gives status 1, any other code gives status 0, and both mark callbackStatus Success; onFailure
 * logs the error and reports Fail with status 0.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.content.Context;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import api.ProgressObserver;
import app.auth.AppUtils;
import errors.EmptyResponseException;

/**
 * GetTotalCoins 的回呼。
 * */
public final class GetTotalCoinsCallback extends ProgressObserver {

    public final CallbackFunction callback;
    public final LoginStatusCallbackData data;

    public GetTotalCoinsCallback(Context context, LoginStatusCallbackData data, CallbackFunction callback) {

        super(context);
        this.data = data;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Object result) throws Exception {
        //此次回應接到的資料.
        BaseResBody body = (BaseEncRes) ((Response) result).body();
        // A null body throws here, before data is changed or the callback runs.
        if (body == null) {
            throw new EmptyResponseException();
        }else if (body.RtnCode == 1) {
            this.data.setCallbackStatus(CallbackStatus.Success);
            this.data.setStatus(1);

        } else {
            this.data.setCallbackStatus(CallbackStatus.Success);
            this.data.setStatus(0);

        }
        //callback 回去調用 Method 的地點
        callback.callback(this.data);
    }

    /**
     * @inheritDoc
     */
    @Override
    public final void onFailure(Throwable t) {

        AppUtils.logError(t);

        this.data.setCallbackStatus(CallbackStatus.Fail);
        this.data.setStatus(0);
        callback.callback(this.data);

    }
}
