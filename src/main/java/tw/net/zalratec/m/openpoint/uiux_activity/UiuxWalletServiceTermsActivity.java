/*
 * Shows the wallet service terms screen, where each of four rows passes a fixed page key to the
 * shared Navigator to open one policy document: wallet terms, privacy policy, user-information
 * policy or marketing policy. The four calls pass the same trailing arguments and differ only in
 * the key string, so adding a document means adding a row and a key. The left title-bar button
 * closes the screen.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.view.View;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.link.Navigator;

public class UiuxWalletServiceTermsActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.uiux_wallet_service_terms_activity);
    titleBar.setMyTitle(getString(R.string.wallet_service));
    titleBar.setMyBackground(R.drawable.bg_blue_64);
    titleBar.setLeftButton(2, null, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    findViewById(R.id.wallet_service_terms_open_wallet).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Navigator picks the destination page from this key; the remaining arguments are the same
        // for every row.
        Navigator.getInstance().goPage(UiuxWalletServiceTermsActivity.this, "MALL_MESSAGE_WALLET_TERMS", null, false, 0, false, 0);
      }
    });
    findViewById(R.id.wallet_service_terms_privacy_policy).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.getInstance().goPage(UiuxWalletServiceTermsActivity.this, "MALL_MESSAGE_PRIVACY_POLICY", null, false, 0, false, 0);
      }
    });
    findViewById(R.id.wallet_service_terms_user_info_policy).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.getInstance().goPage(UiuxWalletServiceTermsActivity.this, "MALL_MESSAGE_USER_INFO_POLICY", null, false, 0, false, 0);
      }
    });
    findViewById(R.id.wallet_service_terms_marketing_policy).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.getInstance().goPage(UiuxWalletServiceTermsActivity.this, "MALL_MESSAGE_MARKETING_POLICY", null, false, 0, false, 0);
      }
    });
  }
}
