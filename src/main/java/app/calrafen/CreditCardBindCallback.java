/*
 * Handles the reply to a credit card binding request. A reply with RtnCode 1, 2052 or 2148 has its
 * encrypted payload decrypted into ResBindCreditCard, and the 3D verification page goes to the
 * ResultListener. Any other code stores the server message on the owning CreditCardFlow and
 * throws. Failures open AddCreditResultActivity with that stored message and finish the current
 * activity.
 */
package app.calrafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.auth.AppUtils;

import errors.ApiException;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResBindCreditCard;
import tw.com.quanodex.weldefen.framework.credit_card.AddCreditResultActivity;

public final class CreditCardBindCallback extends ProgressObserver {
    public final    CreditCardFlow           owner;
    public final    CreditCardFlow.ResultListener listener;

    public CreditCardBindCallback(CreditCardFlow owner, Context context, CreditCardFlow.ResultListener listener) {
        super(context);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final
    void onResult(Object o) throws Exception {
        Response response = (Response) o;
        BaseEncRes res = (BaseEncRes) response.body();
        int code = res.RtnCode;

        // Three codes pass. For the rest, RtnMsg is saved on the owner before throwing, because
        // onFailure reads the message from the owner rather than from the exception.
        if (code != 1 && code != 2052 && code != 2148) {
            owner.message = res.RtnMsg;
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        }

        // The 3D verification page is carried in the encrypted payload
        ResBindCreditCard bindRes = owner.executor.transportFactory.getProvider(owner.activity).decrypt(res.EncData, ResBindCreditCard.class);
        listener.onResult(bindRes.getRtn3DPage());
    }

    @Override
    public final
    void onFailure(Throwable t) {
        AppUtils.logError(t);
        Activity activity = owner.activity;
        // When the failure did not come from a rejected code, this is whatever the flow already
        // held, which is "" on a new CreditCardFlow.
        String message = owner.message;
        int resultMode = AddCreditResultActivity.DEFAULT_CODE;
        Intent intent = new Intent(activity, AddCreditResultActivity.class);
        intent.putExtra("msg", message);
        activity.startActivityForResult(intent, 1331);
        activity.finish();
    }
}
