package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and fills the verification code field with the first run
 * of six digits found in the message. Other broadcasts, and messages without a code, leave the
 * field as it is.
 */
public final class SmsReceiver extends BroadcastReceiver {
    public static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    public final ObservableField<String> codeField;

    public SmsReceiver(ObservableField<String> codeField) {
        this.codeField = codeField;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Matcher matcher = CODE.matcher(message);
        if (matcher.find()) {
            codeField.set(matcher.group());
        }
    }
}
