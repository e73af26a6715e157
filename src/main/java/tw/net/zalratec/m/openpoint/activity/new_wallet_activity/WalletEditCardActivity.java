/*
 * Shows one payment card, lets the user rename it or unbind it, and lets them switch to another
 * card. The card arrives as the "key_card" extra and goes to the WalletEditCardOpw view, which
 * reports back through CardEventListener. onNicknameChanged fills the header, onNicknameSubmit
 * starts saveNickname, and onRemoveCard opens the delete dialog. Tapping the top layout opens
 * ChooseCardForEditActivity with request code 100, and onActivityResult looks the chosen card up
 * in WalletHelper sync data. shouldSyncCards is set by a successful nickname save or by the
 * chooser, and decides whether leaving returns RESULT_OK.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.WalletApiLoader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.misc.CommonUtils;

import app.network.ApiCallback;

import app.openpoint.ui.ResponseHandler2;

import app.preferences.AppPreferences;

import app.task2.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW030_set_card_nickname.WalletApiSetCardNickname;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.OPWCardInfoModel;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Activity for editing a credit card nickname
 * Shows selected card info and allows nickname editing with deletion option
 */
public class WalletEditCardActivity extends BaseActivity implements View.OnClickListener {

    // Card selector (top section)
    private View barcodeNameLayout;
    private TextView barcodeNameBigText;
    private TextView barcodeNameSmallText;
    /**
     * Receives the last 10 characters of the formatted card number from onNicknameChanged. It
     * keeps the text cleared by clearCardInfo when that string is shorter.
     */
    private TextView barcodeBalanceText;

    // Card info section with edit functionality
    private WalletEditCardOpw cardOpwView;

