/*
 * Lets the user type or scan a 12-character gift code and exchange it for coupons that are kept in
 * AppPreferences. The confirm button checks the length and then calls validateExchange, which runs
 * GiftV2Case action 22. A successful result, or a stored coupon whose pincode matches on error,
 * shows the gift error alert; any other outcome sends the code to requestExchange. The server
 * reply goes through couponLoader to onCouponsLoaded, which passes a result with coupons and
 * notices to exchangeCoupons (action 21), and that step opens the completion page. exchangeCall
 * and exchangeLoader are each cancelled before reuse and again in onDestroyView.
 */
package notify;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import task.async.AsyncFetchTask;

import api.opxas.CryptoUtil2;

import java.util.HashMap;
import java.util.List;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.remote.GiftV2Case;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.task2.TaskCallback;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.JalleNexCoupon;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.JalleNexCouponNotice;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result.Result;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;

/**
 * Implements View.OnClickListener only for the camera container that onViewCreated registers.
 */
public class JalleNexExchangeFragment extends BaseFragment implements View.OnClickListener {
    private InputEdit jallenexInput;
    private ButtonBottom confirmButton;
    /**
     * Routes the reply of requestExchange; initCouponLoader sets its success handler to
     * onCouponsLoaded.
     */
    private ResponseHandler2<JalleNexV2Result> couponLoader;
    /**
     * The pending server request; requestExchange cancels it before issuing a new one, so only the
     * reply for the latest code is dispatched.
     */
    private RetryingCall<JalleNexV2Result> exchangeCall;
    /**
     * Code handed to newInstance; onCreate reads it and onViewCreated puts it in the input.
     */
    private String scanParam;

    /**
     * Shared by validateExchange and exchangeCoupons: each cancels whatever is running before it
     * starts, so at most one GiftV2Case task is pending.
     */
    private AsyncFetchTask<GiftV2Case.GiftV2ActionResult> exchangeLoader;

    /**
     * Both requestExchange callbacks dispatch into couponLoader, so this must run first;
     * onViewCreated calls it before the confirm button is wired.
     */
    private void initCouponLoader() {
        couponLoader = new ResponseHandler2<>();
        couponLoader.setView(this);
        couponLoader.setSuccessHandler(this::onCouponsLoaded);
    }

