/*
 * Shows a screen for choosing the default payment method and draws up to five sections into
 * ChooseWalletPaymentHeader containers: WeldeFenHelper accounts, wallet credit cards, two kinds of
 * cloud card, and a little-wallet section. onViewCreated reads the arguments, wires the views and
 * two selection listeners, then starts the WeldeFenHelper and WalletHelper managers and, when the
 * flags allow, the cloud-card and little-wallet requests. Each reply goes through a
 * ResponseHandler2 into a populate method that clears its header and refills it. Tapping a row
 * stores it through AppPreferences.setDefaultPayment, then either moves the host to
 * PaymentMethodFragment or, when the screen was opened with a back payment, redraws in place.
 * onPause drops pending work and dialogs, and onDestroyView releases the handler and both
 * managers.
 */
package notify;

import app.remote.WalletApiLoader;
import app.remote.LittleWalletSettingTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import app.misc.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.nav.TypeMarker;

import home.HomeCallback;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.OnDeleteAccountICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLoginICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLogoutICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnRegisterCompletedICPEventData;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.net.zalratec.m.openpoint.activity.LittleWalletWebActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.BindCardSuccessActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletPaymentView;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentAddCard;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentGoLittleWalletDetail;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentGoOtherCloudCard;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentHeader;
import tw.net.zalratec.m.openpoint.view.ChooseWalletPaymentItem;
import tw.net.zalratec.m.openpoint.view.EmptyPaymentView;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;

import app.link.Navigator;
import app.network.RetryingCall;
import app.network.ApiCallback;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.common.PaymentLabels;
import app.common.ApiUrls;
import home.BannerListener;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;
import app.preferences.AppSession;
import app.preferences.AppPreferences;

@TypeMarker
public class ChooseDefaultPaymentFragment extends BaseFragment implements BannerListener {

    /**
     * paymentSelectListener handles single-row sections such as credit cards, cloud cards and the
     * little wallet. accountSelectListener handles the bank and credit rows under the
     * WeldeFenHelper section and stores the default differently.
     */
    private WalletPaymentView.PaymentListener paymentSelectListener, accountSelectListener;

    /**
     * Bundle keys written by newInstance and read back in onViewCredated; the cloud-card,
     * little-wallet and back-payment keys are written there as inline literals.
     */
    private static String keyShowIcpLogin = "KEY_SHOULD_SHOW_ICP_LOGIN", keyShowOpwAddCard = "KEY_SHOULD_SHOW_OPW_ADD_CARD";
    /**
     * Passed to the EmptyPaymentView rows of the WeldeFenHelper and credit-card sections; both
     * stay false unless the arguments set them.
     */
    private boolean showIcpLogin = false, showOpwAddCard = false;

    private WeldeFenHelper paymentManager;
    private WalletHelper cardManager;
    /**
     * One-shot marker taken from AppPreferences in initCardManager; the first onSyncComplete
     * clears it and resets the matching preference.
     */
    private boolean syncPending = false;
    /**
     * Set only for the length of the nested populatePaymentMethods call inside the reload
     * callback. It forces the drawing branch, so the re-entry cannot issue another request.
     */
    private boolean paymentMethodsReloaded = false;

    /**
     * Latest cloud-card results, kept by CloudCardMergeCallback so refreshAllSections can redraw
     * without a new request; littleWalletData plays the same part for its section.
     */
    private CloudCardMergeCard.Result happyCardData, digitalData;
    private GetLittleWalletSetting.Result littleWalletData;

    private HomeCallback homeCallback;
    private List<WeakReference<DialogBuilder>> dialogRefs;

    private boolean showCloudCard, showLittleWallet;
    private String selectedPayId;
    private Handler mainHandler;
    /**
     * Set by onActivityResult after the terms page returns; onResume consumes it and retries
     * pendingPayment once the policy reads "Y".
     */
    private boolean pendingPaymentTerms;
    private WalletPayment pendingPayment;

    /**
     * Non-null only when the fragment was built with a back payment. In that mode the title gets a
     * back button, selections redraw in place instead of navigating, and isBannerShown returns
     * false.
     */
    private WalletPayment backWalletPayment;
    private CloudCardMergeCard.Result backCloudCardResult;
    private GetLittleWalletSetting.Result backLittleWalletResult;

    private ChooseWalletPaymentHeader weldeFenHeader, creditCardHeader, shopCardHeader,
            happyCardHeader, digitalVoucherHeader, littleWalletHeader;
    private TextView happyCardBottomText, icashShopCardText0, icashShopCardText1;
    private View icashShopCardText2;
    private LinearLayout bottomExtraLayout;

    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>> queryCardRemoveTask;
    private ResponseHandler2<WalletApiQueryCardRemoveStatus> queryCardRemoveResult;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> removeAllCardsTask;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> removeAllCardsResult;
    private RetryingCall<CloudCardMergeCard> happyCardRequest;
    private ResponseHandler2<CloudCardMergeCard> happyCardResult;
    private RetryingCall<CloudCardMergeCard> digitalVoucherRequest;
    private ResponseHandler2<CloudCardMergeCard> digitalVoucherResult;
    private AsyncFetchTask<LittleWalletSettingTask.LittleWalletSettingOutput> littleWalletTask;
    private ResponseHandler2<GetLittleWalletSetting> littleWalletResult;

    /**
     * Each flag is true while its request is in flight; the showLoading override refuses to hide
     * the loading indicator while any of them is set.
     */
    private boolean loadingHappyCard, loadingDigitalVoucher, loadingLittleWallet;

