package tw.net.zalratec.m.openpoint.playground;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The phone test screen that TestFacadeActivity.onTestPhone opens. What it tests is not known; it
 * is the plain screen of its base.
 */
public class TestPhoneActivity extends BaseActivity {
}
