/*
 * Handles the result of the card delete request sent by PaymentToolPresenter.deleteCard. Accepted
 * codes reload the payment methods, code 2510 shows the server's message in a two-button dialog,
 * and any other code becomes an ApiException.
 */
package app.payment;

import android.content.Context;
import android.content.DialogInterface;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import app.account.ErrorMessages;
import errors.ApiException;
import app.res.StringIds;
import api.ProgressObserver;

public final class CardNameHandler extends ProgressObserver {
    public final PaymentToolPresenter owner;

    public CardNameHandler(PaymentToolPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response result = (Response) o;
        BaseResBody body = (BaseEncRes) result.body();

        int code = body.RtnCode;
        // Codes 1, 2052 and 2148 count as success. Example: 2148 reloads the list, 2510 shows the
        // dialog, and 400 throws.
        if (code != 1 && code != 2052 && code != 2148) {
            if (code != 2510) {
                throw new ApiException(body, ErrorMessages.getErrorMessage(result));
            }
            PaymentToolPresenter owner = this.owner;
            String message = body.RtnMsg;

            Context activity = owner.toolActivity;
            // Both listener arguments passed here are null.
            DialogUtils.showTwoButtonDialog(
                    activity, message, null, activity.getString(StringIds.cardErrorPrimaryAction),
                    null, owner.toolActivity.getString(StringIds.cardErrorSecondaryAction));
        } else {
            this.owner.toolActivity.loadPaymentMethods();
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // On a network or processing failure, the error dialog's button reloads the payment
        // methods.
        showError(throwable, (dialog, which) -> CardNameHandler.this.onRetry(dialog, which));
    }

    private void onRetry(DialogInterface dialog, int which) {
        owner.toolActivity.loadPaymentMethods();
    }
}