    /**
     * Maps the cloud-card type from populateCloudCardSection (1 or 2) to a fixed page and barcode,
     * then navigates; any other value does nothing.
     */
    private void openAddCardPage(int type) {
        switch (type) {
            case 1:
                GoPageModel model = new GoPageModel("IBO08B03", null);
                model.setBarcode("card");
                Navigator.getInstance().goPage(this, model);
                break;
            case 2:
                GoPageModel model1 = new GoPageModel("IBO08B04", null);
                model1.setBarcode("L1");
                Navigator.getInstance().goPage(this, model1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after queryCardRemoveStatus succeeds. A status of "2" starts removal of every synced
     * card. Any other non-null status stores the status, clears the failure flag and redraws the
     * card list. A null result or a null status leaves the screen as it is.
     */
    private void onCardRemoveStatus(WalletApiQueryCardRemoveStatus response, int httpCode) {
        if (response.getResult() != null) {
            if (response.getResult().isRemoveCard() != null) {
                if ("2".equals(response.getResult().isRemoveCard())) {
                    removeAllCreditCards(collectCardIds());
                } else {
                    AppPreferences.syncCardRemoveStatus(response);
                    AppPreferences.setWalletForgetPFail(false);
                    populateCreditCards();
                }
            }
        }
    }

    /**
     * Wallet state is wiped before prepareWallet(true) runs again; the card list is redrawn in the
     * handler's onSyncComplete, not here.
     */
    private void onRemoveAllCardsSuccess(WalletApiRemoveAllCreditCard response, int httpCode) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        cardManager.prepareWallet(true);
    }

    /**
     * The card error, status error and exception paths of the removal handler all end in the same
     * failure dialog.
     */
    private void onRemoveAllCardsCardError(WalletApiRemoveAllCreditCard data, int httpCode) {
        showResetPasscodeFailure();
    }

    private void onRemoveAllCardsStatusError(int httpCode) {
        showResetPasscodeFailure();
    }

    private void onRemoveAllCardsException(Throwable error) {
        showResetPasscodeFailure();
    }

    /**
     * Caches the result so refreshAllSections can redraw it later; a null result keeps the
     * previous cache and view.
     */
    private void onLittleWalletSetting(GetLittleWalletSetting response, int httpCode) {
        if (response.getResult() != null) {
            littleWalletData = response.getResult();
            populateLittleWalletSection(response.getResult());
        }
    }

    /**
     * The listener is registered first so that a login finished through the entrance triggers a
     * reload. The first ensureAuthorized callback does nothing, and the second opens the login
     * entrance. Nothing happens while paymentManager is null.
     */
    private void showLoginPrompt() {
        registerIcpListener();
        if (paymentManager != null) {
            paymentManager.ensureAuthorized(false, 0,
                    ChooseDefaultPaymentFragment::doNothing,
                    () -> startIcpLogin());
        }
    }

    private static void doNothing() {
    }

    private void startIcpLogin() {
        WeldeFenManager.entrance(getActivity(), EntranceType.Login);
    }

    private void onAddFirstCard() {
        trackAddCreditCardAction();
        cardManager.bindCardWithPayType(AppSession.payTypeWallet);
    }

    private void onAddCardFromList() {
        trackAddCreditCardAction();
        reportAddCreditCardClick();
        cardManager.bindCardWithPayType(AppSession.payTypeWallet);
    }

    /**
     * Marks the failure in preferences before the dialog is shown. The dialog is built through
     * createDialog, not showAlertDialog, so it is not added to dialogRefs and onPause does not
     * dismiss it.
     */
    private void showResetPasscodeFailure() {
        AppPreferences.setWalletForgetPFail(true);
        createDialog()
                .setCancelable(false)
                .setMessageRes(tw.net.zalratec.m.openpoint.R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us)
                .setPositiveButtonRes(tw.net.zalratec.m.openpoint.R.string.dialog_btn_ok).show2();
    }

    /**
     * Given to WalletHelper.setCallbackListener in initCardManager.
     */
    private static boolean acceptCardSyncDone() {
        return true;
    }

    /**
     * Sends the fixed category and action pair. Exceptions are printed and swallowed so that
     * analytics never interrupt the add-card flow.
     */
    private void trackAddCreditCardAction() {
        try {
            List<Pair<String, String>> props = new ArrayList<>();
            props.add(new Pair<>("行為", "新增信用卡"));
            GlobalApplication.sendEvent("支付_預設支付方式", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the click payload for the add-card tap; JSON or logging failures are ignored.
     */
    private void reportAddCreditCardClick() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "預設支付方式");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            obj.put("c_click_name", "新增信用卡");
            GlobalApplication.logScreenEvent("click_add_credit_card", obj);
        } catch (Exception ignored) {
        }
    }

    private void reportScreenView() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "預設支付方式");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            GlobalApplication.logScreenEvent("screen_view", obj);
        } catch (Exception ignored) {
        }
    }

    /**
     * Types without a case, such as GIFT_CARD, leave the alias empty, so the event is still sent
     * with nothing after the underscore in the formatted action.
     */
    private void trackPaymentTypeSelected(WalletPayment payment) {
        try {
            String actionAlias = "";
            switch (payment.getPaymentType()) {
                case ICASH_PAY:
                    actionAlias = "weldeFen";
                    break;
                case CREDIT_CARD:
                    actionAlias = "信用卡";
                    break;
                case CLOUD_CARD_MERGE_HAPPY_CARD:
                    actionAlias = "雲端開心卡";
                    break;
                case CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER:
                    actionAlias = "數位商品禮券";
                    break;
                case LITTLE_WALLET:
                    actionAlias = "零錢包";
                    break;
            }
            List<Pair<String, String>> props = new ArrayList<>();
            props.add(new Pair<>("行為", String.format(Locale.getDefault(),
                    "預設支付方式_%s", actionAlias)));
            GlobalApplication.sendEvent("支付_預設支付方式", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No event is logged when PaymentLabels returns an empty label for the type.
     */
    private void reportPaymentMethodClick(WalletPayment payment) {
        try {
            String label = PaymentLabels.getPaymentLabel(payment.getPaymentType(), false);
            if (!TextUtils.isEmpty(label)) {
                JSONObject obj = new JSONObject();
                obj.put("screen_name", "預設支付方式");
                obj.put("c_business_unit", "OP APP");
                obj.put("c_content_group1", "N/A");
                obj.put("c_payment_method", PaymentLabels.orNotAvailable(label));
                GlobalApplication.logScreenEvent("click_payment_method", obj);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The margin only grows. For example, a current bottom margin of 32 and an inset of 48 sets
     * 48, while a current 60 stays at 60. Zero or negative insets are ignored, and a layout whose
     * params are not MarginLayoutParams fails the cast inside the try block and is only logged.
     */
    private void applyBottomMargin(int margin) {
        try {
            if (bottomExtraLayout != null && margin > 0) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) bottomExtraLayout.getLayoutParams();
                if (params.bottomMargin < margin) {
                    params.bottomMargin = margin;
                    bottomExtraLayout.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target header is chosen from the result's own request-type flags, not from the caller's
     * cardType. A result with neither flag, or with an empty or null type list, changes nothing.
     */
    private void populateCloudCardSection(CloudCardMergeCard.Result result) {
        List<CloudCardMergeCard.Type> types = result.getTypeList();
        if (types != null && types.size() != 0) {
            int cardType = 0;
            ChooseWalletPaymentHeader targetHeader = null;
            if (result.isCustomRequestTypeOne()) {
                targetHeader = happyCardHeader;
                cardType = 1;
            } else if (result.isCustomRequestTypeTwo()) {
                targetHeader = digitalVoucherHeader;
                cardType = 2;
            }
            if (targetHeader == null) {
                return;
            }
            // Cleared before the balance check, so a zero total still leaves the header empty and
            // collapsed.
            targetHeader.removeAllViews();
            // Sums every type's balance. For example, balances of 100 and 50 give 150 and the rows
            // are drawn, while 0 and 0 collapse the section.
            int totalBalance = 0;
            for (CloudCardMergeCard.Type type : types) {
                totalBalance += type.getTotalBalance();
            }
            if (totalBalance == 0) {
                targetHeader.setHasPayment(false);
                targetHeader.collapse();
                return;
            }
            ChooseWalletPaymentGoOtherCloudCard goOtherCard = new ChooseWalletPaymentGoOtherCloudCard(getContext());
            // The link passes back the 1 or 2 chosen above, which openAddCardPage turns into a
            // page.
            goOtherCard.bind(cardType, pageType -> openAddCardPage(pageType));
            targetHeader.addView(goOtherCard);
            ChooseWalletPaymentItem itemLayout = new ChooseWalletPaymentItem(getContext());
            itemLayout.hideTitle();
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
            WalletPaymentView paymentView = null;
            // A row is marked selected when WalletPayment.matchesMergeResult pairs the stored
            // default with this result and type.
            for (CloudCardMergeCard.Type type : types) {
                boolean isSelected = WalletPayment.matchesMergeResult(defaultPayment, result, type);
                paymentView = new WalletPaymentView(getContext());
                paymentView.bindCloudCard(result, type, isSelected, paymentSelectListener);
                itemLayout.addView(paymentView);
            }
            // Only the last row created by the loop loses its separator line.
            if (paymentView != null) {
                paymentView.hideBottomLine();
            }
            targetHeader.addView(itemLayout);
            if (itemLayout.getPaymentCount() > 0) {
                targetHeader.setHasPayment(true);
            }
            targetHeader.expand();
        }
    }

    /**
     * Not guarded against repeat calls: initPaymentManager and showLoginPrompt both subscribe a
     * new listener. Only onLogin acts, and it reloads payment methods through initPaymentManager.
     */
    private void registerIcpListener() {
        if (paymentManager == null) {
            return;
        }
        paymentManager.subscribeEvents(getContext(), new WeldeFenHelper.EventListener() {
            private void reload() {
                ChooseDefaultPaymentFragment.this.initPaymentManager();
            }

            @Override
            public void onRegisterCompleted(OnRegisterCompletedICPEventData data) {
            }

            @Override
            public void onLogin(OnLoginICPEventData data) {
                // The reload runs two seconds after login on the view's Handler; onDestroyView
                // removes pending callbacks so it cannot fire after the view is gone.
                mainHandler.postDelayed(this::reload, 2000L);
            }

            @Override
            public void onLogout(OnLogoutICPEventData data) {
            }

            @Override
            public void onDeleteAccount(OnDeleteAccountICPEventData data) {
            }
        });
    }

    /**
     * Selection here depends only on the default's type being LITTLE_WALLET, because the section
     * has a single row. The default payment is read before the header is cleared.
     */
    private void populateLittleWalletSection(GetLittleWalletSetting.Result result) {
        String walletStatus = result.getWalletAccountStatus();
        WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
        boolean isSelected = defaultPayment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET);
        littleWalletHeader.removeAllViews();
        // Status "D" draws an EmptyPaymentView whose action calls startLittleWalletActivation. Any
        // other status draws the detail link and one payment row.
        if ("D".equals(walletStatus)) {
            EmptyPaymentView emptyView = new EmptyPaymentView(getContext());
            emptyView.bind("尚未開通零錢包", "開通", true,
                    () -> startLittleWalletActivation());
            littleWalletHeader.addView(emptyView);
            littleWalletHeader.setHasPayment(false);
        } else {
            ChooseWalletPaymentGoLittleWalletDetail goDetail =
                    new ChooseWalletPaymentGoLittleWalletDetail(getContext());
            goDetail.setCallback(() -> startLittleWalletChange());
            littleWalletHeader.addView(goDetail);
            WalletPaymentView paymentView = null;
            ChooseWalletPaymentItem itemLayout = new ChooseWalletPaymentItem(getContext());
            itemLayout.hideTitle();
            paymentView = new WalletPaymentView(getContext());
            paymentView.bindLittleWallet(result, isSelected, paymentSelectListener);
            paymentView.hideBottomLine();
            itemLayout.addView(paymentView);
            littleWalletHeader.addView(itemLayout);
            if (itemLayout.getPaymentCount() > 0) {
                littleWalletHeader.setHasPayment(true);
            }
        }
        littleWalletHeader.expand();
    }

    /**
     * Must run before any request method. Those methods call setSuccessHandler and dispatch
     * through these handler fields, which are null until this runs. The cloud-card handlers get
     * their success handler later, per request.
     */
    private void initResultHandlers() {
        queryCardRemoveResult = new ResponseHandler2<>();
        queryCardRemoveResult.setView(this);
        queryCardRemoveResult.setSuccessHandler(this::onCardRemoveStatus);
        removeAllCardsResult = new ResponseHandler2<>();
        removeAllCardsResult.setView(this);
        removeAllCardsResult.setSuccessHandler(this::onRemoveAllCardsSuccess);
        // All three failure paths of the removal request show the same passcode failure dialog.
        removeAllCardsResult.setHandlers(true, this::onRemoveAllCardsCardError,
                this::onRemoveAllCardsStatusError, this::onRemoveAllCardsException);
        happyCardResult = new ResponseHandler2<>();
        happyCardResult.setView(this);
        happyCardResult.setMaintainInfo(ChooseDefaultPaymentFragment::acceptHappyCardResult);
        happyCardResult.setDialogCallback(ChooseDefaultPaymentFragment::acceptHappyCardDone);
        digitalVoucherResult = new ResponseHandler2<>();
        digitalVoucherResult.setView(this);
        digitalVoucherResult.setMaintainInfo(ChooseDefaultPaymentFragment::acceptDigitalVoucherResult);
        digitalVoucherResult.setDialogCallback(ChooseDefaultPaymentFragment::acceptDigitalVoucherDone);
        littleWalletResult = new ResponseHandler2<>();
        littleWalletResult.setView(this);
        littleWalletResult.setSuccessHandler(this::onLittleWalletSetting);
        littleWalletResult.setMaintainInfo(ChooseDefaultPaymentFragment::acceptLittleWalletResult);
        littleWalletResult.setDialogCallback(ChooseDefaultPaymentFragment::acceptLittleWalletDone);
    }

    private static boolean acceptHappyCardResult(MaintainResult result) {
        return true;
    }

    private static boolean acceptHappyCardDone() {
        return true;
    }

    private static boolean acceptDigitalVoucherResult(MaintainResult result) {
        return true;
    }

    private static boolean acceptDigitalVoucherDone() {
        return true;
    }

    private static boolean acceptLittleWalletResult(MaintainResult result) {
        return true;
    }

    private static boolean acceptLittleWalletDone() {
        return true;
    }

    /**
     * Starts both cloud-card requests; each one draws its own header when it returns.
     */
    private void loadCloudCardSection() {
        requestHappyCards();
        requestDigitalVouchers();
    }

    /**
     * Creates the helper once and reuses it on later calls, such as the delayed reload after
     * login. Loading and login-check callbacks show a placeholder row, and the disabled and loaded
     * callbacks redraw the section.
     */
    private void initPaymentManager() {
        if (paymentManager == null) {
            paymentManager = WeldeFenHelper.create(this, (BaseActivity) getActivity());
            registerIcpListener();
        }
        paymentManager.requestPaymentMethods(false, false, 0,
                new WeldeFenHelper.PaymentMethodCallback() {
                    @Override
                    public void onLoading() {
                        showPaymentsLoading();
                    }

                    @Override
                    public void onLoginCheckPoint() {
                        showPaymentsLoading();
                    }

                    // Both the disabled and the loaded case redraw the section from
                    // WeldeFenHelper's static state.
                    @Override
                    public void onDisabled() {
                        populatePaymentMethods();
                    }

                    @Override
                    public void onPaymentMethodsLoaded(GetPaymentMethodCallbackData data) {
                        populatePaymentMethods();
                    }

                    @Override
                    public void onLinkedCard(PaymentMethod method) {
                    }

                    @Override
                    public void onCreditCard(PaymentMethod method) {
                    }

                    @Override
                    public void onElectronicAccount(PaymentMethod method) {
                    }
                });
    }

    /**
     * Replaces the section with a single placeholder row titled like the account group until real
     * data arrives.
     */
    private void showPaymentsLoading() {
        weldeFenHeader.removeAllViews();
        WalletPaymentView loadingView = new WalletPaymentView(getContext());
        loadingView.bindWeldeFen(false, "查詢中...", paymentSelectListener);
        loadingView.hideBottomLine();
        ChooseWalletPaymentItem itemLayout = new ChooseWalletPaymentItem(getContext());
        itemLayout.setTitle("電支帳戶");
        itemLayout.addView(loadingView);
        weldeFenHeader.addView(itemLayout);
    }

    private void populatePaymentMethods() {
        // The header is cleared before either branch, so on the request branch it stays empty
        // until the reload callback redraws it.
        weldeFenHeader.removeAllViews();
        // Logged in but no payment method loaded yet: request them first and redraw afterwards
        if (WeldeFenHelper.loginStatus == null || WeldeFenHelper.selectedPaymentMethod != null || paymentMethodsReloaded) {
            weldeFenHeader.removeAllViews();
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
            WalletPayment lastPayment = AppPreferences.getLastPayment();
            // When both the default and the last payment are ICASH_PAY typed, the last payment's
            // id is used for matching. accountSelectListener stores the primary pay id as the
            // default but saves the tapped row as the last payment, so this lets the tapped bank
            // or card row show as selected.
            if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                    && WalletPayment.PaymentType.ICASH_PAY.equals(lastPayment.getPaymentType())) {
                defaultPayment = lastPayment;
            }
            String paymentId = defaultPayment.getUniqueId();
            ChooseWalletPaymentItem itemLayout = null;
            WalletPaymentView icashPaymentView = null, bankCardView = null, creditCardView = null;
            if (WeldeFenHelper.selectedPaymentMethod != null) {
                String icpId = WeldeFenHelper.selectedPaymentMethod.getPayID();
                boolean isSelected = false;
                if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                        && !TextUtils.isEmpty(icpId) && !TextUtils.isEmpty(paymentId) && icpId.equals(paymentId)) {
                    isSelected = true;
                }
                String balance;
                // Outside the verification window the balance shows as "$ ***". Inside it, the raw
                // cash value goes through CommonUtils.formatAmount before being wrapped as "$ %s".
                if (WeldeFenHelper.isWithinSafeVerification(getContext())) {
                    balance = "" + WeldeFenHelper.selectedPaymentMethod.getAvailableCash();
                } else {
                    balance = "***";
                }
                if (!balance.equals("***")) {
                    balance = CommonUtils.formatAmount(balance);
                }
                icashPaymentView = new WalletPaymentView(getContext());
                icashPaymentView.bindWeldeFen(isSelected, String.format(Locale.getDefault(), "$ %s", balance), paymentSelectListener);
                icashPaymentView.showBottomLine();
                itemLayout = new ChooseWalletPaymentItem(getContext());
                itemLayout.setTitle("電支帳戶");
                itemLayout.addView(icashPaymentView);
                weldeFenHeader.addView(itemLayout);
                if (itemLayout.getPaymentCount() > 0) {
                    weldeFenHeader.setHasPayment(true);
                }
            }

            if (WeldeFenHelper.cardPaymentMethods != null && WeldeFenHelper.cardPaymentMethods.size() > 0) {
                itemLayout = new ChooseWalletPaymentItem(getContext());
                itemLayout.setTitle("銀行帳戶");
                // A bank row is selected only when the default is ICASH_PAY typed and its
                // non-empty pay id equals the non-empty default id; empty ids never match.
                for (int i = 0; i < WeldeFenHelper.cardPaymentMethods.size(); ++i) {
                    String icpId = WeldeFenHelper.cardPaymentMethods.get(i).getPayID();
                    boolean isSelected = false;
                    if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                            && !TextUtils.isEmpty(icpId) && !TextUtils.isEmpty(paymentId) && icpId.equals(paymentId)) {
                        isSelected = true;
                    }
                    bankCardView = new WalletPaymentView(getContext());
                    bankCardView.bindResourceCard(isSelected, false,
                            WeldeFenHelper.cardPaymentMethods.get(i).getBankIcon(),
                            WeldeFenHelper.cardPaymentMethods.get(i).getBankName(),
                            WeldeFenHelper.cardPaymentMethods.get(i).getAccountLastNo(),
                            WeldeFenHelper.cardPaymentMethods.get(i).getPayID(), null,
                            accountSelectListener);
                    bankCardView.showBottomLine();
                    itemLayout.addView(bankCardView);
                }
                weldeFenHeader.addView(itemLayout);
                if (itemLayout.getPaymentCount() > 0) {
                    weldeFenHeader.setHasPayment(true);
                }
            }

            if (WeldeFenHelper.storedValuePaymentMethods != null && WeldeFenHelper.storedValuePaymentMethods.size() > 0) {
                itemLayout = new ChooseWalletPaymentItem(getContext());
                itemLayout.setTitle("信用卡");
                for (int i = 0; i < WeldeFenHelper.storedValuePaymentMethods.size(); ++i) {
                    String icpId = WeldeFenHelper.storedValuePaymentMethods.get(i).getPayID();
                    boolean isSelected = false;
                    if (WalletPayment.PaymentType.ICASH_PAY.equals(defaultPayment.getPaymentType())
                            && !TextUtils.isEmpty(icpId) && !TextUtils.isEmpty(paymentId) && icpId.equals(paymentId)) {
                        isSelected = true;
                    }
                    String maskedAccount = WeldeFenHelper.storedValuePaymentMethods.get(i).getAccountLastNo();
                    // Only account numbers of four or more characters go through maskAccount; for
                    // example, a two-character value is shown unchanged.
                    if (!TextUtils.isEmpty(maskedAccount) && maskedAccount.length() >= 4) {
                        maskedAccount = CommonUtils.maskAccount(maskedAccount);
                    }
                    creditCardView = new WalletPaymentView(getContext());
                    creditCardView.bindResourceCard(isSelected, true,
                            WeldeFenHelper.storedValuePaymentMethods.get(i).getBankIcon(),
                            WeldeFenHelper.storedValuePaymentMethods.get(i).getBankName(),
                            maskedAccount,
                            WeldeFenHelper.storedValuePaymentMethods.get(i).getPayID(),
                            WeldeFenHelper.storedValuePaymentMethods.get(i).getCardName(),
                            accountSelectListener);
                    creditCardView.showBottomLine();
                    itemLayout.addView(creditCardView);
                }
                weldeFenHeader.addView(itemLayout);
                if (itemLayout.getPaymentCount() > 0) {
                    weldeFenHeader.setHasPayment(true);
                }
            }

            // bankCardView and creditCardView hold the last row created in each loop. For example,
            // one primary row and two bank rows, with no credit rows, hide the line only under the
            // second bank row; with credit rows present, only the last credit row loses its line.
            if (icashPaymentView != null && bankCardView == null && creditCardView == null) {
                icashPaymentView.hideBottomLine();
            }
            if (bankCardView != null && creditCardView == null) {
                bankCardView.hideBottomLine();
            }
            if (creditCardView != null) {
                creditCardView.hideBottomLine();
            }
            // Without a primary payment method, a login prompt row is appended and the header is
            // marked as having no payment, even when bank or credit rows were drawn above it.
            if (WeldeFenHelper.selectedPaymentMethod == null) {
                EmptyPaymentView emptyView = new EmptyPaymentView(getContext());
                emptyView.bind("尚未登入icash Pay", "登入", showIcpLogin,
                        () -> showLoginPrompt());
                weldeFenHeader.addView(emptyView);
                weldeFenHeader.setHasPayment(false);
            }
        } else {
            // The loaded callback re-enters this method once and draws whatever was loaded,
            // without sending another request.
            paymentManager.requestPaymentMethod(false, false, 0,
                    new WeldeFenHelper.PaymentMethodCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onDisabled() {
                        }

                        @Override
                        public void onPaymentMethodsLoaded(GetPaymentMethodCallbackData data) {
                            paymentMethodsReloaded = true;
                            populatePaymentMethods();
                            paymentMethodsReloaded = false;
                        }

                        @Override
                        public void onLinkedCard(PaymentMethod method) {
                        }

                        @Override
                        public void onCreditCard(PaymentMethod method) {
                        }

                        @Override
                        public void onElectronicAccount(PaymentMethod method) {
                        }
                    });
        }
        // Runs on both branches, so on the request branch an empty header is expanded until the
        // reload callback fills it.
        weldeFenHeader.expand();
    }

    /**
     * The handler below reacts to WalletHelper events. Card binding prepares the wallet and opens
     * the success page, and a finished sync decides between the card-removal check and a plain
     * redraw.
     */
    private void initCardManager() {
        cardManager = WalletHelper.create(this, getActivity(), "0",
                WalletHelper.SyncMode.OFFLINE, new WalletHelper.WalletEventHandler() {
                    @Override
                    public void onBindCardComplete(SSBindCardVO bindResult) {
                        cardManager.prepareWallet(true);
                        Context context = getContext();
                        if (context != null) {
                            Intent goToSuccessPage = new Intent(context, BindCardSuccessActivity.class);
                            startActivity(goToSuccessPage);
                        }
                    }

                    @Override
                    public void onSyncComplete(SSSyncDataVO syncData) {
                        // The pending flag and its preference are cleared only on the first sync
                        // after initCardManager read them as true.
                        if (syncPending) {
                            syncPending = false;
                            AppPreferences.setWalletSyncForForgetPBindCardComplete(false);
                        }
                        // A detached fragment stops here, after the one-shot flag has already been
                        // reset.
                        if (getActivity() == null) {
                            return;
                        }
                        String policyAgree = AppPreferences.getPolicyAgree();
                        SSSyncDataVO walletSyncResult = AppPreferences.getWalletSyncResult();
                        // Card removal is checked only when the stored policy flag is "N" and the
                        // stored sync result holds at least one card. In every other case,
                        // including a null policy, the list is simply redrawn.
                        if (policyAgree != null && policyAgree.equals("N") && walletSyncResult != null
                                && walletSyncResult.getCardList() != null && walletSyncResult.getCardList().size() > 0) {
                            queryCardRemoveStatus(collectCardIds());
                        } else {
                            populateCreditCards();
                        }
                    }

                    @Override
                    public void onResponse(OpxasBaseResponse response) {
                        // An empty return message falls back to a fixed retry text.
                        String message = TextUtils.isEmpty(response.getReturnMessage())
                                ? "請稍候，再試試看！" : response.getReturnMessage();
                        showAlertDialog(message, false, null);
                    }

                    @Override
                    public void onTimeout(OpxasBaseResponse response) {
                        // Timeouts and cancellations show the maintenance screen only when the
                        // response carries a maintain result; otherwise they are silent.
                        if (response.getMaintainResult() != null) {
                            showMaintenance(response.getMaintainResult(), null, null);
                        }
                    }

                    @Override
                    public void onCancelled(OpxasBaseResponse response) {
                        if (response.getMaintainResult() != null) {
                            showMaintenance(response.getMaintainResult(), (result) -> acceptResult(result), null);
                        }
                    }

                    @Override
                    public void onHttpError(int code) {
                        showAlertDialog("請稍候，再試試看！", false, null);
                    }

                    @Override
                    public void onSdkError(SSError error) {
                    }

                    private boolean acceptResult(MaintainResult result) {
                        return true;
                    }
                });
        // The syncPending preference must be read before prepareWallet, because its value becomes
        // the argument to that call.
        cardManager.setForceOffline(true);
        cardManager.setCallbackListener(() -> acceptCardSyncDone());
        syncPending = AppPreferences.isWalletSyncForForgetPBindCardComplete();
        cardManager.prepareWallet(syncPending);
    }

    /**
     * The header is cleared before the readiness check, so while WalletHelper.walletReady is false
     * the section is left empty and is not expanded.
     */
    private void populateCreditCards() {
        creditCardHeader.removeAllViews();
        if (!WalletHelper.walletReady) {
            return;
        }
        SSSyncDataVO syncData = WalletHelper.getSyncDataNow();
        if (syncData != null && syncData.getCardList() != null && syncData.getCardList().size() != 0) {
            ChooseWalletPaymentAddCard addCard = new ChooseWalletPaymentAddCard(getContext());
            addCard.setCallback(() -> onAddCardFromList());
            creditCardHeader.addView(addCard);
            WalletPaymentView cardView = null;
            WalletPayment defaultPayment = AppPreferences.getDefaultPayment();
            ChooseWalletPaymentItem itemLayout = new ChooseWalletPaymentItem(getContext());
            itemLayout.hideTitle();
            String paymentId = defaultPayment.getUniqueId();
            // A card is selected when the default is CREDIT_CARD typed and its non-empty card id
            // equals the non-empty default id. Only the last card's separator line is hidden
            // afterwards.
            for (int i = 0; i < syncData.getCardList().size(); ++i) {
                String cardId = syncData.getCardList().get(i).getCardId();
                boolean isSelected = false;
                if (WalletPayment.PaymentType.CREDIT_CARD.equals(defaultPayment.getPaymentType())
                        && !TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(paymentId) && cardId.equals(paymentId)) {
                    isSelected = true;
                }
                cardView = new WalletPaymentView(getContext());
                cardView.bindCreditCard(syncData.getCardList().get(i).getStatus(),
                        syncData.getCardList().get(i).getMaskedPAN(),
                        syncData.getCardList().get(i).getIssuerName(),
                        syncData.getCardList().get(i).getExpiryDate(),
                        isSelected, syncData.getCardList().get(i).getCardId(), paymentSelectListener);
                cardView.showBottomLine();
                itemLayout.addView(cardView);
            }
            if (cardView != null) {
                cardView.hideBottomLine();
            }
            creditCardHeader.addView(itemLayout);
            if (itemLayout.getPaymentCount() > 0) {
                creditCardHeader.setHasPayment(true);
            }
        } else {
            EmptyPaymentView emptyView = new EmptyPaymentView(getContext());
            emptyView.bind("尚未綁定信用卡", "新增", showOpwAddCard,
                    () -> onAddFirstCard());
            creditCardHeader.addView(emptyView);
            creditCardHeader.setHasPayment(false);
        }
        creditCardHeader.expand();
    }

    /**
     * Redraws every section from cached state without new requests. Cloud and little-wallet
     * sections are skipped when their flag is off or nothing has been cached yet.
     */
    private void refreshAllSections() {
        populateCreditCards();
        populatePaymentMethods();
        if (showCloudCard) {
            if (happyCardData != null) {
                populateCloudCardSection(happyCardData);
            }
            if (digitalData != null) {
                populateCloudCardSection(digitalData);
            }
        }
        if (showLittleWallet && littleWalletData != null) {
            populateLittleWalletSection(littleWalletData);
        }
    }

    /**
     * Collapses the section and marks it loading, then cancels any earlier request. A new
     * CloudCardMergeCallback(2) is set before the call, so the reply is stored as digitalData.
     */
    private void requestDigitalVouchers() {
        digitalVoucherHeader.collapse();
        loadingDigitalVoucher = true;
        setLoading(true);
        cancelTask(digitalVoucherRequest);
        digitalVoucherResult.setSuccessHandler(new CloudCardMergeCallback(2));
        digitalVoucherRequest = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient().getCloudCardApi().getCloudCardMerge(2);
        digitalVoucherRequest.enqueue(new Callback<CloudCardMergeCard>() {
            @Override
            public void onResponse(@NotNull Call<CloudCardMergeCard> call,
                                   @NotNull Response<CloudCardMergeCard> response) {
                // The flag is cleared before setLoading(false), so the showLoading override no
                // longer counts this request.
                loadingDigitalVoucher = false;
                setLoading(false);
                CloudCardMergeCard result = response.body();
                // A failed reply with no message gets a fixed default message, unless its return
                // code is "L" in either case. A null body skips this and is passed on unchanged.
                if (result != null && !result.isSuccess()
                        && !"L".equalsIgnoreCase(result.getReturnCode()) && TextUtils.isEmpty(result.getReturnMessage())) {
                    result.setReturnMessage("呼叫失敗");
                }
                digitalVoucherResult.dispatchResult(result, response.code());
            }

            @Override
            public void onFailure(@NotNull Call<CloudCardMergeCard> call, @NotNull Throwable t) {
                loadingDigitalVoucher = false;
                setLoading(false);
                digitalVoucherResult.dispatchError(t);
            }
        });
    }

    /**
     * Same flow as requestDigitalVouchers with type 1; the reply is stored as happyCardData.
     */
    private void requestHappyCards() {
        happyCardHeader.collapse();
        loadingHappyCard = true;
        setLoading(true);
        cancelTask(happyCardRequest);
        happyCardResult.setSuccessHandler(new CloudCardMergeCallback(1));
        happyCardRequest = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient().getCloudCardApi().getCloudCardMerge(1);
        happyCardRequest.enqueue(new Callback<CloudCardMergeCard>() {
            @Override
            public void onResponse(@NotNull Call<CloudCardMergeCard> call,
                                   @NotNull Response<CloudCardMergeCard> response) {
                loadingHappyCard = false;
                setLoading(false);
                CloudCardMergeCard result = response.body();
                if (result != null && !result.isSuccess()
                        && !"L".equalsIgnoreCase(result.getReturnCode()) && TextUtils.isEmpty(result.getReturnMessage())) {
                    result.setReturnMessage("呼叫失敗");
                }
                happyCardResult.dispatchResult(result, response.code());
            }

            @Override
            public void onFailure(@NotNull Call<CloudCardMergeCard> call, @NotNull Throwable t) {
                loadingHappyCard = false;
                setLoading(false);
                happyCardResult.dispatchError(t);
            }
        });
    }

    /**
     * Collapses the little-wallet section and replaces any running task. The output's setting and
     * code are dispatched through littleWalletResult, which calls onLittleWalletSetting.
     */
    private void requestLittleWallet() {
        littleWalletHeader.collapse();
        loadingLittleWallet = true;
        setLoading(true);
        cancelCall(littleWalletTask);
        littleWalletTask = new AsyncFetchTask<LittleWalletSettingTask.LittleWalletSettingOutput>(
                new LittleWalletSettingTask(true),
                new TaskCallback.ValueCallback2<LittleWalletSettingTask.LittleWalletSettingOutput>() {
                    @Override
                    public void onSuccess(LittleWalletSettingTask.LittleWalletSettingOutput output) {
                        loadingLittleWallet = false;
                        setLoading(false);
                        littleWalletResult.dispatchResult(output.getSetting(), output.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadingLittleWallet = false;
                        setLoading(false);
                        littleWalletResult.dispatchError(t);
                    }
                });
        littleWalletTask.execute();
    }

    /**
     * Resets the last successful sync time to 0 before the request and replaces any earlier
     * removal task; the result goes to removeAllCardsResult. cardIds comes from collectCardIds and
     * can be null when no sync data is stored.
     */
    private void removeAllCreditCards(List<String> cardIds) {
        CommonUtils.logRemoveAllCards("嵌選擇預設支付29後");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        setLoading(true);
        cancelCall(removeAllCardsTask);
        removeAllCardsTask = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>(
                WalletApiLoader.removeAllCreditCard(cardIds, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> output) {
                        setLoading(false);
                        removeAllCardsResult.dispatchResult(output.getData(), output.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        removeAllCardsResult.dispatchError(t);
                    }
                });
        removeAllCardsTask.execute();
    }

    /**
     * Also resets the last sync time to 0; the result reaches onCardRemoveStatus through
     * queryCardRemoveResult.
     */
    private void queryCardRemoveStatus(List<String> cardIds) {
        CommonUtils.logQueryCardRemoveStatus("嵌選擇預設支付");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        setLoading(true);
        cancelCall(queryCardRemoveTask);
        queryCardRemoveTask = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>>(
                WalletApiLoader.queryCardRemoveStatus(cardIds, "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus> output) {
                        setLoading(false);
                        queryCardRemoveResult.dispatchResult(output.getData(), output.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        queryCardRemoveResult.dispatchError(t);
                    }
                });
        queryCardRemoveTask.execute();
    }

    /**
     * Dismisses every tracked dialog that is still showing and empties the list; references whose
     * dialog was already collected are skipped. dialogRefs is created in onViewCreated.
     */
    private void dismissTrackedDialogs() {
        for (WeakReference<DialogBuilder> ref : dialogRefs) {
            if (ref != null) {
                DialogBuilder dialog = ref.get();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        dialogRefs.clear();
    }

    /**
     * Reads sync data through loadSyncData, not getSyncDataNow as populateCreditCards does. It
     * returns null when there is no sync data, and an empty list when there are no cards. Each id
     * goes through CommonUtils.maskCardId.
     */
    private List<String> collectCardIds() {
        List<String> ids = new ArrayList<>();
        SSSyncDataVO syncData = WalletHelper.loadSyncData();
        if (syncData == null) {
            return null;
        }
        List<SSCardVO> cards = syncData.getCardList();
        if (cards != null && cards.size() > 0) {
            for (SSCardVO card : cards) {
                ids.add(CommonUtils.maskCardId(card.getCardId()));
            }
        }
        return ids;
    }

    /**
     * Every section flag is set to true here, and the three arguments are stored for the
     * back-navigation mode. A null payment leaves backWalletPayment null, so the screen runs in
     * navigation mode.
     */
    public static ChooseDefaultPaymentFragment newInstance(WalletPayment payment,
                                                           CloudCardMergeCard.Result cloudResult,
                                                           GetLittleWalletSetting.Result littleWalletResult) {
        ChooseDefaultPaymentFragment fragment = new ChooseDefaultPaymentFragment();
        Bundle args = new Bundle();
        args.putBoolean(keyShowIcpLogin, true);
        args.putBoolean(keyShowOpwAddCard, true);
        args.putBoolean("KEY_SHOULD_SHOW_CLOUD_CARD_SECTION", true);
        args.putBoolean("KEY_SHOULD_SHOW_LITTLE_WALLET_SECTION", true);
        args.putParcelable("KEY_BACK_WALLET_PAYMENT_METHOD", payment);
        args.putParcelable("KEY_CLOUD_CARD_RESULT", cloudResult);
        args.putParcelable("KEY_LITTLE_WALLET_RESULT", littleWalletResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onResume passes this value to homeCallback.refreshBottomBar.
     */
    @Override
    public boolean isBannerShown() {
        return backWalletPayment == null;
    }

    @Override
    public void onBottomInsetChanged(int margin) {
        applyBottomMargin(margin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(tw.net.zalratec.m.openpoint.R.layout.activity_choose_default_payment, container, false);
    }

    /**
     * Swaps the host back to ChooseWalletPaymentFragment with the values received in the
     * arguments. It does nothing when either homeCallback or the back payment is missing.
     */
    private void confirmBackPayment() {
        if (homeCallback != null && backWalletPayment != null) {
            homeCallback.setFragmentIfNeeded(
                    ChooseWalletPaymentFragment.newInstance(backWalletPayment,
                            backCloudCardResult, backLittleWalletResult));
        }
    }

    /**
     * startLittleWalletActivation and startLittleWalletChange differ only in the launcher they
     * pass to goPageSecure. Both do nothing unless the host activity is a BaseActivity.
     */
    private void startLittleWalletActivation() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).goPageSecure(
                    new GoPageModel(Navigator.getPageId("GIDADB2117S1"), null),
                    this::launchLittleWalletWebPrimary);
        }
    }

    private void startLittleWalletChange() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).goPageSecure(
                    new GoPageModel(Navigator.getPageId("GIDADB2117S1"), null),
                    this::launchLittleWalletWebSecondary);
        }
    }

    /**
     * Opens the web page with mode "0" under request code 102. The page is skipped when
     * CommonUtils.canOpenGoPage rejects the model's code.
     */
    private void launchLittleWalletWebPrimary(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            if (!CommonUtils.canOpenGoPage((BaseActivity) activity, model.getCode())) {
                return;
            }
            startActivityForResult(
                    LittleWalletWebActivity.newIntent(getContext(), "0", null),
                    102);
        }
    }

    /**
     * Same as the primary launcher but with mode "1" and request code 103; onActivityResult treats
     * both codes alike.
     */
    private void launchLittleWalletWebSecondary(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            if (!CommonUtils.canOpenGoPage((BaseActivity) activity, model.getCode())) {
                return;
            }
            startActivityForResult(
                    LittleWalletWebActivity.newIntent(getContext(), "1", null),
                    103);
        }
    }

    @Override
    public void onPause() {
        // Tracked dialogs close first. super.showLoading is then called directly, which bypasses
        // this class's guard so the indicator hides even while a request flag is still set.
        dismissTrackedDialogs();
        super.showLoading(false, null, false);
        // Flags are reset before the requests are cancelled, so no section stays marked as loading
        // after the pause.
        loadingHappyCard = false;
        loadingDigitalVoucher = false;
        loadingLittleWallet = false;
        cancelCall(queryCardRemoveTask);
        cancelCall(removeAllCardsTask);
        cancelTask(happyCardRequest);
        cancelTask(digitalVoucherRequest);
        cancelCall(littleWalletTask);
        // The result handlers are passed to cancelAction along with the tasks, which covers
        // replies already on their way back.
        cancelAction(queryCardRemoveResult);
        cancelAction(removeAllCardsResult);
        cancelAction(happyCardResult);
        cancelAction(digitalVoucherResult);
        cancelAction(littleWalletResult);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // homeCallback is dropped here and set again in onAttach, so listeners that fire after
        // this point find it null.
        homeCallback = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (paymentManager != null) {
            paymentManager.release();
        }
        if (cardManager != null) {
            cardManager.cancelRequests();
        }
    }

    /**
     * A hide request is ignored while either manager or any of the three section requests is still
     * loading. Show requests always pass through to the superclass.
     */
    @Override
    public void showLoading(boolean isLoading, String message, boolean cancelable) {
        if (!isLoading) {
            boolean blocked = (cardManager != null && cardManager.isLoading())
                    || (paymentManager != null && paymentManager.isLoading())
                    || loadingHappyCard || loadingDigitalVoucher || loadingLittleWallet;
            if (blocked) {
                return;
            }
        }
        super.showLoading(isLoading, message, cancelable);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GlobalApplication.setCurrentScreen(activity, "支付_預設支付方式");
            reportScreenView();
        }
        if (homeCallback != null) {
            homeCallback.refreshBottomBar(isBannerShown());
        }
        // onActivityResult runs before onResume, so the flag set for request 101 is seen here. The
        // pending payment is replayed only when the policy now reads "Y"; otherwise pendingPayment
        // is kept.
        if (pendingPaymentTerms) {
            pendingPaymentTerms = false;
            String policyAgree = AppPreferences.getPolicyAgree();
            if (policyAgree != null && policyAgree.equals("Y") && pendingPayment != null) {
                paymentSelectListener.onPaymentSelected(pendingPayment);
                pendingPayment = null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave every flag false and the back values null, which hides the
        // optional sections and uses navigation mode.
        if (getArguments() != null) {
            showIcpLogin = getArguments().getBoolean(keyShowIcpLogin, false);
            showOpwAddCard = getArguments().getBoolean(keyShowOpwAddCard, false);
            showCloudCard = getArguments().getBoolean("KEY_SHOULD_SHOW_CLOUD_CARD_SECTION", false);
            showLittleWallet = getArguments().getBoolean("KEY_SHOULD_SHOW_LITTLE_WALLET_SECTION", false);
            backWalletPayment = getArguments().getParcelable("KEY_BACK_WALLET_PAYMENT_METHOD");
            backCloudCardResult = getArguments().getParcelable("KEY_CLOUD_CARD_RESULT");
            backLittleWalletResult = getArguments().getParcelable("KEY_LITTLE_WALLET_RESULT");
        }
        view.findViewById(tw.net.zalratec.m.openpoint.R.id.space).setVisibility(View.VISIBLE);
        // In navigation mode the title has no buttons. With a back payment, the first button spec
        // (type 3) calls onBackClick.
        if (backWalletPayment == null) {
            homeCallback.setTitleConfig("預設支付方式", 0,
                    new Title.ButtonSpec(0, null, null),
                    new Title.ButtonSpec(0, null, null),
                    new Title.ButtonSpec(0, null, null),
                    new Title.ButtonSpec(0, null, null));
        } else {
            homeCallback.setTitleConfig("預設支付方式", 0,
                    new Title.ButtonSpec(3, null, this::onBackClick),
                    new Title.ButtonSpec(0, null, null),
                    new Title.ButtonSpec(0, null, null),
                    new Title.ButtonSpec(0, null, null));
        }
        selectedPayId = "";
        dialogRefs = new ArrayList<>();
        bottomExtraLayout = view.findViewById(tw.net.zalratec.m.openpoint.R.id.bottom_extra);
        mainHandler = new Handler();
        weldeFenHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.icp_header);
        weldeFenHeader.setTitle(true, tw.net.zalratec.m.openpoint.R.drawable.img_icash_pay, "");
        weldeFenHeader.setHasPayment(false);
        creditCardHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.credit_card_header);
        creditCardHeader.setTitle(true, tw.net.zalratec.m.openpoint.R.drawable.img_op_wallet, "");
        creditCardHeader.setHasPayment(false);
        happyCardHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.happy_card_header);
        happyCardHeader.setTitle(true, tw.net.zalratec.m.openpoint.R.drawable.img_happy_card_75_34, "");
        happyCardHeader.setHasPayment(false);
        digitalVoucherHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.digital_commodity_voucher_header);
        digitalVoucherHeader.setTitle(false, -1,
                getString(tw.net.zalratec.m.openpoint.R.string.wallet_card_digital_voucher_title));
        digitalVoucherHeader.setHasPayment(false);
        littleWalletHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.little_wallet_header);
        littleWalletHeader.setTitle(true, tw.net.zalratec.m.openpoint.R.drawable.img_little_wallet_66_34, "");
        littleWalletHeader.setHasPayment(false);
        happyCardBottomText = view.findViewById(tw.net.zalratec.m.openpoint.R.id.happy_card_choose_payment_bottom_text);
        icashShopCardText0 = view.findViewById(tw.net.zalratec.m.openpoint.R.id.icash_shop_card_text_0);
        icashShopCardText1 = view.findViewById(tw.net.zalratec.m.openpoint.R.id.icash_shop_card_text_1);
        icashShopCardText2 = view.findViewById(tw.net.zalratec.m.openpoint.R.id.icash_shop_card_text_2);
        // ApiUrls.debugEnabled chooses between the two text resources for the shop card line and
        // for the shop card header name.
        if (ApiUrls.debugEnabled) {
            icashShopCardText1.setText(tw.net.zalratec.m.openpoint.R.string.card_gift_choose_payment_text_1);
        } else {
            icashShopCardText1.setText(tw.net.zalratec.m.openpoint.R.string.card_gift_choose_payment_text_1_disable);
        }
        int nameResId = ApiUrls.debugEnabled
                ? tw.net.zalratec.m.openpoint.R.string.card_gift_header_name
                : tw.net.zalratec.m.openpoint.R.string.card_gift_header_name_disable;
        shopCardHeader = view.findViewById(tw.net.zalratec.m.openpoint.R.id.shop_card_header);
        shopCardHeader.setTitle(false, -1, getString(nameResId));
        shopCardHeader.setHasPayment(false);
        paymentSelectListener = new WalletPaymentView.PaymentListener() {
            @Override
            public void onPaymentSelected(WalletPayment payment) {
                // Choosing the little wallet without the policy flag set to "Y" parks the payment
                // and opens the terms page under request code 101. onActivityResult and onResume
                // replay it later.
                if (payment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
                    String policyAgree = AppPreferences.getPolicyAgree();
                    boolean isAgreed = policyAgree != null && policyAgree.equals("Y");
                    if (!isAgreed) {
                        pendingPayment = payment;
                        AppSession.returnEventCode = -1;
                        Navigator.getInstance().goPageForResult(
                                ChooseDefaultPaymentFragment.this,
                                "MALL_MESSAGE_PAY_TERMS_CLICK_LITTLE_W_FOR_FORGET_P",
                                null, null, true, 101, false, 0);
                        return;
                    }
                }
                // Every selection is stored in the session, but a GIFT_CARD selection is not saved
                // as the default and does not change selectedPayId.
                AppSession.selectedPayment = payment;
                if (!payment.getPaymentType().equals(WalletPayment.PaymentType.GIFT_CARD)) {
                    AppPreferences.setDefaultPayment(payment);
                    selectedPayId = payment.getUniqueId();
                }
                trackPaymentTypeSelected(payment);
                reportPaymentMethodClick(payment);
                // Navigation mode moves to PaymentMethodFragment with the saved default.
                // Back-payment mode redraws all sections in place and shows the done message
                // through the activity, but only when it is a BaseActivity.
                if (backWalletPayment == null) {
                    homeCallback.setFragmentIfNeeded(
                            PaymentMethodFragment.newInstance(AppPreferences.getDefaultPayment()));
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        refreshAllSections();
                        ((BaseActivity) activity).openCameraCapture(tw.net.zalratec.m.openpoint.R.string.wallet_setting_done);
                    }
                }
            }
        };
        accountSelectListener = new WalletPaymentView.PaymentListener() {
            @Override
            public void onPaymentSelected(WalletPayment payment) {
                // The default always gets the primary icash Pay pay id, whichever account row was
                // tapped. Without a primary account, the tapped row's id is used instead.
                AppPreferences.setDefaultPayment(
                        new WalletPayment(WalletPayment.PaymentType.ICASH_PAY,
                                WeldeFenHelper.selectedPaymentMethod != null
                                        ? WeldeFenHelper.selectedPaymentMethod.getPayID()
                                        : payment.getUniqueId()));
                // Only ICASH_PAY-typed rows are saved as the last payment; populatePaymentMethods
                // reads it back to mark the tapped row.
                if (payment.getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
                    AppPreferences.saveLastPayment(payment);
                }
                selectedPayId = payment.getUniqueId();
                trackPaymentTypeSelected(payment);
                reportPaymentMethodClick(payment);
                if (backWalletPayment == null) {
                    homeCallback.setFragmentIfNeeded(
                            PaymentMethodFragment.newInstance(AppPreferences.getDefaultPayment()));
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        refreshAllSections();
                        ((BaseActivity) activity).openCameraCapture(tw.net.zalratec.m.openpoint.R.string.wallet_setting_done);
                    }
                }
            }
        };
        // The bottom inset is applied once here; later changes arrive through
        // onBottomInsetChanged.
        if (homeCallback != null) {
            applyBottomMargin(homeCallback.getBottomExtraHeight());
        }
        // Flags are reset before any request starts, so a recreated view does not inherit stale
        // loading state.
        loadingHappyCard = false;
        loadingDigitalVoucher = false;
        loadingLittleWallet = false;
        // Order matters here. Handlers must exist before any request dispatches. The payment
        // manager's loading callback needs weldeFenHeader and paymentSelectListener, both set
        // above. initCardManager reads syncPending from preferences before it prepares the wallet.
        initResultHandlers();
        initPaymentManager();
        initCardManager();
        // Hidden sections are never requested, and refreshAllSections skips them as well.
        if (showCloudCard) {
            happyCardHeader.setVisibility(View.VISIBLE);
            digitalVoucherHeader.setVisibility(View.VISIBLE);
            happyCardBottomText.setVisibility(View.VISIBLE);
            loadCloudCardSection();
        } else {
            happyCardHeader.setVisibility(View.GONE);
            digitalVoucherHeader.setVisibility(View.GONE);
            happyCardBottomText.setVisibility(View.GONE);
        }
        if (showLittleWallet) {
            littleWalletHeader.setVisibility(View.VISIBLE);
            icashShopCardText0.setVisibility(View.VISIBLE);
            icashShopCardText1.setVisibility(View.VISIBLE);
            icashShopCardText2.setVisibility(View.VISIBLE);
            requestLittleWallet();
        } else {
            littleWalletHeader.setVisibility(View.GONE);
            icashShopCardText0.setVisibility(View.GONE);
            icashShopCardText1.setVisibility(View.GONE);
            icashShopCardText2.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        confirmBackPayment();
    }

    /**
     * Every alert shown through this override is tracked weakly, so dismissTrackedDialogs can
     * close it on pause without keeping dismissed dialogs alive.
     */
    @Override
    public DialogBuilder showAlertDialog(String message, boolean cancelable,
                                         DialogInterface.OnClickListener listener) {
        DialogBuilder dialog = super.showAlertDialog(message, cancelable, listener);
        dialogRefs.add(new WeakReference<>(dialog));
        return dialog;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer eventCode) {
        if (eventCode == AppSession.payTypeWallet) {
            cardManager.bindCardWithPayType(AppSession.payTypeWallet);
        }
    }

    @Override
    public boolean isCancelable() {
        // With a back payment, this returns to the previous fragment and reports true. Otherwise
        // the superclass decides.
        if (backWalletPayment != null) {
            confirmBackPayment();
            return true;
        }
        return super.isCancelable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A missing "key_go_pay_term" extra counts as true, so any RESULT_OK with data arms
            // the replay in onResume.
            if (resultCode == Activity.RESULT_OK && data != null
                    && data.getBooleanExtra("key_go_pay_term", true)) {
                pendingPaymentTerms = true;
            }
        } else if (requestCode == 102 || requestCode == 103) {
            // Both little-wallet web pages lead to a redraw from cache and a fresh little-wallet
            // request.
            refreshAllSections();
            requestLittleWallet();
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The host activity must implement HomeCallback; any other host makes the attach fail with
        // an exception.
        if (context instanceof HomeCallback) {
            homeCallback = (HomeCallback) context;
        } else {
            throw new IllegalArgumentException(
                    "activity should extends OnHomeFragmentCallBack");
        }
    }

    /**
     * Success listener for one cloud-card request, created per call with the type (1 or 2) that
     * decides which cache field receives the result.
     */
    private class CloudCardMergeCallback implements ApiCallback.ResultListener<CloudCardMergeCard> {

        private final int cardType;

        CloudCardMergeCallback(int cardTypeCode) {
            this.cardType = cardTypeCode;
        }

        @Override
        public void onResult(CloudCardMergeCard result, int httpCode) {
            // A reply without a result leaves both the cache and the header unchanged.
            if (result.getResult() == null) {
                return;
            }
            // Both cases draw through populateCloudCardSection, which picks its header from the
            // result's flags. Types other than 1 and 2 are ignored.
            switch (cardType) {
                case 1:
                    happyCardData = result.getResult();
                    populateCloudCardSection(result.getResult());
                    break;
                case 2:
                    digitalData = result.getResult();
                    populateCloudCardSection(result.getResult());
                    break;
            }
        }
    }
}
