/*
 * Lets the user rename one bound card. The input is prefilled with the card's current name. On
 * done, the typed text is stored under a per-card key, a name-changed event is posted, and the
 * screen closes. The card list then reads the stored name back when it gets that event.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.EventPoster;

public class UiuxIcashCardNameChangeActivity extends BaseActivity {

  private UiuxIcashManagementActivity.ICashCardProperties cardProperties;

  private EditText nameInput;
  private Button doneButton;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.uiux_icash_card_name_change_activity);

    toolbar.setMyTitle(getString(R.string.wallet_change_card_name));
    toolbar.setMyBackground(R.drawable.bg_green_96);
    toolbar.setLeftButton(2, "", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The extra key must match the one the list adapter uses to start this screen; without the
    // extra, the later card reads throw.
    cardProperties = getIntent().getParcelableExtra("ICashCardProperties");

    nameInput = (EditText) findViewById(R.id.uiux_icash_name);
    doneButton = (Button) findViewById(R.id.uiux_icash_change_done);
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This is the same template the list screen uses for its name lookup, so card 1234 is
        // saved under CardNo1234.
        String cardKeyTemplate = "CardNo%s";
        AppUtils.saveString(UiuxIcashCardNameChangeActivity.this,
            String.format(Locale.CHINESE, cardKeyTemplate, cardProperties.getCardList().getCardNo()),
            nameInput.getText().toString()
        );

        // The list screen listens for this code to reapply names to every card.
        EventPoster.postCode(EventConstants.CARD_NAME_CHANGED);

        finish();
      }
    });

    nameInput.setText(cardProperties.getCardName());
  }


}