    // State
    private boolean shouldSyncCards = false;
    /**
     * Created in initWalletManager in OFFLINE sync mode and then forced offline. The delete dialog
     * uses it to remove the card, and onDestroy cancels its pending requests.
     */
    private WalletHelper walletHelper;
    private ResponseHandler2<WalletApiSetCardNickname> nicknamePresenter;
    /**
     * Holds at most one nickname save: saveNickname cancels the previous task before replacing it,
     * and onDestroy cancels whatever is still held.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiSetCardNickname>> nicknameRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_wallet_edit_card);

        titleBar.setMyTitle(getString(R.string.wallet_edit_card));
        // Sends the title bar's left button through onBackPressed, so the shouldSyncCards result
        // rule applies to it as well as to the system back key.
        titleBar.setLeftButton(3, "", v -> onBackClick(v));

        // Initialize views
        barcodeNameLayout = findViewById(R.id.layout_barcode_name);
        barcodeNameBigText = findViewById(R.id.barcode_name_big);
        barcodeNameSmallText = findViewById(R.id.barcode_name_small);
        barcodeBalanceText = findViewById(R.id.barcode_balance);
        cardOpwView = findViewById(R.id.scroll_view_card_opw);

        // Set up top layout click to select different card
        findViewById(R.id.top_layout).setOnClickListener(this);

        // Get card from intent
        OPWCardInfoModel intentCard = getIntent().getParcelableExtra("key_card");

        // Initialize nickname presenter
        initNicknamePresenter();

        // Initialize wallet SDK
        initWalletManager();

        // Set up card info listener
        cardOpwView.setCallback(new WalletEditCardOpw.CardEventListener() {
            @Override
            public void onNicknameChanged(String bankName, String nickname, String cardNumberStr) {
                // The large line shows the nickname, or a fixed placeholder label when there is
                // none. The small line shows the bank name in both cases.
                if (!TextUtils.isEmpty(nickname)) {
                    barcodeNameSmallText.setVisibility(View.VISIBLE);
                    barcodeNameBigText.setText(nickname);
                    barcodeNameSmallText.setText(bankName);
                } else {
                    barcodeNameSmallText.setVisibility(View.VISIBLE);
                    barcodeNameBigText.setText("卡片暱稱");
                    barcodeNameSmallText.setText(bankName);
                }
                // Worked example: a 19-character string gives substring(9), which keeps its final
                // 10 characters. The empty string that showCardInfo sends when there is no masked
                // PAN leaves the cleared text in place.
                if (cardNumberStr.length() >= 10) {
                    barcodeBalanceText.setText(cardNumberStr.substring(cardNumberStr.length() - 10));
                }
            }

            @Override
            public void onNicknameSubmit(OPWCardInfoModel opwCardInfo, String nickname) {
                saveNickname(opwCardInfo, nickname);
            }

            @Override
            public void onRemoveCard(SSCardVO card) {
                showDeleteCardDialog(card);
            }
        });

        // Clear and show card
        clearCardInfo();
        // clearCardInfo runs first, so header text from an earlier card doesn't linger, for
        // example when the new number is too short to overwrite the balance line.
        showCard(intentCard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (walletHelper != null) {
            walletHelper.cancelRequests();
        }
        cancelMemberUsage(nicknameRequest);
        cancelRequest(nicknamePresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "支付_編輯卡片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the chooser started with code 100 in onClick; a cancelled result or one
        // without data changes nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // A missing flag defaults to true, so an OK result without it still marks the cards
            // for syncing. A false flag never clears a flag that is already set.
            boolean shouldSync = data.getBooleanExtra("KEY_RESULT_SHOULD_SYNC", true);
            WalletPayment payment = data.getParcelableExtra("KEY_RESULT_SELECT_PAYMENT");

            if (shouldSync) {
                shouldSyncCards = true;
            }

            if (payment != null) {
                WalletPayment.PaymentType type = payment.getPaymentType();
                if (WalletPayment.PaymentType.CREDIT_CARD.equals(type)) {
                    SSCardVO card = null;
                    String uniqueId = payment.getUniqueId();
                    // The chosen payment carries only an id, so the full card is found by matching
                    // uniqueId against each card id in the current sync data. With no sync data or
                    // no match, the current card stays on screen.
                    SSSyncDataVO syncData = WalletHelper.getSyncDataNow();

                    if (syncData != null && syncData.getCardList() != null) {
                        for (SSCardVO c : syncData.getCardList()) {
                            String cardId = c.getCardId();
                            if (uniqueId != null && uniqueId.equals(cardId)) {
                                card = c;
                                break;
                            }
                        }
                    }

                    if (card != null) {
                        clearCardInfo();
                        showCard(OPWCardInfoModel.fromSSCardVO(card));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a nickname save or a sync request from the chooser, the caller receives RESULT_OK;
        // otherwise the default back handling runs without setting a result.
        if (shouldSyncCards) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_layout) {
            try {
                List<Pair<String, String>> eventParam = new ArrayList<>();
                eventParam.add(new Pair<>("行為", "選擇卡片"));
                GlobalApplication.sendEvent("支付_編輯卡片", eventParam);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // An empty id is used when no card is shown; it is passed to the chooser as the
            // preselected credit card.
            String cardId = "";
            if (cardOpwView.getOpwCardInfoModel() != null) {
                cardId = CommonUtils.nullToEmpty(cardOpwView.getOpwCardInfoModel().getCardId());
            }
            startActivityForResult(
                    ChooseCardForEditActivity.createIntent(this, true,
                            new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, cardId),
                            WalletHelper.SyncMode.OFFLINE),
                    100
            );
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Empties the three header texts and makes the header and balance line visible; it is called
     * before each showCard.
     */
    private void clearCardInfo() {
        barcodeNameBigText.setText("");
        barcodeNameSmallText.setText("");
        barcodeBalanceText.setText("");
        barcodeNameLayout.setVisibility(View.VISIBLE);
        barcodeBalanceText.setVisibility(View.VISIBLE);
    }

    /**
     * A null model hides the whole card view. Otherwise the model is stored before showCardInfo,
     * which reads it and returns early when it is null.
     */
    private void showCard(OPWCardInfoModel opwCardInfo) {
        if (opwCardInfo != null) {
            cardOpwView.setVisibility(View.VISIBLE);
            cardOpwView.setOpwCardInfoModel(opwCardInfo);
            cardOpwView.showCardInfo();
        } else {
            cardOpwView.setVisibility(View.GONE);
        }
    }

