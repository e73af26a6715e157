/*
 * Supplies the base request task with its call: the member service's fingerprint-password status
 * update, sent with the endpoint, time window and signature the base task holds.
 */
package logic;

import io.reactivex.Observable;
import netrequest.BaseRequestTask;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Switches the member's fingerprint password on or off (UpdateFingerPrintPwdStatus).
 */
public final class PasswordSettingRequest extends BaseRequestTask {

    @Override
    public final Observable<Response<BaseEncRes>> createObservable() {
        return params.getMemberService(context).updateFingerPrintPwdStatus(endpoint, timestampStart, timestampEnd, signature);
    }
}
