/*
 * Shows the wallet settings screen, whose three rows open invoice settings, open passcode setup or
 * revision, and add a home-screen shortcut to the welcome screen. onCreate binds the rows to
 * onClick and starts a mobile-barcode query whose result fills the default-invoice text. An
 * INVOICE_UPDATED event runs the same query again. Only one query is held in invoiceTask, and both
 * a new query and onDestroy cancel the previous one first.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.remote.MemberRequest;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxInvoiceSettingActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxRevisePasswordActivity;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxWelcomeActivity;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMobileBarcode;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.nav.TypeMarker;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;

@TypeMarker
public class WalletSettingActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout addShortcutLayout, setPasswordLayout, toInvoiceLayout;
  private TextView defaultInvoiceText;
  /**
   * Holds the latest barcode query so it can be cancelled before a replacement starts and when the
   * activity is destroyed.
   */
  private TaskRunner<MemberRequest.MemberResult<OPQueryMobileBarcode>> invoiceTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.uiux_wallet_setting_activity);
    titleBar.setMyTitle(getString(R.string.wallet_setting));
    titleBar.setMyBackground(R.drawable.bg_blue_96);

    defaultInvoiceText = (TextView) findViewById(R.id.wallet_setting_default_invoice);
    toInvoiceLayout = (RelativeLayout) findViewById(R.id.wallet_setting_to_invoice);
    setPasswordLayout = (RelativeLayout) findViewById(R.id.wallet_setting_set_password);
    addShortcutLayout = (RelativeLayout) findViewById(R.id.wallet_setting_add_shortcut);

    toInvoiceLayout.setOnClickListener(this);
    setPasswordLayout.setOnClickListener(this);
    addShortcutLayout.setOnClickListener(this);

    initViews();

    // Runs after the views are looked up, because the success callback writes into
    // defaultInvoiceText.
    loadDefaultInvoice();
  }

  /**
   * A barcode reaches showDefaultInvoice only when data, payload and barcode are all non-null. If
   * any of them is missing, or the task reports an error, the text keeps whatever it showed
   * before.
   */
  private void loadDefaultInvoice() {
    cancelTask(invoiceTask);
    invoiceTask = new TaskRunner<>(MemberRequest.newQueryMobileBarcode(), new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMobileBarcode>>() {
      @Override
      public void onSuccess(MemberRequest.MemberResult<OPQueryMobileBarcode> result) {
        if (result.getData() != null && result.getData().getPayload() != null && result.getData().getPayload().getMobileBarcode() != null) {
          showDefaultInvoice(result.getData().getPayload().getMobileBarcode());
        }
      }

      @Override
      public void onError(Throwable throwable) {

      }
    });
    invoiceTask.execute();
  }

  private void showDefaultInvoice(String invoiceNumber) {
    // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fixed
    // placeholder text instead of a blank field.
    if (!TextUtils.isEmpty(invoiceNumber)) {
      defaultInvoiceText.setText(invoiceNumber);
    } else {
      defaultInvoiceText.setText("未填寫");
    }
  }

  private void initViews() {
  }


  @Override
  public void onClick(View v) {
    // Dispatches by view id; a click from any other view falls through and does nothing.
    switch (v.getId()) {
      case R.id.wallet_setting_add_shortcut:
        //新增捷徑
        createShortcut();
        break;
      case R.id.wallet_setting_set_password:
        //設定密碼
        openPasswordSetting();
        break;
      case R.id.wallet_setting_to_invoice:
        //設定發票
        startActivity(new Intent(this, UiuxInvoiceSettingActivity.class));
        break;
    }
  }

  private void openPasswordSetting() {
    // A stored flag of exactly "N" means no passcode exists yet: the screen posts SET_PASSCODE for
    // whichever subscriber handles setup, and then closes. Any other value, such as "Y" (the value
    // the set-passcode screen saves), opens the revise screen instead.
    if (!AppPreferences.getHasPasscode().equals("N")) {
      startActivity(new Intent(this, UiuxRevisePasswordActivity.class));
    } else {
      EventPoster.postCode(Integer.valueOf(EventConstants.SET_PASSCODE));
      finish();
    }
  }

  /**
   * From API 26 the shortcut goes through a pin request, which runs only when the launcher
   * supports pinning. Older versions broadcast the launcher install-shortcut action instead. Both
   * branches build the same launch intent, extras and label, so a change to one should be copied
   * to the other.
   */
  private void createShortcut() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
        Intent shortcutIntent = new Intent(this, UiuxWelcomeActivity.class);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // These fixed extras are delivered to the welcome screen each time it is launched from the
        // shortcut.
        shortcutIntent.putExtra("com.openpoint.gcm", 999);
        shortcutIntent.putExtra("gcm_function_id", "WAT001");
        shortcutIntent.putExtra("gcm_cata_id", "");
        shortcutIntent.putExtra("gcm_hyper_link", "");
        shortcutIntent.putExtra("gcm_title", "");

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        // The shortcut id and the short label use the same string. The null callback means this
        // screen gets no notice of whether the user accepts or declines the pin.
        ShortcutManagerCompat.requestPinShortcut(this,
          new ShortcutInfoCompat.Builder(this, "OPENPOINT支付條碼")
            .setIcon(IconCompat.createWithResource(this, R.drawable.ic_launcher_app))
            .setShortLabel("OPENPOINT支付條碼")
            .setIntent(shortcutIntent)
            .build(),
          null);

        showToast("捷徑建立已成功");
      }
    } else {
      Intent shortcutIntent = new Intent(getApplicationContext(), UiuxWelcomeActivity.class);
      shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

      shortcutIntent.putExtra("com.openpoint.gcm", 999);
      shortcutIntent.putExtra("gcm_function_id", "WAT001");
      shortcutIntent.putExtra("gcm_cata_id", "");
      shortcutIntent.putExtra("gcm_hyper_link", "");
      shortcutIntent.putExtra("gcm_title", "");

      shortcutIntent.setAction(Intent.ACTION_MAIN);

      Intent addIntent = new Intent();
      // Legacy launchers read the target intent, name and icon resource from these standard
      // extras. duplicate=false asks the launcher not to add a second icon with the same name.
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "OPENPOINT支付條碼");
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher_app));
      addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
      addIntent.putExtra("duplicate", false);
      getApplicationContext().sendBroadcast(addIntent);

      showToast("捷徑建立已成功");
    }
  }

  /**
   * Runs on the main thread so the reload can touch views. The superclass handler runs first so it
   * still sees every code.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void handleEvent(Integer eventCode) {
    super.handleEvent(eventCode);
    if (eventCode == EventConstants.INVOICE_UPDATED) {
      loadDefaultInvoice();
    }
  }

  @Override
  protected void onDestroy() {
    // The query is cancelled on teardown so no callback is left pending for a destroyed activity.
    super.onDestroy();
    cancelTask(invoiceTask);
  }
}
