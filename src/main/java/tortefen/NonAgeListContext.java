/*
 * Holds what the non-age list request needs: the context, the activity as a BaseActivity2, the
 * host and an API client built in the constructor. The activity must be a BaseActivity2, or the
 * constructor fails on the cast.
 */
package tortefen;

import android.app.Activity;
import android.content.Context;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import netrequest.NetworkApiClient;

public final class NonAgeListContext {
    public Context context;
    public BaseActivity2 listener;
    public NonAgeHost host;

    public NetworkApiClient apiClient;

    public NonAgeListCall call;

    public NonAgeListContext(Context c, Activity a, NonAgeHost h) {
        context = c;
        listener = (BaseActivity2) a;
        host = h;
        apiClient = new NetworkApiClient(c, new ApiServiceHolder());
    }

    public interface NonAgeHost {}
}
