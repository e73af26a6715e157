/*
 * Handles the response of the ID-number authentication upload. RtnCode 1 clears the cached card
 * images and tells the presenter's navigator that setup is complete. An empty body throws
 * EmptyResponseException and any other code throws ApiException. On failure the throwable is
 * logged and shown in an error dialog.
 */
package app.identity;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class IdnoUpdateObserver extends ProgressObserver {
    public final IdentityFormPresenter presenter;

    /**
     * Click listener with an empty body, so the error dialog only closes when tapped.
     */
    public static final class IdnoDialogDismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    public IdnoUpdateObserver(IdentityFormPresenter identityFormPresenter, Context context) {
        super(context);
        this.presenter = identityFormPresenter;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AppUtils.logError(throwable);
        showError(throwable, new IdnoDialogDismissListener());
    }

    @Override
    public final void onResult(Object obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        }
        int i = baseEncRes.RtnCode;
        if (i == 1) {
            // The cached images are cleared before navigation, so they are not kept once the
            // upload has succeeded.
            IdCardRecognizer.clearCachedBytes();
            this.presenter.navigator.onSetupComplete();
            return;
        }
        throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
    }
}
