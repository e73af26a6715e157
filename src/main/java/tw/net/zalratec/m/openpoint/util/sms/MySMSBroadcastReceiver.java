package tw.net.zalratec.m.openpoint.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Receives the SMS Retriever broadcast and hands the listener the whole text of the message. A
 * broadcast without a message is the retriever giving up after its wait, reported as onTimeout.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    public interface SmsListener {
        void onSmsReceived(String fullText);

        void onTimeout();
    }

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message != null) {
            listener.onSmsReceived(message);
        } else {
            listener.onTimeout();
        }
    }
}
