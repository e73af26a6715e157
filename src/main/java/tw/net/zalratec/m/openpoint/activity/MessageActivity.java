/*
 * Shows a success or result screen whose content is chosen by the "type" string extra. onCreate
 * inflates message_activity, binds every view field, installs a default title-bar back handler
 * that just finishes, and then calls handleMessageType. handleMessageType dispatches to one show
 * method, which sets the title, image and texts, reveals the buttons that case needs, and may
 * install its own title-bar left-button listener. Most click handlers build a GoPageModel from a
 * page id, hand it to the Navigator singleton, and then finish. The hardware back key is ignored,
 * so leaving goes through the title-bar left button or the on-screen buttons the chosen case sets
 * up.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.link.Navigator;
import app.preferences.UserSession;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class MessageActivity extends BaseActivity {

    /**
     * Receives sub-layouts that the barcode-carrier and serial-exchange cases inflate at runtime;
     * the other view fields are bound once in onCreate and only have their text, image or
     * visibility changed afterwards.
     */
    private LinearLayout contentContainer;
    private TextView titleView;
    private ImageView mainImage;
    private TextView subContentView;
    private TextView contentView;
    private Button button1;
    private Button button2;
    private TextView blueTextButton;
    private ButtonBottom bottomButton;

    /**
     * Taken from the "type" extra; a null or empty value leaves the layout exactly as inflated.
     */
    private String messageType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化View
        inflateContent(R.layout.message_activity);

        //設定返回鍵
        titleBar.setLeftButton(2, null, this::onBackClick);

        //取得元件
        contentContainer = findViewById(R.id.view_content_container);
        // Every field must be assigned before handleMessageType runs, because each show method
        // writes to these views directly.
        mainImage = findViewById(R.id.message_main_image);
        titleView = findViewById(R.id.message_title);
        subContentView = findViewById(R.id.message_sub_content);
        contentView = findViewById(R.id.message_content);
        button1 = findViewById(R.id.message_button_1);
        button2 = findViewById(R.id.message_button_2);
        blueTextButton = findViewById(R.id.message_button_blue_text);
        bottomButton = findViewById(R.id.bottom_button);

        //取得傳進的參數
        messageType = getIntent().getStringExtra("type");


        //根據參數設定畫面
        handleMessageType();
    }

    /**
     * Since super.onBackPressed() is never called, Activity's default finish on back does not
     * happen.
     */
    @Override
    public void onBackPressed() {
        //禁止手機返回鍵
    }

    // 返回鍵
    private void onBackClick(View view) {
        // Default left-button action installed in onCreate; several show methods call
        // setLeftButton again with a listener that navigates somewhere before finishing.
        finish();
    }


    private void handleMessageType() {
        // TextUtils.isEmpty also returns true for null, which keeps the switch below from ever
        // seeing null; a String switch on null would throw NullPointerException.
        if (TextUtils.isEmpty(messageType)) {
            return;
        }

        // Each type string maps to exactly one show method; an unrecognised string matches no case
        // and the default layout stays as it is.
        switch (messageType) {
            case "barcodeCarrierSettingComplete":  // 手機條碼載具設定成功
                showBarcodeCarrierSuccess(false);
                break;
            case "barcodeCarrierSettingCompleteFromWallet":  // 手機條碼載具設定成功
                showBarcodeCarrierSuccess(true);
                break;
            case "deleteMemberSuccess":         // 註銷會員成功
                showAccountDeleted();
                break;
            case "cloudCardExchangeComplete":   // 雲端卡兌換成功
                showCloudCardExchange();
                break;
            case "inputTerminoSuccess":         // 序號兌換點數成功
                showSerialExchangePoint();
                break;
            case "icashAddCardSuccess":         // 新增icash 綁卡成功
                showIcashAdd();
                break;
            case "jallenexExchangeComplete":       // iGift點數兌換成功
                showJalleNexExchange();
                break;
            case "icashRemoveCardSuccess":      // icash解除綁卡 成功
                showIcashRemove();
                break;
            case "sendMailSuccess":             // 聯絡我們 寄送mail成功
                showContactSuccess();
                break;
            case "transferExchangeSuccess":
                showTransferExchangeSuccess();
                break;
            case "verifyPassCodeSuccess":       // 錢包 設定密碼 驗證成功
                showPasswordSet();
        }

    }

    /**
     * fromWallet is captured by the left-button lambda and later decides whether
     * onBarcodeCarrierClick uses goPageFromWallet or goPage. The barcode comes from the "arg0"
     * extra and the time from the "arg1" extra.
     */
    private void showBarcodeCarrierSuccess(boolean fromWallet) {
        View.OnClickListener onClickListener = (View v) ->
        {
            onBarcodeCarrierClick(fromWallet, v);
        };
        // header
        titleBar.setMyTitle(getString(R.string.member_barcode_carrier));
        titleBar.setLeftButton(2, null, onClickListener);
        // content
        mainImage.setImageResource(R.drawable.img_process_finish);
        titleView.setText(getString(R.string.member_barcode_carrier_success_message_content1));

        // content detail
        View subView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.layout_message_barcode_complete, contentContainer, false);
        // The sub-layout is inflated with attachToRoot false so that it takes contentContainer's
        // layout params; it only appears on screen after the explicit addView at the end of this
        // method.
        TextView tv_message_barcode = subView.findViewById(R.id.message_barcode);
        TextView tv_message_time = subView.findViewById(R.id.message_time);

        // A missing extra becomes "" so the TextView shows empty text rather than receiving null.
        String barcode = getIntent().getStringExtra("arg0") != null ? getIntent().getStringExtra("arg0") : "";
        String time = getIntent().getStringExtra("arg1") != null ? getIntent().getStringExtra("arg1") : "";

        tv_message_barcode.setText(barcode);
        tv_message_time.setText(time);

        contentContainer.addView(subView);
    }


    /**
     * Example: with fromWallet true this calls goPageFromWallet(this, new
     * GoPageModel("GIDADB12P1", null)) and then finishes; with false it calls goPage with the same
     * model instead.
     */
    private void onBarcodeCarrierClick(boolean fromWallet, View view) {
        GoPageModel goPageModel = new GoPageModel("GIDADB12P1", null);
        if (fromWallet) {
            Navigator.getInstance().goPageFromWallet(MessageActivity.this, goPageModel);
        } else {
            Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
        }
        finish();
    }


    /**
     * button1 is hidden in the base layout state and only becomes visible here, with
     * onGoExchangeClick attached to it.
     */
    private void showCloudCardExchange() {
        // header
        titleBar.setMyTitle(getString(R.string.member_serial_exchange));
        // content
        mainImage.setImageResource(R.drawable.img_purchase_finish);
        titleView.setText(getString(R.string.member_serial_exchange_cloud_card_success_content1));
        // button
        button1.setText(getString(R.string.member_serial_exchange_cloud_card_success_btn_go_exchange));
        button1.setOnClickListener(this::onGoExchangeClick);
        button1.setVisibility(View.VISIBLE);
    }


    /**
     * Opens the "IDP01B01P5S0" page through Navigator.openPage and then closes this screen.
     */
    private void onGoExchangeClick(View view) {
        GoPageModel goPageModel = new GoPageModel("IDP01B01P5S0", null);
        Navigator.getInstance().openPage(MessageActivity.this, goPageModel);
        finish();
    }


    /**
     * The title uses a literal string rather than a resource. The left button gets an empty label,
     * and its listener ends the session instead of navigating.
     */
    private void showAccountDeleted() {
        // header
        titleBar.setMyTitle(getString(R.string.wallet_personal_account));
        // content
        titleView.setText("已刪除您的帳號");
        contentView.setVisibility(View.GONE);
        // button
        titleBar.setLeftButton(2, "", this::onDeleteMemberClick);
    }

    /**
     * The stored session is cleared first, and then the inherited logout runs. Unlike most
     * handlers here, this method does not call finish itself.
     */
    private void onDeleteMemberClick(View v) {
        UserSession.clear();
        MessageActivity.this.logout();
    }


    /**
     * Built the same way as showCloudCardExchange, but with the iGift strings and the
     * onGoIdpPageClick handler.
     */
    private void showJalleNexExchange() {
        // header
        titleBar.setMyTitle(getString(R.string.member_serial_exchange));
        // content
        mainImage.setImageResource(R.drawable.img_purchase_finish);
        titleView.setText(getString(R.string.member_serial_exchange_i_gift_success_content1));
        // button
        button1.setText(getString(R.string.member_serial_exchange_i_gift_success_btn_go_exchange));
        button1.setOnClickListener(this::onGoIdpPageClick);
        button1.setVisibility(View.VISIBLE);
    }


    /**
     * Unlike onGoExchangeClick, this does not call finish, so this screen remains in the back
     * stack beneath the opened page.
     */
    private void onGoIdpPageClick(View view) {
        GoPageModel goPageModel = new GoPageModel("IDP01B01P1S0", null);
        Navigator.getInstance().openPage(MessageActivity.this, goPageModel);
    }


    /**
     * Two controls lead to the same place: the title-bar left button (via onIcashAddClick) and the
     * bottom button's single click. Both call goPage with "GIDADB07" and then finish.
     */
    private void showIcashAdd() {
        View.OnClickListener onClickListener = (View v) ->
        {
            onIcashAddClick(v);
        };
        // Only onSingleClick does any work; the left and right callbacks are left empty because
        // the bottom button is put into single-button state just below.
        ButtonBottom.ButtonBottomListener bottomListener = new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSingleClick() {
                GoPageModel goPageModel = new GoPageModel("GIDADB07", null);
                Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
                finish();
            }
        };
        // header
        titleBar.setMyTitle(getString(R.string.member_icash_add_card));
        titleBar.setLeftButton(2, null, onClickListener);
        // content
        mainImage.setImageResource(R.drawable.img_process_finish);
        titleView.setText(getString(R.string.member_icash_success_add_content1));
        // button
        bottomButton.setSingleButtonState(true, getString(R.string.member_icash_success_add_btn_start));
        bottomButton.showButtons(true, bottomListener);
        bottomButton.setVisibility(View.VISIBLE);
    }


    private void onIcashAddClick(View view) {
        GoPageModel goPageModel = new GoPageModel("GIDADB07", null);
        Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
        finish();
    }


    /**
     * Only the title-bar left button leads anywhere. It goes to "GIDADB07" and finishes, the same
     * as in the add-card case.
     */
    private void showIcashRemove() {
        View.OnClickListener onClickListener = (View v) ->
        {
            onIcashRemoveClick(v);
        };
        // header
        titleBar.setMyTitle(getString(R.string.member_icash_management));
        titleBar.setLeftButton(2, null, onClickListener);
        // content
        mainImage.setImageResource(R.drawable.img_delete_finish);
        titleView.setText(getString(R.string.member_icash_success_delete_content1));
    }


    private void onIcashRemoveClick(View view) {
        GoPageModel goPageModel = new GoPageModel("GIDADB07", null);
        Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
        finish();
    }


    private void showSerialExchangePoint() {
        // header
        titleBar.setMyTitle(getString(R.string.member_serial_exchange));

        // Here the left button simply finishes, with no navigation.
        titleBar.setLeftButton(2, null, v -> onCloseClick(v));


        // content
        mainImage.setVisibility(View.GONE);
        // The stock image, title and bottom button are hidden, so the inflated sub-layout becomes
        // the only visible content.
        titleView.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        // button

        String text = getIntent().getStringExtra("arg0") != null ? getIntent().getStringExtra("arg0") : "";
        // As in the barcode case, the sub-layout is inflated without attaching to the container
        // and then added explicitly; its text comes from the "arg0" extra, with "" used when the
        // extra is missing.
        View subView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.layout_message_serial_exchange_point_success, contentContainer, false);
        TextView tv_message_serial_exchange_point_text = subView.findViewById(R.id.tv_message_serial_exchange_point_text);
        TextView tv_message_serial_exchange_point_go_record_button = subView.findViewById(R.id.tv_message_serial_exchange_point_go_record_button);

        tv_message_serial_exchange_point_go_record_button.setOnClickListener(this::onGoRecordClick);

        tv_message_serial_exchange_point_text.setText(text);
        contentContainer.addView(subView);
    }


    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Opens the "GIDACB02P1S1" page with openPage and then finishes.
     */
    private void onGoRecordClick(View view) {
        GoPageModel goPageModel = new GoPageModel("GIDACB02P1S1", null);
        Navigator.getInstance().openPage(MessageActivity.this, goPageModel);

        finish();
    }


    /**
     * The title-bar left button leads to "GIDAAB00" and the blue text button leads to "HOMAAB00".
     * Both finish afterwards. contentView and blueTextButton are shown only in this case.
     */
    private void showContactSuccess() {
        View.OnClickListener onClickListener = (View v) ->
        {
            onContactClick(v);
        };
        // header
        titleBar.setMyTitle(getString(R.string.member_contact));
        titleBar.setLeftButton(2, null, onClickListener);
        // content
        mainImage.setImageResource(R.drawable.img_message_recived);
        titleView.setText(getString(R.string.member_contact_success_content1));
        contentView.setText(getString(R.string.member_contact_success_content2));
        // button
        blueTextButton.setText(getString(R.string.member_contact_success_btn_go_main_page));
        blueTextButton.setOnClickListener(this::onGoHomeClick);
        contentView.setVisibility(View.VISIBLE);
        blueTextButton.setVisibility(View.VISIBLE);
    }


    /**
     * Called from the title-bar left button that showContactSuccess installs.
     */
    private void onContactClick(View view) {
        GoPageModel goPageModel = new GoPageModel("GIDAAB00", null);
        Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
        finish();
    }


    private void onGoHomeClick(View view) {
        GoPageModel goPageModel = new GoPageModel("HOMAAB00", null);
        Navigator.getInstance().goPage(MessageActivity.this, goPageModel);
        finish();
    }


    private void showTransferExchangeSuccess() {
    }


    /**
     * Two buttons are shown. button2 returns to WalletSettingActivity and finishes this screen,
     * while button1 uses the shared mainClickListener.
     */
    private void showPasswordSet() {
        // header
        titleBar.setMyTitle(getString(R.string.wallet_password_setting));
        // content
        titleView.setText("付款密碼設定完成");
        contentView.setVisibility(View.GONE);

        button2.setText("回到錢包設定");
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MessageActivity.this, WalletSettingActivity.class);
                // setFlags replaces any earlier flags, and addFlags then ORs in SINGLE_TOP.
                // Together they mean that if WalletSettingActivity is already in the task, the
                // activities above it are cleared and that same instance receives the intent
                // through onNewIntent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                MessageActivity.this.startActivity(intent);
                MessageActivity.this.finish();
            }
        });

        // button
        button1.setText("前往我的錢包");
        button1.setOnClickListener(mainClickListener);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
    }

    /**
     * This is a field initializer, so it runs when the activity is constructed, well before
     * showPasswordSet assigns it to button1.
     */
    private View.OnClickListener mainClickListener = (View v) ->
    {
        goToMain(v);
    };

    /**
     * There is no finish here. With CLEAR_TOP, this screen is still removed if a MainActivity
     * instance already sits below it in the task.
     */
    private void goToMain(View view) {
        Intent intent = new Intent();
        intent.setClass(MessageActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MessageActivity.this.startActivity(intent);
    }
}
