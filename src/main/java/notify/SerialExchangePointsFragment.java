/*
 * Redeems a serial for points. The member types or scans the serial, types the code shown in a
 * verification image, and the pair is sent to the member API. Two AsyncFetchTask fields carry the
 * image call and the redeem call, and each feeds its own ResponseHandler2 built in initRequests.
 * Both handlers must exist before loadVerifyCode first runs at the end of onViewCreated. A serial
 * can arrive through the newInstance argument, the scanner's result or typing. A redeem reply of
 * 700 triggers a fresh image before the reply is handled. A successful reply with a payload opens
 * the result page and closes the activity.
 */
package notify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.remote.MemberRequest;
import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPInputTermiNo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * The points tab of SerialExchangeActivity: a serial, typed or scanned, is redeemed for points
 * with the code of a verification image. On success the points go to the "inputTerminoSuccess"
 * page; a reply with status 700 brings a new image.
 */
public class SerialExchangePointsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code of the scanner launch; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_SCAN = 1;

    private InputEdit serialInput;
    private EditText verifyInput;
    private ImageView verifyImage;

    private AsyncFetchTask<MemberRequest.MemberResult<OPGetVerifyCode>> verifyCodeTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPInputTermiNo>> exchangeTask;
    private ResponseHandler2<OpxasConvertResponse<OPGetVerifyCode>> verifyCodeRequest;
    private ResponseHandler2<OpxasConvertResponse<OPInputTermiNo>> exchangeRequest;

    /**
     * Serial handed in by the caller and placed in the field once the view exists; when it is null
     * or empty the field stays blank.
     */
    private String scanParam;

    public static SerialExchangePointsFragment newInstance(final String scanParam) {
        final SerialExchangePointsFragment fragment = new SerialExchangePointsFragment();
        final Bundle args = new Bundle();
        args.putString("intent_key_scan_param", scanParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments scanParam stays null, and the view starts with an empty serial.
        if (getArguments() != null) {
            scanParam = getArguments().getString("intent_key_scan_param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_serial_exchange_points, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        serialInput = view.findViewById(R.id.edit_serial_points);
        verifyInput = view.findViewById(R.id.edit_verify_code);
        verifyImage = view.findViewById(R.id.iv_verify_code);
        serialInput.setTitle(getString(R.string.member_serial_exchange_points_title));
        serialInput.setHint(getString(R.string.member_serial_exchange_points_hint));
        serialInput.setInputType(InputType.TYPE_CLASS_TEXT);
        serialInput.setSampleVisible(false);
        // AllCaps is added to the filters the input already has.
        final InputFilter[] filters = serialInput.getInputFilter();
        // With two existing filters the new array has three slots: the copies at 0 and 1, and
        // AllCaps at 2. The earlier filters stay in force while letters turn upper case.
        final InputFilter[] allCaps = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, allCaps, 0, filters.length);
        allCaps[filters.length] = new InputFilter.AllCaps();
        serialInput.setInputFilter(allCaps);

        final ButtonBottom bottom = view.findViewById(R.id.bottom_button);
        bottom.setSingleButtonState(true, getString(R.string.btn_confirm));
        bottom.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                // The serial is checked before the code, so one alert shows a tap.
                if (TextUtils.isEmpty(serialInput.getText())) {
                    showAlertDialog(getString(R.string.member_serial_exchange_points_hint), true, null);
                } else if (TextUtils.isEmpty(verifyInput.getText().toString())) {
                    showAlertDialog(getString(R.string.member_serial_exchange_points_verify_hint), true, null);
                } else {
                    // The serial is trimmed of surrounding spaces; the verification code is sent
                    // exactly as typed.
                    submitExchange(serialInput.getText().trim(), verifyInput.getText().toString());
                }
            }

            // The left and right clicks do nothing here; only the single button submits.
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });

        view.findViewById(R.id.view_camera_container).setOnClickListener(this);
        view.findViewById(R.id.tv_verify_code_refresh).setOnClickListener(this);
        // initRequests must run before loadVerifyCode, because the task callbacks call the
        // handlers it creates.
        initRequests();

        // A passed-in serial fills the field before the first image request; an empty one leaves
        // the hint showing.
        if (!TextUtils.isEmpty(scanParam)) {
            serialInput.setText(scanParam);
        }
        loadVerifyCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCall(verifyCodeTask);
        cancelCall(exchangeTask);
        cancelAction(verifyCodeRequest);
        cancelAction(exchangeRequest);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_camera_container) {
            final FragmentActivity activity = getActivity();
            // getActivity is null once the fragment is detached, so a tap at that point does
            // nothing.
            if (activity != null) {
                startActivityForResult(IbonScanBarcodeActivity.createIntent(activity, "scan_point_exchange"), REQUEST_SCAN);
            }
        } else if (view.getId() == R.id.tv_verify_code_refresh) {
            loadVerifyCode();
        }
    }

    /** The scanner (MemberSerialScanView) hands back the scanned serial as "barcode". */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a missing intent or an empty barcode leaves whatever the member
        // already typed.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("barcode"))) {
            serialInput.setText(data.getStringExtra("barcode"));
        }
    }

    /**
     * A new image makes the typed code stale, so the code field is cleared.
     */
    private void loadVerifyCode() {
        verifyInput.setText("");
        // Any image request still open is cancelled, so only the newest reply sets the image.
        // setLoading(true) is matched by setLoading(false) in both callbacks.
        cancelCall(verifyCodeTask);
        setLoading(true);
        verifyCodeTask = new AsyncFetchTask<>(MemberRequest.newGetVerifyCode(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPGetVerifyCode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPGetVerifyCode> result) {
                        setLoading(false);
                        verifyCodeRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        verifyCodeRequest.handleError(e);
                    }
                });
        verifyCodeTask.onStart();
    }

    private void submitExchange(String serial, String verifyCode) {
        // The earlier redeem call is cancelled first, so a repeated confirm does not leave two
        // calls open.
        cancelCall(exchangeTask);
        setLoading(true);
        exchangeTask = new AsyncFetchTask<>(MemberRequest.newInputTermiNo(serial, verifyCode),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPInputTermiNo>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPInputTermiNo> result) {
                        setLoading(false);
                        // Take a reply with code 700: it first clears the code field and requests
                        // a new image, and the same reply is then still passed to the handler. Any
                        // other code goes only to the handler.
                        if (result.getCode() == 700) {
                            loadVerifyCode();
                        }
                        exchangeRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        exchangeRequest.handleError(e);
                    }
                });
        exchangeTask.onStart();
    }

    private void initRequests() {
        verifyCodeRequest = new ResponseHandler2<>();
        verifyCodeRequest.setView(this);
        // Runs on a successful image reply; the decoded bitmap replaces whatever image was shown
        // before.
        verifyCodeRequest.setSuccessHandler((response, code) -> {
            // The image comes as Base64; a reply without one, or bytes that are no image, leave
            // the view empty.
            final String image = response.getPayload().getVerifyImg();
            final byte[] bytes = Base64.decode(image != null ? image : "", Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            verifyImage.setImageBitmap(bitmap);
        });

        exchangeRequest = new ResponseHandler2<>();
        exchangeRequest.setView(this);
        // A success without a payload, or one that arrives after detachment, leaves the page as it
        // is.
        exchangeRequest.setSuccessHandler((response, code) -> {
            final FragmentActivity activity = getActivity();
            if (activity != null && response.getPayload() != null) {
                // The points from the payload go to the result page, and the activity then
                // finishes so the form does not stay under the result.
                Navigator.getInstance().openResultPage(activity, "inputTerminoSuccess", response.getPayload().getPoint());
                activity.finish();
            }
        });
    }
}
