/*
 * Bundles the activity, the fragment and the credentials model of one security flow, and builds a
 * NetworkApiClient for them on construction.
 */
package app.security;

import android.app.Activity;

import app.base2.BaseActivity2;
import app.verify.MaturityDatePasswordFragment;
import app.model.CredentialsModel;
import netrequest.NetworkApiClient;
import api.ApiServiceHolder;

/**
 * Holds the shared state of the security flow.
 */
public final class SecurityFlowContext {

    public Activity activity;
    public MaturityDatePasswordFragment viewHandler;
    /**
     * flowState and apiCall are not set by the constructor, so they stay null until assigned.
     */
    public EncryptedApiCallW0 flowState;
    public EncryptedApiCallU4 apiCall;
    public NetworkApiClient apiClient;
    public BaseActivity2 activityCallbacks;
    public CredentialsModel verifyState;

    public SecurityFlowContext(Activity activity, MaturityDatePasswordFragment viewHandler, CredentialsModel verifyState) {
        this.activity = activity;
        // The cast requires the activity to be a BaseActivity2; any other activity fails here with
        // ClassCastException.
        this.activityCallbacks = (BaseActivity2) activity;
        this.viewHandler = viewHandler;
        this.verifyState = verifyState;
        this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
    }
}
