package app.keyexchange;

import java.util.concurrent.Callable;

import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class OkResponseCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        BaseEncRes baseEncRes = new BaseEncRes();
        baseEncRes.RtnCode = 1;
        return Response.success(baseEncRes);
    }
}
