/*
 * On each instance-ID token refresh, logs a debug line and enqueues MyRefreshTokenJob with this
 * service as context and a null second argument.
 */
package tw.net.zalratec.m.openpoint.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

import app.misc.DebugLog;

public class MyFirebaseInstanceIDService
        extends
        FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        DebugLog.debug("DEBUG_OP_LOG","FCM InstanceIDService");

        MyRefreshTokenJob.enqueue(this, null);
    }
}
