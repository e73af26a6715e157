package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowListPopupWindow;

import app.res.ResourceIdBlockF;
import ui.listener.EntranceRouter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import notification2.NotificationDialogFragment;
import tw.com.quanodex.weldefen.framework.einvoice.EinvoiceActivity;
import tw.com.quanodex.weldefen.framework.einvoice.EinvoiceActivityInfoDetail;
import tw.com.quanodex.weldefen.framework.einvoice.EinvoiceActivityInfoList;
import tw.com.quanodex.weldefen.framework.einvoice.Einvoice_icash_Carrier_Activity;
import tw.com.quanodex.weldefen.framework.einvoice.Set_Einvoice_Activity;
import server.FrameworkIdentityApi;
import tw.com.quanodex.weldefen.framework.notification.NotificationInfoActivity;
import tw.com.quanodex.weldefen.framework.notification.NotificationListActivity;

import app.register.LoginFragment;
import app.verify.MaturityDatePasswordFragment;
import app.verify.SecurityPasswordFragment;
import app.verify.VerifySmsFragment;
import tortefen.CheckAgreementFragment;
import tortefen.MinorUploadFileFragment;
import tortefen.MinorUploadFinishedFragment;
import tw.com.quanodex.weldefen.framework.user.TorteFenActivity;
import app.register.ReVerifyIdFragment;
import app.register.RegisterGuidePage;
import app.register.SelveVelWaitPage;
import app.auth.AppUtils;
import app.register.RegisterAuthIdentityPage;
import payment2.IdErrorFragment;
import payment2.RealNameFragment;
import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.more.MoreServiceActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;
import tw.net.zalratec.m.openpoint.R;
import testsupport.NewProcess;
import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The payment framework entered as the app does (the pay tab's login row, payment management's icash
 * Pay card): login, registration, SMS and ID checks, onboarding, and behind more services the
 * account menu, security settings, minor review, notifications and e-invoices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletIdentityTest extends StartHarness {

    @Before
    public void newInstall() throws Exception {
        NewProcess.noFrameworkKeys();
    }

    /** The pay tab's login row (ChooseDefaultPaymentFragment.startIcpLogin) opens the framework's login. */
    static LoginOrRegisterActivity openWalletLogin() {
        return openWalletLogin(openMain());
    }

    public static LoginOrRegisterActivity openWalletLogin(FragmentActivity main) {
        WeldeFenManager.entrance(main, EntranceType.Login);
        Intent login = shadowOf(main).getNextStartedActivity();
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class, login).setup().get();
        settle();
        return activity;
    }

    public static void typeLogin(LoginOrRegisterActivity activity, String userCode, String password) {
        LoginFragment page = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
        page.binding.userCode.setText(userCode);
        ((EditText) ((ViewGroup) page.binding.userCode.getParent()).getChildAt(3)).setText(password);
        touch(page.binding.bottomLayoutComponent.leftButton);
        settle();
    }

    @Test
    public void walletEntranceFromPaymentManagementOnANewInstall() {
        server.walletIdentity.knownAccount("wallet01", "abc123", "0912345678");
        // Without a wallet login, payment management (member tab → 支付管理) shows the login card.
        FragmentActivity main = openMain();
        tap(main, R.id.BtnMainBill).getView().findViewById(R.id.member_payment_management).performClick();
        WalletPaymentActivity management = Robolectric.buildActivity(WalletPaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // 註冊: registration happens in the icash Pay app; the guide's button opens its download page.
        management.findViewById(R.id.card_register).performClick();
        LoginOrRegisterActivity register = Robolectric.buildActivity(LoginOrRegisterActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        settle();
        RegisterGuidePage guide = (RegisterGuidePage) register.getSupportFragmentManager().findFragmentByTag(RegisterGuidePage.TAG);
        guide.binding.btnDownloadICP.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(register).getNextStartedActivity().getAction());
        // 登入: the first framework calls of a new install wait for the key exchange, so the page
        // opens without the busy dialog and with the app XML's field rules.
        management.findViewById(R.id.card_login).performClick();
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        settle();
        assertNull(dialogMessage());
        // A user code of digits only fails regex007 before anything is sent.
        int calls = server.calls().size();
        typeLogin(activity, "12345678", "abc123");
        assertFalse(server.calls().subList(calls, server.calls().size()).contains("POST /app/MemberInfo/UserCodeLogin"));
        assertEquals(activity.getString(ResourceIdBlockF.invalidUserCode), dialogMessage());
        // A wrong password is refused by the server with its message.
        typeLogin(activity, "wallet01", "abc999");
        assertEquals("使用者代碼或密碼錯誤", dialogMessage());
        // UserCodeLogin, GetLoginInfo, CheckVerifyStatus (step 100) and GetMemberPreferences
        // (registration complete): the login is stored and the entrance closes.
        typeLogin(activity, "wallet01", "abc123");
        assertTrue(EntranceRouter.hasStoredAccount(activity));
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        assertTrue(activity.isFinishing());
    }

    /** Logs in to the wallet account, then enters it from payment management (member tab → 支付管理) to its more services. */
    static MoreServiceActivity openMoreServices(String userCode) {
        server.payments.account(userCode).securityPassword = "246802";
        FragmentActivity main = openMain();
        typeLogin(openWalletLogin(main), userCode, "abc123");
        tap(main, R.id.BtnMainBill).getView().findViewById(R.id.member_payment_management).performClick();
        WalletPaymentActivity management = Robolectric.buildActivity(WalletPaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The icash Pay card's "更多服務".
        management.findViewById(R.id.card_more_service).performClick();
        LoginOrRegisterActivity entrance = Robolectric.buildActivity(LoginOrRegisterActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        settle();
        // The security check: the member types the security password.
        WalletSecurityTest.verified(entrance, "246802");
        Intent opened = nextScreen(entrance);
        shadowOf(entrance).clearNextStartedActivities();
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class, opened).setup().get();
        settle();
        // The key session is the one the member logged in on: no screen asks again.
        assertNull(nextScreen(more));
        return more;
    }

    /** Taps a tile of more services and opens the screen it starts. */
    static <T extends Activity> T openTile(MoreServiceActivity more, int position, Class<T> screen) {
        more.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        T opened = Robolectric.buildActivity(screen, nextScreen(more)).setup().get();
        settle();
        return opened;
    }

    @Test
    public void newDeviceConfirmedBySms() {
        server.walletIdentity.account("wallet06", "abc123", "0922333444");
        LoginOrRegisterActivity activity = openWalletLogin();
        typeLogin(activity, "wallet06", "abc123");
        // 200017: the device is new; the dialog's button opens the SMS page, which sends the code.
        assertEquals("您已更換裝置，請進行簡訊驗證", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        VerifySmsFragment sms = (VerifySmsFragment) activity.getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG);
        assertEquals("重送驗證碼", sms.binding.btnSMSReplay.title.getText().toString());
        String code = server.walletIdentity.sms("0922333444");
        sms.binding.idnoText.setText("A123456789");
        // A wrong code is refused as a wrong code, and the page stays.
        sms.binding.smsCodeText.setText(code.equals("111111") ? "222222" : "111111");
        touch(sms.binding.bottomLayoutComponent.leftButton);
        settle();
        assertEquals("簡訊驗證碼錯誤", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        sms.binding.smsCodeText.setText(code);
        touch(sms.binding.bottomLayoutComponent.leftButton);
        settle();
        // UserCodeLogin again with the code: the login goes on as on a known device.
        assertTrue(EntranceRouter.hasStoredAccount(activity));
        assertTrue(activity.isFinishing());
    }

    /** Logs in an account whose registration stops at a step; the login page hands over to that step's page. */
    static LoginOrRegisterActivity loginAtStep(String userCode, int step) {
        return loginAtStep(userCode, step, null);
    }

    /** As above, with the deadline that CheckVerifyStatus names (P55AuthDateLimit); null keeps the stand-in's. */
    static LoginOrRegisterActivity loginAtStep(String userCode, int step, String deadline) {
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount(userCode, "abc123", "0912345678");
        account.nextStep = step;
        if (deadline != null) {
            account.authDateLimit = deadline;
        }
        LoginOrRegisterActivity activity = openWalletLogin();
        typeLogin(activity, userCode, "abc123");
        return activity;
    }

    @Test
    public void identityPageRunsToTheLicenceCheck() {
        LoginOrRegisterActivity activity = loginAtStep("wallet08", 1);
        RegisterAuthIdentityPage page = (RegisterAuthIdentityPage) activity.getSupportFragmentManager().findFragmentByTag(RegisterAuthIdentityPage.TAG);
        // The option lists come from the bundled asset files.
        assertEquals(3, page.presenter.model.summaryItems.size());
        assertEquals(3, page.presenter.model.detailItems.size());
        assertEquals(6, page.presenter.model.menuItems.size());
        assertEquals(3, page.presenter.model.extraItems.size());
        // 確認 on the empty form names the first field it refuses, with the app XML's hint for it.
        touch(page.binding.bottomLayoutComponent.leftButton);
        settle();
        assertEquals("請輸入真實姓名，不可包含數字或符號", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        // ID-card capture stops at the recognition library's licence check: no licence file.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.binding.scanLayout.performClick();
        settle();
        assertEquals(activity.getString(ResourceIdBlockF.recognizeFailedMessage), dialogMessage());
    }

    @Test
    public void minorWaitsForItsGuardian() {
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet13", "abc123", "0912345678");
        account.guardian("王大明", 0);
        account.nextStep = 3;
        LoginOrRegisterActivity activity = openWalletLogin();
        // Step 3: the review waits; GetNonAgeMessageInfo names the guardian, and there is no way back.
        typeLogin(activity, "wallet13", "abc123");
        SelveVelWaitPage page = (SelveVelWaitPage) activity.getSupportFragmentManager().findFragmentByTag(SelveVelWaitPage.TAG);
        settle();
        assertEquals(AppUtils.maskAccount(0, "王大明"), page.model.buttonText.get());
        assertEquals(View.GONE, activity.toolbar.contentView.findViewById(app.res.ResourceIds.toolbarLeftArrow).getVisibility());
    }

    @Test
    public void idReVerifiedAfterLogin() {
        LoginOrRegisterActivity activity = loginAtStep("wallet09", 9);
        ReVerifyIdFragment page = (ReVerifyIdFragment) activity.getSupportFragmentManager().findFragmentByTag(ReVerifyIdFragment.TAG);
        settle();
        assertEquals("A123456789", page.binding.tvReVerifyIdNo.getText().toString());
        // Issue date, place and kind, as the household register holds them.
        page.binding.tvReVerifyIdYear.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 6, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        page.binding.tvReVerifyIdLocation.performClick();
        Intent spinner = shadowOf(activity).getNextStartedActivity();
        SpinnerActivity places = Robolectric.buildActivity(SpinnerActivity.class, spinner).setup().get();
        settle();
        // The list opens at once; 北市 is the first place below the empty row.
        android.widget.ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals("北市", rows.getItemAtPosition(1));
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        shadowOf(activity).receiveResult(spinner, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // A kind the register does not hold is refused with the server's message.
        page.binding.rbRegisterIdIssuedFirst.setChecked(true);
        touch(page.binding.bottomLayout.leftButton);
        settle();
        assertEquals("身分證換發資料與戶政資料不符", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        page.binding.rbRegisterIdIssuedReissue.setChecked(true);
        touch(page.binding.bottomLayout.leftButton);
        settle();
        // ReAuthID passes; its notice's button checks the status again and the entrance goes on.
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        assertTrue(activity.isFinishing());
    }

    /** Presses a bar's button as a person does: it shows, with its word. */
    static void press(android.widget.Button button, String word) {
        assertTrue(button.isShown());
        assertEquals(word, button.getText().toString());
        touch(button);
    }

    @Test
    public void expiredLoginPasswordPutOff() {
        // Step 4: the login password is due; 稍後設定 puts it off (SetLoginPwdIgnorDate) and the login goes on.
        LoginOrRegisterActivity activity = loginAtStep("wallet25", 4);
        MaturityDatePasswordFragment page = (MaturityDatePasswordFragment) activity.getSupportFragmentManager().findFragmentByTag(MaturityDatePasswordFragment.TAG);
        press(page.binding.bottomLayoutComponent.leftButton, "稍後設定");
        assertTrue(server.calls().contains("POST /app/MemberInfo/SetLoginPwdIgnorDate"));
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
    }

    @Test
    public void expiredLoginPasswordChanged() {
        // Step 4: the new password twice and 確認 change it (ChangeLoginPwd, no original asked), and the login goes on.
        LoginOrRegisterActivity activity = loginAtStep("wallet26", 4);
        MaturityDatePasswordFragment page = (MaturityDatePasswordFragment) activity.getSupportFragmentManager().findFragmentByTag(MaturityDatePasswordFragment.TAG);
        page.binding.newPwdText.setText("xyz789");
        page.binding.doubleNewPwdText.setText("xyz789");
        press(page.binding.bottomLayoutComponentTwo.leftButton, "確認");
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertTrue(server.calls().contains("POST /app/MemberInfo/ChangeLoginPwd"));
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        // The new password logs in.
        LoginOrRegisterActivity again = openWalletLogin();
        typeLogin(again, "wallet26", "xyz789");
        assertTrue(again.isFinishing());
    }

    @Test
    public void expiredSecurityPasswordPutOff() {
        // Step 5: the security password is due; 稍後設定 puts it off (SetSecPwdIgnorDate) and the login goes on.
        LoginOrRegisterActivity activity = loginAtStep("wallet17", 5);
        SecurityPasswordFragment page = (SecurityPasswordFragment) activity.getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG);
        press(page.binding.bottomLayoutComponent.leftButton, "稍後設定");
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        assertTrue(server.calls().contains("POST /app/MemberInfo/SetSecPwdIgnorDate"));
    }

    @Test
    public void expiredSecurityPasswordChanged() {
        // Step 5: the new security password twice and 確認 change it (ChangeSecurityPwd), and the login goes on.
        LoginOrRegisterActivity activity = loginAtStep("wallet27", 5);
        SecurityPasswordFragment page = (SecurityPasswordFragment) activity.getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG);
        WalletSecurityTest.type(page.binding.nativeKeyboardPasswordLayout, "135792");
        WalletSecurityTest.type(page.binding.doubleConfirmNativeKeyboardPasswordLayout, "135792");
        press(page.binding.bottomLayoutComponentTwo.leftButton, "確認");
        assertEquals("安全密碼已變更", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals("135792", server.payments.account("wallet27").securityPassword);
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
    }

    @Test
    public void expiredGraphicLockPutOff() {
        // Step 6: the graphic lock is due; the maturity page's button puts it off (SetGraphicLockIgnorDate).
        LoginOrRegisterActivity activity = loginAtStep("wallet24", 6);
        app.verify.SetGraphicLockFragment page = (app.verify.SetGraphicLockFragment) activity.getSupportFragmentManager().findFragmentByTag(app.verify.SetGraphicLockFragment.TAG);
        assertEquals(View.VISIBLE, page.binding.bottomLayout.getVisibility());
        touch(page.binding.bottomLayoutComponent.leftButton);
        settle();
        assertTrue(server.calls().contains("POST /app/MemberInfo/SetGraphicLockIgnorDate"));
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
    }

    @Test
    public void expiredGraphicLockChanged() {
        // Step 6: the pattern held, drawn twice, is refused; a new one drawn twice changes it
        // (ChangeGraphicLock), and the login goes on.
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet28", "abc123", "0912345678");
        account.nextStep = 6;
        account.graphicPwd = "AAECBQ==";
        LoginOrRegisterActivity activity = openWalletLogin();
        typeLogin(activity, "wallet28", "abc123");
        WalletSecurityTest.draw(activity, 0, 1, 2, 5);
        WalletSecurityTest.draw(activity, 0, 1, 2, 5);
        assertEquals("新圖形密碼不得與原圖形密碼相同", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        WalletSecurityTest.draw(activity, 0, 3, 6, 7);
        WalletSecurityTest.draw(activity, 0, 3, 6, 7);
        assertEquals("圖形密碼已變更", dialogMessage());
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
    }

    @Test
    public void realNameEnteredAfterLogin() {
        LoginOrRegisterActivity activity = loginAtStep("wallet10", 12, "2027/01/31");
        RealNameFragment page = (RealNameFragment) activity.getSupportFragmentManager().findFragmentByTag(ReVerifyIdFragment.TAG);
        // The deadline comes with CheckVerifyStatus (P55AuthDateLimit).
        assertTrue(page.binding.tvContent.getText().toString().startsWith("請於 2027/01/31 前完成實名認證"));
        page.binding.etUserName.setText("陳大文");
        byWord(page.getView(), "確認送出").performClick();
        settle();
        assertEquals(100, EntranceRouter.loadAppSettings(activity).getNextStep());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idDataDueNoticeGoesOn() {
        // Step 15: the ID card data is due by a date; 確定 goes on into the wallet.
        LoginOrRegisterActivity activity = loginAtStep("wallet19", 15, "2027/01/31");
        IdErrorFragment page = (IdErrorFragment) activity.getSupportFragmentManager().findFragmentByTag(ReVerifyIdFragment.TAG);
        assertTrue(page.binding.tvContent.getText().toString().startsWith("請於 2027/01/31 前完成身分證資料更新"));
        press(page.binding.btOk, "確定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreServicesAfterTheSecurityCheck() {
        FrameworkIdentityApi.Account account = server.walletIdentity.knownAccount("wallet03", "abc123", "0912345678");
        long minor = account.minor("王小弟", "A234567890").get("TeenagersMID").getAsLong();
        account.notify("置頂公告", "<p>top</p>", true);
        account.notify("第一則", "<p>one</p>", false);
        account.notify("第二則", "<p>two</p>", false);
        account.phoneCarrier = "/ABC1234";
        account.phoneCarrierCode = "1234";
        String today = java.time.ZonedDateTime.now(java.time.ZoneId.of("GMT+08:00")).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
        account.invoice("/ABC1234", "AB12345678", "7-ELEVEN 台北店", "咖啡", 120, today);
        server.payments.maintainItems.put("13", 2);
        MoreServiceActivity more = openMoreServices("wallet03");

        // The last tile, 帳戶資訊 (AccountInfo), opens the account menu.
        AccountInfoListActivity menu = openTile(more, 7, AccountInfoListActivity.class);
        server.payments.maintainItems.put("13", 1);
        // 基本資料 (maintenance item 9, open) opens its page; 常見問題 (16) the app XML's page.
        tapRow(menu, 1);
        assertEquals(EventGuideActivity.class.getName(), nextScreen(menu).getComponent().getClassName());
        tapRow(menu, 8);
        assertEquals(server.address() + "/wallet/link101.html", nextScreen(menu).getStringExtra("url"));
        // 交易限額 (item 13) is suspended: its notice shows instead.
        tapRow(menu, 5);
        assertEquals("此功能暫停服務", dialogMessage());
        assertEquals(null, nextScreen(menu));
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);

        // 電子發票 (item 11): the carriers' barcodes.
        tapRow(menu, 3);
        EinvoiceActivity carriers = Robolectric.buildActivity(EinvoiceActivity.class, nextScreen(menu)).setup().get();
        settle();
        assertEquals("/ABC1234", carriers.codeText.getText().toString());
        carriers.icashRadio.performClick();
        assertEquals(account.icashCarrier, carriers.codeText.getText().toString());
        // The phone barcode's invoices: verify the carrier, then browse the period and open one.
        carriers.setCarrierLink.performClick();
        Set_Einvoice_Activity verify = Robolectric.buildActivity(Set_Einvoice_Activity.class, nextScreen(carriers)).setup().get();
        verify.codeInput.setText("1234");
        verify.submitButton.performClick();
        settle();
        EinvoiceActivityInfoList invoices = Robolectric.buildActivity(EinvoiceActivityInfoList.class, nextScreen(verify)).setup().get();
        settle();
        assertEquals("共1張發票 , 總金額 NT$120", invoices.totalText.getText().toString());
        invoices.listView.performItemClick(invoices.listView.getAdapter().getView(0, null, invoices.listView), 0, 0);
        EinvoiceActivityInfoDetail detail = Robolectric.buildActivity(EinvoiceActivityInfoDetail.class, nextScreen(invoices)).setup().get();
        settle();
        assertEquals("合計 NT$120", detail.totalView.getText().toString());
        // Changing the icash Pay carrier opens the app XML's link201 page.
        carriers.icashCarrierLink.performClick();
        Einvoice_icash_Carrier_Activity change = Robolectric.buildActivity(Einvoice_icash_Carrier_Activity.class, nextScreen(carriers)).setup().get();
        change.findViewById(app.res.ResourceIds.changeCarrierButton).performClick();
        assertEquals(server.address() + "/wallet/link201.html", nextScreen(change).getStringExtra("url"));

        // 未成年審核, the last row, shown to a member who reported a minor.
        assertEquals("未成年審核", findView(menu.binding.itemList.getChildAt(menu.adapter.getCount() - 1), TextView.class).getText().toString());
        PaymentFrameworkTest.tapRow(byWord(menu.getWindow().getDecorView(), "未成年審核"));
        TorteFenActivity review = Robolectric.buildActivity(TorteFenActivity.class, nextScreen(menu)).setup().get();
        settle();
        // GetNonAgelist: the only minor is chosen; agree to the terms, then upload one picture.
        CheckAgreementFragment agreement = (CheckAgreementFragment) review.getSupportFragmentManager().findFragmentByTag(review.model.currentTag);
        PaymentFrameworkTest.tapRow(byWord(review.getWindow().getDecorView(), "全部同意"));
        touch(agreement.binding.bottomLayoutComponent.leftButton);
        settle();
        MinorUploadFileFragment upload = (MinorUploadFileFragment) review.getSupportFragmentManager().findFragmentByTag(review.model.currentTag);
        // The gallery is a device: its picked image comes to the page's callback.
        upload.onImageSelected(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        settle();
        touch(upload.binding.bottomLayoutComponent.leftButton);
        settle();
        assertEquals(Integer.valueOf(1), account.minorUploads.get(minor));
        assertEquals(MinorUploadFinishedFragment.TAG, review.model.currentTag);

        // 通知 (item 22): the account's messages.
        NotificationListActivity list = openTile(more, 6, NotificationListActivity.class);
        assertEquals(3, list.adapter.messages.size());
        // A tap opens the message: its body is fetched and it is marked read.
        RecyclerView rows = findView(list.binding.ultimateRecyclerView, RecyclerView.class);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(res.ViewIds.messageRow).performClick();
        NotificationInfoActivity info = Robolectric.buildActivity(NotificationInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("第二則", info.presenter.state.subject.get());
        assertEquals(1, account.notificationsRead());
        // Long press shows the delete button; "刪除" in its question deletes on the server.
        View row = rows.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(res.ViewIds.messageRow).performLongClick();
        row.findViewById(res.ViewIds.deleteButton).performClick();
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals(2, account.notificationsLeft());
        // The options sheet: read all, then delete all, each after its question.
        touch(list.toolbar.contentView.findViewById(app.res.ResourceIds.toolbarRight));
        settle();
        NotificationDialogFragment sheet = (NotificationDialogFragment) list.getSupportFragmentManager().findFragmentByTag(NotificationDialogFragment.TAG);
        ((ViewGroup) sheet.binding.getRoot()).getChildAt(0).performClick();
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals(2, account.notificationsRead());
        assertTrue(list.adapter.messages.stream().allMatch(m -> m.isRead == 1));
        touch(list.toolbar.contentView.findViewById(app.res.ResourceIds.toolbarRight));
        settle();
        sheet = (NotificationDialogFragment) list.getSupportFragmentManager().findFragmentByTag(NotificationDialogFragment.TAG);
        ((ViewGroup) sheet.binding.getRoot()).getChildAt(1).performClick();
        pressDialog(app.res.ResourceIds.dialogNegativeLayout);
        assertEquals(0, account.notificationsLeft());
        assertEquals(0, list.adapter.messages.size());
    }




    static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that shows the word, as a person finds it. */
    static View byWord(View root, String word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Presses a button of the framework's last question dialog (DialogUtils). */
    static void pressDialog(int buttonLayout) {
        View button = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            button = dialog.isShowing() && dialog.findViewById(buttonLayout) != null ? dialog.findViewById(buttonLayout) : button;
        }
        button.performClick();
        settle();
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
