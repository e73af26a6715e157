/*
 * Bridges an ApiObserver to a PublishSubject: successful responses are pushed as items, and
 * failures reported through onFailure become the subject's error.
 */
package app.keyexchange;

import android.content.Context;

import api.ApiObserver;
import app.account.ErrorMessages;
import errors.ApiException;
import errors.EmptyResponseException;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class SubjectCallback extends ApiObserver {
    public final io.reactivex.subjects.PublishSubject subject;

    public SubjectCallback(Context context, io.reactivex.subjects.PublishSubject subject) {
        super(context);
        this.subject = subject;
    }

    @Override // api.ApiObserver
    public final void onResult(Object obj) throws Exception {
        Response response = (Response) obj;
        BaseEncRes baseEncRes = (BaseEncRes) response.body();
        // An empty body or a return code other than 1 is thrown instead of forwarded, so
        // subscribers see only successful responses.
        if (baseEncRes == null) {
            throw new EmptyResponseException();
        } else if (baseEncRes.RtnCode != 1) {
            throw new ApiException(baseEncRes, ErrorMessages.getErrorMessage(response));
        } else {
            this.subject.onNext(response);
        }
    }

    @Override // api.ApiObserver
    public final void onFailure(Throwable th) {
        this.subject.onError(th);
    }
}
