/*
 * Builds a list of payment rows from the intent's two flags and the stored default payment, and
 * refills it whenever the wallet helper finishes a sync. On a tap it saves the choice as the
 * default, posts events and closes. The helper is created before the first showRows, and
 * prepareWallet(false) then starts the sync whose completion redraws the list. The close events
 * come only from onDestroy, and only when the screen is really finishing.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import notify.ChooseWalletPaymentFragment;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentAddCard;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * The screen form of ChooseDefaultPaymentFragment, for a payment started outside the main tabs
 * (OutsidePaymentActivity, WalletAutoAddMoneyBindActivity): the e-payment account and the synced
 * cards as rows, and adding a card. The row chosen becomes the default payment; the opener hears
 * EVENT_PAYMENT_SELECTED (the choice in AppSession.pendingPayment) and EVENT_PAYMENT_RELOAD (with EVENT_SKIP_NEXT_CLOSE before them), and
 * EVENT_CLOSE_PAGE and EVENT_PAYMENT_PAGE_CLOSED when the screen goes. The cloud card and little
 * wallet rows need loads of their own that only the fragment makes, so their flags (and the fifth,
 * which both callers pass as false) show nothing here.
 */
public class ChooseDefaultPaymentActivity extends BaseActivity {
    private WalletHelper cardManager;
    private LinearLayout list;
    private boolean showIcp;
    private boolean showAddCard;

    /**
     * syncMode travels as a Serializable extra, and onCreate reads it back with a cast.
     */
    public static Intent newIntent(Context context, boolean showIcp, boolean showAddCard, boolean showCloudCard,
                                   boolean showLittleWallet, boolean extraSection, WalletHelper.SyncMode syncMode, int fromWhere) {
        return new Intent(context, ChooseDefaultPaymentActivity.class)
                .putExtra("KEY_SHOULD_SHOW_ICP_LOGIN", showIcp)
                .putExtra("KEY_SHOULD_SHOW_OPW_ADD_CARD", showAddCard)
                .putExtra("KEY_OPW_SOURCE", syncMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.fragment_choose_wallet_payment);
        titleBar.setMyTitle(getString(R.string.wallet_choose_payment_set_default));
        titleBar.setLeftButton(3, null, v -> finish());
        // The layout's own default row is hidden; the current default is marked among the rows
        // that showRows builds instead.
        findViewById(R.id.choose_wallet_payment_default).setVisibility(View.GONE);
        list = findViewById(R.id.choose_wallet_payment_list);
        // A missing extra reads as false, so an intent not built by newIntent shows neither the
        // e-payment row nor the add-card row.
        showIcp = getIntent().getBooleanExtra("KEY_SHOULD_SHOW_ICP_LOGIN", false);
        showAddCard = getIntent().getBooleanExtra("KEY_SHOULD_SHOW_OPW_ADD_CARD", false);
        WalletHelper.SyncMode syncMode = (WalletHelper.SyncMode) getIntent().getSerializableExtra("KEY_OPW_SOURCE");
        // A completed card binding calls prepareWallet(true). That sync ends in onSyncComplete and
        // a new showRows, so the new card appears without reopening the screen.
        cardManager = WalletHelper.create(this, this, "0", syncMode, new WalletHelper.WalletEventHandler() {
            @Override
            public void onBindCardComplete(SSBindCardVO response) {
                cardManager.prepareWallet(true);
            }

            @Override
            public void onResponse(OpxasBaseResponse baseResponse) {
            }

            // A timeout is handled like a cancellation: a maintenance result is shown if the
            // response carries one, and otherwise nothing is shown.
            @Override
            public void onTimeout(OpxasBaseResponse baseResponse) {
                onCancelled(baseResponse);
            }

            @Override
            public void onCancelled(OpxasBaseResponse baseResponse) {
                if (baseResponse.getMaintainResult() != null) {
                    showMaintenance(baseResponse.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onSdkError(SSError error) {
            }

            @Override
            public void onHttpError(int errorCode) {
            }

            @Override
            public void onSyncComplete(SSSyncDataVO syncData) {
                showRows();
            }
        });
        // Rows are drawn at once, before any sync, and drawn again from onSyncComplete after the
        // sync started on the next line finishes.
        showRows();
        cardManager.prepareWallet(false);
    }

    private void showRows() {
        // showRows runs again on every sync completion, so the old rows must be cleared first or
        // they would appear twice.
        list.removeAllViews();
        WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
        // The e-payment row needs both the intent flag and a non-null
        // WeldeFenHelper.selectedPaymentMethod. It is marked when the stored default's type is
        // ICASH_PAY.
        if (showIcp && WeldeFenHelper.selectedPaymentMethod != null) {
            WalletPaymentView icp = new WalletPaymentView(this);
            icp.bindWeldeFen(WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType()),
                    PaymentLv1Activity.ICASH_PAY_NAME, this::onPaymentSelected);
            list.addView(icp);
        }
        ChooseWalletPaymentFragment.addPaymentRows(list, defaultPayment, null, null, this::onPaymentSelected);
        if (showAddCard) {
            ChooseWalletPaymentAddCard addCard = new ChooseWalletPaymentAddCard(this);
            // Tapping add-card starts bindCardWithPayType; the result comes back through
            // onBindCardComplete above.
            addCard.setCallback(() -> cardManager.bindCardWithPayType(AppSession.BIND_CARD_PAY_TYPE));
            list.addView(addCard);
        }
    }

    /**
     * The finish() here leads to onDestroy, which posts the close events as well. A tapped row
     * therefore yields five events in this order: skip-next-close, selected, reload, close page,
     * page closed.
     */
    private void onPaymentSelected(WalletPayment payment) {
        AppPreferences.setDefaultPayment(payment);
        AppSession.pendingPayment = payment;
        EventPoster.postCode(AppSession.EVENT_SKIP_NEXT_CLOSE);
        EventPoster.postCode(AppSession.EVENT_PAYMENT_SELECTED);
        EventPoster.postCode(AppSession.EVENT_PAYMENT_RELOAD);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wallet requests are cancelled on every destroy, including a configuration change. The
        // close events follow only when isFinishing() is true, so a rotation does not tell the
        // opener that the screen has gone.
        cardManager.cancelRequests();
        if (isFinishing()) {
            EventPoster.postCode(AppSession.EVENT_CLOSE_PAGE);
            EventPoster.postCode(AppSession.EVENT_PAYMENT_PAGE_CLOSED);
        }
    }
}
