/*
 * Shows a full-screen result message whose picture, texts, buttons and title-bar actions are
 * chosen by the "type" string extra. onCreate inflates the layout, binds the views into fields,
 * reads the type, and dispatchMessageType fills the screen for one of three known types. A type
 * matching none of them leaves the layout as inflated, with only the close button that onCreate
 * puts on the title bar. The type is read again when back is pressed, so the exchange-success case
 * also returns to the voucher list. Buttons that navigate start their target with clear-top and
 * single-top flags, so an existing instance of that screen is brought forward rather than stacked
 * again.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.MyVoucherActivity;
import tw.net.zalratec.m.openpoint.activity.WalletPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.WalletSettingActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class MessageNewActivity extends BaseActivity {


    private ImageView messageImage;
    private TextView titleView;
    private TextView messageView;
    private Button centerButton;
    private Button bottomLeftButton;
    private Button bottomRightButton;
    private TextView textButton;
    private String messageType;


    /**
     * Default right title-bar action set in onCreate; showVerifyPasscodeComplete and
     * showExchangeSuccess replace it with their own navigation.
     */
    private View.OnClickListener finishListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Sends a click to goToMain; the clicked view is passed along but goToMain does not read it.
     */
    private View.OnClickListener centerClickListener = (view) -> {
        goToMain(view);
    };


    /**
     * setFlags replaces any earlier flags with CLEAR_TOP, which removes activities above an
     * existing MainActivity in the task; SINGLE_TOP is then added so that instance is reused
     * instead of a new one being created.
     */
    private void goToMain(View view) {
        Intent intent = new Intent();
        intent.setClass(MessageNewActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MessageNewActivity.this.startActivity(intent);
    }


    /**
     * Matching is exact and case-sensitive against the "type" extra; an unmatched value falls
     * through without changing any view.
     */
    private void dispatchMessageType() {
        switch (messageType) {
            case "OP2_IN_1_VERIFY_PASSCODE_COMPLETE":
                showVerifyPasscodeComplete();
                break;
            case "OP2_IN_1_UNBIND_WALLET":
                showUnbindWallet();
                break;
            case "OP2_IN_1_EXCHANGE_SUCCESS":
                showExchangeSuccess();
                break;
        }

    }

    private void showVerifyPasscodeComplete() {
        messageImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_purchase_finish));
        titleBar.setMyTitle("交易密碼完成");
        titleView.setText("交易密碼完成");
        messageView.setVisibility(View.GONE);
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setText("前往支付管理");
        centerButton.setOnClickListener(centerClickListener);

        // The text link leads to wallet settings but, unlike the title-bar button below, leaves
        // this screen open underneath.
        textButton.setVisibility(View.VISIBLE);
        textButton.setText("前往錢包支付設定");
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MessageNewActivity.this, WalletSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageNewActivity.this.startActivity(intent);
            }
        });

        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MessageNewActivity.this, WalletPaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageNewActivity.this.startActivity(intent);

            }
        });
        // Replaces the close-only listener from onCreate: the right title-bar button now opens
        // wallet settings and also finishes this screen.
        titleBar.setRightButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MessageNewActivity.this, WalletSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageNewActivity.this.startActivity(intent);
                finish();
            }
        });
    }

    private void showExchangeSuccess() {
        // Each of the eight extras arg0 to arg7 falls back to an empty string when absent, so the
        // formatting and putExtra calls below never receive null; for example a missing arg0
        // yields the sentence with an empty receiver name.
        String receiver = getIntent().getStringExtra("arg0") != null ? getIntent().getStringExtra("arg0") : "";
        String barTitle = getIntent().getStringExtra("arg1") != null ? getIntent().getStringExtra("arg1") : "";
        String titleText = getIntent().getStringExtra("arg2") != null ? getIntent().getStringExtra("arg2") : "";
        String lineText = getIntent().getStringExtra("arg3") != null ? getIntent().getStringExtra("arg3") : "";
        String itemName = getIntent().getStringExtra("arg4") != null ? getIntent().getStringExtra("arg4") : "";
        String nickName = getIntent().getStringExtra("arg5") != null ? getIntent().getStringExtra("arg5") : "";
        String imageUrl = getIntent().getStringExtra("arg6") != null ? getIntent().getStringExtra("arg6") : "";
        String mid = getIntent().getStringExtra("arg7") != null ? getIntent().getStringExtra("arg7") : "";

        titleBar.setMyTitle(barTitle);
        titleView.setText(titleText);
        messageView.setText(String.format(Locale.CHINESE, "已轉贈至 %s 會員帳戶中", receiver));
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setText("通知朋友");
        messageImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_purchase_finish));
        // Right title-bar button goes to the voucher list built by MyVoucherActivity.newIntent
        // with a null second argument, then finishes, matching what onBackPressed does for this
        // type.
        titleBar.setRightButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = MyVoucherActivity.newIntent(MessageNewActivity.this, null);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageNewActivity.this.startActivity(intent);
                finish();
            }
        });
        // Forwards five of the extras to TransferMessageActivity under new key names; this screen
        // is not finished, so returning from there lands here again.
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MessageNewActivity.this, TransferMessageActivity.class);
                i.putExtra("lineText", lineText);
                i.putExtra("itemName", itemName);
                i.putExtra("nickName", nickName);
                i.putExtra("imageUrl", imageUrl);
                i.putExtra("mid", mid);
                MessageNewActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Only the image, texts and the bottom-right button are set here; the title bar keeps the
     * close-only listener installed by onCreate.
     */
    private void showUnbindWallet() {
        messageImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_purchase_fail));
        titleBar.setMyTitle("OPEN錢包");
        titleView.setText("您的錢包設定即將被解除");
        messageView.setText("OPEN錢包 解除綁定後，所有交易紀錄將被刪除，且無法復原。");
        bottomRightButton.setVisibility(View.VISIBLE);
        bottomRightButton.setText("刪除");

    }

    /**
     * super.onBackPressed finishes this activity first; for the exchange-success type the voucher
     * list is then started, so back ends on the same screen as the title-bar button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        switch (messageType) {
            case "OP2_IN_1_EXCHANGE_SUCCESS":
                Intent intent = MyVoucherActivity.newIntent(MessageNewActivity.this, null);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageNewActivity.this.startActivity(intent);
                break;
        }
    }

    /**
     * Views are bound and the default close button is installed before dispatchMessageType,
     * because the show methods write into those fields and some of them override that button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_message_new);
        titleBar.setRightButton(2, "", finishListener);
        messageImage = (ImageView) findViewById(R.id.message_image);
        titleView = (TextView) findViewById(R.id.message_title);
        messageView = (TextView) findViewById(R.id.message_message);
        centerButton = (Button) findViewById(R.id.message_center_button);
        bottomLeftButton = (Button) findViewById(R.id.message_bottom_left_button);
        bottomRightButton = (Button) findViewById(R.id.message_bottom_right_button);
        textButton = (TextView) findViewById(R.id.message_text_button);
        messageType = getIntent().getStringExtra("type");
        dispatchMessageType();
    }


}
