/*
 * Drives SmsReceiver directly with hand-built broadcasts and checks the ObservableField it was
 * given. A retrieved message's six-digit code is written into the field, while other actions,
 * messages with no such code and a missing message leave the field as it was.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.databinding.ObservableField;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS auto-fill on the verification pages: the retrieved message fills the code field. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    private final ObservableField<String> code = new ObservableField<>();
    private final SmsReceiver receiver = new SmsReceiver(code);

    private void receive(String action, String message) {
        Intent intent = new Intent(action);
        // A null message leaves the extra out entirely, so the receiver sees a broadcast with no
        // message at all rather than an empty one.
        if (message != null) {
            intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void retrievedMessageFillsTheSixDigitCode() {
        receive(SmsRetriever.SMS_RETRIEVED_ACTION, "<#> 您的驗證碼為 482913，請於3分鐘內輸入 FA+9qCX9VSu");
        assertEquals("482913", code.get());
    }

    @Test
    public void otherBroadcastsAndMessagesWithoutCodeLeaveTheField() {
        code.set("111111");
        receive("android.intent.action.BOOT_COMPLETED", "123456");
        // The only digits in this message form a ten-digit phone number, which must not be taken
        // as a code.
        receive(SmsRetriever.SMS_RETRIEVED_ACTION, "電話 0912345678 不是驗證碼");
        receive(SmsRetriever.SMS_RETRIEVED_ACTION, null);
        assertEquals("111111", code.get());
    }
}
