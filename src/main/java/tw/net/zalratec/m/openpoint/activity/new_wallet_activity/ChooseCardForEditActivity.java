/*
 * Shows the wallet's bound credit cards so the user can pick the card to use while editing a
 * payment, or add a new card, and returns the choice to the calling screen. onCreate reads the
 * intent extras, builds the response handlers and creates the wallet helper. The helper's
 * prepareWallet call later reports through onSyncComplete, which either redraws the card list or
 * first asks the server about card removal status. A removal status of "2" removes every card,
 * clears the stored wallet state and prepares the wallet again, so control comes back through
 * onSyncComplete. Picking a card, or going back after the wallet changed, returns RESULT_OK with a
 * flag telling the caller to sync again.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.WalletApiLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import app.misc.CommonUtils;

import app.task2.TaskCallback;

import app.openpoint.ui.ResponseHandler2;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import task.async.AsyncFetchTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentAddCard;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentHeader;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentItem;
import tw.net.zalratec.m.openpoint.view.EmptyPaymentView;

/**
 * 編輯卡片 - 選擇要支付的信用卡
 */
public class ChooseCardForEditActivity extends BaseActivity {

    /**
     * Created in initCardManager. Its event handler drives the sync, binding and error callbacks
     * below, and its requests are cancelled in onDestroy.
     */
    private WalletHelper cardManager;
    private ChooseWalletPaymentHeader cardHeader;
    private WalletPayment currentPayment;
    /**
     * Taken from currentPayment's unique id in onCreate and compared with each card's id in
     * refreshCardList to decide which row is checked.
     */
    private String currentCardId;
    private WalletPaymentView.PaymentListener paymentSelectListener;
    private WalletHelper.SyncMode opwSource;
    private boolean shouldShowAddCard;
    /**
     * Copied from preferences before the first prepareWallet call. The first sync completion
     * clears it and the matching preference, so that reset happens once per screen.
     */
    private boolean needsSync = false;
    /**
     * Set when card removal starts or a bind completes. onBackPressed then returns RESULT_OK with
     * the sync flag instead of a plain cancel, so the caller knows the wallet changed.
     */
    private boolean shouldSyncResult = false;

    /**
     * Each task is paired with the handler below it: the task's callbacks clear loading and
     * forward the result to that handler. A new task is built on every call, after cancelling the
     * previous one.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>> queryCardStatusTask;
    private ResponseHandler2<WalletApiQueryCardRemoveStatus> queryCardStatusRequest;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> removeAllCardsTask;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> removeAllCardsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_choose_card_for_edit);
        // Must run before currentPayment is read on the next lines. onCreate calls getUniqueId on
        // it without a null check, so callers are expected to build the intent with createIntent
        // and a non-null payment.
        readIntentExtras(getIntent());
        titleBar.setMyTitle("選擇卡片");
        titleBar.setLeftButton(3, "", this::onBackClick);
        currentCardId = currentPayment.getUniqueId();

        cardHeader = findViewById(R.id.credit_card_header);
        cardHeader.setTitle(true, R.drawable.img_op_wallet, "");
        cardHeader.setHasPayment(false);

        // A selected card is logged to analytics, where any exception is only printed. It is then
        // returned to the caller together with the sync flag, and the screen finishes.
        paymentSelectListener = new WalletPaymentView.PaymentListener() {
            @Override
            public void onPaymentSelected(WalletPayment payment) {
                try {
                    List<Pair<String, String>> params = new ArrayList<>();
                    params.add(new Pair<String, String>("行為", String.format(Locale.US, "選擇卡片_%s", "信用卡")));
                    GlobalApplication.sendEvent("支付_編輯卡片", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent();
                intent.putExtra("KEY_RESULT_SELECT_PAYMENT", payment);
                intent.putExtra("KEY_RESULT_SHOULD_SYNC", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };

        // The handlers have to exist before initCardManager starts the wallet, because wallet
        // callbacks can start the card-status API calls, whose results go to these handlers.
        setupRequests();
        initCardManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the helper's requests and the two API tasks and handlers, so that late results
        // do not show loading states, dialogs or card rows on a destroyed screen.
        if (cardManager != null) {
            cardManager.cancelRequests();
        }
        cancelMemberUsage(queryCardStatusTask);
        cancelMemberUsage(removeAllCardsTask);
        cancelRequest(queryCardStatusRequest);
        cancelRequest(removeAllCardsRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "支付_編輯卡片");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer payType) {
        // Only the bind-card pay type starts a card binding, the same action as the add-card
        // buttons. Any other posted value is ignored.
        if (payType == AppSession.BIND_CARD_PAY_TYPE) {
            cardManager.bindCardWithPayType(AppSession.BIND_CARD_PAY_TYPE);
        }
    }

    @Override
    public void onBackPressed() {
        // When nothing changed, the default back behaviour applies, and the caller receives no
        // sync flag.
        if (shouldSyncResult) {
            Intent intent = new Intent();
            intent.putExtra("KEY_RESULT_SHOULD_SYNC", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The extra keys must match readIntentExtras. The payment is stored as a Parcelable and the
     * sync mode as a Serializable.
     */
    public static Intent createIntent(Context context, boolean shouldShowAddCard, WalletPayment currentWalletPayment, WalletHelper.SyncMode opwSource) {
        Intent intent = new Intent(context, ChooseCardForEditActivity.class);
        intent.putExtra("KEY_SHOULD_SHOW_OPW_ADD_CARD", shouldShowAddCard);
        intent.putExtra("currentWalletPayment", currentWalletPayment);
        intent.putExtra("KEY_OPW_SOURCE", opwSource);
        return intent;
    }