    private void initWalletManager() {
        walletHelper = WalletHelper.create(this, this, "0",
                WalletHelper.SyncMode.OFFLINE,
                new WalletHelper.WalletEventHandler() {
                    @Override
                    public void onSyncComplete(SSSyncDataVO syncData) {
                    }

                    @Override
                    public void onBindCardComplete(SSBindCardVO bindCard) {
                    }

                    @Override
                    public void onDeleteCardComplete(SSBindCardVO card) {
                        // A completed delete closes the screen with RESULT_OK, since the removed
                        // card can no longer be shown.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSdkError(SSError error) {
                    }

                    @Override
                    public void onHttpError(int code) {
                        showAlertDialog("請稍候，再試試看！", false, null);
                    }

                    @Override
                    public void onResponse(OpxasBaseResponse response) {
                        // Shows the server's message, or a fixed retry text when that message is
                        // null or empty.
                        String errMsg = response.getReturnMessage();
                        if (errMsg == null || errMsg.length() == 0) {
                            errMsg = "請稍候，再試試看！";
                        }
                        showAlertDialog(errMsg, false, null);
                    }

                    @Override
                    public void onTimeout(OpxasBaseResponse opxasBaseResponse) {
                        // Timeout and cancel show the maintenance screen only when the response
                        // carries a MaintainResult; otherwise nothing is shown. The cancel path
                        // also passes a predicate that always returns true.
                        MaintainResult maintainResult = opxasBaseResponse.getMaintainResult();
                        if (maintainResult != null) {
                            showMaintenance(maintainResult, null, null);
                        }
                    }

                    @Override
                    public void onCancelled(OpxasBaseResponse opxasBaseResponse) {
                        MaintainResult maintainResult = opxasBaseResponse.getMaintainResult();
                        if (maintainResult != null) {
                            showMaintenance(maintainResult, maintainResult1 -> true, null);
                        }
                    }
                }
        );

        // Force offline mode for this activity
        walletHelper.setForceOffline(true);
    }

    private void initNicknamePresenter() {
        nicknamePresenter = new ResponseHandler2<>();
        nicknamePresenter.setView(this);
    }

    /**
     * Turns loading on and replaces any pending save. The bank code is derived from the issuer
     * name, with null treated as empty, and is sent together with the card id, masked PAN, issuer
     * name, token, nickname and "0".
     */
    private void saveNickname(final OPWCardInfoModel cardInfo, final String nickname) {
        setLoading(true);
        cancelMemberUsage(nicknameRequest);
        nicknameRequest = new AsyncFetchTask<>(
                WalletApiLoader.setCardNickname(
                        cardInfo.getCardId(),
                        cardInfo.getMaskedPAN(),
                        PaymentLv1Activity.toBankCode(CommonUtils.nullToEmpty(cardInfo.getIssuerName())),
                        cardInfo.getIssuerName(),
                        cardInfo.getVToken(),
                        nickname,
                        "0"
                ),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiSetCardNickname>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiSetCardNickname> result) {
                        setLoading(false);
                        // A fresh NicknameSaveCallback is installed for each response, so it
                        // stores this request's card id and nickname rather than whatever the
                        // editor holds now.
                        nicknamePresenter.setSuccessHandler(new NicknameSaveCallback(cardInfo.getCardId(), nickname));
                        nicknamePresenter.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // Loading is switched off on both paths before the presenter handles the
                        // outcome.
                        setLoading(false);
                        nicknamePresenter.dispatchError(cause);
                    }
                }
        );
        nicknameRequest.execute();
    }

    /**
     * Create intent to start this activity
     *
     * @param context Context
     * @param card    SSCardVO to edit
     * @return Intent
     */
    public static Intent createIntent(Context context, SSCardVO card) {
        // A null card produces an intent without "key_card", and the activity then opens with the
        // card view hidden.
        Intent intent = new Intent(context, WalletEditCardActivity.class);
        if (card != null) {
            intent.putExtra("key_card", OPWCardInfoModel.fromSSCardVO(card));
        }
        return intent;
    }

    // === Inner listener for nickname save ===

    private class NicknameSaveCallback implements ApiCallback.ResultListener<WalletApiSetCardNickname> {
        private final String cardId;
        private final String nickname;

        NicknameSaveCallback(String cardId, String nickname) {
            this.cardId = cardId;
            this.nickname = nickname;
        }

        @Override
        public void onResult(WalletApiSetCardNickname data, int code) {
            // The nickname is saved to AppPreferences first because showCardInfo reads it back
            // from there. Setting shouldSyncCards then makes back navigation return RESULT_OK.
            AppPreferences.saveCardNickname(new OPWCardNicknameModel(cardId, nickname));
            showInfoMessage("儲存成功");
            cardOpwView.hideNicknameEditor();
            cardOpwView.showCardInfo();
            shouldSyncCards = true;
        }
    }

    // === Delete Card ===

    private void showDeleteCardDialog(final SSCardVO card) {
        // Asks for confirmation before unbinding. The confirm button only calls
        // walletHelper.removeCard; the screen closes later, in onDeleteCardComplete, and cancel
        // just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wallet_delete_card_text);
        builder.setPositiveButton(R.string.btn_unbind, (dlg, which) -> walletHelper.removeCard(card));
        builder.setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
