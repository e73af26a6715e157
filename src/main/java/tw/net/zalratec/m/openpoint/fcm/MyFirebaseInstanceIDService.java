package tw.net.zalratec.m.openpoint.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

import tw.net.zalratec.mobile.openpoint.util.Logger;

public class MyFirebaseInstanceIDService
        extends
        FirebaseInstanceIdService {
    /**
     * Each token refresh hands the work to a background job instead of doing it here.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Logger.debug("DEBUG_OP_LOG","FCM InstanceIDService");

        MyRefreshTokenJob.enqueueWork(this, new Intent());
    }
}
