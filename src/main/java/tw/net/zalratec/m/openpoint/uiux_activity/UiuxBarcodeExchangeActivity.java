/*
 * Exchanges a serial number for points, protected by an image verification code. onCreate wires
 * the views, makes the serial field upper-case, turns the refresh phrase into a link and calls
 * initRequests before the first loadVerifyCode, because both task callbacks forward into the
 * handlers it builds. Each load or submit cancels its previous task, shows the loading state and
 * hands the result to its ApiResponseHandler. The verification handler decodes and shows the
 * image, and the exchange handler opens the success page with the points and closes this screen.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPInputTermiNo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import app.link.Navigator;

public class UiuxBarcodeExchangeActivity extends BaseActivity {

    private EditText termiNoInput;
    private EditText verificationInput;
    private ImageView verificationImage;
    private TextView refreshView;
    private Button submitButton;

    private TaskRunner<MemberRequest.MemberResult<OPGetVerifyCode>> verifyCodeTask;
    private ApiResponseHandler<OpxasConvertResponse<OPGetVerifyCode>> verifyCodeRequest;

    private TaskRunner<MemberRequest.MemberResult<OPInputTermiNo>> exchangeTask;
    private ApiResponseHandler<OpxasConvertResponse<OPInputTermiNo>> convertRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_barcode_exchange_activity);
        //title setting
        titleBar.setMyTitle(getString(R.string.event_termi_no_title));
        //left button setting
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //background color setting
        titleBar.setMyBackground(R.drawable.bg_green_96);

        termiNoInput = (EditText)findViewById(R.id.uiux_barcode);
        verificationInput = (EditText)findViewById(R.id.uiux_verification);
        verificationImage = (ImageView)findViewById(R.id.uiux_verification_image);
        refreshView = (TextView)findViewById(R.id.uiux_refresh);

        submitButton = (Button)findViewById(R.id.uiux_exchange_barcode_done);

        //EditText限制輸入
        InputFilter[] oldInputFilter = termiNoInput.getFilters();
        // Keeps every filter the field already has and appends AllCaps; with one existing filter
        // the new array has length 2 and AllCaps sits at index 1. Setting only AllCaps would drop
        // the filters already on the field.
        InputFilter[] newInputFilter = new InputFilter[oldInputFilter.length + 1];
        System.arraycopy(oldInputFilter, 0, newInputFilter, 0, oldInputFilter.length);
        newInputFilter[oldInputFilter.length] = new InputFilter.AllCaps();

        termiNoInput.setFilters(newInputFilter);

        // lastIndexOf returns -1 when the text lacks the phrase, and then the text stays plain
        // with no link.
        int refreshPos = refreshView.getText().toString().lastIndexOf("點此更新");
        if(refreshPos != -1) {
            SpannableString spannableString = new SpannableString(refreshView.getText().toString());
            // The span runs from the phrase start over its four characters; a phrase starting at
            // index 10 covers characters 10 to 13, with the end index 14 exclusive.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    loadVerifyCode();
                    // The typed code belonged to the old image, so it is cleared along with the
                    // reload.
                    verificationInput.setText("");
                }
            }, refreshPos, refreshPos + "點此更新".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

            refreshView.setText(spannableString);
            refreshView.setLinkTextColor(ContextCompat.getColor(this, R.color.uiux_card_color_detail));
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            refreshView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the serial first and the code second, so only the first empty field gets
                // an alert and nothing is sent.
                if(TextUtils.isEmpty(termiNoInput.getText().toString())) {
                    showAlert("請輸入序號", true, null);
                }else if(TextUtils.isEmpty(verificationInput.getText().toString())) {
                    showAlert("請輸入驗證碼", true, null);
                }else {
                    String template = UiuxBarcodeExchangeActivity.this.termiNoInput.getText().toString().trim();
                    // submitExchange reads the serial from the field, so writing the trimmed text
                    // back is what makes the request carry it without surrounding spaces.
                    termiNoInput.setText(template);
                    submitExchange();
                }
            }
        });

        // Order matters: the handlers must exist before any task callback calls handleResponse or
        // handleError on them.
        initRequests();
        loadVerifyCode();

    }

    private void submitExchange() {
        // Cancels the previous exchange task through BaseActivity before a new one replaces the
        // field.
        cancelTask(exchangeTask);

        showLoading(true);
        exchangeTask = new TaskRunner<>(
                MemberRequest.newInputTermiNo(termiNoInput.getText().toString(), verificationInput.getText().toString()),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPInputTermiNo>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPInputTermiNo> result) {
                        showLoading(false);
                        // A 700 result code also fetches a fresh verification image; the response
                        // still goes to convertRequest afterwards.
                        if(result.getCode() == 700) {
                            loadVerifyCode();
                        }
                        convertRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        convertRequest.handleError(throwable);
                    }
                }
        );
        exchangeTask.execute();
    }

    private void loadVerifyCode() {
        // Cancels any earlier image request before starting a new one, since the field holds only
        // one task.
        cancelTask(verifyCodeTask);

        showLoading(true);
        verifyCodeTask = new TaskRunner<>(
                MemberRequest.newGetVerifyCode(),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPGetVerifyCode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPGetVerifyCode> result) {
                        showLoading(false);
                        verifyCodeRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        verifyCodeRequest.handleError(throwable);
                    }
                }
        );
        verifyCodeTask.execute();
    }

    private void initRequests() {
        verifyCodeRequest = new ApiResponseHandler<>();
        verifyCodeRequest.bind(this);
        verifyCodeRequest.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPGetVerifyCode>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPGetVerifyCode> responseData, int statusCode) {
                String imgString = responseData.getPayload().getVerifyImg();
                // The payload carries the image as Base64 text; BitmapFactory returns null for
                // bytes it cannot decode, which leaves the ImageView empty.
                byte[] encodeByte= Base64.decode(imgString, Base64.DEFAULT);
                Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                verificationImage.setImageBitmap(bitmap);
            }
        });

        convertRequest = new ApiResponseHandler<>();
        convertRequest.bind(this);
        convertRequest.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPInputTermiNo>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPInputTermiNo> responseData, int statusCode) {
                // Without a payload the screen stays open. With one, the point value is passed as
                // a single string (120 becomes "120") and this activity finishes.
                if(responseData.getPayload() != null) {
                    Log.d("DEBUG_OP_LOG","Points: "+responseData.getPayload().getPoint());
                    Navigator.getInstance().goPage(UiuxBarcodeExchangeActivity.this,"inputTerminoSuccess",new String[]{""+responseData.getPayload().getPoint()});
                    UiuxBarcodeExchangeActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both task and handler pairs set up by the two loaders and initRequests.
        cancelTask(verifyCodeTask);
        cancelHandler(verifyCodeRequest);
        cancelTask(exchangeTask);
        cancelHandler(convertRequest);
    }

}
