/*
 * Shows the full text of an SMS delivered through the SMS Retriever API. onCreate registers
 * MySMSBroadcastReceiver for the retrieved action, and button4 starts a retriever session. Each
 * message is stored in pendingText; resumed3 decides whether it is shown at once or held with
 * pendingDisplay until onResume. The receiver is unregistered in onDestroy.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.sms.MySMSBroadcastReceiver;

/** 接受SMS Retriever API */
public class TestSMSReceiver extends BaseActivity {
    private MySMSBroadcastReceiver smsReceiver;
    private TextView statusView;

    /** 此页面可见后才接受广播消息(BroadcastReceiver) */
    private boolean resumed3 = false;
    /** 如果消息已收到但此页面不可见, 需等待此页面可见后再显示消息,不然会遗失  */
    private boolean pendingDisplay = false;
    /**
     * Holds only the latest message: a second SMS that arrives before display overwrites the
     * first.
     */
    private String pendingText = null;

    private void showPendingText() {
        if (pendingText != null) {
            statusView.setText(pendingText);
        }
        // Cleared after showing, so a later onResume cannot display the same text again.
        pendingText = null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_sms_receiver);
        statusView = findViewById(R.id.tv_show);

        resumed3 = false;
        pendingDisplay = false;
        smsReceiver = new MySMSBroadcastReceiver();
        smsReceiver.setListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onSmsReceived(String fullText) {
                pendingText = fullText;

                // If the page is paused, the text waits until onResume rather than being set on a
                // hidden view.
                if (resumed3 == true) {
                    pendingDisplay = false;
                    showPendingText();
                } else {
                    pendingDisplay = true;
                }
            }

            @Override
            public void onTimeout() {

            }
        });
        // With this permission set, only senders that hold SmsRetriever.SEND_PERMISSION can
        // deliver to this receiver.
        registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null);

        View b4 = findViewById(R.id.button4);
        b4.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
    
    @Override
    protected void onPause() {
        // Cleared before super.onPause, so a message that arrives from this point on is held for
        // onResume.
        resumed3 = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed3 = true;
        if (pendingDisplay == true) {
            pendingDisplay = false;
            showPendingText();
        }
    }

    /**
     * Starts a new SMS Retriever session through CommonUtils; button4 is wired to this.
     */
    private void onBackClick(View view) {
        CommonUtils.startSmsRetriever(this);
    }
}
