/*
 * Handles the credit-card hint response for PaymentToolPresenter. An empty body or a return code
 * other than 1 throws; otherwise the payload is decrypted with the owner's transport provider. A
 * non-null result is wrapped in a CreditCardHint and handed to the listener.
 */
package app.payment;

import android.content.Context;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditCardHint;

import app.account.ErrorMessages;
import app.auth.AppUtils;
import app.calrafen.CreditCardHint;
import errors.ApiException;
import errors.EmptyResponseException;
import api.ProgressObserver;

public final class CardHintHandler extends ProgressObserver {
    public final PaymentToolPresenter owner;
    public final PaymentToolPresenter.CardHintListener listener;

    public CardHintHandler(PaymentToolPresenter owner, Context context, PaymentToolPresenter.CardHintListener listener) {
        super(context);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response result = (Response) o;
        BaseEncRes rawBody = (BaseEncRes) result.body();
        if (rawBody == null) {
            throw new EmptyResponseException();
        }

        if (rawBody.RtnCode != 1) {
            throw new ApiException(rawBody, ErrorMessages.getErrorMessage(result));
        }

        // Uses the owner's toolActivity as context, which is null unless the presenter was built
        // from a PaymentToolActivity.
        ResDecCreditCardHint content = owner.requestSender.transportFactory
                .getProvider(owner.toolActivity).decrypt(rawBody.EncData, ResDecCreditCardHint.class);

        if (content != null) {
            listener.onHint(new CreditCardHint(content));
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Failures are only logged; no dialog is shown and the listener is not called.
        AppUtils.logError(throwable);
    }
}
