package tw.net.zalratec.m.openpoint.playground;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The phone test screen that TestFacadeActivity.onTestPhone opens. Nothing else in the tree names
 * what it tests, so it is the plain screen of its base.
 */
public class TestPhoneActivity extends BaseActivity {
}
