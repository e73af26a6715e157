/*
 * Runs bank account authorization for one bank code. authorize pairs a BankAuthCall with a
 * BankAuthRequestFactory, executes them through the NetworkApiClient and handles the reply in a
 * ProgressObserver. A reply with no body, or with any RtnCode other than 1, becomes an exception.
 * Failures are logged and shown as an error that can end the activity. A successful reply takes no
 * further action here.
 */
package app.calrafen;

import android.app.Activity;
import android.content.DialogInterface;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.auth.AppUtils;

import errors.ApiException;
import errors.EmptyResponseException;

import netrequest.NetworkApiClient;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class BankAuthFlow {
    public Activity     activity;
    public BankAuthCall call;
    public NetworkApiClient executor;

    public BankAuthFlow(Activity activity, NetworkApiClient executor) {
        this.activity = activity;
        this.executor = executor;
    }

    public final void authorize(String bankcode) {
        ProgressObserver callback = new ProgressObserver(activity) {
            @Override
            public final void onResult(Object o) throws Exception {
                Response response = (Response) o;
                BaseResBody res = (BaseEncRes) response.body();
                if (res == null) {
                    throw new EmptyResponseException();
                }
                // Only RtnCode 1 counts as success; the ApiException carries the body and a
                // message built from the whole response.
                if (res.RtnCode != 1) {
                    throw new ApiException(res, ErrorMessages.getErrorMessage(response));
                }
            }

            @Override
            public final void onFailure(Throwable t) {
                AppUtils.logError(t);
                // finishActivity has the (dialog, which) shape of a dialog click callback, and it
                // is passed to showError so the error path can end the activity.
                this.showError(t,BankAuthFlow.this::finishActivity);
            }

        };


        // The call is created once and reused by later authorize calls on the same flow.
        if (call == null) {
            call = new BankAuthCall();
        }

        executor.subscribe(executor.execute(call, new BankAuthRequestFactory(bankcode)), callback);
    }


    private
    void finishActivity(DialogInterface dialog, int which) {
        activity.finish();
    }
}
