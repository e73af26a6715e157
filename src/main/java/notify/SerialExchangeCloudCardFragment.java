/*
 * Lets the user redeem a cloud card serial number. The serial can be typed in, prefilled from a
 * scan parameter passed through newInstance, or obtained by opening the barcode scanner from the
 * camera area. On confirm the serial must be non-empty and contain only ASCII letters and digits
 * before it is sent with a Retrofit call. The response goes through voucherLoader to
 * handleVoucher. A result of "1" opens the completion page and closes the activity; any other
 * result shows an alert with the server message and code.
 */
package notify;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.link.Navigator;
import app.network.RetryingCall;
import app.misc.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC003_store_cloud_card_voucher.StoreCloudCardVoucher;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;

public class SerialExchangeCloudCardFragment extends BaseFragment implements
        View.OnClickListener
{
    // --- Request and Callbacks
    private RetryingCall<StoreCloudCardVoucher> voucherRequest;

    // --- ViewModels
    private ResponseHandler2<StoreCloudCardVoucher> voucherLoader;

    // --- Views
    private InputEdit cardSnInput;

    // --- Variables
    private String scanParam;


    public static SerialExchangeCloudCardFragment newInstance(final String scanParam) {
        final SerialExchangeCloudCardFragment fragment = new SerialExchangeCloudCardFragment();
        final Bundle args = new Bundle();
        // The scan parameter travels in the arguments bundle, so it is kept with the fragment, and
        // onCreate reads it back under the same key.
        args.putString("intent_key_scan_param", scanParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            scanParam = args.getString("intent_key_scan_param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_serial_exchange_cloud_card, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending voucher call and the handler when the fragment is destroyed.
        cancelTask(voucherRequest);
        cancelAction(voucherLoader);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardSnInput = view.findViewById(R.id.edit_card_sn);
        final ButtonBottom bottom = view.findViewById(R.id.bottom_button);
        cardSnInput.setTitle(getString(R.string.member_serial_exchange_cloud_card_title));
        cardSnInput.setHint(getString(R.string.member_serial_exchange_cloud_card_hint));
        cardSnInput.setInputType(InputType.TYPE_CLASS_TEXT);
        cardSnInput.setSampleVisible(false);

        // Bottom Button
        bottom.setSingleButtonState(true, getString(R.string.btn_confirm));
        bottom.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                // errorCount ends as 0 or 1: an empty serial and a badly formatted one both set
                // the same input error and show the same alert.
                int errorCount = 0; // Count error

                final String cardText = cardSnInput.getText();
                if (TextUtils.isEmpty(cardText)) {
                    errorCount++;
                    cardSnInput.setError(getString(R.string.code_format_error));
                } else if (!checkSerialFormat(cardSnInput.getText())) { //判斷卡號規則
                    errorCount++;
                    cardSnInput.setError(getString(R.string.code_format_error));
                }

                if (errorCount != 0) {
                    showAlertDialog(getString(R.string.code_format_error), false, null);
                } else {
                    final String serial = cardSnInput.getText();
                    submitSerial(serial);
                }
            }

            @Override
            public void onLeftClick(){

            }

            @Override
            public void onRightClick(){

            }
        });

        view.findViewById(R.id.view_camera_container).setOnClickListener(this);
        // The handler is set up before the field is prefilled, and a scanned value is still
        // validated on confirm like typed text.
        setUpVoucherLoader();

        if (!TextUtils.isEmpty(scanParam)) {
            cardSnInput.setText(scanParam);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_camera_container) {
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            // Starts the scanner with a fixed mode key through startActivity, without waiting for
            // a result here.
            startActivity(IbonScanBarcodeActivity.createIntent(activity, "scan_home_ibon_and_pay"));
        }
    }

    // --- [Submit]
    private void submitSerial(final String serial) {
        setLoading(true);

        // Cancelling first keeps a second submission from running alongside the first.
        cancelTask(voucherRequest);
        voucherRequest = ServiceRegistry.getInstance(requireContext()).getHttpClient().getOpxasService()
                .storeCloudCardVoucher(serial);
        voucherRequest.enqueue(new Callback<StoreCloudCardVoucher>() {
            @Override
            public void onResponse(Call<StoreCloudCardVoucher> call, Response<StoreCloudCardVoucher> response) {
                setLoading(false);
                // Retrofit's body() is null for a non-success HTTP status; the body is passed to
                // the handler together with the status code.
                getVoucherLoader().dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<StoreCloudCardVoucher> call, Throwable t) {
                setLoading(false);
                getVoucherLoader().dispatchError(t);
            }
        });
    }

    // --- [Check Serial]
    private boolean checkSerialFormat(final String text) {
        // The whole text must be one or more ASCII letters or digits: "AB12" passes, while "AB-12"
        // or a full-width digit fails.
        final Pattern regex = Pattern.compile("[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890]+");
        return regex.matcher(text).matches();
    }

    // --- [UI Binding]
    private void handleVoucher(StoreCloudCardVoucher response, int code) {
        final FragmentActivity activity = getActivity();
        // Stops when detached, since navigation and finish both need an activity.
        if (activity == null) return;

        final StoreCloudCardVoucher.Result result = response.getResultObject();
        // A null result object shows nothing at all.
        if (result != null) {
            final String resultStr = CommonUtils.safeString(result.getResult());
            final String resultMsg = CommonUtils.safeString(result.getResultMsg());

            // Only the result string "1" counts as success; the host activity is finished after
            // the completion page is opened.
            if ("1".equals(resultStr)) {
                // Success
                Navigator.getInstance().goPage(getActivity(), "cloudCardExchangeComplete");
                activity.finish();

            } else {
                // Error
                final String message = String.format(getString(R.string.member_serial_exchange_cloud_card_alert_message), resultMsg, "CLC", resultStr);
                showAlertDialog(message, false, null);
            }
        }
    }

    // --- [ViewModel] Load Voucher
    private void setUpVoucherLoader() {
        voucherLoader = new ResponseHandler2<>();
        voucherLoader.setView(SerialExchangeCloudCardFragment.this);
        // Successful responses are routed through handleVoucher.
        voucherLoader.setSuccessHandler(this::handleVoucher);
    }

    // --- Getters
    private ResponseHandler2<StoreCloudCardVoucher> getVoucherLoader() {
        return voucherLoader;
    }
}
