/*
 * Collects a six-digit passcode, checks it on the server and, once the server accepts it, swaps
 * the tab to the barcode pages for the chosen payment. The payment comes from the arguments or,
 * failing that, from the stored default. The host activity must implement HomeCallback; it is held
 * from attach to detach and sets the tab title and swaps the page. A confirm tap checks the text
 * locally, then one AsyncFetchTask carries the call and hands its result or error to a
 * ResponseHandler2. That handler's two listeners split accepted replies from refused ones.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiCallback;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.remote.WalletApiLoader;
import app.task2.TaskCallback;

import home.BannerListener;
import home.HomeCallback;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The pay tab's first page: the member types the six-digit wallet passcode for the chosen
 * payment (OPW013). A passcode that the server accepts opens the payment barcode pages
 * (BarcodeWalletFragment) in the tab; a result code other than "0" there means the member's OP
 * points are to be redeemed. A refused passcode shows the server's message under the field.
 */
public class PaymentMethodFragment extends BaseFragment implements BannerListener {

    /**
     * Bundle key shared by newInstance and onCreate; WalletBarcodeFragment reads the same literal
     * key from its own arguments.
     */
    private static final String KEY_PAYMENT = "selectedWalletPayment";

    private HomeCallback host;
    private WalletPayment payment;
    private EditText passcodeEdit;
    private TextView messageText;

    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> verifyCall;
    private ResponseHandler2<WalletApiVerifyPasscode> verifyHandler;

    /**
     * The payment goes into the arguments, so onCreate reads it back, also after the system
     * re-creates the fragment.
     */
    public static PaymentMethodFragment newInstance(WalletPayment payment) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PAYMENT, payment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is refused, so host is non-null from here until onDetach; the later null
        // checks cover only the detached time.
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }
        host = (HomeCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle and a missing parcel both fall back to the stored default
        // payment.
        payment = getArguments() != null ? getArguments().getParcelable(KEY_PAYMENT) : null;
        if (payment == null) {
            payment = AppPreferences.getDefaultPayment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_method, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passcodeEdit = view.findViewById(R.id.payment_passcode);
        messageText = view.findViewById(R.id.payment_passcode_message);
        view.findViewById(R.id.payment_passcode_confirm).setOnClickListener(v -> verifyPasscode());
        setupVerifyHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported on every resume, so each return to the page reports it
        // again.
        GlobalApplication.setCurrentScreen(getActivity(), "支付_輸入密碼");
        if (host != null) {
            host.applyTabTitle(3);
        }
    }

    @Override
    public void onDestroyView() {
        // The running call and the handler go to the base class's cancel helpers before the views
        // are torn down, so a late reply is not aimed at messageText after the view is gone.
        cancelCall(verifyCall);
        cancelAction(verifyHandler);
        super.onDestroyView();
    }

    private void setupVerifyHandler() {
        verifyHandler = new ResponseHandler2<>();
        verifyHandler.setView(this);
        verifyHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                // Anything other than "0" counts as a redeem: "0" gives false, while "1" or a null
                // value gives true. The choice is stored and also passed to the barcode pages.
                boolean redeem = !"0".equals(result.getResult().getPointRedeem());
                AppPreferences.setOpPointRedeem(redeem);
                if (host != null) {
                    host.setFragmentIfNeeded(BarcodeWalletFragment.newInstance(payment, redeem));
                }
            }
        });
        verifyHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                // Only return code "F" shows the server's text; other refused replies leave the
                // field empty, as it was cleared before the call.
                if ("F".equals(result.getReturnCode())) {
                    messageText.setText(result.getReturnMessage());
                }
            }
        });
    }

    /**
     * Only a full six-digit passcode is sent; a shorter one asks for the rest.
     */
    private void verifyPasscode() {
        String passcode = passcodeEdit.getText().toString();
        // "12345" fails on length and "12a456" fails the digit check; an empty field fails on
        // length, because isDigitsOnly accepts it.
        if (passcode.length() != 6 || !TextUtils.isDigitsOnly(passcode)) {
            messageText.setText(R.string.payment_passcode_hint);
            return;
        }
        // The old message is cleared and any call still open is cancelled, so two quick taps leave
        // one request whose reply is shown.
        messageText.setText("");
        cancelCall(verifyCall);
        setLoading(true);
        verifyCall = new AsyncFetchTask<>(WalletApiLoader.verifyPasscode(passcode, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> result) {
                        setLoading(false);
                        verifyHandler.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        verifyHandler.dispatchError(error);
                    }
                });
        verifyCall.execute();
    }

    @Override
    public void onBottomInsetChanged(int bottomInset) {
        // The view may already be gone when the inset arrives; only the bottom padding follows the
        // inset, and the other three sides keep their values.
        View view = getView();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        }
    }
}