    // ========== Private Methods ==========

    private void readIntentExtras(Intent intent) {
        // If the flag is missing, the add button inside the empty-state view is hidden.
        shouldShowAddCard = intent.getBooleanExtra("KEY_SHOULD_SHOW_OPW_ADD_CARD", false);
        currentPayment = intent.getParcelableExtra("currentWalletPayment");
        opwSource = (WalletHelper.SyncMode) intent.getSerializableExtra("KEY_OPW_SOURCE");
    }

    /**
     * Marks the result for re-sync and resets the last successful sync time to 0 before the call.
     * On success, onRemoveAllResult clears the wallet. Any failure path shows the reset-failed
     * dialog.
     */
    private void removeAllCards(List<String> creditCardIDs) {
        CommonUtils.traceRemoveAllCards("選擇卡片29後");
        shouldSyncResult = true;
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        setLoading(true);

        cancelMemberUsage(removeAllCardsTask);
        removeAllCardsTask = new AsyncFetchTask<>(
                WalletApiLoader.removeAllCreditCard(creditCardIDs, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
                        // Loading is turned off on both success and error before the handler runs,
                        // so the spinner never outlives the request.
                        setLoading(false);
                        removeAllCardsRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        removeAllCardsRequest.handleError(t);
                    }
                });
        removeAllCardsTask.execute();
    }

    /**
     * Follows the same task pattern as removeAllCards but does not set shouldSyncResult, because
     * only the outcome decides whether cards are removed.
     */
    private void queryCardsStatus(List<String> creditCardIDs) {
        CommonUtils.traceQueryCardStatus("選擇卡片");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        setLoading(true);

        cancelMemberUsage(queryCardStatusTask);
        queryCardStatusTask = new AsyncFetchTask<>(
                WalletApiLoader.queryCardRemoveStatus(creditCardIDs, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus> result) {
                        setLoading(false);
                        queryCardStatusRequest.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        queryCardStatusRequest.handleError(t);
                    }
                });
        queryCardStatusTask.execute();
    }

    /**
     * Clears the header first so that repeated refreshes do not stack duplicate rows. If the
     * wallet is not ready, the header is left empty and is not expanded.
     */
    private void refreshCardList() {
        cardHeader.removeAllViews();

        if (!WalletHelper.walletReady) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        WalletHelper.SyncResult syncResult = WalletHelper.sortCards(calendar, currentDate, false, false);

        SSSyncDataVO syncDataVO = null;
        if (syncResult != null) {
            syncDataVO = syncResult.getSyncData();
        }

        // A null sync result, a null card list and an empty card list all lead to the "no card
        // bound" view, whose add action is shown only when shouldShowAddCard is true.
        if (syncDataVO == null || syncDataVO.getCardList() == null || syncDataVO.getCardList().size() == 0) {
            EmptyPaymentView paymentView = new EmptyPaymentView(this);
            paymentView.bind("尚未綁定信用卡", "新增", shouldShowAddCard, this::onAddCardClicked);
            cardHeader.addView(paymentView);
            cardHeader.setHasPayment(false);
        } else {
            // add card button
            ChooseWalletPaymentAddCard addCardButton;
            // When cards exist, the add-card button is always shown above the list, whatever
            // shouldShowAddCard says.
            addCardButton = new ChooseWalletPaymentAddCard(this);
            addCardButton.setCallback(this::onAddCardTapped);
            cardHeader.addView(addCardButton);

            WalletPaymentView paymentView = null;
            ChooseWalletPaymentItem itemView = new ChooseWalletPaymentItem(this);
            itemView.hideTitle();
            // Builds one row per card, in sorted order. For example, with three cards where the
            // second id equals currentCardId, only the second row is checked.
            for (int i = 0; i < syncDataVO.getCardList().size(); i++) {
                // 是否被勾選
                boolean isChecked = syncDataVO.getCardList().get(i).getCardId().equals(currentCardId);
                paymentView = new WalletPaymentView(this);
                paymentView.bindCreditCard(
                        syncDataVO.getCardList().get(i).getStatus(),
                        syncDataVO.getCardList().get(i).getMaskedPAN(),
                        syncDataVO.getCardList().get(i).getIssuerName(),
                        syncDataVO.getCardList().get(i).getExpiryDate(),
                        isChecked,
                        syncDataVO.getCardList().get(i).getCardId(),
                        paymentSelectListener
                );
                paymentView.showBottomLine();
                itemView.addView(paymentView);
            }
            // paymentView holds the last row built, so removing its bottom line leaves dividers
            // only between rows.
            if (paymentView != null) {
                paymentView.hideBottomLine();
            }
            cardHeader.addView(itemView);

            // The header is marked as having a payment only when at least one row was added, which
            // is any non-empty card list.
            if (itemView.getPaymentCount() > 0) {
                cardHeader.setHasPayment(true);
            }
        }
        cardHeader.expand();
    }

    /**
     * The query handler gets only a success handler. The remove-all handler routes its API
     * failure, query failure and request failure to the reset-failed dialog.
     */
    private void setupRequests() {
        // queryCardStatusRequest
        queryCardStatusRequest = new ResponseHandler2<>();
        queryCardStatusRequest.setView(this);
        queryCardStatusRequest.setSuccessHandler(this::onQueryCardStatusResult);

        // removeAllCardsRequest
        removeAllCardsRequest = new ResponseHandler2<>();
        removeAllCardsRequest.setView(this);
        removeAllCardsRequest.setSuccessHandler(this::onRemoveAllResult);
        removeAllCardsRequest.setHandlers(true,
                this::onRemoveAllFailed,
                this::onQueryFailed,
                this::onRequestFailed);
    }

    private void onQueryCardStatusResult(WalletApiQueryCardRemoveStatus data, int code) {
        // Without a result or a removal flag nothing follows: the list is not redrawn, and loading
        // has already been cleared.
        if (data.getResult() == null || data.getResult().isRemoveCard() == null) {
            return;
        }
        // "2" means the cards must be removed, using the ids from the cached sync data. Any other
        // value stores the status, clears the forget-passcode failure flag and redraws the list.
        if ("2".equals(data.getResult().isRemoveCard())) {
            removeAllCards(getCardIds());
        } else {
            AppPreferences.syncCardRemoveStatus(data);
            AppPreferences.setWalletForgetPFail(false);
            refreshCardList();
        }
    }

    /**
     * Returns null when there is no cached sync data, and an empty list when the cache has no
     * cards. Each id is passed through CommonUtils.convertCardId before it is sent.
     */
    private List<String> getCardIds() {
        List<String> cardIDs = new ArrayList<>();
        SSSyncDataVO cachedSyncResult = WalletHelper.loadSyncData();
        if(cachedSyncResult == null){
            return null;
        }

        List<SSCardVO> cardList = cachedSyncResult.getCardList();
        if (cardList != null && cardList.size() > 0) {
            for (SSCardVO cardVo : cardList) {
                cardIDs.add(CommonUtils.convertCardId(cardVo.getCardId()));
            }
        }
        return cardIDs;
    }

    /**
     * After removal, the stored wallet state is wiped and the wallet is prepared again with a
     * forced sync, which ends in onSyncComplete and a fresh list.
     */
    private void onRemoveAllResult(WalletApiRemoveAllCreditCard data, int code) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        cardManager.prepareWallet(true);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Used by the empty-state view. onAddCardTapped does the same for the button shown above an
     * existing card list.
     */
    private void onAddCardClicked() {
        logAddCardAction();
        cardManager.bindCardWithPayType(AppSession.BIND_CARD_PAY_TYPE);
    }

    private void onAddCardTapped() {
        logAddCardAction();
        cardManager.bindCardWithPayType(AppSession.BIND_CARD_PAY_TYPE);
    }

    /**
     * Records the reset failure in preferences and shows a dialog that cannot be dismissed without
     * pressing OK.
     */
    private void showResetFailDialog() {
        AppPreferences.setWalletForgetPFail(true);
        newDialog()
                .setCancelable(false)
                .setMessageRes(R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us)
                .setPositiveButtonRes(R.string.dialog_btn_ok)
                .show();
    }

    // ========== API Handlers ==========

    private void onRemoveAllFailed(WalletApiRemoveAllCreditCard data, int code) {
        // Every remove-all failure path, whether API result, query code or thrown error, ends in
        // the same dialog.
        showResetFailDialog();
    }

    /**
     * Receives only the code. The dialog is the same one shown for the other remove-all failures.
     */
    private void onQueryFailed(int code) {
        showResetFailDialog();
    }

    /**
     * Covers errors thrown by the remove-all task itself, reported through its onError callback.
     */
    private void onRequestFailed(Throwable t) {
        showResetFailDialog();
    }

    private void initCardManager() {
        cardManager = WalletHelper.create(this, this, "0", opwSource, new WalletHelper.WalletEventHandler() {
            @Override
            public void onBindCardComplete(SSBindCardVO result) {
                // Forces another sync so that the new card appears in the list, and marks the
                // result so that going back tells the caller to sync too.
                cardManager.prepareWallet(true);
                shouldSyncResult = true;
                Intent intent = new Intent(ChooseCardForEditActivity.this, BindCardSuccessActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResponse(OpxasBaseResponse response) {
                String message;
                // Falls back to a generic retry message when the server sends no message or an
                // empty one.
                if (response.getReturnMessage() != null && !TextUtils.isEmpty(response.getReturnMessage())) {
                    message = response.getReturnMessage();
                } else {
                    message = "請稍候，再試試看！";
                }
                showAlertDialog(message, false, null);
            }

            @Override
            public void onTimeout(OpxasBaseResponse response) {
                // Shows the maintenance screen only when the response carries maintenance info.
                // Otherwise the timeout is silent.
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onCancelled(OpxasBaseResponse response) {
                // Handles a cancelled response the same way as a timeout.
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onSyncComplete(SSSyncDataVO syncData) {
                if (needsSync) {
                    needsSync = false;
                    AppPreferences.setWalletSyncForForgetPBindCardComplete(false);
                }

                String isAgreed = AppPreferences.getPolicyAgree();
                SSSyncDataVO cachedSyncResult = AppPreferences.getWalletSyncResult();
                // The removal status is checked only when the policy flag is exactly "N" and the
                // cached sync data has at least one card. For example, a "Y" or a null flag, or an
                // empty cache, go straight to the list.
                if (isAgreed != null && isAgreed.equals("N") && cachedSyncResult != null && cachedSyncResult.getCardList() != null && cachedSyncResult.getCardList().size() > 0) {
                    queryCardsStatus(getCardIds());
                } else {
                    refreshCardList();
                }
            }

            @Override
            public void onSdkError(SSError error) {
            }

            @Override
            public void onHttpError(int httpStatus) {
                // Every HTTP error status shows the same retry message.
                showAlertDialog("請稍候，再試試看！", false, null);
            }
        });
        // init
        needsSync = AppPreferences.isWalletSyncForForgetPBindCardComplete();
        // The stored flag decides whether the first prepareWallet call forces a sync.
        // onSyncComplete clears it afterwards.
        cardManager.prepareWallet(needsSync);
    }

    private void logAddCardAction() {
        // Analytics failures are only printed, so the card-binding step that follows always runs.
        try {
            List<Pair<String, String>> paramsAddCard = new ArrayList<Pair<String, String>>();
            paramsAddCard.add(new Pair<String, String>("行為", "選擇卡片_新增信用卡"));
            GlobalApplication.sendEvent("支付_編輯卡片", paramsAddCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
