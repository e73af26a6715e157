/*
 * Progress observer that ends the LoginFlow when its request completes, whether the request
 * succeeds or fails.
 */
package app.keyexchange;

import android.content.Context;

import api.ProgressObserver;
import errors.EmptyResponseException;
import app.auth.AppUtils;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class FinishingObserver extends ProgressObserver {

    public final LoginFlow listener;

    public FinishingObserver(LoginFlow loginFlow, Context context) {
        super(context);
        this.listener = loginFlow;
    }

    /**
     * A missing body throws EmptyResponseException before finish is reached, so this path calls
     * finish only when a body is present.
     */
    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response) o;
        if ((BaseEncRes) response.body() == null) {
            throw new EmptyResponseException();
        }
        listener.finish();
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        listener.finish();
    }
}
