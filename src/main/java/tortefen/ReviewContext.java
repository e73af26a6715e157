/*
 * Holds state for the review upload: the activity, the same activity as a BaseActivity2, the host,
 * an API client built in the constructor, the selected NonAge and the upload call. The activity
 * must be a BaseActivity2.
 */
package tortefen;

import android.app.Activity;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import netrequest.NetworkApiClient;

public final class ReviewContext {
    public Activity activity;
    public BaseActivity2 baseActivity;
    public ReviewHost host;

    public NetworkApiClient apiClient;

    public NonAge nonAge;

    public UploadImgCall uploadCall;

    public ReviewContext(Activity a, ReviewHost h) {
        activity = a;
        baseActivity = (BaseActivity2) a;
        host = h;
        apiClient = new NetworkApiClient(a, new ApiServiceHolder());
    }

    public interface ReviewHost {}
}
