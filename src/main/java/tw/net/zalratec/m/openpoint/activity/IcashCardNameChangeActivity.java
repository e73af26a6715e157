/*
 * Renames a saved icash card. The card parcel is read from the intent, and the input is prefilled
 * with the card's current name. Tapping the single bottom button stores a non-empty name in the
 * saved ICashCardModel and posts ICASH_UPDATED_EVENT, so IcashCardDetailActivity can refresh its
 * header. The screen then closes.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.preferences.AppSession;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.ICashCardModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;

public class IcashCardNameChangeActivity extends BaseActivity {

    private InputEdit nameInput;
    private ButtonBottom bottomButton;
    private IcashManagementActivity.ICashCardProperties cardProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.icash_card_name_change_activity);
        titleBar.setMyTitle(getString(R.string.member_icash_change_card_name));
        titleBar.setLeftButton(2, "", this::onBackClick);
        cardProperties = getIntent().getParcelableExtra("ICashCardProperties");
        nameInput = findViewById(R.id.member_icash_card_name);
        bottomButton = findViewById(R.id.bottom_button);
        bottomButton.setSingleButtonState(true, getString(R.string.btn_complete));
        // Only the single-button callback acts. The left and right callbacks are empty because the
        // button is put in single mode just above.
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSingleClick() {
                GlobalApplication.sendEvent("icash20管理_編輯名稱_完成", null);
                // With empty input nothing happens, and the screen stays open.
                if (!TextUtils.isEmpty(nameInput.getText())) {
                    ICashCardModel model = AppPreferences.getICashCardModel(cardProperties.getCard().getCardNo());
                    // If no model is saved for the card number, nothing is saved or posted, but
                    // the screen still closes.
                    if (model != null) {
                        model.setCardName(nameInput.getText());
                        AppPreferences.saveICashCard(model);
                        // The event is posted after saving, so a listener that reads preferences
                        // sees the new name.
                        EventPoster.postCode(AppSession.ICASH_UPDATED_EVENT);
                    }
                    finish();
                }
            }
        });
        nameInput.setTitle(getString(R.string.member_icash_change_card_name_title));
        nameInput.setSampleVisible(false);
        nameInput.setText(cardProperties.getCardName());
    }

    private void onBackClick(View view) {
        finish();
    }
}
