/*
 * Connects a registration screen to the network layer. updateCName sends a real-name update
 * through the NetworkApiClient, and AuthResponseObserver reports the outcome back through the
 * RegisterFlowView callbacks.
 */
package app.identity;

import android.app.Activity;

import api.ApiServiceHolder;
import app.base2.BaseActivity2;
import netrequest.NetworkApiClient;

public final class RegisterFlowPresenter {

    /**
     * Callbacks that the response observers invoke after success; which one fires depends on the
     * RtnCode received.
     */
    public interface RegisterFlowView {
        void showLoginSuccess();

        void showOpenAccountSuccess();

        void showRegistrationSuccess();
    }

    public BaseActivity2 activity;

    public SubmitRealNameCall submitRealNameCall;

    public SubmitCardCall submitCardCall;

    public RegisterFlowView view;

    public NetworkApiClient apiClient;

    public RegisterFlowPresenter(Activity activity, RegisterFlowView registerFlowView) {
        this.activity = (BaseActivity2) activity;
        this.view = registerFlowView;
        this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    public final void updateCName(String str) {
        AuthResponseObserver authResponseObserver = new AuthResponseObserver(this, this.activity);
        // The SubmitRealNameCall is created on first use and reused for later calls.
        // submitCardCall is not assigned anywhere in this class.
        if (this.submitRealNameCall == null) {
            this.submitRealNameCall = new SubmitRealNameCall();
        }
        this.apiClient.subscribe(this.apiClient.execute(this.submitRealNameCall, new UpdateCNameRequestFactory(str)), authResponseObserver);
    }
}
