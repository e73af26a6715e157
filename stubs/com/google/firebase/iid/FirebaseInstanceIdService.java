// Stand-in for Firebase Instance ID's token service (not usable here: removed from later Firebase
// releases, and the served ones need androidx.core 1.9+ and Firebase's component registry). Never
// refreshes a token by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
