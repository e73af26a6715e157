/*
 * Lets a member link a mobile barcode carrier, either by looking it up from a phone number and
 * password or by typing the barcode directly, then registers it through a member request and saves
 * it locally. On creation the screen fetches a remote config whose records supply the titles,
 * hints and validation patterns for both input modes, and it fills the form only when all eight
 * are present. A confirm tap validates the visible mode and starts one of two Retrofit calls. Each
 * result goes through a ResponseHandler2 into callbacks that either continue to the shared
 * conversion step or open the failure page. Both paths end in convertBarcode with the barcode held
 * in currentBarcode, and its success saves that barcode and opens the success page.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.GidConfigTask;
import app.remote.MemberRequest;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import ui.GidRecord;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPModifyMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FIN001_query_mobile_barcode.FinMobileBarcode;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;

public class BarcodeCarrierSettingActivity extends BaseActivity implements View.OnClickListener {

    private ButtonSegment segmentButton;
    private InputEdit phoneInput;
    private InputEdit passwordInput;
    private InputEdit barcodeInput;

    private LinearLayout phoneContainer;
    private LinearLayout carrierContainer;

    /**
     * Filled from config records by parseConfig, and all must be non-empty before fillInputs runs.
     * The two regex fields are whole-string patterns used with String.matches during validation.
     */
    private String phoneTitle;
    private String phoneHint;
    private String phoneRegex;
    private String passwordTitle;
    private String passwordHint;
    private String barcodeTitle;
    private String barcodeHint;
    private String barcodeRegex;

    /**
     * Barcode shared across the async chain. In barcode mode it is set from the typed input, in
     * phone mode from the query result, and onBarcodeConverted and showSuccessPage read it
     * afterwards.
     */
    private String currentBarcode;
    /**
     * True shows the phone-and-password form, false the barcode form. It starts true, so the first
     * switchInputMode in onCreate shows the phone form.
     */
    private boolean phoneMode = true;
    /**
     * Either "phone" or "barcode", set by switchInputMode and passed into every failure page
     * intent.
     */
    private String inputMode;

    /**
     * Read from the launch intent. When true, the result page uses its wallet variant, this screen
     * finishes, and the flag is cleared, so it applies once.
     */
    private boolean fromWallet;

    /**
     * Each call or task field holds only the latest request of its kind, because every request
     * method cancels the previous one before replacing it.
     */
    private RetryingCall<FinMobileBarcode> mobileBarcodeCall;
    private ResponseHandler2<FinMobileBarcode> mobileBarcodeHandler;

    private RetryingCall<SimpleResponseV2> simpleBindCall;
    private ResponseHandler2<SimpleResponseV2> simpleBindHandler;

    private AsyncFetchTask<MemberRequest.MemberResult<OPModifyMobileBarcode>> convertCall;
    private ResponseHandler2<OpxasConvertResponse<OPModifyMobileBarcode>> convertHandler;

    private AsyncFetchTask<GidConfigTask.GidConfigOutput> configCall;

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.text_view_forget_password) {
            // 忘記密碼
            Navigator.getInstance().openWebPage(
                    this,
                    "https://www.einvoice.nat.gov.tw/accounts/forgot/password/mw");
        } else if (id == R.id.text_view_sign_up) {
            // 註冊手機載具
            GlobalApplication.sendEvent("手機條碼載具設定_設定_註冊手機條碼", null);
            Navigator.getInstance().openWebPage(
                    this,
                    "https://www.einvoice.nat.gov.tw/accounts/signup/mw");
        } else if (id == R.id.text_view_confirm) {
            if (phoneMode) {
                GlobalApplication.sendEvent("手機條碼載具設定_設定_輸入手機號碼_送出", null);
                // Phone
                if (validatePhoneInput()) {
                    queryBarcode(phoneInput.getText(), passwordInput.getText());
                } else {
                    // Shown in addition to the per-field errors that validatePhoneInput has
                    // already set.
                    showConfirmDialog(R.string.input_format_mistake, false, null);
                }
            } else {
                GlobalApplication.sendEvent("手機條碼載具設定_設定_輸入手機條碼載具_送出", null);
                // Barcode
                if (validateBarcodeInput()) {
                    // Upper-cased once here, so the bound and stored value matches the upper-cased
                    // text that passed barcodeRegex; for example, typed "ab12cd34" is sent and
                    // saved as "AB12CD34".
                    currentBarcode = barcodeInput.getText().toUpperCase();
                    bindBarcode(currentBarcode);
                } else {
                    showConfirmDialog(R.string.input_format_mistake, false, null);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_barcode_carrier_setting);

        titleBar.setMyTitle(getString(R.string.member_barcode_carrier));

        segmentButton = (ButtonSegment) findViewById(R.id.segment_button);
        phoneInput = (InputEdit) findViewById(R.id.input_edit_phone);
        passwordInput = (InputEdit) findViewById(R.id.input_edit_password);
        barcodeInput = (InputEdit) findViewById(R.id.input_edit_barcode);

        phoneContainer = (LinearLayout) findViewById(R.id.view_enter_phone_container);
        carrierContainer = (LinearLayout) findViewById(R.id.view_enter_carrier_container);

        findViewById(R.id.text_view_forget_password).setOnClickListener(this);
        findViewById(R.id.text_view_confirm).setOnClickListener(this);
        findViewById(R.id.text_view_sign_up).setOnClickListener(this);

        // The handlers must exist before bindCallbacks attaches callbacks to them and before any
        // request can dispatch to them.
        this.mobileBarcodeHandler = new ResponseHandler2<>();
        this.simpleBindHandler = new ResponseHandler2<>();
        this.convertHandler = new ResponseHandler2<>();

        this.simpleBindHandler.setView(this);
        this.mobileBarcodeHandler.setView(this);
        this.convertHandler.setView(this);

        bindCallbacks();
        // setupSegment registers the mode listener first, then switchInputMode applies the initial
        // phone mode so that only one container is visible.
        setupSegment();
        switchInputMode();

        String goPage = getIntent().getStringExtra("intent_key_gopage");
        fromWallet = getIntent().getBooleanExtra("intent_key_gopage_wallet", false);

        // A go-page extra of "S2" selects the right segment, whose listener switches to the
        // barcode form.
        if (!TextUtils.isEmpty(goPage) && goPage.equals("S2")) {
            segmentButton.selectRight();
        }

        // Requested last. Until it succeeds, the inputs have no titles, hints or patterns.
        requestConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tasks and calls of all four kinds are cancelled, and each handler is passed to
        // cancelRequest, when the screen is destroyed.
        cancelMemberUsage(configCall);
        cancelMemberUsage(convertCall);
        cancelCall(mobileBarcodeCall);
        cancelCall(simpleBindCall);

        cancelRequest(convertHandler);
        cancelRequest(mobileBarcodeHandler);
        cancelRequest(simpleBindHandler);
    }

    /**
     * Shows loading, cancels any earlier config task and runs GidConfigTask. On error it shows an
     * alert with finishClickListener and reports through CommonUtils.onConfigLoadFailed.
     */
    private void requestConfig() {
        setLoading(true);
        cancelMemberUsage(configCall);
        configCall = new AsyncFetchTask<>(new GidConfigTask(), new TaskCallback.ValueCallback2<GidConfigTask.GidConfigOutput>() {
            @Override
            public void onSuccess(GidConfigTask.GidConfigOutput value) {
                setLoading(false);

                parseConfig(value);
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);

                showAlertDialog("請稍候，再試試看！(MOB_A41)", false, finishClickListener);
                CommonUtils.onConfigLoadFailed();
            }
        });
        configCall.execute();
    }

    private void parseConfig(GidConfigTask.GidConfigOutput gidConfig) {
        // Titles, hints and validation patterns of both input modes come from the remote config
        if (gidConfig.getRecords() != null && gidConfig.getRecords().size() > 0) {
            for (GidRecord gidRecord : gidConfig.getRecords()) {
                // Records with any other name are ignored, and a name that appears twice keeps its
                // last value.
                switch (gidRecord.getName()) {
                    case "GIDADB12P1S1T01":
                        phoneTitle = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S1S01":
                        phoneHint = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S1R01":
                        phoneRegex = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S1T02":
                        passwordTitle = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S1S02":
                        passwordHint = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S2T01":
                        barcodeTitle = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S2S01":
                        barcodeHint = gidRecord.getValue();
                        break;
                    case "GIDADB12P1S2R01":
                        barcodeRegex = gidRecord.getValue();
                        break;
                }
            }
        }

        // If any of the eight values is missing or blank, the form is not filled and an alert is
        // shown instead; for example, a config with every record except the barcode pattern ends
        // here.
        if (TextUtils.isEmpty(phoneTitle) || TextUtils.isEmpty(phoneHint) || TextUtils.isEmpty(phoneRegex) || TextUtils.isEmpty(passwordTitle) || TextUtils.isEmpty(passwordHint) || TextUtils.isEmpty(barcodeTitle) || TextUtils.isEmpty(barcodeHint) || TextUtils.isEmpty(barcodeRegex)) {
            showAlertDialog("請稍候，再試試看！(MOB_A40)", false, finishClickListener);
            CommonUtils.onConfigIncomplete();
        } else {
            fillInputs();
        }
    }

    /**
     * Query, bind and conversion failures all open the failure page with the response's return
     * message and the current inputMode.
     */
    private void onQueryFailed(FinMobileBarcode result, int reqCode) {
        showFailPage(result.getReturnMessage(), inputMode);
    }

    /**
     * Continues the phone path: the barcode returned by the query replaces currentBarcode and goes
     * to convertBarcode. If the result has no typed payload or the barcode is empty, nothing
     * further happens and no result page opens.
     */
    private void onBarcodeQueried(FinMobileBarcode result, int reqCode) {
        if (result.getTypedResult() != null) {
            currentBarcode = result.getTypedResult().getMobileBarCode();
            if (!TextUtils.isEmpty(currentBarcode)) {
                convertBarcode(currentBarcode);
            }
        }
    }

    private void onBindFailed(SimpleResponseV2 result, int reqCode) {
        showFailPage(result.getReturnMessage(), inputMode);
    }

    /**
     * Barcode path: after a successful bind, the typed barcode kept in currentBarcode goes to the
     * same conversion step as the phone path.
     */
    private void onBindSucceeded(SimpleResponseV2 result, int reqCode) {
        convertBarcode(currentBarcode);
    }

    private void onConvertFailed(OpxasConvertResponse result, int reqCode) {
        showFailPage(result.getReturnMessage(), inputMode);
    }

    /**
     * End of both paths. The barcode is saved before the success page opens, and it is the value
     * BarcodeCarrierShowActivity later reads through AppPreferences.getMobileBarcode.
     */
    private void onBarcodeConverted(OpxasConvertResponse<OPModifyMobileBarcode> result, int reqCode) {
        AppPreferences.setMobileBarcode(currentBarcode);
        showSuccessPage(currentBarcode);
    }

    /**
     * Without the wallet flag this screen stays open beneath the failure page. With it, the wallet
     * variant is shown, the flag is cleared and the screen finishes.
     */
    private void showFailPage(String message, String inputType) {
        if (fromWallet) {
            startActivity(MessageBarcodeCarrierSettingFailActivity.createIntent(this, "barcodeCarrierSettingFailedFromWallet", message, inputType));
            fromWallet = false;
            finish();
        } else {
            startActivity(MessageBarcodeCarrierSettingFailActivity.createIntent(this, "barcodeCarrierSettingFailed", message, inputType));
        }
    }

    /**
     * Stamps the completion page with the current time as year/month/day and 24-hour hour:minute,
     * then follows the same wallet rule as showFailPage.
     */
    private void showSuccessPage(String barcode) {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINESE);
        String date = dateFormat.format(now);

        if (fromWallet) {
            Navigator.getInstance().openMessagePage(this, "barcodeCarrierSettingCompleteFromWallet", barcode, date);
            fromWallet = false;
            finish();
        } else {
            Navigator.getInstance().openMessagePage(this, "barcodeCarrierSettingComplete", barcode, date);
        }
    }

    /**
     * The success callbacks move each step on to the next, and the response callbacks open the
     * failure page.
     */
    private void bindCallbacks() {
        mobileBarcodeHandler.setSuccessHandler((result, reqCode) -> {
            onBarcodeQueried(result, reqCode);
        });
        mobileBarcodeHandler.setResponseHandler((result, reqCode) -> {
            onQueryFailed(result, reqCode);
        });
        simpleBindHandler.setSuccessHandler((result, reqCode) -> {
            onBindSucceeded(result, reqCode);
        });
        simpleBindHandler.setResponseHandler((result, reqCode) -> {
            onBindFailed(result, reqCode);
        });
        convertHandler.setSuccessHandler((result, reqCode) -> {
            onBarcodeConverted(result, reqCode);
        });
        convertHandler.setResponseHandler((result, reqCode) -> {
            onConvertFailed(result, reqCode);
        });
    }

    /**
     * The phone field takes digits only and at most 10 characters, and the barcode field at most
     * 8. These length caps only limit typing; the config regexes still decide validity.
     */
    private void fillInputs() {
        phoneInput.setTitle(phoneTitle);
        phoneInput.setHint(phoneHint);
        phoneInput.setSampleVisible(false);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] phoneFilters = new InputFilter[1];
        phoneFilters[0] = new InputFilter.LengthFilter(10);
        phoneInput.setInputFilter(phoneFilters);

        passwordInput.setTitle(passwordTitle);
        passwordInput.setHint(passwordHint);
        passwordInput.setSampleVisible(false);

        barcodeInput.setTitle(barcodeTitle);
        barcodeInput.setHint(barcodeHint);
        InputFilter[] barcodeFilters = new InputFilter[1];
        barcodeFilters[0] = new InputFilter.LengthFilter(8);
        barcodeInput.setInputFilter(barcodeFilters);
        barcodeInput.setSampleVisible(false);
    }

    /**
     * The left segment maps to phone mode and the right to barcode mode. The center segment is
     * made visible but its callback does nothing.
     */
    private void setupSegment() {
        segmentButton.setLabels(
                getString(R.string.member_barcode_carrier_segment1),
                null,
                getString(R.string.member_barcode_carrier_segment2));
        segmentButton.setCenterVisible(true, new ButtonSegment.SegmentListener() {
            @Override
            public void onLeftSelected() {
                phoneMode = true;
                switchInputMode();
            }

            @Override
            public void onCenterSelected() {

            }

            @Override
            public void onRightSelected() {
                phoneMode = false;
                switchInputMode();
            }
        });
    }

    /**
     * Called on each segment change and once from onCreate. Besides toggling the containers and
     * sending an analytics event, it records inputMode for the failure page.
     */
    private void switchInputMode() {
        if (phoneMode) {
            GlobalApplication.sendEvent("手機條碼載具設定_設定_輸入手機號碼", null);
            inputMode = "phone";
            phoneContainer.setVisibility(View.VISIBLE);
            carrierContainer.setVisibility(View.GONE);
        } else {
            GlobalApplication.sendEvent("手機條碼載具設定_設定_輸入手機條碼載具", null);
            inputMode = "barcode";
            phoneContainer.setVisibility(View.GONE);
            carrierContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both fields are checked even after the phone fails, so each bad field shows its own error.
     * The result is true only if the phone matches phoneRegex and the password is non-empty; for
     * example, a matching phone with a blank password returns false.
     */
    private boolean validatePhoneInput() {
        boolean phoneValid = false;

        if (TextUtils.isEmpty(phoneInput.getText())) {
            phoneInput.setError(getResources().getString(R.string.input_format_mistake));
        } else {
            if (phoneInput.getText().matches(phoneRegex)) {
                phoneValid = true;
            } else {
                phoneInput.setError(getResources().getString(R.string.input_format_mistake));
            }
        }

        if (TextUtils.isEmpty(passwordInput.getText())) {
            phoneValid = false;
            passwordInput.setError(getResources().getString(R.string.input_format_mistake));
        }

        return phoneValid;
    }

    /**
     * Validates the upper-cased text, so a lower-case entry passes when its upper-case form
     * matches barcodeRegex.
     */
    private boolean validateBarcodeInput() {
        boolean barcodeValid = false;

        if (TextUtils.isEmpty(barcodeInput.getText())) {
            barcodeInput.setError(getResources().getString(R.string.input_format_mistake));
        } else {
            if (barcodeInput.getText().toUpperCase().matches(barcodeRegex)) {
                barcodeValid = true;
            } else {
                barcodeInput.setError(getResources().getString(R.string.input_format_mistake));
            }
        }

        return barcodeValid;
    }

    /**
     * Starts the phone path. Both Retrofit callbacks clear loading before dispatching; the
     * response body, which Retrofit leaves null on non-2xx codes, goes to the query handler
     * together with the HTTP code.
     */
    private void queryBarcode(final String phone, final String password) {
        setLoading(true);
        cancelCall(mobileBarcodeCall);

        ServiceRegistry registry = ServiceRegistry.getInstance(this);
        mobileBarcodeCall = registry.getHttpClient().getMemberApi().queryMobileBarcode(phone, password);
        mobileBarcodeCall.enqueue(new Callback<FinMobileBarcode>() {
            @Override
            public void onFailure(Call<FinMobileBarcode> call, Throwable t) {
                setLoading(false);

                getQueryHandler(BarcodeCarrierSettingActivity.this).dispatchError(t);
            }

            @Override
            public void onResponse(Call<FinMobileBarcode> call, Response<FinMobileBarcode> response) {
                setLoading(false);

                getQueryHandler(BarcodeCarrierSettingActivity.this).dispatchResult(response.body(), response.code());
            }
        });
    }

    /**
     * Starts the barcode path, using the same pattern as queryBarcode but the bind call and bind
     * handler.
     */
    private void bindBarcode(final String barcode) {
        setLoading(true);
        cancelCall(simpleBindCall);

        ServiceRegistry registry = ServiceRegistry.getInstance(this);
        simpleBindCall = registry.getHttpClient().getMemberApi().bindMobileBarcode(barcode);
        simpleBindCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                setLoading(false);

                getBindHandler(BarcodeCarrierSettingActivity.this).dispatchError(t);
            }

            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                setLoading(false);

                getBindHandler(BarcodeCarrierSettingActivity.this).dispatchResult(response.body(), response.code());
            }
        });
    }

    /**
     * Shared final step of both paths. It builds the request with
     * MemberRequest.newModifyMobileBarcode and the "I" flag, then passes the task result's data
     * and code to convertHandler.
     */
    private void convertBarcode(final String barcode) {
        setLoading(true);
        cancelMemberUsage(convertCall);
        convertCall = new AsyncFetchTask<>(MemberRequest.newModifyMobileBarcode(barcode, "I"), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPModifyMobileBarcode>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPModifyMobileBarcode> result) {
                setLoading(false);

                getConvertHandler(BarcodeCarrierSettingActivity.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);

                getConvertHandler(BarcodeCarrierSettingActivity.this).dispatchError(throwable);
            }
        });
        convertCall.execute();
    }

    /**
     * Static accessors that the anonymous callbacks use to reach the handlers. They return the raw
     * ResponseHandler2 type.
     */
    static ResponseHandler2 getConvertHandler(BarcodeCarrierSettingActivity target) {
        return target.convertHandler;
    }

    /**
     * setPhoneMode only sets the flag, so refreshInputMode must follow it for the visible form to
     * change.
     */
    static void setPhoneMode(BarcodeCarrierSettingActivity target, boolean mode) {
        target.phoneMode = mode;
    }

    static ResponseHandler2 getQueryHandler(BarcodeCarrierSettingActivity target) {
        return target.mobileBarcodeHandler;
    }

    static void handleConfig(BarcodeCarrierSettingActivity target, GidConfigTask.GidConfigOutput gidConfig) {
        target.parseConfig(gidConfig);
    }

    static ResponseHandler2 getBindHandler(BarcodeCarrierSettingActivity target) {
        return target.simpleBindHandler;
    }

    static void refreshInputMode(BarcodeCarrierSettingActivity target) {
        target.switchInputMode();
    }

}
