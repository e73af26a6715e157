package mapper;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Asks for the member's payment methods (GetMemberPaymentInfo): the e-payment account, the linked
 * bank accounts and the bound credit cards.
 */
public final class SegmentTextMapper extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getPaymentService(context).getMemberPaymentInfo(endpoint, timestampStart, timestampEnd, signature);
    }
}
