/*
 * Receives Firebase push messages and token changes: each message's data map goes to a new
 * PushNotifier for display, and each new token is logged and handed to MyRefreshTokenJob for
 * registration.
 */
package tw.net.zalratec.m.openpoint.fcm;

import app.misc.DebugLog;

import app.push.PushNotifier;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Any failure while building or showing the notification is printed and swallowed, so this
        // callback does not throw.
        try {
            PushNotifier pushNotifier = new PushNotifier();
            pushNotifier.showPushNotification(this, message.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DebugLog.log("DEBUG_OP_LOG", "FCM onNewToken: " + token);
        MyRefreshTokenJob.enqueue(this, token);
    }
}
