/*
 * Progress observer that ignores successful responses and, on failure, shows the error dialog with
 * a button listener that takes no action.
 */
package app.payment;

import android.content.Context;
import android.content.DialogInterface;

import retrofit2.Response;

import api.ProgressObserver;

public final class ServiceCallback extends ProgressObserver {
    public ServiceCallback(Context ctx) {
        super(ctx);
    }

    @Override
    public final void onResult(Object o) throws Exception {
        Response response = (Response) o;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        showError(throwable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
            }
        });
    }
}
