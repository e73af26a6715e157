/*
 * Supplies the observable that deletes an account binding: createObservable passes the task's
 * endpoint, start and end timestamps and signature to deleteAccountBind.
 */
package payment3;

import netrequest.BaseRequestTask;
import io.reactivex.Observable;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class CreditCardListRequest extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).deleteAccountBind(endpoint, timestampStart, timestampEnd, signature);
    }
}
