/*
 * Returns a synthetic successful Response with RtnCode 1 and no payload; ExpiryCheckFunction uses
 * it in its last branch, when no renewal is needed.
 */
package app.keyexchange;

import java.util.concurrent.Callable;

import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class FallbackResponseCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        BaseEncRes baseEncRes = new BaseEncRes();
        baseEncRes.RtnCode = 1;
        return Response.success(baseEncRes);
    }
}
