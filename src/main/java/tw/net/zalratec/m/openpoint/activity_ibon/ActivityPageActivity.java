/*
 * Shows a server-driven activity page. On start it takes one input from the launch intent: member
 * benefit data, an EC QR code URL, or a push type/data pair. It requests the page with that input
 * and branches on the returned action type. Depending on that type it shows a dialog, renders HTML
 * above a bottom button or label, loads a URL, fetches a free-print description, or opens another
 * feature page. Each of the three request kinds has its own call field, which is cancelled before
 * a new request, and its own response handler. Most end paths open another page or close this one
 * with finish().
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.link.Navigator;
import app.network.ApiCallback;
import app.network.RetryingCall;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FPT001_get_free_print_desc.FreePrintDesc;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLB001_get_activity_page.ActivityGetPage;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBT01_get_imm_serial_num.ImmGetSerialNum;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.FreePrintDTO;
import tw.net.zalratec.m.openpoint.util.gopage.FreePrintGoPage;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.MyWebView;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

/**
 * Also acts as the listener for its web view, but all of those callbacks do nothing here. The
 * screen's behaviour comes from the three request chains (page, serial number, free print) and the
 * bottom bar they configure.
 */
public class ActivityPageActivity extends BaseActivity implements MyWebView.WebViewListener {

    /**
     * Passed to every web view load and used inside the error code text, so pages and error
     * messages from this screen carry the same tag.
     */
    private static final String TAG_ACCESS_WEB = "MOB";

    /**
     * Builds the launch intent under the same extra keys that readIntentExtras reads back. Callers
     * normally fill only one of the three strings. pushParam must look like "type;data" to be used
     * at all.
     */
    public static Intent createIntent(Context context, String activitySerialData, boolean dataParseFail, String ecQrcode, String pushParam) {
        Intent intent = new Intent(context, ActivityPageActivity.class);
        intent.putExtra("key_member_benefit_data", activitySerialData);
        intent.putExtra("key_member_benefit_parse_fail", dataParseFail);
        intent.putExtra("key_ec_qrcode_url", ecQrcode);
        intent.putExtra("key_push_param", pushParam);
        return intent;
    }

    private MyWebView webView;

    private View bottomBar;

    private ButtonBottom nextButton;

    private TextView next_txt;

    /**
     * Holds the page request in flight. loadMemberBenefit cancels it before replacing it, so a
     * second load cannot leave two page requests pending.
     */
    private RetryingCall<ActivityGetPage> activityPageCall;

    /**
     * Handles the page response. Its success handler is onPageLoaded, set once in
     * initPageCallback, which must run before loadPage.
     */
    private ResponseHandler2<ActivityGetPage> pagePresenter;

    private RetryingCall<ImmGetSerialNum> serialNumCall;

    private ResponseHandler2<ImmGetSerialNum> serialNumPresenter;

    private RetryingCall<FreePrintDesc> freePrintCall;

    private ResponseHandler2<FreePrintDesc> freePrintPresenter;


    private String memberBenefitData;

    private boolean memberBenefitParseFail;

    private String ecQrcodeUrl;

    private String pushType;

    private String pushData;

    /**
     * Stored from the action 1 data and read only when the bottom button is clicked. The click
     * therefore sends the values from the most recent action 1 response.
     */
    private String serialParamA;

    private String serialParamB;

    /**
     * Set from the action 3 data just before the free print request. The request itself uses the
     * id passed as an argument.
     */
    private String freePrintId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        // The layout has to be inflated before the findViewById lookups below can find the web
        // view and the bottom bar views.
        inflateContent(R.layout.activity_activity_page);

        Intent intent = getIntent();
        readIntentExtras(intent);

        // resetSessionTimer later sets this same state value again after each successful page
        // action.
        titleBar.setState(5);

        webView = findViewById(R.id.web);
        bottomBar = findViewById(R.id.bottomBar);
        nextButton = findViewById(R.id.next_btn);
        next_txt = findViewById(R.id.next_txt);
        bindWebTitle(webView);
        // Shows the bottom buttons with no listener at first. A click listener is attached only
        // once an action 1, action 3 or action 4 response arrives.
        nextButton.showButtons(true, null);

