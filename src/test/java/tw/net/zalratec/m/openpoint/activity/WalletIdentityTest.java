package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.res.ResourceIdBlockF;
import ui.listener.EntranceRouter;

import api.ApiServiceHolder;
import app.keyexchange.AppXmlRefresher;
import app.keyexchange.TemplateFetcher;
import android.app.Activity;

import app.register.LoginFragment;
import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.more.MoreServiceActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import tw.net.zalratec.m.openpoint.R;
import netrequest.NetworkApiClient;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The payment framework's login, registration and verification, entered as the pay tab does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletIdentityTest extends StartHarness {

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    @Before
    public void newInstall() throws Exception {
        NewProcess.noFrameworkKeys();
    }

    /** The pay tab's login row (ChooseDefaultPaymentFragment.startIcpLogin) opens the framework's login. */
    static LoginOrRegisterActivity openWalletLogin() {
        return openWalletLogin(openMain());
    }

    static LoginOrRegisterActivity openWalletLogin(FragmentActivity main) {
        keysExchanged(main);
        WeldeFenManager.entrance(main, EntranceType.Login);
        Intent login = shadowOf(main).getNextStartedActivity();
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class, login).setup().get();
        settle();
        return activity;
    }

    /**
     * As BaseActivity2 does at the app's start, the first framework call (the app XML, then the
     * maintenance items) runs the key exchange before a framework screen opens; two first calls at
     * once would both start it.
     */
    static void keysExchanged(android.content.Context context) {
        NetworkApiClient client = new NetworkApiClient(context, new ApiServiceHolder());
        io.reactivex.observers.TestObserver<?> start = new TemplateFetcher(context, client)
                .fetch(new AppXmlRefresher(context, client).fetchAppXml()).test();
        for (int i = 0; i < 50 && start.valueCount() == 0 && start.errorCount() == 0; i++) {
            settle();
        }
        start.assertNoErrors();
    }

    static void typeLogin(LoginOrRegisterActivity activity, String userCode, String password) {
        LoginFragment page = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        page.binding.userCode.setText(userCode);
        ((EditText) ((ViewGroup) page.binding.userCode.getParent()).getChildAt(3)).setText(password);
        page.binding.bottomLayoutComponent.leftButton.performClick();
        settle();
    }

    @Test
    public void walletLogin() {
        server.walletIdentity.knownAccount("wallet01", "abc123", "0912345678");
        LoginOrRegisterActivity activity = openWalletLogin();
        typeLogin(activity, "wallet01", "abc123");
        // UserCodeLogin, GetLoginInfo, CheckVerifyStatus (step 100) and GetMemberPreferences
        // (registration complete): the login is stored and the entrance closes.
        assertTrue(EntranceRouter.hasStoredAccount(activity));
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletLoginRefusesBadInput() {
        server.walletIdentity.knownAccount("wallet02", "abc123", "0912345678");
        LoginOrRegisterActivity activity = openWalletLogin();
        // A user code of digits only fails regex007 before anything is sent.
        int calls = server.calls().size();
        typeLogin(activity, "12345678", "abc123");
        assertFalse(server.calls().subList(calls, server.calls().size()).contains("POST /app/MemberInfo/UserCodeLogin"));
        assertEquals(activity.getString(ResourceIdBlockF.invalidUserCode), dialogMessage());
        // A wrong password is refused by the server with its message.
        typeLogin(activity, "wallet02", "abc999");
        assertEquals("使用者代碼或密碼錯誤", dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void walletAccountMenuFromPaymentManagement() {
        server.walletIdentity.knownAccount("wallet03", "abc123", "0912345678");
        FragmentActivity main = openMain();
        typeLogin(openWalletLogin(main), "wallet03", "abc123");
        // Member tab → 支付管理: the icash Pay card's "更多服務" enters the framework.
        tap(main, R.id.BtnMainBill).getView().findViewById(R.id.member_payment_management).performClick();
        WalletPaymentActivity management = Robolectric.buildActivity(WalletPaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        management.findViewById(R.id.card_more_service).performClick();
        LoginOrRegisterActivity entrance = Robolectric.buildActivity(LoginOrRegisterActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        settle();
        // The security check passes.
        Intent verify = shadowOf(entrance).getNextStartedActivity();
        assertEquals(VerifySecurityActivity.class.getName(), verify.getComponent().getClassName());
        shadowOf(entrance).receiveResult(verify, Activity.RESULT_OK, null);
        settle();
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        settle();
        // The last tile, 帳戶資訊 (AccountInfo), opens the account menu.
        more.recyclerView.findViewHolderForAdapterPosition(7).itemView.performClick();
        AccountInfoListActivity menu = Robolectric.buildActivity(AccountInfoListActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        settle();
        // 基本資料 (item 9, open) opens its page; with item 9 suspended it shows the notice.
        tapRow(menu, 1);
        assertEquals(EventGuideActivity.class.getName(), nextScreen(menu).getComponent().getClassName());
    }

    /** The next screen the activity started, past the permission requests. */
    static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Taps a row of the account menu's list, on the row's clickable layout. */
    static void tapRow(AccountInfoListActivity menu, int position) {
        ViewGroup row = (ViewGroup) menu.binding.itemList.getChildAt(position);
        row.getChildAt(0).performClick();
        settle();
    }

    /** The message of the framework's last message dialog (DialogUtils). */
    static String dialogMessage() {
        String message = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(app.res.ResourceIds.dialogContentText);
            message = text != null ? text.getText().toString() : message;
        }
        return message;
    }
}
