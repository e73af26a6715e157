/*
 * Shows the result of a failed payment-barcode trade. newInstance stores the trade detail in the
 * arguments, and onAttach requires a host that implements HomeCallback. onViewCreated finds the
 * text views, reads the detail, gives the host title bar a single home button, and then calls
 * bindDetail. When the detail or its result is missing, only the failure title is shown.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import home.BannerListener;
import home.HomeCallback;
import app.link.Navigator;
import app.misc.CommonUtils;

import org.jetbrains.annotations.NotNull;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Title.ButtonSpec;

public class TradeFailedFragment extends BaseFragment implements BannerListener {
    private HomeCallback callback;
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView subContentView;
    private PaymentBarcodeTradeDetail detail;

    /**
     * The failure title is set before the null checks so it shows even without a detail. The pay
     * time, message and formatted error code are filled only when a result exists.
     */
    private void bindDetail() {
        if (requireContext() == null) {
            return;
        }

        titleView.setText("交易失敗");

        if (detail == null) {
            return;
        }

        PaymentBarcodeTradeDetail.Result result = detail.getResultValue();
        if (result == null) {
            return;
        }

        subTitleView.setText(CommonUtils.formatPayTime(result.getPaytime()));
        contentView.setText(result.getPaymentMessage());
        subContentView.setText(String.format("錯誤代碼：%s", CommonUtils.toDisplayText(result.getErrorCode())));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later resumes do not reach a host that has gone away.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            // isBannerShown returns true, so the host is asked to show the bottom bar.
            callback.refreshBottomBar(isBannerShown());
        }
    }

    /**
     * Bound to the left title button; it navigates to the home page.
     */
    private void onHomeClick(View view) {
        GoPageModel goPageModel = new GoPageModel("HOMAA", null);
        Navigator.getInstance().goPage(getActivity(), goPageModel);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        titleView = v.findViewById(R.id.message_title);
        subTitleView = v.findViewById(R.id.message_sub_title);
        subContentView = v.findViewById(R.id.message_sub_content);
        contentView = v.findViewById(R.id.message_content);

        // The detail is null when no arguments were set, which bindDetail handles.
        detail = getArguments() != null ? getArguments().getParcelable("key_detail") : null;

        if (callback != null) {
            // Only the left button is active, leading home; the other three buttons are empty
            // specs.
            callback.setTitleConfig(getString(R.string.wallet_openpoint_wallet), 0,
                    new ButtonSpec(2, "", this::onHomeClick),
                    new ButtonSpec(0, null, null),
                    new ButtonSpec(0, null, null),
                    new ButtonSpec(0, null, null)
            );
        }

        // Runs after the views are found, since bindDetail writes into them.
        bindDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_embed_trade_failed, container, false);
    }

    @Override
    public void onBottomInsetChanged(int position) {

    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    /**
     * The key must match the one read in onViewCreated.
     */
    public static TradeFailedFragment newInstance(PaymentBarcodeTradeDetail detail) {
        TradeFailedFragment f = new TradeFailedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_detail", detail);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);

        // Fails fast so the callback cast below cannot fail.
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }

        callback = (HomeCallback) context;
    }
}
