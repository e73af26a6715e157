/*
 * Drives two mall API calls by hand: loading a captcha image, and verifying a serial code together
 * with the captcha the user typed. Each call has its own AsyncFetchTask, which runs the
 * MallApiCall, and its own ResponseHandler2, which receives the converted result. Both follow the
 * same path. The request method shows loading, the task's callback hides it and forwards the
 * result and code to the handler, and the handler's success lambda passes the response to
 * onCaptchaLoaded or onSerialVerified. onCreate builds the handlers, requests start only from the
 * two button methods, and onDestroy cancels all four objects.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.openpoint.ui.ResponseHandler2;
import app.remote.MallApiCall;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallCreateCaptcha;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallVerifySerialCode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestCaseMallApi extends BaseActivity {
    private ResponseHandler2<OpxasConvertResponse<MallCreateCaptcha>> captchaLoader;
    private AsyncFetchTask<MallApiCall.ConvertResult<MallCreateCaptcha>> captchaPresenter;

    private ResponseHandler2<OpxasConvertResponse<MallVerifySerialCode>> verifyLoader;
    private AsyncFetchTask<MallApiCall.ConvertResult<MallVerifySerialCode>> verifyPresenter;

    private EditText serialCodeInput;
    private EditText verifyCodeInput;
    private ImageView verifyImage;

    private void requestCaptcha() {
        setLoading(true);

        // Any earlier captcha task goes to cancelMemberUsage before the field is replaced, so its
        // reference isn't lost while it may still be running.
        cancelMemberUsage(captchaPresenter);

        captchaPresenter = new AsyncFetchTask<>(MallApiCall.createCaptcha(), new TaskCallback.ValueCallback2<MallApiCall.ConvertResult<MallCreateCaptcha>>() {
            @Override
            public void onSuccess(MallApiCall.ConvertResult<MallCreateCaptcha> result) {
                setLoading(false);
                // getResult is the OpxasConvertResponse wrapper; the handler delivers it to
                // onCaptchaLoaded, which unwraps the payload.
                captchaLoader.dispatchResult(result.getResult(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                captchaLoader.dispatchError(error);
            }
        });

        captchaPresenter.execute();
    }

    private void requestVerifySerialCode(String serial, String captcha) {
        setLoading(true);

        cancelMemberUsage(verifyPresenter);

        // The serial and captcha are sent as given, including empty strings when the fields are
        // blank.
        verifyPresenter = new AsyncFetchTask<>(MallApiCall.verifySerialCode(serial, captcha), new TaskCallback.ValueCallback2<MallApiCall.ConvertResult<MallVerifySerialCode>>() {
            @Override
            public void onSuccess(MallApiCall.ConvertResult<MallVerifySerialCode> result) {
                setLoading(false);
                verifyLoader.dispatchResult(result.getResult(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                verifyLoader.dispatchError(error);
            }
        });

        verifyPresenter.execute();
    }

    private void onCaptchaLoaded(OpxasConvertResponse<MallCreateCaptcha> result, int statusCode) {
        MallCreateCaptcha captchaObj = result.getPayload();
        // A missing payload or a null captcha string is reported as a structure error, and nothing
        // is decoded.
        if (captchaObj == null || captchaObj.getCaptcha() == null) {
            showAlertDialog("取得驗證碼失敗-結構錯誤", false, null);
        } else {
            // The captcha arrives as Base64 text. Decoding yields the image bytes, and
            // BitmapFactory returns null if they aren't a decodable image, which leaves the view
            // empty.
            byte[] bytesObtained = Base64.decode(captchaObj.getCaptcha(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytesObtained, 0, bytesObtained.length);

            verifyImage.setImageBitmap(bitmap);
        }
    }

    private void onSerialVerified(OpxasConvertResponse<MallVerifySerialCode> result, int statusCode) {
        MallVerifySerialCode verifyObj = result.getPayload();

        // Same structure check as the captcha path. On success the dialog only prints log and
        // optRequestType from the verify result.
        if (verifyObj == null || verifyObj.getVerifyResult() == null) {
            showAlertDialog("驗証序號失敗-結構錯誤", false, null);
        } else {
            showAlertDialog("log = " + verifyObj.getVerifyResult().getLog() + " ,optRequestType = " + verifyObj.getVerifyResult().getOptRequestType(), false, null);
        }
    }

    private void initCaptchaLoader() {
        captchaLoader = new ResponseHandler2<>();
        captchaLoader.setView(this);
        captchaLoader.enableLoginHandler();

        captchaLoader.setSuccessHandler((result, statusCode) -> {
            onCaptchaLoaded(result, statusCode);
        });
    }

    private void initVerifyLoader() {
        verifyLoader = new ResponseHandler2<>();
        verifyLoader.setView(this);
        verifyLoader.enableLoginHandler();

        verifyLoader.setSuccessHandler((result, statusCode) -> {
            onSerialVerified(result, statusCode);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.test_activity_case_mallapi);

        serialCodeInput = (EditText) findViewById(R.id.edit_serial_code);
        verifyCodeInput = (EditText) findViewById(R.id.edit_verify_image);
        verifyImage = (ImageView) findViewById(R.id.iv_verify_image);

        // Only the handlers are prepared here; no request is sent until a button calls
        // createCaptcha or verifySerialCode.
        initCaptchaLoader();
        initVerifyLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest(captchaLoader);
        cancelRequest(verifyLoader);
        cancelMemberUsage(captchaPresenter);
        cancelMemberUsage(verifyPresenter);
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is ignored.
     */
    public void createCaptcha(View view) {
        requestCaptcha();
    }

    public void verifySerialCode(View view) {
        // Both inputs are trimmed, so spaces the user typed around them are not sent.
        String serialCode = serialCodeInput.getText().toString().trim();
        String code = verifyCodeInput.getText().toString().trim();

        requestVerifySerialCode(serialCode, code);
    }
}
