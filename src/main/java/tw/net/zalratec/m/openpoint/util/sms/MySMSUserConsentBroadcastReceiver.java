package tw.net.zalratec.m.openpoint.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Receives the SMS User Consent broadcast and hands the listener the intent of the system prompt
 * that asks the user to share the message. A broadcast without that intent is the wait running
 * out, reported as onTimeout.
 */
public class MySMSUserConsentBroadcastReceiver extends BroadcastReceiver {

    /** The extra of the broadcast that holds the consent prompt's intent. */
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";

    public interface UserConsentListener {
        void onConsentIntent(Intent intent);

        void onTimeout();
    }

    private UserConsentListener listener;

    public void setListener(UserConsentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Intent consentIntent = extras == null ? null : extras.getParcelable(EXTRA_CONSENT_INTENT);
        if (consentIntent != null) {
            listener.onConsentIntent(consentIntent);
        } else {
            listener.onTimeout();
        }
    }
}
