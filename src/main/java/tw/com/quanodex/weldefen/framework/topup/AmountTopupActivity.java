/*
 * Screen where the user enters a cash top-up amount. In cash mode it loads channel info, which
 * fills the limits and labels and attaches the confirm listener. The amount field's TextWatcher
 * enables or disables confirm. A confirm tap parses the amount and passes it to
 * checkAndSubmitTopup. That method compares it with the loaded limits and, in cash mode, sends a
 * bar-code request handled by AmountTopupCallback. When the verify-account screen returns OK, the
 * channels are loaded again.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiServiceHolder;
import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.ClickDebouncer;
import app.auth.JsonUtil;
import app.base2.BaseActivity2;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import observers.DefaultResponseObserver;

import crypto.IcpCrypto;

import weldefen.ui.BarCodeRequestMapper;
import weldefen.ui.EmptyBaseRequestMapper;
import weldefen.ui.TopUpBarCodeLoader;
import weldefen.ui.TopUpVerifyLoader;

import java.util.Map;

import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;

import retrofit2.Response;

import org.json.JSONObject;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetListChannelInfo;
import tw.com.quanodex.weldefen.framework.register.VerifyAccountWithBankAccountActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import ui.listener.EntranceRouter;

public class AmountTopupActivity extends BaseActivity2 {


    /**
     * Launch extras. Their TOPUP_UI value selects the mode here, in checkAndSubmitTopup and in
     * onActivityResult.
     */
    public Bundle extras;

    public Button confirmButton;
    public EditText amountInput;
    public LinearLayout cashLayout;

    /**
     * Both are 0 until loadTopupChannels succeeds. Before that, an amount of 500 is already
     * greater than availableTopUp and gets the exceeds-balance dialog. After loading, topUpLimit
     * is the smaller of the account limit and the first channel's merchant limit.
     */
    public int topUpLimit,availableTopUp;
    /**
     * merchantTopUpLowest is the cash-mode minimum. merchantTopUpLimit affects checks only through
     * topUpLimit.
     */
    public int merchantTopUpLimit,merchantTopUpLowest;


    public TextView amount500Button,amount1000Button,amount2000Button;

    public TextView totalCoinsText;
    public TextView availableText;
    public TextView limitText;

    public TextView merchantNameText;
    public TextView selectedChannelText;
    public TextView verifyAccountLink;

    /**
     * When isDebounced returns true, the confirm tap is dropped before any parsing.
     */
    public ClickDebouncer clickGuard;

    /**
     * Both loaders are created on first use and then reused for later requests.
     */
    public TopUpVerifyLoader channelRequest;
    public TopUpBarCodeLoader topupRequest;

    public NetworkApiClient requestExecutor;

    public ToolbarLayout toolbarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(LayoutIds.activityAmountTopup);

        requestExecutor = new NetworkApiClient(this, new ApiServiceHolder());
        initToolbar();

        clickGuard = new ClickDebouncer();

        cashLayout = findViewById(ResourceIds.layoutCash);

        merchantNameText = (TextView) findViewById(ResourceIds.tvMerchantName);

        selectedChannelText = (TextView) findViewById(ResourceIds.tvSelectedChannel);

        confirmButton = findViewById(ResourceIds.btnConfirm);


        amountInput = (EditText) findViewById(ResourceIds.etAmount);

        amount500Button = (TextView) findViewById(ResourceIds.tvAmount500);
        amount1000Button = (TextView) findViewById(ResourceIds.tvAmount1000);
        amount2000Button = (TextView) findViewById(ResourceIds.tvAmount2000);

        limitText = (TextView) findViewById(ResourceIds.tvTopupLimit);
        availableText = (TextView) findViewById(ResourceIds.tvAvailable);
        totalCoinsText = (TextView) findViewById(ResourceIds.tvTotalCoins);

        verifyAccountLink = (TextView) findViewById(ResourceIds.tvVerifyAccount);

        toolbarLayout = (ToolbarLayout) findViewById(ResourceIds.toolbarLayout);

        extras = getIntent().getExtras();
        if (extras != null) {
            // Only TOPUP_CASH_AMOUNT is handled. Any other value, or no extras, shows nothing
            // extra and loads no channels, so all limits stay 0.
            switch (extras.getString("TOPUP_UI", "")){
                case "TOPUP_CASH_AMOUNT":

                    cashLayout.setVisibility(View.VISIBLE);
                    toolbarLayout.setTextTitle("現金儲值");
                    loadTopupChannels(this);
                    break;
            }
        }

        amount500Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // setText fires the TextWatcher, so a preset tap also enables the confirm button.
                amountInput.setText("500");



            }
        });

        amount1000Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                amountInput.setText("1000");

            }
        });

        amount2000Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                amountInput.setText("2000");
            }
        });


        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text enables confirm, even text like "," that later parses to
                // nothing. Empty text swaps in the disabled background and removes the listener,
                // so taps do nothing.
                if (amountInput.getText().toString().length() > 0){
                    confirmButton.setBackground( getResources().getDrawable(DrawableIds.bgButtonEnabled));
                    confirmButton.setOnClickListener( topupClickListener );
                }
                else{
                    if (amountInput.getText().toString().equals("")) {
                        confirmButton.setBackground( getResources().getDrawable(DrawableIds.bgButtonDisabled));
                        confirmButton.setOnClickListener( null );
                    }

                }
            }
        });


        verifyAccountLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        verifyAccountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 999 is matched in onActivityResult to reload the channel info.
                startActivityForResult(new Intent(AmountTopupActivity.this, VerifyAccountWithBankAccountActivity.class), 999);
            }
        });

        // The field starts empty, so confirm starts disabled until text is typed or a channel load
        // attaches the listener.
        if (amountInput.getText().toString().equals("")) {
                confirmButton.setBackground( getResources().getDrawable(DrawableIds.bgButtonDisabled));
                confirmButton.setOnClickListener( null );
        }


    }


    public View.OnClickListener topupClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            if (clickGuard.isDebounced()) {
                return;
            }
            // Commas are stripped first, so "1,500" parses as 1500. Non-digit text, or a value
            // beyond the int range, makes parseInt throw, and the tap is ignored.
            if (amountInput.getText().toString().replace(",", "").equals("")) {
                return;
            }
            int totalAmount;
            try {
                // Leading signs are accepted, so "-5" reaches checkAndSubmitTopup as -5.
                totalAmount = Integer.parseInt(amountInput.getText().toString().replace(",", ""));
            } catch (NumberFormatException e) {
                return;
            }
            checkAndSubmitTopup(totalAmount);
        }
    };

    /**
     * Checks run in a fixed order, and the first one that fails shows its dialog and stops. The
     * order is zero, then above availableTopUp, then above topUpLimit, then below the cash
     * minimum. Example: with available 3000, limit 2000 and lowest 100, 2500 gets the over-limit
     * dialog, 50 and -5 get the below-minimum dialog, and 1000 is sent.
     */
    public void checkAndSubmitTopup(int totalAmount) {

        extras.getString("TOPUP_UI","");

        if (totalAmount == 0) {
            DialogUtils.showSimpleDialog(this, getString(StringIds.dialogTitle), "儲值金額不能等於0",
                    new ZeroAmountDialogListener(), getString(StringIds.dialogConfirm));


            return;
        }

        if (totalAmount > availableTopUp) {

            DialogUtils.showSimpleDialog(this, getString(StringIds.dialogTitle), "儲值金額高於帳戶剩餘可儲值額度",
                    new ExceedBalanceDialogListener(), getString(StringIds.dialogConfirm));


            return;
        }

        if (totalAmount > topUpLimit) {


            DialogUtils.showSimpleDialog(this, getString(StringIds.dialogTitle), "儲值金額高於通路最高限額",
                    new ExceedLimitDialogListener(), getString(StringIds.dialogConfirm));



            return;
        }

        // Outside cash mode an amount that passes the checks sends no request.
        if (extras.getString("TOPUP_UI","").equals("TOPUP_CASH_AMOUNT")){
            if (totalAmount >= merchantTopUpLowest){
                // The int is turned into text and parsed back for BarCodeRequestMapper, so the
                // mapper receives the same value.
                String topupUNDF01 = String.valueOf(totalAmount);

                AmountTopupCallback observer = new AmountTopupCallback(this, this,this);
                NetworkApiClient executor = requestExecutor;
                // 宣告call、requestfactory，如果沒有宣告過，new一次
                if (topupRequest == null) {
                    topupRequest = new TopUpBarCodeLoader();
                }

                // execute request
                executor.subscribe(executor.execute(topupRequest, new BarCodeRequestMapper(Integer.parseInt(topupUNDF01))), observer);
            }
            else{

                DialogUtils.showSimpleDialog(this, getString(StringIds.dialogTitle), "未達儲值最低限額",
                        new BelowMinimumDialogListener(), getString(StringIds.dialogConfirm));

            }
        }

    }

    /**
     * Requests the channel info and handles its response in an anonymous ProgressObserver.
     * onResult validates and decrypts the same way as the token callback, sets the limit fields
     * and labels, and chains a login request. It then shows or hides the verify link and attaches
     * the confirm listener.
     */
    public void loadTopupChannels(final Activity hostActivity) {
        ProgressObserver observer = new ProgressObserver(hostActivity) {

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(Object rawResp) throws Exception {
                final Response<? extends BaseEncRes> resp
                        = (Response<? extends BaseEncRes>) rawResp;
                BaseEncRes body = resp.body();

                // A null body or an RtnCode other than 1 throws before any field is changed, so
                // the earlier limits stay in place.
                if (body == null) {
                    throw new EmptyResponseException();
                } else if (body.RtnCode != 1) {
                    throw new ApiException(body, ErrorMessages.getErrorMessage(resp));
                }

                final Context context = hostActivity;
                final String data = body.EncData;
                final byte[] aesKey = IcpCrypto.decryptStoredAes(context,
                        context.getSharedPreferences("weldefen_002",
                                Context.MODE_PRIVATE)
                                .getString("KEY_002_006", "")).getBytes();
                final byte[] iv = IcpCrypto.decryptStoredAes(context,
                        context.getSharedPreferences("weldefen_002",
                                Context.MODE_PRIVATE)
                                .getString("KEY_002_008", "")).getBytes();
                final byte[] decryptedData = IcpCrypto.decryptAesBytes(data, aesKey, iv);

                final ResDecGetListChannelInfo decryptedBody = (ResDecGetListChannelInfo) JsonDecoder.decodeJson(decryptedData,
                        LogBuilders.newStringBuilder("DecodeToJson："),
                        decryptedData,
                        ResDecGetListChannelInfo.class);

                JsonUtil.toJsonPretty(decryptedBody);
                // The decoded body is serialized back to JSON so ChannelList entries can be read
                // as a JSONObject. Only entry 0 is read. An empty ChannelList makes
                // getJSONObject(0) throw a JSONException out of onResult.
                JSONObject jsonObject = new JSONObject(JsonUtil.toJsonPretty(decryptedBody));

                topUpLimit = decryptedBody.TopUpLimit;
                availableTopUp = decryptedBody.AvailableTopUp;

                merchantTopUpLimit = jsonObject.getJSONArray("ChannelList").getJSONObject(0).getInt("MerchantTopUpLimit");
                merchantTopUpLowest = jsonObject.getJSONArray("ChannelList").getJSONObject(0).getInt("MerchantTopUpLowest");

                // Example: an account TopUpLimit of 30000 and a MerchantTopUpLimit of 20000 give
                // topUpLimit 20000. Equal values keep the merchant value, which is the same
                // number.
                topUpLimit =(decryptedBody.TopUpLimit<merchantTopUpLimit?decryptedBody.TopUpLimit:merchantTopUpLimit);

                totalCoinsText.setText(""+AppUtils.formatAmount(decryptedBody.TotalCoins));
                availableText.setText("尚可儲值 :NT$ "+AppUtils.formatAmount(availableTopUp)+"");

                limitText.setText("儲值上限 :NT$ "+AppUtils.formatAmount(topUpLimit)+"");

                // chain the login call with its confirm request
                NetworkApiClient executor = requestExecutor;
                // Every successful channel load also runs LoginCall with ConfirmRequestFactory,
                // with LoginCallback as the response handler. The cast through raw
                // ErrorHandlingObserver lets DefaultResponseObserver pass where a
                // Response<BaseEncRes> observer is expected, without a compile-time check of the
                // type argument.
                DefaultResponseObserver loginObserver = new DefaultResponseObserver(AmountTopupActivity.this, true, AmountTopupActivity.this);
                RequestChain chain = executor.execute(new LoginCall(), new ConfirmRequestFactory());
                chain.setResponseHandler(new LoginCallback(AmountTopupActivity.this));
                executor.subscribe(chain, (ErrorHandlingObserver<Response<BaseEncRes>>) (ErrorHandlingObserver) loginObserver);

                UserInfo userInfo = EntranceRouter.loadUserInfo(AmountTopupActivity.this);
                userInfo.getMemberClass();
                // The link shows only when the member class is "01" and the combined limit is
                // exactly 10000. For example, an account limit of 30000 with a merchant limit of
                // 10000 also gives 10000 and shows the link.
                if (userInfo.getMemberClass().equals("01")
                        &&topUpLimit == 10000) {
                    verifyAccountLink.setVisibility(View.VISIBLE);
                }
                else{
                    verifyAccountLink.setVisibility(View.GONE);
                }


                merchantNameText.setText(jsonObject.getJSONArray("ChannelList").getJSONObject(0).getString("MerchantName"));

                // Attached whatever the field holds. A tap with an empty field then reaches
                // topupClickListener and returns at its empty check.
                confirmButton.setOnClickListener(topupClickListener);
            }

            @Override
            public void onFailure(Throwable throwable) {
                AppUtils.logError(throwable);
                // Logs the error and shows a dialog whose button handler is empty. Limits and
                // labels keep their previous values.
                showError(throwable, new ErrorDialogListener());
            }
        };

        NetworkApiClient executor = requestExecutor;
        // Created once on first load and reused on reloads after onActivityResult.
        if (channelRequest == null) {
            channelRequest = new TopUpVerifyLoader();
        }

        executor.subscribe(executor.execute(channelRequest, new EmptyBaseRequestMapper()), observer);
    }



    @SuppressWarnings("unchecked")
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1005 with OK, the returned Map.Entry is shown as its key and value
        // joined by a space. A missing intent or a missing entry changes nothing.
        if (requestCode == 1005 && resultCode == RESULT_OK) { // RESULT_OK equal Activity.RESULT_OK
            if (data != null) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) data.getSerializableExtra("SpinnerActivity.Result_Data");
                if (entry != null)
                {

                    selectedChannelText.setText(entry.getKey()+" "+entry.getValue());
                    String channelUid = entry.getKey();
                }
            }
        }
        else if (requestCode == 999
                && resultCode == RESULT_OK) { // RESULT_OK equal Activity.RESULT_OK
            // When the verify-account screen returns OK in cash mode, the channel info is loaded
            // again, so limits, labels and the link visibility are refreshed.
            switch ( extras.getString("TOPUP_UI","") ) {

                case "TOPUP_CASH_AMOUNT":


                    cashLayout.setVisibility(View.VISIBLE);

                    loadTopupChannels(this);

                    break;




            }

        }
    }

}
