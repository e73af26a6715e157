/*
 * Shows device and app information, plus a switch that turns screen capture on or off, backed by a
 * stored preference. Turning the switch on requests a media-image or storage permission, then
 * shows a confirm dialog; only that dialog's OK button writes the preference and enables capture.
 * A permanently denied permission sends the user to the system app settings; later,
 * onSpecialActivityResult reopens the confirm dialog or turns capture off, depending on whether
 * capture permission is now granted. Turning the switch off writes the preference at once and
 * shows an acknowledgment dialog. Five quick taps on one view show a build info dialog.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import app.misc.CommonUtils;

import java.util.List;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.Permission;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.PermissionCallback;

public class AppInformationActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_SCREEN_PERMISSION = 0x6719;        // 使用者自行取得權限的Activity requestCode
    private Switch screencapSwitch;

    /**
     * clickCount and lastClickTime track the tap sequence in onClick; the count restarts when taps
     * are more than 500 ms apart.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;
    private TextView modelText;
    private TextView systemText;
    private TextView versionText;
    private TextView mapVersionText;
    private TextView chromeVersionText;
    private TextView appVersionText;
    private TextView testFacadeButton;
    /**
     * Set only when the permission is permanently denied, so onSpecialActivityResult acts only
     * after that settings detour.
     */
    private boolean waitingPermission = false;

    private void onScreencapToggled(CompoundButton buttonView, boolean isChecked) {
        // A fast repeat toggle restores the switch to the stored preference and returns.
        if (CommonUtils.isFastClick()) {
            screencapSwitch.setChecked(AppPreferences.isScreenCapEnabled());
            return;
        }

        // Comparing with the stored preference makes setChecked calls that match it do nothing
        // here. For example, after a denied request the switch is still checked;
        // showScreencapCloseAlert stores false and then unchecks, so the callback sees false equal
        // to false and stops.
        if (AppPreferences.isScreenCapEnabled() != isChecked) {
            if (isChecked) {
                // The open dialog is shown here only when request returns true; the callbacks
                // below show the open or close dialog for their own outcomes.
                if (requestScreenPermission()) {
                    showScreencapOpenAlert();
                }
            }
            else {
                showScreencapCloseAlert();
            }
        }
    }

    private void setScreencapEnabled(boolean enable) {
        AppPreferences.setScreenCapEnabled(enable);
        // The preference is written first, then capture is switched on or off through
        // GlobalApplication with this activity.
        if (enable) {
            GlobalApplication.enableScreenCapture(this);
        }
        else {
            GlobalApplication.disableScreenCapture(this);
        }
    }

    private void initScreencapSwitch() {
        screencapSwitch.setChecked(AppPreferences.isScreenCapEnabled());
        // The initial setChecked runs before the listener is attached, so restoring the saved
        // state does not start the permission flow.
        screencapSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onScreencapToggled(buttonView, isChecked);
        });
    }

    private void showScreencapCloseAlert() {
        // Writing the preference before unchecking keeps onScreencapToggled from treating the
        // uncheck as a new user change.
        setScreencapEnabled(false);
        screencapSwitch.setChecked(false);

        newDialog()
                .setCancelable(false)
                .setMessageRes(R.string.screencap_close_alert)
                .setPositiveButtonRes(R.string.dialog_btn_ok).show();
    }

    private void showScreencapOpenAlert() {
        // Capture stays off until OK is pressed; the dialog is not cancelable and has only this
        // one button.
        newDialog()
                .setCancelable(false)
                .setMessageRes(R.string.screencap_open_alert)
                .setPositiveText(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> {
                    onScreencapOpenConfirmed(dialog, which);
                })
                .show();
    }

    private void showPermissionSettingsAlert() {
        newDialog()
                .setCancelable(false)
                .setMessage(getString(R.string.screenshot_permission_not_granted_go_setting))
                .setPositiveText(getString(R.string.btn_go_setting))
                .setPositiveListener((dialog, which) -> {
                    openAppSettings(dialog, which);
                })
                .setNegativeText(getString(R.string.btn_cancel))
                .setNegativeListener((dialog, which) -> {
                    onSettingsDeclined(dialog, which);
                })
                .show();
    }

    private boolean requestScreenPermission() {
        // API 33 (TIRAMISU) and above ask for the media-image permission, older versions for
        // storage read.
        Permission[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                new Permission[]{Permission.ReadMediaImage} :
                new Permission[]{Permission.ReadStorage};

        return permissionManager.request(this, permissions, "", new PermissionCallback() {
            @Override
            public void onPermanentlyDenied(List<String> deniedPermissions) {
                // user permanently denied permission
                waitingPermission = true;
                showPermissionSettingsAlert();
            }
            @Override
            public void onGranted(List<String> grantedPermissions) {
                showScreencapOpenAlert();
            }
            @Override
            public void onDenied(List<String> deniedPermissions) {
                showScreencapCloseAlert();
            }
        });
    }

    private boolean isChromeEnabled() {
        boolean enable = false;
        try {
            // getPackageInfo throws when Chrome is not installed; the catch then leaves enable
            // false.
            ApplicationInfo appInfo = getPackageManager().getPackageInfo("com.android.chrome", 0).applicationInfo;
            enable = appInfo.enabled;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    private String getWebViewVersion() {
        String version = "";
        try {
            version = CommonUtils.getPackageVersion("com.google.android.webview");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getChromeVersion() {
        String version = "";
        try {
            // An exception leaves the empty string, which getBrowserVersion treats as a reason to
            // fall back to the WebView version.
            version = CommonUtils.getPackageVersion("com.android.chrome");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getBrowserVersion() {
        String version = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android 7.0以後，未指定WebView看Chrome版本，Android是WebView
                version = getChromeVersion();
                // From Android 7.0, a disabled Chrome or an empty Chrome version reports the
                // WebView package version instead.
                if (!isChromeEnabled() || TextUtils.isEmpty(version)) {
                    version = getWebViewVersion();
                }
            }
            else {
                version = getWebViewVersion();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void openAppSettings(DialogInterface dialog, int whichAction) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in system settings, started for a
        // result with REQUEST_CODE_SCREEN_PERMISSION.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SCREEN_PERMISSION);
    }

    @Override
    protected void onSpecialActivityResult() {
        if (waitingPermission) {
            // Cleared before checking, so a later result does not repeat the flow. Granted
            // permission reopens the confirm dialog; otherwise capture is turned off and the
            // switch unchecked.
            waitingPermission = false;
            if (CommonUtils.hasScreenCapPermission(this)) {
                showScreencapOpenAlert();
            }
            else {
                showScreencapCloseAlert();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.test_facade_btn) {
            Intent intent = new Intent(getBaseContext(), TestFacadeActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.member_help_phone_click) {
            //連點5下顯示版本資訊
            long current = System.currentTimeMillis();
            // Taps at 0, 300, 600, 900 and 1200 ms count 1 to 5 and show the dialog on the fifth.
            // A tap 700 ms after the previous one, or a clock that moved backwards, restarts the
            // count at 1.
            if (clickCount != 0 && (current < lastClickTime || (current - lastClickTime > 500))) {//超過0.5秒以上為新一輪點選
                clickCount = 0;
            }
            lastClickTime = current;
            clickCount++;

            if (clickCount >= 5) {
                // Reset before showing, so the next five quick taps show it again.
                clickCount = 0;
                String message = String.format(
                        "code: %s\nversion: %s",
                        491,
                        "正式_20240617-2in1");
                showAlertDialog(message, false, null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.app_information_activity);
        titleBar.setMyTitle(getString(R.string.member_v3_app_info));
        titleBar.setRightButton(3, "", view->onBackClick(view));


        modelText = findViewById(R.id.member_help_phone_model);
        systemText = findViewById(R.id.member_help_phone_system);
        versionText = findViewById(R.id.member_help_phone_version);
        mapVersionText = findViewById(R.id.member_help_map_version);
        chromeVersionText = findViewById(R.id.member_help_chrome_version);
        appVersionText = findViewById(R.id.member_help_phone_app_version);
        screencapSwitch = findViewById(R.id.switch_screencap_enable);
        testFacadeButton = findViewById(R.id.test_facade_btn);



        // Model and OS release come from Build; the browser line uses getBrowserVersion's choice
        // between Chrome and WebView.
        modelText.setText(Build.MODEL);
        systemText.setText("Android");
        versionText.setText(Build.VERSION.RELEASE);

        mapVersionText.setText(AppPreferences.getMapVer());
        chromeVersionText.setText(getBrowserVersion());
        appVersionText.setText("5.49.0");

        initScreencapSwitch();

        testFacadeButton.setVisibility(View.GONE);
        // Both views send clicks to onClick, which tells them apart by id.
        findViewById(R.id.member_help_phone_click).setOnClickListener(this);
        testFacadeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen tracking runs on every resume, not only on creation.
        GlobalApplication.trackScreen(this, "版本資訊");
    }

    private void onSettingsDeclined(DialogInterface dialog, int whichAction) {
        // Declining the settings detour turns capture off and unchecks the switch.
        showScreencapCloseAlert();
    }

    private void onScreencapOpenConfirmed(DialogInterface dialog, int whichAction) {
        // Reached only from the OK button of the open dialog; this is the only call that passes
        // true to setScreencapEnabled.
        setScreencapEnabled(true);
    }

    private void onBackClick(View view) {
        finish();
    }

}
