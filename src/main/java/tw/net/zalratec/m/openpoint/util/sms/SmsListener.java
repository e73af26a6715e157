/*
 * Registers itself for the SMS Retriever's broadcast and passes each caught message's full text to
 * the callback. A flag guards register and unregister, so repeated calls register or unregister at
 * most once; startListening only asks the retriever to begin waiting, and the text arrives only
 * while register is in effect.
 */
package tw.net.zalratec.m.openpoint.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Hands a web page the text of the SMS that the SMS Retriever catches while the page listens. The
 * receiver is registered on the application context from register() to unregister();
 * startListening() starts the retriever for the page's activity.
 */
public class SmsListener extends BroadcastReceiver {

    public interface Callback {
        void onSms(String message);
    }

    private final Callback callback;
    private Activity activity;
    private boolean registered;

    public SmsListener(Callback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        if (registered) {
            return;
        }
        Context context = GlobalApplication.getAppContext();
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From Android 13 a runtime-registered receiver must say whether other apps may send to
        // it; it is exported because the broadcast comes from Google Play services, and
        // SEND_PERMISSION limits senders to holders of that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null);
        }
        registered = true;
    }

    public void unregister() {
        if (registered) {
            GlobalApplication.getAppContext().unregisterReceiver(this);
            registered = false;
        }
        // The activity is dropped even when nothing was registered, so a later startListening uses
        // the application context.
        activity = null;
    }

    public void startListening() {
        SmsRetriever.getClient(activity != null ? activity : GlobalApplication.getAppContext()).startSmsRetriever();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // A broadcast without a message, such as the retriever's timeout, is ignored with no
        // callback.
        if (message != null) {
            callback.onSms(message);
        }
    }
}
