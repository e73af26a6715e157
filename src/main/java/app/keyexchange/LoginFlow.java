/*
 * Sends the userCodeLogout request through a NetworkApiClient; finish then logs out and closes the
 * login screens. start reuses one KeyExchangeCall and reports to a FinishingObserver bound to this
 * flow and the current activity.
 */
package app.keyexchange;

import android.app.Activity;

import app.auth.AppUtils;
import api.ApiServiceHolder;
import netrequest.NetworkApiClient;

public final class LoginFlow {
    public Activity activity;
    public boolean autoFinish;
    public NetworkApiClient scheduler;
    public KeyExchangeCall keyExchange;
    public Activity currentActivity;

    public LoginFlow(Activity activity, boolean autoFinish) {
        this(new NetworkApiClient(activity, new ApiServiceHolder()), activity, autoFinish);
    }

    public LoginFlow(NetworkApiClient networkApiClient, Activity activity, boolean autoFinish) {
        this.scheduler = networkApiClient;
        this.activity = activity;
        this.currentActivity = activity;
        this.autoFinish = autoFinish;
    }

    public final void start() {
        FinishingObserver finishingObserver = new FinishingObserver(this, this.currentActivity);
        NetworkApiClient networkApiClient = this.scheduler;
        if (this.keyExchange == null) {
            this.keyExchange = new KeyExchangeCall();
        }
        networkApiClient.subscribe(networkApiClient.execute(this.keyExchange, new DefaultRequestBuilder()), finishingObserver);
    }

    /**
     * With autoFinish true, all login activities are finished. Otherwise only the starting
     * activity closes, with result code 100, which the activity that launched it can read.
     */
    public final void finish() {
        AppUtils.logout(this.currentActivity);
        if (this.autoFinish) {
            AppUtils.finishLoginActivities();
        } else {
            this.activity.setResult(100);
            this.activity.finish();
        }
    }
}