        // All three handlers must exist before loadPage, because the request callbacks dispatch to
        // them.
        initPageCallback();
        initSerialNumCallback();
        initFreePrintCallback();


        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the web view's release first, then hands each call and its matching handler to the
        // base class cancel helpers. This covers all three request kinds, in case any is still
        // pending when the screen is destroyed.
        webView.releaseWebView();


        cancelCall(activityPageCall);
        cancelCall(serialNumCall);
        cancelCall(freePrintCall);


        cancelRequest(pagePresenter);
        cancelRequest(serialNumPresenter);
        cancelRequest(freePrintPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the web view every time the screen resumes, including the first time after
        // onCreate.
        webView.reloadPage();
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, the reverse of onResume, where super runs
        // first.
        webView.pauseWebView();
        super.onPause();
    }

    /**
     * Copies the intent extras into fields. The push pair is kept only when both halves are
     * present.
     */
    private void readIntentExtras(Intent intent) {
        String memberBenefitData = intent.getStringExtra("key_member_benefit_data");
        this.memberBenefitData = memberBenefitData;

        boolean dataParseFail = intent.getBooleanExtra("key_member_benefit_parse_fail", false);
        this.memberBenefitParseFail = dataParseFail;

        String ecQrcode = intent.getStringExtra("key_ec_qrcode_url");
        this.ecQrcodeUrl = ecQrcode;

        // The push parameter has the form "type;data"
        String pushParam = intent.getStringExtra("key_push_param");
        if (!TextUtils.isEmpty(pushParam)) {
            // Example: "coupon;123" gives type "coupon" and data "123". "a;b;c" gives three parts
            // and is ignored. "a;" splits to one part, because split drops trailing empty strings,
            // and is ignored. ";b" has an empty first part and is ignored.
            String[] params = pushParam.split(";");
            if (params.length == 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
                this.pushType = params[0];
                this.pushData = params[1];
            }
        }
    }

