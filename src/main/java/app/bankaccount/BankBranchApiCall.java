/*
 * Request task whose observable calls the member service's list-bank-branch endpoint with the
 * endpoint, timestamps, and signature held by the base task.
 */
package app.bankaccount;

import netrequest.BaseRequestTask;
import retrofit2.Response;
import io.reactivex.Observable;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankBranchApiCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).listBankBranch(endpoint, timestampStart, timestampEnd, signature);
    }
}
