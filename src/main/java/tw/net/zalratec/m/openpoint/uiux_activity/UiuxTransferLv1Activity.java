/*
 * Collects a phone number and an image verify code to look up a member before a points transfer.
 * onCreate wires the views, fills the country spinner from phoneCodes, reads the exchange model
 * and its position from the intent, and immediately requests a verify image. Confirm validates the
 * number locally when the code is 886 and then submits the member query. A response carrying a
 * phone mid opens UiuxTransferLv2Activity with the model, position, phone and mid. Each request
 * runs on a TaskRunner whose result goes to its own ApiResponseHandler, and a new request cancels
 * the previous one of the same kind.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMember;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;

public class UiuxTransferLv1Activity extends BaseActivity {
    /**
     * Received as a parcelable, and used here only to pass on unchanged to the second step.
     */
    private ExchangeUIModel exchangeModel;
    private int position;

    private Spinner countrySpinner;
    private ArrayAdapter<String> countryAdapter;
    /**
     * Maps each spinner label to the dialing code sent in the query. The labels are the spinner
     * items themselves, so the selected item is always a key of this map.
     */
    private Map<String, String> phoneCodes;

    private EditText phoneInput;
    private EditText verifyInput;
    private ImageView verifyImage;
    private TextView verifyRefresh;
    private LinearLayout wrongPhoneContainer;
    private TextView verifyAlert;
    private TextView confirmButton;

    private TaskRunner<MemberRequest.MemberResult<OPGetVerifyCode>> verifyTask;
    private ApiResponseHandler<OpxasConvertResponse<OPGetVerifyCode>> verifyHandler;
    private TaskRunner<MemberRequest.MemberResult<OPQueryMember>> queryTask;
    private ApiResponseHandler<OpxasConvertResponse<OPQueryMember>> queryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_transfer_lv1_activity);

        titleBar.setMyTitle(getString(R.string.wallet_exchange_transfer));
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        phoneInput = (EditText) findViewById(R.id.card_phone_input);
        verifyInput = (EditText) findViewById(R.id.card_verify_input);
        verifyImage = (ImageView) findViewById(R.id.card_verify_image);
        verifyRefresh = (TextView) findViewById(R.id.card_verify_refresh);
        wrongPhoneContainer = (LinearLayout) findViewById(R.id.card_wrong_phone_container);
        verifyAlert = (TextView) findViewById(R.id.card_verify_alert);
        confirmButton = (TextView) findViewById(R.id.card_confirm);
        countrySpinner = (Spinner) findViewById(R.id.card_phone_country);

        phoneCodes = new HashMap<>();
        phoneCodes.put("台灣 886", "886");
        phoneCodes.put("中國 86", "86");
        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The items come from a HashMap key set, so their order in the spinner follows the map's
        // iteration order, not the order of the puts.
        countryAdapter.addAll(phoneCodes.keySet());
        countrySpinner.setAdapter(countryAdapter);

        exchangeModel = getIntent().getParcelableExtra("model");
        position = getIntent().getIntExtra("position", 0);

        AppUtils.setUnderline(verifyRefresh);
        verifyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected label is turned back into its code. Any code other than 886 skips
                // validatePhone and submits the number exactly as typed.
                final String code = phoneCodes.get((String) countrySpinner.getSelectedItem());
                // Only Taiwanese numbers are validated locally
                boolean isValidPhone = code.equals("886") ? validatePhone() : true;
                if (isValidPhone) {
                    submitQuery();
                }
            }
        });

        // The handlers must exist before requestVerifyCode runs, because its callbacks pass
        // results straight to verifyHandler.
        setupApis();

        requestVerifyCode();
    }

    private void setupApis() {
        verifyHandler = new ApiResponseHandler<>();
        verifyHandler.setContext(this);
        verifyHandler.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPGetVerifyCode>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPGetVerifyCode> entity, int code) {
                // The payload's verifyImg is Base64 text of image bytes. It is decoded to raw
                // bytes, and decodeByteArray turns those into the bitmap shown next to the verify
                // input.
                byte[] decodedString = Base64.decode(entity.getPayload().getVerifyImg(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                verifyImage.setImageBitmap(decodedByte);
            }
        });

        queryHandler = new ApiResponseHandler<>();
        queryHandler.setContext(this);
        queryHandler.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPQueryMember>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPQueryMember> entity, int code) {
                // Only a non-null payload with a phone mid moves on to the next step; any other
                // response does nothing in this listener.
                if (null != entity.getPayload() && null != entity.getPayload().getPhoneMid()) {
                    Intent intent = new Intent(UiuxTransferLv1Activity.this, UiuxTransferLv2Activity.class);
                    intent.putExtra("model", exchangeModel);
                    intent.putExtra("position", position);
                    // The phone is read from the input when the response arrives, so a number
                    // rewritten by validatePhone is the one passed to the next step.
                    intent.putExtra("phone", phoneInput.getText().toString());
                    intent.putExtra("mid", entity.getPayload().getPhoneMid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the selected dialing code, the phone text and the typed verify answer as one member
     * query.
     */
    private void submitQuery() {
        final String code = phoneCodes.get((String) countrySpinner.getSelectedItem());
        final String phone = phoneInput.getText().toString();
        final String answer = verifyInput.getText().toString();

        // Cancels any earlier query still running, so that only the latest query is held in
        // queryTask.
        cancelTask(queryTask);

        showLoading(true);

        queryTask = new TaskRunner<>(
                MemberRequest.newQueryMember(code, phone, answer),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMember>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMember> apiResult) {
                        showLoading(false);
                        // For result code 700, a new verify image is requested first, and the
                        // result is still passed on to queryHandler afterwards.
                        if (apiResult.getCode() == 700) {
                            requestVerifyCode();
                        }
                        queryHandler.handleResponse(apiResult.getData(), apiResult.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        queryHandler.handleError(throwable);
                    }
                }
        );
        queryTask.execute();
    }

    /**
     * Fetches a new verify image. It is called on start, from the refresh link and after a query
     * result with code 700.
     */
    private void requestVerifyCode() {
        cancelTask(verifyTask);

        showLoading(true);

        verifyTask = new TaskRunner<>(
                MemberRequest.newGetVerifyCode(),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPGetVerifyCode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPGetVerifyCode> apiResult) {
                        showLoading(false);
                        verifyHandler.handleResponse(apiResult.getData(), apiResult.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        verifyHandler.handleError(throwable);
                    }
                }
        );
        verifyTask.execute();
    }

    /**
     * Accepts a 10-character number that starts with 0 and that PhoneNumberUtils treats as a
     * global number. A 9-character number starting with 9 first gets a 0 in front. For example,
     * "912345678" becomes "0912345678", passes, is written back into the input and hides the
     * wrong-phone notice, while "12345" fails and shows the notice.
     */
    private boolean validatePhone() {
        boolean status = false;

        String country = countrySpinner.getSelectedItem().toString();
        String countryCode = phoneCodes.get(country);

        String phoneText = phoneInput.getText().toString();
        if (phoneText.length() == 9 && phoneText.substring(0, 1).equals("9")) {
            phoneText = "0" + phoneText;
        }

        if (phoneText.length() == 10 && PhoneNumberUtils.isGlobalPhoneNumber(phoneText)
                && phoneText.substring(0, 1).equals("0")) {
            phoneInput.setText(phoneText);
            wrongPhoneContainer.setVisibility(View.GONE);
            status = true;
        } else {
            wrongPhoneContainer.setVisibility(View.VISIBLE);
        }

        return status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels both request tasks and releases the two handlers created in setupApis.
        cancelTask(verifyTask);
        cancelTask(queryTask);
        releaseHandler(verifyHandler);
        releaseHandler(queryHandler);
    }
}