    /**
     * Sends the first non-empty input in this order, passing only that one to loadMemberBenefit.
     * If none is present and the parse-fail flag is set, it shows a retry dialog that finishes the
     * screen. If none is present and the flag is clear, nothing is requested and the screen stays
     * empty.
     */
    private void loadPage() {
        if (!TextUtils.isEmpty(memberBenefitData)) {
            loadMemberBenefit(null, memberBenefitData, null, null);
        } else if (!TextUtils.isEmpty(ecQrcodeUrl)) {
            loadMemberBenefit(ecQrcodeUrl, null, null, null);
        } else if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(pushData)) {
            loadMemberBenefit(null, null, pushType, pushData);
        } else if (memberBenefitParseFail) {
            newDialog()
                    .setCancelable(false)
                    .setMessage("請稍候，再試試看！")
                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                    .setPositiveListener(this::finishOnErrorOk)
                    .show2();
        }
    }


    private void initPageCallback() {
        pagePresenter = new ResponseHandler2<>();
        pagePresenter.setView(this);
        pagePresenter.setSuccessHandler(this::onPageLoaded);
    }

    /**
     * Runs on a successful page response. A null result does nothing; the loading indicator has
     * already been cleared by the request callback. Action 0 shows the server message and finishes
     * on OK. Actions 1 to 4 need their matching data object to be non-null.
     */
    private void onPageLoaded(ActivityGetPage response, int requestId) {
        ActivityGetPage.Result result = response.getResult();
        if (result != null) {

            String message = result.getMessage();
            int action = result.getActionType();
            ActivityGetPage.Action1Data action1Data = result.getAction1Data();
            ActivityGetPage.Action2Data action2Data = result.getAction2Data();
            ActivityGetPage.Action3Data action3Data = result.getAction3Data();
            ActivityGetPage.Action4Data action4Data = result.getAction4Data();
            String actionParam = result.getEventName();

            // Example: action 2 with null action2Data skips every branch and falls to the final
            // else. That shows the "_A13" error dialog, which closes the screen through
            // finishClickListener.
            if (action == 0) {
                newDialog()
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButtonRes(R.string.dialog_btn_ok)
                        .setPositiveListener(this::finishOnPageDialogOk)
                        .show2();
            } else if (action == 1 && action1Data != null) {
                resetSessionTimer();
                applyAction1(action1Data, actionParam);
            } else if (action == 2 && action2Data != null) {
                resetSessionTimer();
                // Action 2 loads the URL from the response straight into the web view, with no
                // bottom bar setup.
                webView.loadWebUrl(this, this, action2Data.getUrl(), TAG_ACCESS_WEB);
            } else if (action == 3 && action3Data != null) {
                resetSessionTimer();
                // Action 3 stores the activity id, then starts the free print chain, which
                // FreePrintListener completes.
                freePrintId = action3Data.getActivityId();
                loadFreePrint(freePrintId);
            } else if (action == 4 && action4Data != null) {
                resetSessionTimer();
                applyAction4(action4Data, actionParam);
            } else {
                // Locale.US keeps the formatted code stable whatever the device locale, giving
                // "(MOB_A13)".
                String errorCode = String.format(Locale.US, "請稍候，再試試看！(%s_A13)", TAG_ACCESS_WEB);
                showAlertDialog(errorCode, false, finishClickListener);
            }
        }
    }

    /**
     * Reapplies title bar state 5, the value set in onCreate. It runs before each handled action 1
     * to 4.
     */
    private void resetSessionTimer() {
        titleBar.setState(5);
    }

    private void finishOnErrorOk(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnPageDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnPageDialogCancel(DialogInterface dialog, int which) {
        finish();
    }


    // An EC QR code takes precedence over member benefit data, which takes precedence over push data
    private void loadMemberBenefit(final String ecQRCode, final String memberBenefitData, final String pushType, final String pushData) {
        String action = null;
        String actionParam = null;
        if (!TextUtils.isEmpty(ecQRCode)) {
            action = "QRCMdd";
            actionParam = ecQRCode;
        } else if (!TextUtils.isEmpty(memberBenefitData)) {
            action = "MemberBenefits";
            actionParam = memberBenefitData;
        } else if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(pushData)) {
            action = pushType;
            actionParam = pushData;
        }
        // Both values must be non-empty. If all three inputs are empty, no request is made and the
        // loading state is never turned on.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(actionParam)) {
            setLoading(true);
            cancelCall(activityPageCall);
            activityPageCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasV2Api().getActivityPage(action, actionParam);
            // Both callbacks clear the loading state before dispatching. Failures go to the
            // handler's error path; any HTTP response goes to dispatchResult with its status code,
            // and the body may be null.
            activityPageCall.enqueue(new Callback<ActivityGetPage>() {
                @Override
                public void onFailure(Call<ActivityGetPage> call, Throwable t) {
                    setLoading(false);
                    pagePresenter.dispatchError(t);
                }

                @Override
                public void onResponse(Call<ActivityGetPage> call, Response<ActivityGetPage> response) {
                    setLoading(false);
                    pagePresenter.dispatchResult(response.body(), response.code());
                }
            });
        }
    }

    /**
     * Configures the bottom bar from action 1 data and loads its HTML into the web view. On click
     * it requests a serial number. The actionParam argument is not read here.
     */
    private void applyAction1(ActivityGetPage.Action1Data action1Data, String actionParam) {
        String buttonStyle = action1Data.getControlKind();
        final boolean buttonEnable = action1Data.getControlEnable();
        String buttonText = action1Data.getControlText();
        String htmlContent = action1Data.getEventContent();
        final String target = action1Data.getNextApiId();
        serialParamA = action1Data.getEventType();
        serialParamB = action1Data.getEventData();

        String textColor = action1Data.getControlColor();
        final int color = colorFromName(textColor);


        // The bottom bar always becomes visible. A style other than "button" or "label"
        // (case-insensitive), or an empty style, hides both the button and the label, leaving an
        // empty bar.
        bottomBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(buttonStyle)) {
            if (buttonStyle.equalsIgnoreCase("button")) {
                nextButton.setVisibility(View.VISIBLE);
                next_txt.setVisibility(View.GONE);
                nextButton.setSingleButtonState(buttonEnable, buttonText);
                nextButton.setSingleTextColor(color);
            } else if (buttonStyle.equalsIgnoreCase("label")) {
                nextButton.setVisibility(View.GONE);
                next_txt.setVisibility(View.VISIBLE);
                next_txt.setTextColor(color);
                next_txt.setText(buttonText);
            } else {
                nextButton.setVisibility(View.GONE);
                next_txt.setVisibility(View.GONE);
            }
        } else {
            nextButton.setVisibility(View.GONE);
            next_txt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(htmlContent)) {
            webView.loadHtmlData(this, this, htmlContent, TAG_ACCESS_WEB);
        }

        // Replaces the no-op listener set in onCreate. The closure captures buttonEnable and
        // target from this response.
        nextButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                // A disabled control or an empty next API id makes the click do nothing. Otherwise
                // the serial request is sent and the button disabled, so a second tap cannot send
                // a second request.
                if (buttonEnable && !TextUtils.isEmpty(target)) {
                    loadSerialNum(target, serialParamA, serialParamB);
                    nextButton.setSingleEnable(false);
                }
            }

            @Override
            public void onLeftClick() {}

            @Override
            public void onRightClick() {}
        });
    }

    /**
     * Same bottom bar setup as applyAction1. Here the click opens the feature page named by the
     * response, passing the activity param as its barcode, and then finishes this screen.
     */
    private void applyAction4(ActivityGetPage.Action4Data action4Data, String actionParam) {
        String buttonStyle = action4Data.getControlKind();
        final boolean buttonEnable = action4Data.getControlEnable();
        String buttonText = action4Data.getControlText();
        String htmlContent = action4Data.getEventContent();
        final String targetPage = action4Data.getFeatureId();
        final String barcodeParam = action4Data.getActivityParam();

        String textColor = action4Data.getControlColor();
        final int color = colorFromName(textColor);


        bottomBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(buttonStyle)) {
            if (buttonStyle.equalsIgnoreCase("button")) {
                nextButton.setVisibility(View.VISIBLE);
                next_txt.setVisibility(View.GONE);
                nextButton.setSingleButtonState(buttonEnable, buttonText);
                nextButton.setSingleTextColor(color);
            } else if (buttonStyle.equalsIgnoreCase("label")) {
                nextButton.setVisibility(View.GONE);
                next_txt.setVisibility(View.VISIBLE);
                next_txt.setTextColor(color);
                next_txt.setText(buttonText);
            } else {
                nextButton.setVisibility(View.GONE);
                next_txt.setVisibility(View.GONE);
            }
        } else {
            nextButton.setVisibility(View.GONE);
            next_txt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(htmlContent)) {
            webView.loadHtmlData(this, this, htmlContent, TAG_ACCESS_WEB);
        }

        nextButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                if (buttonEnable && !TextUtils.isEmpty(targetPage)) {
                    // Disabling before navigation stops a repeated tap from opening the page twice
                    // before finish takes effect.
                    nextButton.setSingleEnable(false);
                    GoPageModel m = new GoPageModel(targetPage, null);
                    m.setBarcode(barcodeParam);
                    Navigator.getInstance().goPageDirect(ActivityPageActivity.this, m);
                    finish();
                }
            }

            @Override
            public void onLeftClick() {}

            @Override
            public void onRightClick() {}
        });
    }

    /**
     * Matching is exact and case-sensitive. "Blue", an unknown name, null or empty all fall
     * through to the default, which is the same value as "black".
     */
    private int colorFromName(String colorName) {
        if (!TextUtils.isEmpty(colorName)) {
            switch (colorName) {
                case "black":
                    return Color.parseColor("#3E3A39");
                case "blue":
                    return Color.parseColor("#0078FF");
                case "green":
                    return Color.parseColor("#8EC31E");
                case "red":
                    return Color.parseColor("#D0021B");
                case "orange":
                    return Color.parseColor("#EC6C00");
                case "white":
                    return Color.parseColor("#ffffff");
            }
        }
        return Color.parseColor("#3E3A39");
    }

    @Override
    public void onPageStartedListener(WebView webView, String url) {

    }

    @Override
    public void onPageFinishedListener(WebView webView, String url) {

    }

    /**
     * Returns false for every URL, so this screen takes over no navigation itself.
     */
    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onUploadPrintFile() {

    }

    /**
     * Returns null for every request, supplying no replacement response.
     */
    @Override
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    @Override
    public void onSetViewRange(String pageType, String viewTitle) {

    }

    @Override
    public void onErrorCode(String code) {

    }

    @Override
    public void onPointRefresh() {

    }


    /**
     * Same cancel-then-enqueue pattern as the page request. The response goes to
     * serialNumPresenter and then to showSerialNumResult.
     */
    private void loadSerialNum(String target, String paramA, String paramB) {
        setLoading(true);
        cancelCall(serialNumCall);
        serialNumCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasV2Api().getImmSerialNum(target, paramA, paramB);
        serialNumCall.enqueue(new Callback<ImmGetSerialNum>() {
            @Override
            public void onFailure(Call<ImmGetSerialNum> call, Throwable t) {
                setLoading(false);
                serialNumPresenter.dispatchError(t);
            }

            @Override
            public void onResponse(Call<ImmGetSerialNum> call, Response<ImmGetSerialNum> response) {
                setLoading(false);
                serialNumPresenter.dispatchResult(response.body(), response.code());
            }
        });
    }


    private void initSerialNumCallback() {
        serialNumPresenter = new ResponseHandler2<>();
        serialNumPresenter.setView(this);
        serialNumPresenter.setSuccessHandler(this::showSerialNumResult);
    }

    /**
     * Turns the serial number result into a non-cancelable dialog. A null result shows nothing,
     * and the button stays disabled from the click.
     */
    private void showSerialNumResult(ImmGetSerialNum result, int requestId) {
        ImmGetSerialNum.Result serialData = result.getResult();
        if (serialData != null) {
            String alertTitle = serialData.getAlertTitle();
            String alertMsg = serialData.getAlertMsg();
            String featureId = serialData.getImmFeatureId();

            // An empty message is replaced by fixed fallback text, so the dialog never has a blank
            // body.
            if (TextUtils.isEmpty(alertMsg)) {
                alertMsg = "無訊息內容";
            }

            boolean hasAlertTitle = !TextUtils.isEmpty(alertTitle);
            boolean hasFeatureId = !TextUtils.isEmpty(featureId);
            DialogBuilder builder = newDialog()
                    .setCancelable(false);

            if (hasAlertTitle) {
                builder.setTitle(alertTitle);
            }
            builder.setMessage(alertMsg);

            // With a feature id the dialog has two buttons: the positive one opens that page and
            // finishes, the negative one only finishes. Without an id there is a single OK that
            // finishes.
            if (hasFeatureId) {
                builder.setPositiveText("立即查看→");
                builder.setNegativeButtonRes(R.string.dialog_btn_ok);
                builder.setPositiveListener((dialog, which) -> goToPage(featureId, dialog, which));
                builder.setNegativeListener(this::finishOnPageDialogCancel);
            } else {
                builder.setPositiveButtonRes(R.string.dialog_btn_ok);
                builder.setPositiveListener(this::finishOnSerialDialogOk);
            }

            builder.show2();
        }
    }

    /**
     * Opens the target through goPage, unlike action 4, which uses goPageDirect. Then it closes
     * this screen.
     */
    private void goToPage(String target, DialogInterface dialog, int which) {
        GoPageModel m = new GoPageModel(target, null);
        Navigator.getInstance().goPage(this, m);
        finish();
    }

    private void finishOnSerialDialogOk(DialogInterface dialog, int which) {
        finish();
    }


    /**
     * No success handler is set here. loadFreePrintDesc sets one on every response, so the handler
     * carries the id of the request that produced it.
     */
    private void initFreePrintCallback() {
        freePrintPresenter = new ResponseHandler2<>();
        freePrintPresenter.setView(this);

    }

    private void loadFreePrint(String freePrintId) {
        loadFreePrintDesc(freePrintId);
    }

    private void loadFreePrintDesc(String freePrintId) {
        setLoading(true);
        cancelCall(freePrintCall);
        freePrintCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasV2Api().getFreePrintDesc(freePrintId);
        freePrintCall.enqueue(new Callback<FreePrintDesc>() {
            @Override
            public void onFailure(Call<FreePrintDesc> call, Throwable t) {
                setLoading(false);
                freePrintPresenter.dispatchError(t);
            }

            @Override
            public void onResponse(Call<FreePrintDesc> call, Response<FreePrintDesc> response) {
                setLoading(false);
                // A new FreePrintListener is installed before each dispatch, binding that response
                // to the freePrintId of its own request.
                freePrintPresenter.setSuccessHandler(new FreePrintListener(freePrintId));
                freePrintPresenter.dispatchResult(response.body(), response.code());
            }
        });
    }


    /**
     * Success handler for the free print description. It renders the event HTML and shows an
     * always-enabled button. On click it builds a FreePrintDTO and opens the file or card print
     * page according to event status and type.
     */
    private class FreePrintListener implements ApiCallback.ResultListener<FreePrintDesc> {

        private String freePrintId;

        FreePrintListener(String freePrintId) {
            this.freePrintId = freePrintId;
        }

        @Override
        public void onResult(FreePrintDesc response, int requestId) {
            // A null typed result leaves the bottom bar and web view unchanged.
            final FreePrintDesc.Result result = response.getTypedResult();
            if (result != null) {

                bottomBar.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                next_txt.setVisibility(View.GONE);


                webView.loadHtmlData(ActivityPageActivity.this, ActivityPageActivity.this, result.getEventContent(), TAG_ACCESS_WEB);

                // Unlike actions 1 and 4, the enabled state is always true here and only the text
                // comes from the response.
                nextButton.setSingleButtonState(true, result.getButtonText());

                nextButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
                    @Override
                    public void onSingleClick() {
                        // These values are read from the captured result at click time, not when
                        // the response arrives.
                        String eventType = result.getEventType();
                        int uploadLimit = result.getUploadLimit();
                        String postcardButtonId = result.getPostcardButtonId();
                        String postcardBrandId = result.getPostcardBrandId();
                        String functionId = result.getFunctionId();

                        FreePrintDTO freePrintDTO = new FreePrintDTO();
                        freePrintDTO.setFreePrintId(freePrintId);
                        // Optional fields are set only when meaningful. Example: an upload limit
                        // of 0 leaves the DTO's own default untouched.
                        if (uploadLimit > 0) freePrintDTO.setUploadLimit(uploadLimit);
                        if (!TextUtils.isEmpty(functionId)) freePrintDTO.setFunctionId(functionId);
                        if (!TextUtils.isEmpty(postcardButtonId)) freePrintDTO.setPostcardButtonId(postcardButtonId);
                        if (!TextUtils.isEmpty(postcardBrandId)) freePrintDTO.setPostcardBrandId(postcardBrandId);

                        // Status "1" passes the event data on; statuses "2" to "4" open the page without it
                        String eventStatus = result.getEventStatus();
                        // An empty status or one outside "1" to "4" does nothing, and the screen
                        // stays open.
                        if (!TextUtils.isEmpty(eventStatus)) {
                            switch (eventStatus) {
                                case "1":
                                    // Event type "1" opens the file page and "2" opens the card
                                    // page. Any other or empty type does nothing and the screen
                                    // stays open.
                                    if (!TextUtils.isEmpty(eventType)) {
                                        switch (eventType) {
                                            case "1":
                                                GoPageModel m = new GoPageModel("IBO02FPTFILE", null);
                                                m.setFreePrint(new FreePrintGoPage(freePrintDTO));
                                                Navigator.getInstance().goPage(ActivityPageActivity.this, m);
                                                finish();
                                                break;
                                            case "2":
                                                GoPageModel mm = new GoPageModel("IBO02FPTCARD", null);
                                                // The card page gets the postcard ids both as
                                                // constructor arguments and, under status "1",
                                                // inside the DTO.
                                                mm.setFreePrint(new FreePrintGoPage("IBO02", 0, null, freePrintDTO, postcardButtonId, postcardBrandId));
                                                Navigator.getInstance().goPage(ActivityPageActivity.this, mm);
                                                finish();
                                                break;
                                        }
                                    }
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    if (!TextUtils.isEmpty(eventType)) {
                                        switch (eventType) {
                                            case "1":
                                                GoPageModel m1 = new GoPageModel("IBO02FPTFILE", null);
                                                // For statuses "2" to "4" the DTO is built but not
                                                // passed on, so the free print id and upload limit
                                                // do not reach the next page.
                                                m1.setFreePrint(new FreePrintGoPage(null));
                                                Navigator.getInstance().goPage(ActivityPageActivity.this, m1);
                                                finish();
                                                break;
                                            case "2":
                                                GoPageModel m2 = new GoPageModel("IBO02FPTCARD", null);
                                                // Passes null where status "1" passes the DTO. The
                                                // postcard button and brand ids are still forwarded.
                                                m2.setFreePrint(new FreePrintGoPage("IBO02", 0, null, null, postcardButtonId, postcardBrandId));
                                                Navigator.getInstance().goPage(ActivityPageActivity.this, m2);
                                                finish();
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onLeftClick() {}

                    @Override
                    public void onRightClick() {}
                });
            }
        }
    }

}
