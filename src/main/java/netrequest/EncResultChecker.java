/*
 * Checks a response before further processing: a missing body raises EmptyResponseException, and
 * any present body passes unchanged, whatever its return code.
 */
package netrequest;

import app.function.ThrowingConsumer;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class EncResultChecker implements ThrowingConsumer<Response<BaseEncRes>> {
    @Override
    public final void accept(Response<BaseEncRes> response) throws Exception {
        BaseEncRes resData = response.body();
        if (resData == null) {
            throw new EmptyResponseException();
        }
    }
}
