package tw.net.zalratec.m.openpoint.activity;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The screen where a member moves the account to this device. BaseActivity counts it, with the
 * welcome and login screens, as part of the sign-in flow; no page of the app opens it.
 */
public class OPReplaceDeviceActivity extends BaseActivity {
}
