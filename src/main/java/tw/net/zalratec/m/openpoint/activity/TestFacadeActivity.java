/*
 * Developer menu that launches test, sample and feature screens. Each public method takes a View,
 * which is the form an onClick attribute in the inflated layout needs, and the code sets no
 * listeners of its own. Most methods start an activity with a plain explicit intent. A few pass
 * fixed sample data or go through Navigator, and two do nothing.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.link.Navigator;
import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.PaymentLv1Activity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.TransferMessageActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.playground.AActivity;
import tw.net.zalratec.m.openpoint.playground.PlaygroundActivity;
import tw.net.zalratec.m.openpoint.playground.TestAddLocalJalleNexActivity;
import tw.net.zalratec.m.openpoint.playground.TestAnimateActivity;
import tw.net.zalratec.m.openpoint.playground.TestApiBi;
import tw.net.zalratec.m.openpoint.playground.TestApiECard;
import tw.net.zalratec.m.openpoint.playground.TestApiExchange;
import tw.net.zalratec.m.openpoint.playground.TestApiKt;
import tw.net.zalratec.m.openpoint.playground.TestApiMaintainActivity;
import tw.net.zalratec.m.openpoint.playground.TestApiSample;
import tw.net.zalratec.m.openpoint.playground.TestBarcodeActivity;
import tw.net.zalratec.m.openpoint.playground.TestBiometricActivity;
import tw.net.zalratec.m.openpoint.playground.TestCaseHomeConfig;
import tw.net.zalratec.m.openpoint.playground.TestCaseMallApi;
import tw.net.zalratec.m.openpoint.playground.TestCaseMallHomePage;
import tw.net.zalratec.m.openpoint.playground.TestCaseMallSimpleBanner;
import tw.net.zalratec.m.openpoint.playground.TestCommonDataUseSample;
import tw.net.zalratec.m.openpoint.playground.TestDateFormatActivity;
import tw.net.zalratec.m.openpoint.playground.TestFestivalIconActivity;
import tw.net.zalratec.m.openpoint.playground.TestFullVideoActivity;
import tw.net.zalratec.m.openpoint.playground.TestGuideTeachActivity;
import tw.net.zalratec.m.openpoint.playground.TestKeyboard01Activity;
import tw.net.zalratec.m.openpoint.playground.TestNormalActivity;
import tw.net.zalratec.m.openpoint.playground.TestPhoneActivity;
import tw.net.zalratec.m.openpoint.playground.TestSMSReceiver;
import tw.net.zalratec.m.openpoint.playground.TestSMSReceiverUserConsent;
import tw.net.zalratec.m.openpoint.playground.TestSensorActivity;
import tw.net.zalratec.m.openpoint.playground.TestSpeechRecognizerActivity;
import tw.net.zalratec.m.openpoint.playground.TestSpeechRecognizerIntentActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class TestFacadeActivity extends BaseActivity {

    /**
     * Opens the ibon scanner in the fixed scan mode string that its createIntent takes.
     */
    public void goTestScanView(View view) {
        startActivity(IbonScanBarcodeActivity.createIntent(
                this,
                "scan_home_ibon_and_pay"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; every button reaches the methods below by name, so renaming
        // one breaks its button.
        inflateContent(R.layout.activity_test_facade);
    }

    /**
     * Opens the local-add test screen with no extras.
     */
    public void onTestAddLocalJalleNex(View view) {
        startActivity(new Intent(this, TestAddLocalJalleNexActivity.class));
    }

    public void onTestMessage(View view) {
        // The "type" extra selects which message MessageActivity shows; here it is the send-mail
        // success case.
        Intent intent = new Intent();
        intent.setClass(this, MessageActivity.class);
        intent.putExtra("type", "sendMailSuccess");
        startActivity(intent);
    }

    public void onTestPresaleRefund(View view) {
        // Fixed event code and barcode sample data let the refund info screen open without a real
        // order.
        GoPageModel info = new GoPageModel("GIDADB34", null);
        info.setBarcode("85ea0689-bea3-416d-a500-98c64002e250");
        Intent intent = PresaleRefundInfoActivity.createIntent(this, info);
        startActivity(intent);
    }

    public void onTestSendLineMsg(View view) {
        // The toast shows the raw boolean returned by sendLineMessage, so it reads true or false.
        boolean isLineAppSuccess = CommonUtils.sendLineMessage();
        Toast.makeText(
                getApplicationContext(),
                "狀態：" + isLineAppSuccess,
                Toast.LENGTH_SHORT).show();
    }

    public void onTestSpeechRecognizeIntent(View view) {
        startActivity(new Intent(this, TestSpeechRecognizerIntentActivity.class));
    }

    public void onTestSpeechRecognizer(View view) {
        startActivity(new Intent(this, TestSpeechRecognizerActivity.class));
    }


    /**
     * Api範例
     */
    public void goApiSample(View view) {
        // Opens the API usage sample screen.
        startActivity(new Intent(this, TestApiSample.class));
    }

    // 首頁設定
    public void goHomeConfigSample(View view) {
        // Opens the home configuration test case.
        startActivity(new Intent(this, TestCaseHomeConfig.class));
    }

    public void goTestApiBi(View view) {
        startActivity(new Intent(this, TestApiBi.class));
    }

    /**
     * The mall test cases below each open their own screen with no extras.
     */
    public void goTestCaseMallHomePage(View view) {
        startActivity(new Intent(this, TestCaseMallHomePage.class));
    }

    public void goTestCaseMallSimpleBanner(View view) {
        startActivity(new Intent(this, TestCaseMallSimpleBanner.class));
    }

    public void onApiMaintain(View view) {
        startActivity(new Intent(this, TestApiMaintainActivity.class));
    }

    public void onCommUseSample(View view) {
        startActivity(new Intent(this, TestCommonDataUseSample.class));
    }

    /**
     * Opens the animation test screen.
     */
    public void onJAnimate(View view) {
        startActivity(new Intent(this, TestAnimateActivity.class));
    }

    public void onJClose(View view) {
        // Launches AActivity with no extras.
        startActivity(new Intent(this, AActivity.class));
    }

    public void onJExchageApi(View view) {
        startActivity(new Intent(this, TestApiExchange.class));
    }

    public void onJKB01(View view) {
        startActivity(new Intent(this, TestKeyboard01Activity.class));
    }

    public void onJLogin(View view) {
        // Opens the real login screen, not a test copy, so it goes through the normal login flow.
        startActivity(new Intent(this, OPLoginActivity.class));
    }

    public void onJNormal(View view) {
        startActivity(new Intent(this, TestNormalActivity.class));
    }

    /**
     * Empty handler; the matching button has no effect.
     */
    public void onJOldHome(View view) {
    }

    /**
     * Empty handler as well; tapping it does nothing.
     */
    public void onJOldJalleNex(View view) {
    }

    public void onSmsReceiver(View view) {
        // Plain SMS receiver test; the next method opens the user-consent variant.
        startActivity(new Intent(this, TestSMSReceiver.class));
    }

    public void onSmsUserConsentReceiver(View view) {
        startActivity(new Intent(this, TestSMSReceiverUserConsent.class));
    }

    public void onTabAnimation(View view) {
        // Opens the playground screen for tab animation.
        startActivity(new Intent(this, PlaygroundActivity.class));
    }

    public void onTest711(View view) {
        // Opens the typed-text link tester defined in Test711Activity.
        startActivity(new Intent(this, Test711Activity.class));
    }

    public void onTestApiECard(View view) {
        startActivity(new Intent(this, TestApiECard.class));
    }

    public void onTestApiKt(View view) {
        startActivity(new Intent(this, TestApiKt.class));
    }

    public void onTestBarcode(View view) {
        // Opens the barcode test screen.
        startActivity(new Intent(this, TestBarcodeActivity.class));
    }

    public void onTestBiometric(View view) {
        // Opens the biometric test screen.
        startActivity(new Intent(this, TestBiometricActivity.class));
    }

    public void onTestCommonData(View view) {
        // Passes null as the second argument to CommonDataActivity.createIntent, opening it with
        // no preset data.
        startActivity(CommonDataActivity.createIntent(this, null));
    }

    public void onTestDateFormat(View view) {
        startActivity(new Intent(this, TestDateFormatActivity.class));
    }

    public void onTestFestivalIcon(View view) {
        startActivity(new Intent(this, TestFestivalIconActivity.class));
    }

    public void onTestGuideTeach(View view) {
        startActivity(new Intent(this, TestGuideTeachActivity.class));
    }

    public void onTestPaymentConfirm(View view) {
        // Opens the real first payment screen directly, without any extras.
        startActivity(new Intent(this, PaymentLv1Activity.class));
    }

    public void onTestPhone(View view) {
        startActivity(new Intent(this, TestPhoneActivity.class));
    }

    public void onTestSensor(View view) {
        // Opens the sensor test screen.
        startActivity(new Intent(this, TestSensorActivity.class));
    }

    public void onTestSticker(View view) {
        // Opens the transfer message screen used for the sticker test.
        startActivity(new Intent(this, TransferMessageActivity.class));
    }

    public void onTestUpgradeBu(View view) {
        // Opens a web page by file name through Navigator, with null and default values for the
        // remaining arguments.
        Navigator.getInstance().openPage(this, "QueryUpgradeBu.html", null, null, false, 0, false, 0);
    }

    public void onWebScan(View view) {
        // Opens a fixed external web address through Navigator's web-page entry.
        Navigator.getInstance().openWebPage(this, "https://instascan.example/");
    }

    public void testCaseMallApi(View view) {
        // Opens the mall API test case screen.
        startActivity(new Intent(this, TestCaseMallApi.class));
    }

    public void testFullWebVideo(View view) {
        // Opens the native full-screen video test; the next method opens video content through
        // Navigator instead.
        startActivity(new Intent(this, TestFullVideoActivity.class));
    }

    public void testFullWebVideoCode(View view) {
        // Opens a page through Navigator by a fixed page code and a fixed id string, with the same
        // default trailing arguments as onTestUpgradeBu.
        Navigator.getInstance().openPage(
                this,
                "MALL_BANNER_EXCHANGE",
                "20200312eb8873b6c1634def9f5b620471da9445",
                null,
                false,
                0,
                false,
                0);
    }
}
