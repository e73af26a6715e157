package observers;

import android.content.Context;

import netrequest.ErrorHandlingObserver;

/**
 * The observer a request gets when its caller brings none: the reply's own handler stages do the
 * work, and a failure is shown in a dialog on the host screen. showErrors false keeps network
 * time-outs and unknown hosts quiet, as for a refresh run in the background.
 */
public class DefaultResponseObserver<T> extends ErrorHandlingObserver<T> {
    public final Context host;

    public DefaultResponseObserver(Context context, boolean showErrors, Context host) {
        super(context, showErrors);
        this.host = host;
    }

    @Override
    public void onFailure(Throwable e) {
        showError(e, (dialog, which) -> { });
    }
}
