/*
 * Reads a numeric code from an SMS using the SMS User Consent flow. button4 starts the flow
 * through CommonUtils.startSmsUserConsent. When MySMSUserConsentBroadcastReceiver gets the
 * retrieved action, it hands back a consent Intent, which is launched with request code 100.
 * onActivityResult takes the message text from the result and shows its first run of four or more
 * digits in tv_show. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import app.misc.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.sms.MySMSUserConsentBroadcastReceiver;

/** 接受SMS Retriever API */
public class TestSMSReceiverUserConsent extends BaseActivity {
    private MySMSUserConsentBroadcastReceiver consentReceiver;
    private TextView statusView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode , Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 must match the request code in startActivityForResult; if the user declines, the
        // result is not RESULT_OK and nothing is shown.
        if (requestCode ==100 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message != null) {
                        // Greedy, so it returns the first whole run of at least four digits. For
                        // example, "Ref 12, code 482193" skips "12" as too short and yields
                        // "482193", while "pin 123" has no match and leaves the view unchanged.
                        Pattern p = Pattern.compile("(\\d{4,})");
                        Matcher m = p.matcher(message);

                        if (m.find() ) {
                            // group(0) is the whole match, which here is the same as the single
                            // capture group.
                            String codeNum = m.group(0);
                            showCode(codeNum);
                        }
                    }
                }
            }
        }
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_sms_user_consent_receiver);
        statusView = findViewById(R.id.tv_show);

        consentReceiver = new MySMSUserConsentBroadcastReceiver();
        consentReceiver.setListener(new MySMSUserConsentBroadcastReceiver.UserConsentListener() {
            @Override
            public void onConsentIntent(Intent intent) {
                try {
                    // If no activity can handle the consent Intent, the exception is only printed
                    // and no code is shown.
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimeout() {

            }
        });
        // This permission restricts delivery to senders that hold SmsRetriever.SEND_PERMISSION,
        // the same rule as the plain retriever test.
        registerReceiver(consentReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null);

        View b4 = findViewById(R.id.button4);
        b4.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (consentReceiver != null) {
            unregisterReceiver(consentReceiver);
        }
    }
    
    private void onBackClick(View view) {
        CommonUtils.startSmsUserConsent(this);
    }

    private void showCode(String code) {
        statusView.setText(code);
    }
}