    private void setupConfirmButton() {
        confirmButton.setSingleButtonState(true, getString(R.string.btn_confirm));
        confirmButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                GlobalApplication.sendEvent("序號兌換_i禮贈_確認", null);

                String jallenexCode = jallenexInput.getText();
                // Shorter codes get an inline error plus an alert and stop here; for example
                // "ABC123" (6 characters) fails, while a full 12-character entry passes the check
                // under the input's 12-character cap.
                if (TextUtils.isEmpty(jallenexCode) || jallenexCode.length() < 12) {
                    jallenexInput.setError(getString(R.string.code_format_error));
                    showAlertById(R.string.code_format_error, false, null);
                    return;
                }
                // Uppercased here, so both the stored-pincode check and the server request see the
                // same form.
                validateExchange(jallenexCode.toUpperCase());
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }
        });
    }

    /**
     * Copies descriptionBack from source onto the first notice in target that has the same event
     * id and gift number, and reports whether it found one. Notices with a null event id or gift
     * number are skipped, and a source with a null id never matches because equals(null) is false.
     * For example, source (E1, G1) against [(E2, G1), (E1, G1)] updates the second entry and
     * returns true.
     */
    private boolean updateMatchingNotice(JalleNexCouponNotice source
            , List<JalleNexCouponNotice> target) {

        boolean found = false;
        String eventId = source.getEventId();
        String referenceNo = source.getGiftNo();
        String descriptionBack = source.getDescriptionBack();

        for (JalleNexCouponNotice d : target) {
            if ((d.getEventId() != null) && (d.getGiftNo() != null)) {
                if (d.getEventId().equals(eventId) && d.getGiftNo().equals(referenceNo)) {
                    d.setDescriptionBack(descriptionBack);
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Sends the code through the OPXAS v2 API. Both outcomes clear the loading state first and
     * then hand off to couponLoader: a response with its body (Retrofit gives null for an error
     * status) and HTTP code, or a failure with its throwable.
     */
    private void requestExchange(final String code) {
        setLoading(true);
        cancelTask(exchangeCall);

        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance(getActivity());
        exchangeCall = serviceRegistry.getHttpClient().getOpxasV2Api().getJalleNexV2Result(code);
        exchangeCall.enqueue(new Callback<JalleNexV2Result>() {
            @Override
            public void onResponse(Call<JalleNexV2Result> call, Response<JalleNexV2Result> response) {
                setLoading(false);
                couponLoader.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<JalleNexV2Result> call, Throwable t) {
                setLoading(false);
                couponLoader.dispatchError(t);
            }
        });
    }

    /**
     * Decides whether the code reaches the server. A successful action-22 result keeps it back and
     * shows the gift error alert; an unsuccessful one passes it on to requestExchange.
     */
    private void validateExchange(String code) {
        setLoading(true);
        cancelCall(exchangeLoader);

        exchangeLoader = new AsyncFetchTask<>(new GiftV2Case(22, null, code),
                new TaskCallback.ValueCallback2<GiftV2Case.GiftV2ActionResult>() {
            @Override public void onSuccess(GiftV2Case.GiftV2ActionResult result) {
                setLoading(false);
                if (result.isSuccess()) {
                    showAlertById(R.string.member_serial_exchange_i_gift_error, false, null);
                } else {
                    requestExchange(code.toUpperCase());
                }
            }

            @Override public void onError(Throwable throwable) {
                setLoading(false);
                boolean exist = false;

                // On error the stored exchange result is checked instead. Each stored pincode goes
                // through CryptoUtil2.decryptFirstKey and is compared ignoring case; empty results
                // are skipped. getJalleNexExchangeResult must return a non-null Result here.
                Result result = AppPreferences.getJalleNexExchangeResult();
                if (result.getCouponList() != null) {
                    for (JalleNexCoupon d : result.getCouponList()) {
                        String pincode = CryptoUtil2.decryptFirstKey(d.getPincode());
                        if (TextUtils.isEmpty(pincode))
                            continue;
                        if (pincode.equalsIgnoreCase(code)) {
                            exist = true;
                            break;
                        }
                    }
                }

                if (exist) {
                    showAlertById(R.string.member_serial_exchange_i_gift_error, false, null);
                } else {
                    requestExchange(code.toUpperCase());
                }
            }
        });
        exchangeLoader.execute();
    }

    /**
     * Runs action 21 with the server result. Success only navigates; the stored result is merged
     * into AppPreferences only on the error path below.
     */
    private void exchangeCoupons(final Result newResult) {
        setLoading(true);
        cancelCall(exchangeLoader);

        exchangeLoader = new AsyncFetchTask<>(new GiftV2Case(21, newResult, null),
                new TaskCallback.ValueCallback2<GiftV2Case.GiftV2ActionResult>() {
                    @Override
                    public void onSuccess(GiftV2Case.GiftV2ActionResult value) {
                        setLoading(false);
                        Navigator.getInstance().openByName(getActivity(), "jallenexExchangeComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);

                            Result result = AppPreferences.getJalleNexExchangeResult();

                            // Merging needs stored coupon and notice lists plus a new result with
                            // at least one coupon and one notice; otherwise the error just clears
                            // loading and the user stays on this page.
                            if (result.getCouponList() != null && result.getCouponNoticeList() != null
                                    && newResult != null && newResult.getCouponList() != null && newResult.getCouponList().size() > 0
                                    && newResult.getCouponNoticeList() != null && newResult.getCouponNoticeList().size() > 0) {
                                // New coupons are appended unchanged, and the stored notices are
                                // deduplicated before the new ones are considered.
                                result.getCouponList().addAll(newResult.getCouponList());
                                dedupeNotices(result.getCouponNoticeList());
                                // Only the first new notice is matched. If a stored notice shares
                                // its event id and gift number, that notice takes its
                                // descriptionBack and nothing is appended; if none does, every new
                                // notice is appended.
                                JalleNexCouponNotice notice = newResult.getCouponNoticeList().get(0);

                                boolean noticeUpdated = updateMatchingNotice(notice, result.getCouponNoticeList());
                                if (!noticeUpdated)
                                    result.getCouponNoticeList().addAll(newResult.getCouponNoticeList());

                                // The merged result replaces the stored one before the completion
                                // page opens.
                                AppPreferences.saveJalleNexExchangeResult(result);
                                Navigator.getInstance().openByName(getActivity(), "jallenexExchangeComplete");
                        }
                    }
                });
        exchangeLoader.execute();
    }

    /**
     * Stores callFrom under the scan parameter key; onCreate reads it back and onViewCreated fills
     * the input with it.
     */
    public static JalleNexExchangeFragment newInstance(String callFrom) {
        JalleNexExchangeFragment fragment = new JalleNexExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_scan_param", callFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_serail_exchange_igfit, container, false);
    }

    /**
     * Success handler of couponLoader. Only a result with at least one coupon and one notice goes
     * on to exchangeCoupons; anything else ends silently, because requestExchange has already
     * cleared loading.
     */
    private void onCouponsLoaded(JalleNexV2Result apiResponse, int statusCode) {
        Result result = apiResponse.getResultObject();
        if (result != null && result.getCouponList() != null && result.getCouponList().size() > 0
            && result.getCouponNoticeList() != null && result.getCouponNoticeList().size() > 0) {
            exchangeCoupons(result);
        }
    }

    /**
     * Keeps one notice per event id and gift number pair, keyed as "eventId&giftNo" (a null field
     * prints as "null"). A later duplicate replaces an earlier one, and the list is refilled in
     * HashMap order, so the original order is lost. For example, [(E1,G1), (E2,G2), (E1,G1')]
     * becomes (E1,G1') and (E2,G2). An empty list is left untouched.
     */
    private void dedupeNotices(List<JalleNexCouponNotice> noticeList) {
        HashMap<String, JalleNexCouponNotice> m = new HashMap();
        for (JalleNexCouponNotice d : noticeList) {
            String key = String.format("%s&%s", d.getEventId(), d.getGiftNo());
            m.put(key, d);
        }

        if (m.values().size() > 0) {
            noticeList.clear();
            noticeList.addAll(m.values());
        }
    }

    /**
     * Cancels the server call, the response handler and the GiftV2Case task, so no result reaches
     * this fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTask(exchangeCall);
        cancelAction(couponLoader);
        cancelCall(exchangeLoader);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        jallenexInput = (InputEdit) view.findViewById(R.id.member_jallenex);
        confirmButton = (ButtonBottom) view.findViewById(R.id.bottom_button);
        TextView jallenexReminder2 = (TextView) view.findViewById(R.id.tv_i_gift_reminder_2);
        TextView jallenexReminder3 = (TextView) view.findViewById(R.id.tv_i_gift_reminder_3);

        jallenexInput.setTitle(getString(R.string.member_serial_exchange_i_gift_title));
        jallenexInput.setHint(getString(R.string.member_serial_exchange_i_gift_hint));
        // Together with the AllCaps filter, input is uppercased as it is typed; LengthFilter(12)
        // caps it at exactly the length the confirm check requires.
        jallenexInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        jallenexInput.setInputFilter(new InputFilter[] { new InputFilter.LengthFilter(12), new InputFilter.AllCaps() });
        jallenexInput.setSampleVisible(false);

        CommonUtils.setReminderText(getString(R.string.member_serial_exchange_i_gift_reminder2), jallenexReminder2);
        CommonUtils.setReminderText(getString(R.string.member_serial_exchange_i_gift_reminder3), jallenexReminder3);

        view.findViewById(R.id.view_camera_container).setOnClickListener(this);

        initCouponLoader();
        setupConfirmButton();

        // onCreate has already run, so a code passed to newInstance shows up prefilled.
        if (!TextUtils.isEmpty(scanParam)) {
            jallenexInput.setText(scanParam);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The camera area opens the barcode scanner activity; nothing happens while the fragment
        // has no activity.
        if (id == R.id.view_camera_container) {
            FragmentActivity fa = getActivity();
            if (fa != null) {
                startActivity(IbonScanBarcodeActivity.createIntent(fa, "scan_home_ibon_and_pay"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            scanParam = args.getString("intent_key_scan_param");
        }
    }
}
