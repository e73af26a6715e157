/*
 * Handles the rename response sent by PaymentToolPresenter.renameCard. Codes 1, 2052 and 2148 are
 * accepted, the payload is decrypted, and the payment methods are reloaded; any other code becomes
 * an ApiException.
 */
package app.payment;

import android.content.Context;
import android.content.DialogInterface;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecSentTransferMsg;

import app.account.ErrorMessages;
import errors.ApiException;
import api.ProgressObserver;

public final class TransferMsgHandler extends ProgressObserver {
    public final PaymentToolPresenter owner;

    public TransferMsgHandler(PaymentToolPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response result = (Response) o;
        BaseEncRes body = (BaseEncRes) result.body();
        // Example: 2052 falls through to decryption, while 3 throws.
        switch (body.RtnCode) {
            case 1:
            case 2052:
            case 2148:
                break;
            default:
                throw new ApiException(body, ErrorMessages.getErrorMessage(result));
        }

        // Decryption runs before the reload, so if it throws, the list is not refreshed.
        ResDecSentTransferMsg content = owner.requestSender.transportFactory.getProvider(owner.toolActivity)
                .decrypt(body.EncData, ResDecSentTransferMsg.class);

        owner.toolActivity.loadPaymentMethods();
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The error dialog's button reloads the payment methods, just as a success would.
        showError(throwable, (dialog, which) -> TransferMsgHandler.this.onRetry(dialog, which));
    }

    private void onRetry(DialogInterface dialog, int which) {
        owner.toolActivity.loadPaymentMethods();
    }
}
