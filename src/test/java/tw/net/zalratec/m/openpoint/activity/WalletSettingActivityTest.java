package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.link.Navigator;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MessageNewActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxInvoiceSettingActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxTeachActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxWelcomeActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The wallet settings (the other version's screen) open from the passcode-done message and show the
 * member's carrier; its rows open the carrier setting and pin a shortcut through the welcome screen
 * to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class WalletSettingActivityTest extends StartHarness {

    @Test
    public void passcodeDoneMessageOpensWalletSettingWithTheCarrier() {
        signIn("M300");
        server.memberData.profile("M300").mobileBarcode = "/AB12345";
        Application app = RuntimeEnvironment.getApplication();
        Navigator.getInstance().openLink(app, "OP2_IN_1_VERIFY_PASSCODE_COMPLETE");
        Intent message = shadowOf(app).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(MessageNewActivity.class, message).setup().get();

        screen.findViewById(R.id.message_text_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WalletSettingActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity setting = Robolectric.buildActivity(WalletSettingActivity.class, next).setup().get();
        settle();

        assertEquals("/AB12345", ((TextView) setting.findViewById(R.id.wallet_setting_default_invoice)).getText().toString());

        // The invoice row opens the carrier setting, which shows the same carrier.
        setting.findViewById(R.id.wallet_setting_to_invoice).performClick();
        Intent invoice = shadowOf(setting).getNextStartedActivity();
        assertEquals(UiuxInvoiceSettingActivity.class.getName(), invoice.getComponent().getClassName());
        FragmentActivity carrier = Robolectric.buildActivity(UiuxInvoiceSettingActivity.class, invoice).setup().get();
        settle();
        assertEquals("/AB12345", ((TextView) carrier.findViewById(R.id.wallet_payment_invoice_input)).getText().toString());

        // The shortcut row pins a launcher shortcut to the welcome screen with the pay-barcode push.
        setting.findViewById(R.id.wallet_setting_add_shortcut).performClick();
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        Intent shortcut = pinned.getIntent();
        assertEquals(UiuxWelcomeActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("WAT001", shortcut.getStringExtra("gcm_function_id"));
        // The shortcut reaches the main screen, past the first run's tutorial: the current
        // version's record asks for no update.
        FragmentActivity welcome = Robolectric.buildActivity(UiuxWelcomeActivity.class, shortcut).setup().get();
        settle();
        Intent teach = shadowOf(welcome).getNextStartedActivity();
        assertEquals(UiuxTeachActivity.class.getName(), teach.getComponent().getClassName());
        FragmentActivity tutorial = Robolectric.buildActivity(UiuxTeachActivity.class, teach).setup().get();
        tutorial.findViewById(R.id.teach_close_txt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
