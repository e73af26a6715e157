/*
 * Handles the response of the image upload. An empty body or a return code other than 1 becomes an
 * exception. Code 1 sends the activity to the finished page with the helper's NonAge in the
 * arguments. Failures are logged and shown in an error dialog whose button runs no extra code.
 */
package tortefen;

import android.content.Context;
import android.os.Bundle;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import api.ProgressObserver;

import app.base2.BaseActivity2;

import app.account.ErrorMessages;

import errors.ApiException;
import errors.EmptyResponseException;

import app.navigation.NextPageAction;


import app.auth.AppUtils;

public final class MinorUploadCallback extends ProgressObserver {
    public final ImageUploadHelper host;

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response) o;
        BaseResBody encRes = (BaseEncRes) response.body();
        // A missing body is treated as an error, not as success.
        if (encRes == null) {
            throw new EmptyResponseException();
        }
        if (encRes.RtnCode == 1) {
            BaseActivity2 activity = host.activity;
            NonAge nonAge = host.nonAge;
            String tag = MinorUploadFinishedFragment.TAG;
            Bundle args = new Bundle();
            // The NonAge goes under the NonAge key, so the next page gets the same selection.
            args.putSerializable("NonAge", nonAge);
            activity.onEventDispatched(NextPageAction.goToNextMinorUploadFinished, args);
            return;
        }
        // Any other return code throws, carrying a message built from the response.
        throw new ApiException(encRes, ErrorMessages.getErrorMessage(response));
    }


    /**
     * The helper supplies the activity and NonAge that are used for navigation.
     */
    public MinorUploadCallback(ImageUploadHelper imageUploadHelper, Context context) {
        super(context);
        host = imageUploadHelper;
    }

    @Override
    public final void onFailure(Throwable e) {
        AppUtils.logError(e);
        showError(e, new DismissClickListener());
    }
}
