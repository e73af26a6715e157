package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletSetPWActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The app's own wallet (OPW): passcode, cards, online orders and the little wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AppWalletTest extends StartHarness {

    /** Types six digits into a passcode view, one box after another, as the keyboard does. */
    static void type(View pinView, String digits) {
        int[] boxes = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) pinView.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        settle();
    }

    @Test
    public void setThePasscodeAfterTheTerms() {
        signIn("M300");
        AppPreferences.setAuthV("opWallet", "AV1");
        app.preferences.UserSession.setWalletToken("WM300");
        // The terms were accepted (BaseActivity's request 26450); it opens the passcode setting.
        WalletSetPWActivity screen = Robolectric.buildActivity(WalletSetPWActivity.class,
                WalletSetPWActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        View pin = screen.findViewById(R.id.wallet_validation_pin);
        type(pin, "246810");
        type(pin, "246811");
        TextView alert = pin.findViewById(R.id.wallet_alert_text);
        assertEquals(screen.getString(R.string.wallet_passcode_not_same_error), alert.getText().toString());
        type(pin, "246810");
        type(pin, "246810");
        assertEquals("246810", server.payments.wallet("M300").passcode);
        assertEquals("Y", AppPreferences.getPolicyAgree());
        // Biometric payment is offered next; the member declines it (OPW020 "0").
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        System.out.println("CALLS " + server.calls());
        assertEquals("0", server.payments.wallet("M300").fingerSetting);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
