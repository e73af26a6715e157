/*
 * Drives the first screen of an online wallet checkout: it loads an order's trade detail, shows
 * the order and the user's points, and lets the user pick a credit card or an ICASH_PAY method
 * plus a point discount before handing off the payment. Credit cards go to PaymentLv2Activity
 * under request code 100. ICASH_PAY methods go through WeldeFenManager.goToPaymentConfirm (1201),
 * then submitTradeAuth and onTradeAuthConfirmed, and through WebOnlinePayment3DVerifyActivity
 * (200) when an ACS URL comes back, before handleTradeAuthConfirm. The fields tradeDetail,
 * selectedPayment and selectedPaymentOption are shared across most methods, and tradeDetail must
 * be loaded before those that read it without a check. In-app outcomes return through
 * finishWithPaymentResult; when opened from outside, most outcomes end through finishWithRedirect.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.WalletApiLoader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.nav.TypeMarker;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.task2.TaskCallback;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;

import org.greenrobot.eventbus.ThreadMode;

import task.async.AsyncFetchTask;

import tw.com.quanodex.weldefen.framework.core.CallbackFunction;
import tw.com.quanodex.weldefen.framework.core.GoToPaymentConfirmCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.OnDeleteAccountICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLoginICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLogoutICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnRegisterCompletedICPEventData;
import tw.com.quanodex.weldefen.framework.core.PaymentConfirmData;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.WebOnlinePayment3DVerifyActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail.WalletApiGetOnlineTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW032_notify_acs.WalletApiNotifyAcs;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPWA23_trade_auth_confirm.WalletApiTradeAuthConfirm;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentData;
import tw.net.zalratec.m.openpoint.model.OnlinePaymentResultData;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WeldeFenHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Activity with two modes keyed by isFromOutside. Inside the app it reports every outcome to its
 * caller through setResult. From outside it shows alerts and ends through finishWithRedirect. It
 * is the click listener for the redeem and add-card buttons, and it receives integer event codes
 * through handleEvent.
 */
@TypeMarker
public class PaymentLv1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the WalletPayment to preselect; onCreate reads it, and
     * setupPaymentSelection later tries to show it once the trade detail has arrived.
     */
    public static String EXTRA_WANTED_SELECTED_PAYMENT = "KEY_WANTED_SELECTED_WALLET_PAYMENT";
    /**
     * Display name that findPaymentOption passes for every ICASH_PAY lookup; toBankCode checks it
     * before any bank name and maps it to "IC".
     */
    public static String ICASH_PAY_NAME = "愛金電支";
    /**
     * Pay type given to finishWithPaymentResult for results that come out of the ICASH_PAY
     * authorization path.
     */
    public static String ICP_TYPE = "ICP";
    public static String OPW_TYPE = "OPW";
    /**
     * Boolean extra. When it is true, cancels and errors end through finishWithRedirect instead of
     * setResult, the add-card button stays visible, and the ACS notify call is made.
     */
    public static String EXTRA_IS_FROM_OUTSIDE = "KEY_IS_FROM_OUTSIDE";
    private boolean isFromOutside;

    /**
     * Result of the trade-detail call. It stays null until onTradeDetailLoaded runs, so
     * findPaymentOption, finishWithPaymentResult and finishWithRedirect check it first.
     */
    private WalletApiGetOnlineTradeDetail tradeDetail;

    private TextView endTimeText;
    private ImageView productImage;
    private TextView paymentTitle;
    private TextView paymentSubtitle;
    private TextView paymentNumber;
    private TextView paymentPrice;

    /**
     * Points the user holds. The value -1 means not yet known: updatePointSection then shows a
     * loading label and disables input, and maxRedeemablePoints yields -1, which callers clamp to
     * 0. onLoadingChanged replaces it with the parsed value.
     */
    private float availablePoints = -1;
    private TextView availablePointText;
    private ImageView refreshPointIcon;
    private TextView redeemButton;
    private TextView redeemMaxText;
    private EditText pointInput;
    private View paymentMethodContainer;
    private View paymentMethodChosenContainer;
    private View paymentTextContainer;
    private View redeemTitleContainer;
    private View redeemInputContainer;

    private LinearLayout paymentIconContainer;
    private ImageView walletIcon;
    private ImageView icpIcon;

    private TextView cardNameBigText;
    private TextView cardNameSmallText;
    private TextView chosenPaymentText;
    private TextView paymentMethodText;

    private ImageView masterIcon;
    private ImageView visaIcon;
    private ImageView jcbIcon;

    private TextView addCreditCardButton;

    private View confirmContainer;
    private TextView confirmText;

    /**
     * Wallet payment the user picked: a type plus a card id or pay id. showChosenPayment writes
     * it, and proceedToPayment reads its type to choose the flow.
     */
    private WalletPayment selectedPayment;
    /**
     * Entry from the trade detail's payment list that matches selectedPayment. submitTradeAuth
     * sends its issuer and identify info, and proceedToPayment refuses to continue while it is
     * null.
     */
    private WalletApiGetOnlineTradeDetail.Payment selectedPaymentOption;
    /**
     * Authorization response kept by onTradeAuthConfirmed so that handleTradeAuthConfirm can still
     * read it after the 3D verify screen returns under request code 200.
     */
    private WalletApiTradeAuthConfirm pendingAuthConfirm;

    /**
     * Card from the last successful bind; onNoPayment reads its card id.
     */
    private SSBindCardVO boundCard;
    private PaymentController paymentHelper;
    private PaymentController.PaymentCallback cardListener;

    /**
     * Set by checkCardExpiry when the shown card has expired. proceedToPayment returns early while
     * it is true, and showChosenPayment clears it before each new check.
     */
    private boolean creditCardExpired;

    /**
     * Merchant trade number, terminal id and merchant data from the launching intent. Null means
     * there is nothing to pay, and onCreate ends the screen.
     */
    private OnlinePaymentData onlinePaymentData;

    // net
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiGetOnlineTradeDetail>> tradeDetailRequest;
    /**
     * Each loader routes an API result to the handlers registered in initLoaders. They must exist
     * before fetchTradeDetail or submitTradeAuth callbacks fire.
     */
    private ResponseHandler2<WalletApiGetOnlineTradeDetail> tradeDetailLoader;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm>> tradeAuthConfirmRequest;
    private ResponseHandler2<WalletApiTradeAuthConfirm> tradeAuthConfirmLoader;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiNotifyAcs>> notifyAcsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras, builds the payment controller and its listeners, binds views and
        // loaders, and fetches the trade detail only when onlinePaymentData is present.
        // initLoaders runs before fetchTradeDetail because the fetch callbacks call
        // tradeDetailLoader.
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_payment_lv1);

        titleBar.setLeftButton(2, "", this::onBackClick);

        isFromOutside = getIntent().getBooleanExtra(EXTRA_IS_FROM_OUTSIDE, false);
        selectedPayment = getIntent().getParcelableExtra(EXTRA_WANTED_SELECTED_PAYMENT);
        onlinePaymentData = getIntent().getParcelableExtra("onlinePaymentData");
        // Without payment data, a launch from outside shows a confirm dialog that redirects when
        // dismissed; an in-app launch finishes with status "C". The setup below still runs, but
        // refreshTitle and fetchTradeDetail are skipped.
        if (onlinePaymentData == null) {
            if (isFromOutside)
                showConfirmDialog(
                        R.string.wallet_online_outside_check_scheme_alert,
                        false,
                        (dialog, which) -> finishWithRedirect()
                );
            else
                finishWithPaymentResult("C", "", "", "");
        }
        // When both the wanted payment and the stored last payment are ICASH_PAY, the stored one
        // replaces the wanted one, so its unique id is the one setupPaymentSelection matches
        // later.
        if (selectedPayment != null && selectedPayment.getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY) && AppPreferences.getLastPayment().getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
            selectedPayment = AppPreferences.getLastPayment();
        }
        // Controller in ONLINE sync mode; init below registers the bind-card callback and a
        // WeldeFenHelper listener whose four callbacks are empty.
        paymentHelper = PaymentController.create(this, this, "0", WalletHelper.SyncMode.ONLINE);
        // Only onNoPayment acts. It makes the card from the last bind the pending payment and
        // posts paymentSelectedEvent, which handleEvent turns into the shown selection. The other
        // callbacks are empty.
        cardListener = new PaymentController.PaymentCallback() {
            @Override
            public void onNoPayment() {
                AppSession.pendingPayment = new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, boundCard.getCard().getCardId());
                EventPoster.postCode(AppSession.paymentSelectedEvent);
            }

            @Override
            public void onError3(SSError error) {

            }

            @Override
            public void onMaintainResult(MaintainResult maintainResult) {

            }

            @Override
            public void onResponseError(OpxasBaseResponse response) {

            }

            @Override
            public void onMaintainNotice(MaintainResult maintainResult) {

            }

            @Override
            public void onStatusCode(int statusCode) {

            }
        };

        paymentHelper.init(this, new PaymentController.BindCardCallback() {
            @Override
            public void onBindSuccess(SSBindCardVO success) {
                // The bound card is stored before refreshWalletData so that
                // cardListener.onNoPayment can read its id. The success screen then opens on top
                // of this one.
                boundCard = success;
                paymentHelper.refreshWalletData(true, cardListener);

                Intent intent = new Intent(PaymentLv1Activity.this, BindCardSuccessActivity.class);
                startActivity(intent);
            }

            @Override
            public void onBindFailure(SSBindCardVO error) {
            }
        }, new WeldeFenHelper.EventListener() {
            @Override
            public void onLogin(OnLoginICPEventData data) {
            }

            @Override
            public void onLogout(OnLogoutICPEventData data) {
            }

            @Override
            public void onDeleteAccount(OnDeleteAccountICPEventData data) {
            }

            @Override
            public void onRegisterCompleted(OnRegisterCompletedICPEventData data) {
            }
        });

        bindViews();
        // Confirm button. Taps within 500 ms of the previous one are dropped. An analytics event
        // labels the chosen type (credit card, ICASH_PAY or none), and proceedToPayment then runs
        // every check.
        confirmContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                String type;
                if (selectedPayment != null) {
                    if (selectedPayment.getPaymentType() == WalletPayment.PaymentType.CREDIT_CARD)
                        type = "信用卡";
                    else if (selectedPayment.getPaymentType() == WalletPayment.PaymentType.ICASH_PAY)
                        type = "weldeFen";
                    else
                        type = "未選擇";
                } else {
                    type = "未選擇";
                }
                // The action label joins the type with a fixed suffix, so the same event name
                // covers all three types.
                List<Pair<String, String>> customParameters = new ArrayList<>();
                customParameters.add(new Pair<>("行為", String.format(Locale.getDefault(), "%s_進行支付", type)));
                GlobalApplication.sendEvent("支付_線上支付", customParameters);
                proceedToPayment();
            }
        });


        // request
        initLoaders();
        // data
        if (onlinePaymentData != null) {
            refreshTitle();
            fetchTradeDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending trade-detail and trade-auth tasks and their loaders, so their
        // callbacks do not reach views of a destroyed activity.
        super.onDestroy();
        cancelMemberUsage(tradeDetailRequest);
        cancelMemberUsage(tradeAuthConfirmRequest);
        cancelRequest(tradeDetailLoader);
        cancelRequest(tradeAuthConfirmLoader);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, including returns from the confirm, Lv2 and 3D verify screens.
        GlobalApplication.logScreenView(this, "支付_線上支付");
    }

    /**
     * Looks up every view and must run before any method that touches views. The add-card button
     * is visible only when the screen was opened from outside, and the small card-name line starts
     * hidden.
     */
    private void bindViews() {
        endTimeText = findViewById(R.id.end_time);
        productImage = findViewById(R.id.image);
        paymentTitle = findViewById(R.id.payment_title);
        paymentSubtitle = findViewById(R.id.payment_subtitle);
        paymentNumber = findViewById(R.id.payment_number);
        paymentPrice = findViewById(R.id.payment_price);
        availablePointText = findViewById(R.id.available_point);
        redeemButton = findViewById(R.id.redeem_button);
        refreshPointIcon = findViewById(R.id.refresh_point);
        redeemMaxText = findViewById(R.id.redeem_max_text);
        pointInput = findViewById(R.id.point_input);
        paymentMethodContainer = findViewById(R.id.payment_method_container);
        paymentMethodChosenContainer = findViewById(R.id.payment_method_chosen_container);
        paymentTextContainer = findViewById(R.id.payment_text_container);
        redeemTitleContainer = findViewById(R.id.redeem_title_container);
        redeemInputContainer = findViewById(R.id.redeem_input_container);
        paymentIconContainer = findViewById(R.id.payment_icon_container);
        walletIcon = findViewById(R.id.payment_icon_wallet);
        icpIcon = findViewById(R.id.payment_icon_icp);
        cardNameBigText = findViewById(R.id.payment_card_chosen_name_big);
        cardNameSmallText = findViewById(R.id.payment_card_chosen_name_small);
        chosenPaymentText = findViewById(R.id.payment_chosen_text);
        paymentMethodText = findViewById(R.id.payment_method_text);
        masterIcon = findViewById(R.id.icon_master);
        visaIcon = findViewById(R.id.icon_visa);
        jcbIcon = findViewById(R.id.icon_jcb);
        addCreditCardButton = findViewById(R.id.add_credit_card_button);
        if (!isFromOutside)
            addCreditCardButton.setVisibility(View.GONE);
        redeemButton.setOnClickListener(this);
        addCreditCardButton.setOnClickListener(this);
        cardNameSmallText.setVisibility(View.GONE);
        confirmContainer = findViewById(R.id.confirm_container);
        confirmText = findViewById(R.id.confirm);

    }

    private void fetchTradeDetail() {
        // Shows a blocking loader and cancels any earlier request, so only one detail request is
        // in flight. Both callbacks hide the loader and pass to tradeDetailLoader, which calls
        // onTradeDetailLoaded or an error handler from initLoaders.
        showLoading(true, null, false);
        cancelMemberUsage(tradeDetailRequest);
        tradeDetailRequest = new AsyncFetchTask<>(
                WalletApiLoader.onlineTradeDetail(onlinePaymentData.getMerchantTradeNo(), onlinePaymentData.getTerminalId(), "0"),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiGetOnlineTradeDetail>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiGetOnlineTradeDetail> result) {
                        showLoading(false, null, false);
                        // The payload and its response code go to the loader together, so the
                        // loader picks the handler from the code.
                        tradeDetailLoader.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false, null, false);
                        tradeDetailLoader.handleError(e);
                    }
                }
        );
        tradeDetailRequest.execute();
    }

    /**
     * Sends the authorization for an ICASH_PAY payment. It is called only from onActivityResult
     * after goToPaymentConfirm succeeds, and proceedToPayment has already ensured tradeDetail and
     * selectedPaymentOption are set. Amounts: with txamt 500, a typed 30 and point2money 10, it
     * sends remaining 470, discount 30 and 300 points. deviceInfo is the JSON built from the
     * confirm result's encrypted data and key id.
     */
    private void submitTradeAuth(String deviceInfo) {
        // The e-payment account stored in preferences goes with the request together with the
        // chosen option's issuer and identify info.
        String epayAcc = AppPreferences.getWeldefenEPaymentAccount();
        cancelMemberUsage(tradeAuthConfirmRequest);
        showLoading(true, null, false);
        tradeAuthConfirmRequest = new AsyncFetchTask<>(
                WalletApiLoader.tradeAuthConfirm(
                        tradeDetail.getTypedResult().getWalletTerminalId(),
                        tradeDetail.getTypedResult().getWalletTraceId(),
                        tradeDetail.getTypedResult().getMerchantTradeNo(),
                        tradeDetail.getTypedResult().getTxamt(),
                        remainingAmount(),
                        inputPoints(),
                        inputPoints() * tradeDetail.getTypedResult().getPoint2money(),
                        epayAcc,
                        selectedPaymentOption.getCardIssuer(),
                        selectedPaymentOption.getIdentifyInfo(),
                        deviceInfo,
                        "0"
                ),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiTradeAuthConfirm> result) {
                        showLoading(false, null, false);
                        tradeAuthConfirmLoader.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false, null, false);
                        tradeAuthConfirmLoader.handleError(e);
                        // On a transport error from outside, ACS is also notified, after the
                        // loader has handled the error.
                        if (isFromOutside) {
                            requestNotifyAcs();
                        }
                    }
                }
        );
        tradeAuthConfirmRequest.execute();
    }

    private void setupPaymentSelection(WalletPayment payment) {
        // Each call re-wires the payment row to open ChooseWalletPaymentActivity with the current
        // tradeDetail and selectedPayment.
        paymentMethodContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<Pair<String, String>> customParameters = new ArrayList<>();
                customParameters.add(new Pair<>("行為", "選擇支付方式"));
                GlobalApplication.sendEvent("支付_線上支付", customParameters);

                Intent intent = ChooseWalletPaymentActivity.newIntent(
                        PaymentLv1Activity.this, true, false, isFromOutside, 2, tradeDetail, selectedPayment, null, null, WalletHelper.SyncMode.ONLINE
                );
                startActivity(intent);
            }
        });


        // Shows the given payment. Credit cards are looked up in the synced card list, and
        // ICASH_PAY methods in WeldeFenHelper's selected method, then its card and stored-value
        // lists. A payment found in none of them ends in the no-default text. This needs
        // tradeDetail loaded, because findPaymentOption returns null without it.
        if (payment == null) {
            showNoDefaultPayment();
            return;
        }
        // Cards are matched by id and the first match wins. It is shown with the issuer name, the
        // last four digits of the masked PAN and a card-type icon. The sync-data and card-list
        // null checks here are what later let checkCardExpiry read the list without checking.
        if (payment.getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD) && WalletHelper.getSyncDataNow() != null && WalletHelper.getSyncDataNow().getCardList() != null) {
            List<SSCardVO> creditCards;
            // show card icon and number
            creditCards = WalletHelper.getSyncDataNow().getCardList();
            for (int i = 0; i < creditCards.size(); i++) {
                if (payment.getUniqueId().equals(creditCards.get(i).getCardId())) {
                    // The issuer name selects the trade option through toBankCode. If none
                    // matches, showChosenPayment switches to the select-other text.
                    WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(creditCards.get(i).getIssuerName());
                    showChosenPayment(
                            new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, creditCards.get(i).getCardId()),
                            wPayment,
                            creditCards.get(i).getIssuerName(),
                            CommonUtils.lastFourDigits(creditCards.get(i).getMaskedPAN()),
                            CommonUtils.getCardTypeIcon(CommonUtils.getCardType(creditCards.get(i).getMaskedPAN())),
                            null
                    );
                    return;
                }
            }
        }
        if (payment.getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
            // The iCash Pay method currently selected in WeldeFenHelper shows its balance. The
            // balance is masked as *** unless isWithinSafeVerification holds.
            if (WeldeFenHelper.selectedPaymentMethod != null && WeldeFenHelper.selectedPaymentMethod.getPayID().equals(payment.getUniqueId())) {
                PaymentMethod pm = WeldeFenHelper.selectedPaymentMethod;
                String balance;
                if (WeldeFenHelper.isWithinSafeVerification(PaymentLv1Activity.this)) {
                    balance = CommonUtils.formatNumber(pm.getAvailableCash());
                } else {
                    balance = "***";
                }
                WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(ICASH_PAY_NAME);
                showChosenPayment(
                        new WalletPayment(WalletPayment.PaymentType.ICASH_PAY, pm.getPayID()),
                        wPayment,
                        "",
                        String.format(Locale.CHINESE, "餘額 $ %s", balance),
                        R.drawable.img_icash_pay,
                        null
                );
                return;
            } else if (WeldeFenHelper.cardPaymentMethods != null && WeldeFenHelper.cardPaymentMethods.size() > 0 || WeldeFenHelper.storedValuePaymentMethods != null && WeldeFenHelper.storedValuePaymentMethods.size() > 0) {
                PaymentMethod conditionPM = null;
                String bankLastNo = null;
                String cardName = null;
                // Card methods are searched first, and stored-value methods only if no card
                // matched. A card method keeps its full account last number. A stored-value
                // method's number is cut to its last four digits when it has at least four
                // characters, and its card name becomes the big text.
                if (WeldeFenHelper.cardPaymentMethods != null) {
                    for (int i = 0; i < WeldeFenHelper.cardPaymentMethods.size(); i++) {
                        if (payment.getUniqueId().equals(WeldeFenHelper.cardPaymentMethods.get(i).getPayID())) {
                            conditionPM = WeldeFenHelper.cardPaymentMethods.get(i);
                            bankLastNo = conditionPM.getAccountLastNo();
                            break;
                        }
                    }
                }
                if (conditionPM == null && WeldeFenHelper.storedValuePaymentMethods != null) {
                    for (int i = 0; i < WeldeFenHelper.storedValuePaymentMethods.size(); i++) {
                        if (payment.getUniqueId().equals(WeldeFenHelper.storedValuePaymentMethods.get(i).getPayID())) {
                            conditionPM = WeldeFenHelper.storedValuePaymentMethods.get(i);
                            bankLastNo = conditionPM.getAccountLastNo();
                            if (!TextUtils.isEmpty(bankLastNo) && bankLastNo.length() >= 4) {
                                bankLastNo = CommonUtils.lastFourDigits(bankLastNo);
                            }
                            cardName = conditionPM.getCardName();
                            break;
                        }
                    }
                }
                WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(ICASH_PAY_NAME);
                // Here a missing trade option or method gives the no-default text, not the
                // select-other text that showChosenPayment would give.
                if (conditionPM != null && wPayment != null)
                    showChosenPayment(
                            payment,
                            wPayment,
                            conditionPM.getBankName(),
                            bankLastNo,
                            conditionPM.getBankIcon(),
                            cardName
                    );
                else
                    showNoDefaultPayment();
                return;
            }
        }
        showNoDefaultPayment();
    }

    /**
     * Renders a chosen payment and records it as the selection. cardNameBig is usually the issuer
     * or bank name, and cardNameSmall the digits or balance line. walletCardIcon picks which icon
     * view is used. A non-empty cardNameNote for ICASH_PAY takes the big line and moves
     * cardNameBig to the small line.
     */
    private void showChosenPayment(
            WalletPayment myPayment, WalletApiGetOnlineTradeDetail.Payment wPayment,
            String cardNameBig, String cardNameSmall,
            int walletCardIcon, String cardNameNote
    ) {
        if (myPayment == null) {
            showNoDefaultPayment();
            return;
        }
        // selectedPayment is stored before the wPayment check, so it changes even when the method
        // ends in the select-other text. selectedPaymentOption then keeps its earlier value.
        selectedPayment = myPayment;
        if (wPayment == null) {
            showSelectOtherPayment();
            return;
        }
        // The option is stored only after it is known to be non-null, and proceedToPayment reads
        // it.
        selectedPaymentOption = wPayment;

        paymentMethodChosenContainer.setVisibility(View.VISIBLE);

        paymentTextContainer.setVisibility(View.GONE);

        // The ICASH_PAY drawable id goes into icpIcon. Every other icon, from getCardTypeIcon or
        // getBankIcon, goes into walletIcon.
        if (walletCardIcon == R.drawable.img_icash_pay) {
            icpIcon.setVisibility(View.VISIBLE);
            walletIcon.setVisibility(View.GONE);
            icpIcon.setImageResource(walletCardIcon);
        } else {
            walletIcon.setVisibility(View.VISIBLE);
            icpIcon.setVisibility(View.GONE);
            walletIcon.setImageResource(walletCardIcon);
        }
        chosenPaymentText.setText(cardNameSmall);
        // For cards, a nickname saved in AppPreferences becomes the big text and the issuer name
        // moves to the small line. Without a nickname, only the issuer name shows. The title bar
        // center type is 3 for cards and 4 for ICASH_PAY.
        if (WalletPayment.PaymentType.CREDIT_CARD.equals(myPayment.getPaymentType())) {
            titleBar.setMyCenterType(3);
            OPWCardNicknameModel opwCardNicknameModel = AppPreferences.getOPWCardNickname(myPayment.getUniqueId());
            if (opwCardNicknameModel != null) {
                String nickname = opwCardNicknameModel.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    cardNameSmallText.setVisibility(View.VISIBLE);
                    cardNameBigText.setText(nickname);
                    cardNameSmallText.setText(cardNameBig);
                } else {
                    cardNameSmallText.setVisibility(View.GONE);
                    cardNameBigText.setText(cardNameBig);
                    cardNameSmallText.setText("");
                }
            } else {
                cardNameSmallText.setVisibility(View.GONE);
                cardNameBigText.setText(cardNameBig);
                cardNameSmallText.setText("");
            }
        } else if (WalletPayment.PaymentType.ICASH_PAY.equals(myPayment.getPaymentType())) {
            titleBar.setMyCenterType(4);
            if (!TextUtils.isEmpty(cardNameNote)) {
                cardNameSmallText.setVisibility(View.VISIBLE);
                cardNameBigText.setText(cardNameNote);
                cardNameSmallText.setText(cardNameBig);
            } else {
                cardNameSmallText.setVisibility(View.GONE);
                cardNameBigText.setText(cardNameBig);
                cardNameSmallText.setText("");
            }
        } else {
            cardNameSmallText.setVisibility(View.GONE);
            cardNameBigText.setText(cardNameBig);
            cardNameSmallText.setText("");
        }
        // The colour and the expired flag are reset before the check, so the error styling of a
        // previously shown expired card does not carry over.
        cardNameBigText.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        creditCardExpired = false;
        // Only credit cards are checked for expiry, and checkCardExpiry may overwrite the big text
        // set above.
        if (selectedPayment.getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD)) {
            checkCardExpiry(myPayment);
        }
    }

    /**
     * Used when a payment exists but the trade detail offers no matching option.
     */
    private void showSelectOtherPayment() {
        paymentMethodChosenContainer.setVisibility(View.GONE);
        paymentTextContainer.setVisibility(View.VISIBLE);
        paymentMethodText.setText("請選擇其他支付方式");
    }

    /**
     * Used when no payment is given or the payment cannot be found in the wallet lists.
     */
    private void showNoDefaultPayment() {
        paymentMethodChosenContainer.setVisibility(View.GONE);
        paymentTextContainer.setVisibility(View.VISIBLE);
        paymentMethodText.setText("您尚未設定預設支付方式，\n請選擇支付方式。");
    }

    /**
     * Converts the name to a code with toBankCode and returns the first entry in the trade's
     * payment list whose identifyInfo equals it; ICASH_PAY_NAME, for example, finds the entry
     * marked "IC". Returns null when tradeDetail, its result or its list is missing, or when
     * nothing matches.
     */
    private WalletApiGetOnlineTradeDetail.Payment findPaymentOption(String bankName) {
        if (tradeDetail == null) {
            return null;
        }
        WalletApiGetOnlineTradeDetail.Result result = tradeDetail.getTypedResult();
        if (result == null || result.getPaymentList() == null)
            return null;
        String bankCode = toBankCode(bankName);
        for (int i = 0; i < tradeDetail.getTypedResult().getPaymentList().size(); i++) {
            // equals is called on identifyInfo, so every entry scanned before a match must have it
            // set.
            if (tradeDetail.getTypedResult().getPaymentList().get(i).getIdentifyInfo().equals(bankCode))
                return tradeDetail.getTypedResult().getPaymentList().get(i);
        }
        return null;
    }

    /**
     * Public static map from a display name to the two-letter code that findPaymentOption compares
     * against identifyInfo. bankName must not be null, because equals is called on it first. Names
     * that are not listed fall to the default branch.
     */
    public static String toBankCode(String bankName) {
        if (bankName.equals(ICASH_PAY_NAME)) return "IC";
        switch (bankName) {
            case "台灣中小企銀":
                return "BF";
            case "台灣土地銀行":
                return "DC";
            case "國泰世華銀行":
                return "OP";
            case "台北富邦銀行":
                return "AS";
            case "國外卡":
                return "OT";
            case "台灣樂天信用卡":
                return "BB";
            case "合作金庫銀行":
                return "AZ";
            case "奇異信用卡":
                return "BJ";
            case "三信銀行":
                return "BG";
            case "京城銀行":
                return "BH";
            case "上海銀行":
                return "AI";
            case "中華郵政":
                return "BK";
            case "元大銀行":
                return "AH";
            case "凱基銀行":
                return "AE";
            case "兆豐銀行":
                return "AB";
            case "台中銀行":
                return "AW";
            case "台新銀行":
                return "DA";
            case "匯豐銀行":
                return "AO";
            case "台灣永旺信用卡":
                return "AU";
            case "基隆二信":
                return "DB";
            case "將來銀行":
                return "BN";
            case "安泰銀行":
                return "AG";
            case "彰化銀行":
                return "AY";
            case "新光銀行":
                return "AK";
            case "星展銀行":
                return "AQ";
            case "日盛銀行":
                return "AF";
            case "永豐銀行":
                return "AM";
            case "渣打銀行":
                return "AC";
            case "玉山銀行":
                return "AL";
            case "王道銀行":
                return "BL";
            case "第一銀行":
                return "AT";
            case "美國運通":
                return "BC";
            case "聯邦銀行":
                return "AD";
            case "臺灣銀行":
                return "BE";
            case "花旗銀行":
                return "AJ";
            case "華南銀行":
                return "AX";
            case "華泰銀行":
                return "AR";
            case "遠東銀行":
                return "AV";
            case "連線銀行":
                return "BM";
            case "陽信銀行":
                return "AN";
            case "高雄三信":
                return "BD";
            case "高雄銀行":
                return "BI";
            case "中國信託銀行":
                return "CT";
            default:
                return "";
        }
    }

    /**
     * Validates the selection and the typed discount, then branches by payment type. Any failed
     * check returns silently, with no message. Empty input counts as 0, because
     * TextUtils.isDigitsOnly accepts an empty string.
     */
    private void proceedToPayment() {
        if (creditCardExpired) {
            return;
        }
        // The selection and the option are set only through showChosenPayment, which needs the
        // trade detail loaded.
        if (tradeDetail == null || selectedPayment == null || selectedPaymentOption == null)
            return;
        WalletApiGetOnlineTradeDetail.Result result = tradeDetail.getTypedResult();
        if (result == null)
            return;
        if (!TextUtils.isDigitsOnly(pointInput.getText().toString()))
            return;
        int inputPoint = 0;
        if (!TextUtils.isEmpty(pointInput.getText().toString()))
            inputPoint = Integer.parseInt(pointInput.getText().toString());
        // The typed value is a dollar discount, so it may not exceed the order amount or the
        // order's discount cap.
        if (inputPoint < 0 || inputPoint > result.getTxamt() || inputPoint > result.getRedeemAmt())
            return;
        // The points check applies only to positive inputs. With 1050 points at point2money 10, up
        // to 105 is allowed. While points are unknown (-1) the floor is -1, so any positive input
        // is refused and 0 still passes.
        if (inputPoint > 0 && inputPoint > Math.floor(availablePoints / result.getPoint2money()))
            return;

        // Credit cards go to PaymentLv2Activity with the result, payment, option and discount, and
        // its outcome returns in onActivityResult under 100.
        if (selectedPayment.getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD)) {
            startActivityForResult(
                    PaymentLv2Activity.createIntent(
                            this,
                            result,
                            selectedPayment,
                            selectedPaymentOption,
                            inputPoint,
                            isFromOutside
                    ),
                    100
            );
            return;
        }

        // ICASH_PAY builds the confirm data from the pay id, merchant and platform ids, trade
        // number and discount. The SDK's answer returns under 1201.
        PaymentConfirmData paymentConfirmData = new PaymentConfirmData();
        paymentConfirmData.setPayID(selectedPayment.getUniqueId());
        paymentConfirmData.setMerchantID(result.getIcpMerchantId());
        paymentConfirmData.setMerchantTradeNo(result.getMerchantTradeNo());
        paymentConfirmData.setDiscountCash(inputPoint);
        paymentConfirmData.setPlatformID(result.getIcpPlatformId());
        WeldeFenManager.goToPaymentConfirm(PaymentLv1Activity.this, 1201, paymentConfirmData);
    }

    /**
     * Order amount minus the typed discount, for example 500 - 30 = 470. It is not clamped and
     * relies on proceedToPayment having capped the input at txamt.
     */
    private int remainingAmount() {
        return tradeDetail.getTypedResult().getTxamt() - inputPoints();
    }

    /**
     * Whole dollars the held points cover: floor(1050 / 10) = 105. With points unknown it gives
     * floor(-0.1) = -1, which both callers clamp to 0.
     */
    private int maxRedeemablePoints() {
        return (int) Math.floor(availablePoints / tradeDetail.getTypedResult().getPoint2money());
    }

    /**
     * Typed discount in dollars, or 0 when empty. It parses without a digit check, so the field
     * must already hold digits, as proceedToPayment ensures.
     */
    private int inputPoints() {
        int inputPoint = 0;
        if (!TextUtils.isEmpty(pointInput.getText().toString()))
            inputPoint = Integer.parseInt(pointInput.getText().toString());
        return inputPoint;
    }

    /**
     * Renders the points area from tradeDetail and availablePoints. It is called from
     * onTradeDetailLoaded and onLoadingChanged, and does nothing until the detail is present.
     */
    private void updatePointSection() {
        if (tradeDetail != null && tradeDetail.getTypedResult() != null) {
            // A cap of 0 or less hides both redeem rows. The cap text and button label below are
            // still updated.
            if (tradeDetail.getTypedResult().getRedeemAmt() <= 0) {
                redeemTitleContainer.setVisibility(View.GONE);
                redeemInputContainer.setVisibility(View.GONE);
            }
            updateRedeemMax();

            // Equal amount and cap give the first label, and an amount above the cap gives the
            // second. An amount below the cap leaves the label unchanged.
            if (tradeDetail.getTypedResult().getTxamt() == tradeDetail.getTypedResult().getRedeemAmt()) {
                redeemButton.setText("全部使用");
            } else if (tradeDetail.getTypedResult().getTxamt() > tradeDetail.getTypedResult().getRedeemAmt()) {
                redeemButton.setText("使用至折抵上限");
            }

            // While points are unknown, input is disabled, and tapping the refresh icon or the
            // field shows a busy alert whose dismissal clears the field.
            if (availablePoints == -1) {
                availablePointText.setText("查詢中...");
                refreshPointIcon.setVisibility(View.VISIBLE);
                pointInput.setEnabled(false);

                View.OnClickListener clickShowAlert = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAlertDialog("點數系統繁忙，建議使用金額交易，以確保您的購買權益", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                pointInput.setText("");
                            }
                        });
                    }
                };
                refreshPointIcon.setOnClickListener(clickShowAlert);
                pointInput.setOnClickListener(clickShowAlert);
            } else {
                // Once points are known, input is enabled, the text shows the formatted points and
                // the point2money rate, and the busy-alert listeners are removed.
                pointInput.setEnabled(true);
                availablePointText.setText(String.format(Locale.getDefault(), "%s 點 (%s點折抵1元)",
                        CommonUtils.formatPoints(availablePoints), tradeDetail.getTypedResult().getPoint2money())
                );
                refreshPointIcon.setVisibility(View.GONE);
                refreshPointIcon.setOnClickListener(null);
                pointInput.setOnClickListener(null);
                updateRedeemMax();
                // The watcher recolours the cap line and refreshes the payable total on every
                // digit-only change.
                pointInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        if (TextUtils.isDigitsOnly(charSequence) && !charSequence.toString().contains("-")) {
                            updateRedeemMax();
                            int inputPoint;
                            if (TextUtils.isEmpty(charSequence))
                                inputPoint = 0;
                            else {
                                inputPoint = Integer.parseInt(charSequence.toString());
                            }
                            // Example: typing 50 at point2money 10 needs 500 points. With 450
                            // available, the cap line is replaced by the insufficient message in
                            // bloodOrange. An input that is covered but above the cap keeps the
                            // cap text in bloodOrange. Zero or a valid input is black.
                            int totalUsePoint = tradeDetail.getTypedResult().getPoint2money() * inputPoint;
                            if (inputPoint == 0) {
                                redeemMaxText.setTextColor(ContextCompat.getColor(PaymentLv1Activity.this, R.color.text_black));
                            } else if (totalUsePoint > availablePoints) {
                                redeemMaxText.setText("可用點數不足");
                                redeemMaxText.setTextColor(ContextCompat.getColor(PaymentLv1Activity.this, R.color.bloodOrange));
                            } else if (inputPoint > tradeDetail.getTypedResult().getRedeemAmt()) {
                                redeemMaxText.setTextColor(ContextCompat.getColor(PaymentLv1Activity.this, R.color.bloodOrange));
                            } else {
                                redeemMaxText.setTextColor(ContextCompat.getColor(PaymentLv1Activity.this, R.color.text_black));
                            }
                            // The payable total follows every accepted change.
                            updatePayableAmount();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        }
    }

    /**
     * Shows max(0, min(covered dollars, order cap)): 105 covered with a cap of 80 shows 80, and
     * unknown points show 0.
     */
    private void updateRedeemMax() {
        int redeemMax = Math.max(0, Math.min(
                maxRedeemablePoints(), tradeDetail.getTypedResult().getRedeemAmt()
        ));
        redeemMaxText.setText(String.format(Locale.getDefault(), "此筆訂單折抵上限：%s元",
                CommonUtils.formatNumber(redeemMax)
        ));
    }

    /**
     * Shows the order amount minus the typed discount on the confirm button, for example "$ 470"
     * for 500 and 30. It is not clamped.
     */
    private void updatePayableAmount() {
        int inputPoint = 0;
        if (!TextUtils.isEmpty(pointInput.getText().toString()))
            inputPoint = Integer.parseInt(pointInput.getText().toString());
        confirmText.setText(String.format(Locale.getDefault(), "$ %s",
                CommonUtils.formatNumber(tradeDetail.getTypedResult().getTxamt() - inputPoint)
        ));
    }

    /**
     * Takes the point string from the base class and strips commas, so "1,050" parses to 1050. A
     * missing value resets to -1. The points section is then redrawn, which does nothing until the
     * trade detail has loaded.
     */
    @Override
    public void onLoadingChanged(boolean isPointAvailable) {
        super.onLoadingChanged(isPointAvailable);
        if (getOpPoint() != null && getOpPoint().getOpPoints() != null) {
            availablePoints = Float.parseFloat(getOpPoint().getOpPoints().replaceAll(",", ""));
        } else {
            availablePoints = -1;
        }
        updatePointSection();
    }

    /**
     * paymentSelectedEvent shows AppSession.pendingPayment, which must be set when the event is
     * posted, and then clears it. addCreditCardEvent starts card binding. Unlike
     * setupPaymentSelection, a failed lookup here returns and leaves the previous selection shown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer eventCode) {
        super.handleEvent(eventCode);
        if (eventCode == AppSession.paymentSelectedEvent) {
            if (AppSession.pendingPayment.getPaymentType().equals(WalletPayment.PaymentType.ICASH_PAY)) {
                // The currently selected ICASH_PAY method is shown with its balance, which is
                // masked the same way as in setupPaymentSelection.
                if (WeldeFenHelper.selectedPaymentMethod != null && AppSession.pendingPayment.uniqueId.equals(WeldeFenHelper.selectedPaymentMethod.getPayID())) {
                    PaymentMethod pm = WeldeFenHelper.selectedPaymentMethod;
                    WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(ICASH_PAY_NAME);
                    if (pm == null || wPayment == null)
                        return;

                    String balance;
                    if (WeldeFenHelper.isWithinSafeVerification(PaymentLv1Activity.this)) {
                        balance = CommonUtils.formatNumber(pm.getAvailableCash());
                    } else {
                        balance = "***";
                    }
                    showChosenPayment(
                            AppSession.pendingPayment,
                            wPayment,
                            "",
                            String.format(Locale.CHINESE, "餘額 $ %s", balance),
                            R.drawable.img_icash_pay,
                            null
                    );
                } else if (WeldeFenHelper.cardPaymentMethods != null || WeldeFenHelper.storedValuePaymentMethods != null) {
                    // Same card-then-stored-value search as in setupPaymentSelection, but entered
                    // when either list is merely non-null.
                    PaymentMethod conditionPM = null;
                    String bankLastNo = null;
                    String cardName = null;
                    if (WeldeFenHelper.cardPaymentMethods != null) {
                        for (int i = 0; i < WeldeFenHelper.cardPaymentMethods.size(); i++) {
                            if (AppSession.pendingPayment.uniqueId.equals(WeldeFenHelper.cardPaymentMethods.get(i).getPayID())) {
                                conditionPM = WeldeFenHelper.cardPaymentMethods.get(i);
                                bankLastNo = conditionPM.getAccountLastNo();
                                break;
                            }
                        }
                    }
                    if (conditionPM == null && WeldeFenHelper.storedValuePaymentMethods != null) {
                        for (int i = 0; i < WeldeFenHelper.storedValuePaymentMethods.size(); i++) {
                            if (AppSession.pendingPayment.uniqueId.equals(WeldeFenHelper.storedValuePaymentMethods.get(i).getPayID())) {
                                conditionPM = WeldeFenHelper.storedValuePaymentMethods.get(i);
                                bankLastNo = conditionPM.getAccountLastNo();
                                if (!TextUtils.isEmpty(bankLastNo) && bankLastNo.length() >= 4) {
                                    bankLastNo = CommonUtils.lastFourDigits(bankLastNo);
                                }
                                cardName = conditionPM.getCardName();
                                break;
                            }
                        }
                    }

                    WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(ICASH_PAY_NAME);
                    if (conditionPM == null || wPayment == null)
                        return;

                    showChosenPayment(
                            AppSession.pendingPayment,
                            wPayment,
                            conditionPM.getBankName(),
                            bankLastNo,
                            conditionPM.getBankIcon(),
                            cardName
                    );
                }
            } else if (AppSession.pendingPayment.getPaymentType().equals(WalletPayment.PaymentType.CREDIT_CARD) && WalletHelper.getSyncDataNow() != null && WalletHelper.getSyncDataNow().getCardList() != null) {
                // Card lookup without a break, so the last card with a matching id is used. It
                // needs sync data, which is checked above.
                List<SSCardVO> creditCards;
                SSCardVO wallet_card = null;
                creditCards = WalletHelper.getSyncDataNow().getCardList();
                for (int i = 0; i < creditCards.size(); i++) {
                    if (creditCards.get(i).getCardId().equals(AppSession.pendingPayment.getUniqueId())) {
                        wallet_card = creditCards.get(i);
                    }
                }
                if (wallet_card == null)
                    return;
                WalletApiGetOnlineTradeDetail.Payment wPayment = findPaymentOption(wallet_card.getIssuerName());
                if (wPayment == null)
                    return;
                showChosenPayment(
                        new WalletPayment(WalletPayment.PaymentType.CREDIT_CARD, wallet_card.getCardId()),
                        wPayment,
                        wallet_card.getIssuerName(),
                        CommonUtils.lastFourDigits(wallet_card.getMaskedPAN()),
                        CommonUtils.getCardTypeIcon(CommonUtils.getCardType(wallet_card.getMaskedPAN())),
                        null
                );
            }
            // Reached only on paths without an early return. The returns above leave
            // pendingPayment set.
            AppSession.pendingPayment = null;
        } else if (eventCode == AppSession.addCreditCardEvent) {
            paymentHelper.getCardSession().bindCardWithPayType(AppSession.addCreditCardEvent);
        }
    }

    /**
     * Dispatches three request codes: 1201 for the ICASH_PAY confirm SDK, 100 for
     * PaymentLv2Activity, and 200 for the 3D verify screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1201 is the request code passed to WeldeFenManager.goToPaymentConfirm in
        // proceedToPayment.
        if (requestCode == 1201) {
            WeldeFenManager.goToPaymentConfirmResult(PaymentLv1Activity.this, resultCode, data, new CallbackFunction<GoToPaymentConfirmCallbackData>() {
                @Override
                public void callback(GoToPaymentConfirmCallbackData callbackData) {
                    switch (callbackData.getCallbackStatus()) {
                        case Success:
                            // Success wraps the encrypted data and key id into a JSON string of
                            // the form {"EncData":"…","EncKeyID":"…"} and sends the authorization.
                            // Fail and Unknown show an alert and keep the screen open so another
                            // method can be chosen.
                            String deviceInfo = String.format(Locale.getDefault(),
                                    "{\"EncData\":\"%s\",\"EncKeyID\":\"%s\"}",
                                    callbackData.getEncData(), callbackData.getEncKeyID()
                            );
                            submitTradeAuth(deviceInfo);
                            break;
                        case Fail:
                        case Unknown:
                            showAlertDialog("請選擇其它支付方式進行購買或稍後再試。", false, null);
                            return;
                    }
                }
            });
        } else if (requestCode == 100) {
            // PaymentLv2Activity reports an action code and extras; a result that is not OK, or
            // has no data, is ignored. 1 cancels. 2 resets the discount. 3 and 4 forward the auth
            // result's status when a pay type and the confirm are present. 5 stores the confirm as
            // the maintain response and finishes with "M". 6 stores it as the relogin response and
            // finishes with "L". 7 finishes with "T". 8 finishes with no result. Other codes do
            // nothing.
            if (resultCode == RESULT_OK && data != null) {
                int action = data.getIntExtra("result_key_action", 0);
                String onlinePayType = data.getStringExtra("result_key_online_type");
                WalletApiTradeAuthConfirm authConfirm = data.getParcelableExtra("result_key_a_confirm");

                switch (action) {
                    case 1:
                        cancelPayment();
                        break;
                    case 2:
                        resetPointInput();
                        break;
                    case 3:
                    case 4: {
                        if (onlinePayType != null && !TextUtils.isEmpty(onlinePayType) && authConfirm != null) {
                            WalletApiTradeAuthConfirm.Result result2 = authConfirm.getResult2();
                            if (result2 != null) {
                                finishWithPaymentResult(result2.getPaymentStatus(), onlinePayType, result2.getStatusCode(), result2.getStatusMessage());
                            }
                        }
                    }

                    break;

                    case 5: {
                        if (authConfirm != null) {
                            AppSession.maintainResponse = authConfirm;
                            finishWithPaymentResult("M", "", "", "");
                        }
                    }

                    break;

                    case 6: {
                        if (authConfirm != null) {
                            AppSession.reloginResponse = authConfirm;
                            finishWithPaymentResult("L", "", "", "");
                        }
                    }

                    break;
                    case 7:
                        if (onlinePayType != null)
                            finishWithPaymentResult("T", onlinePayType, "", "");

                        break;
                    case 8:
                        finish();
                        break;
                }
            }
        } else if (requestCode == 200) {
            // From outside, ACS is notified before the result is read, whatever the result code.
            // RESULT_OK then continues with the stored confirm, and anything else cancels.
            if (isFromOutside)
                requestNotifyAcs();

            if (resultCode == RESULT_OK) {
                handleTradeAuthConfirm();
            } else {
                cancelPayment();
            }

        }
    }

    /**
     * From outside, ends through the redirect; in-app, finishes with status "C".
     */
    private void cancelPayment() {
        if (isFromOutside)
            finishWithRedirect();
        else
            finishWithPaymentResult("C", "", "", "");
    }

    /**
     * Calls refreshTitle, then sets the field to "0". Once the watcher is attached, this also
     * refreshes the payable total.
     */
    private void resetPointInput() {
        refreshTitle();
        pointInput.setText("0");  // reset point input
    }

    /**
     * Packs the outcome and always returns RESULT_OK, so the caller must read the status string.
     * The third and fourth arguments go into the status code and status message fields.
     */
    private void finishWithPaymentResult(
            String status, String onlinePayType,
            String platFormId, String onlineNo
    ) {
        OnlinePaymentResultData data = new OnlinePaymentResultData();
        data.setPaymentStatus(status);
        data.setPayType(onlinePayType);
        data.setOpwStatusCode(platFormId);
        data.setOpwStatusMessage(onlineNo);

        // The trace id and ICP merchant id come from tradeDetail when it is loaded, and are empty
        // otherwise. The merchant fields come from the launching data.
        if (tradeDetail != null && tradeDetail.getTypedResult() != null)
            data.setWalletTraceId(tradeDetail.getTypedResult().getWalletTraceId());
        else
            data.setWalletTraceId("");

        if (onlinePaymentData == null) {
            data.setMerchantTradeNo("");
            data.setTerminalId("");
            data.setMerchantData("");
            data.setIcpMerchantId("");
        } else {
            data.setMerchantTradeNo(onlinePaymentData.getMerchantTradeNo());
            data.setTerminalId(onlinePaymentData.getTerminalId());
            data.setMerchantData(onlinePaymentData.getMerchantData());
        }

        // Runs after the block above, so the ICP merchant id set there is overwritten here in
        // every case.
        if (tradeDetail != null && tradeDetail.getTypedResult() != null) {
            data.setIcpMerchantId(tradeDetail.getTypedResult().getIcpMerchantId());
        } else {
            data.setIcpMerchantId("");
        }

        Intent intent = new Intent();
        intent.putExtra("onlinePaymentResultData", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving asks first. The message differs by launch mode, the negative button only closes
        // the dialog, and the positive one runs cancelPayment.
        String body =
                isFromOutside
                        ?
                        "離開頁面後將會取消進行中的付款。"
                        :
                        "離開頁面後本次交易將會取消";
        new AlertDialog.Builder(this)
                .setTitle("是否要離開支付頁面")
                .setMessage(body)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog1, which1) -> {
                    cancelPayment();
                })
                .show();
    }

    /**
     * The redeem button fills in the largest allowed discount; the add-card button starts card
     * binding under the same event code that handleEvent uses.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Example: 1050 points at 10 cover 105, and with a cap of 80 the field gets "80".
        // tradeDetail is read without a check, so the detail must be loaded before this button is
        // used. The payable total is refreshed explicitly after the text is set.
        if (id == R.id.redeem_button) {
            String paymentType = "未選擇";
            if (selectedPayment != null) {
                if (selectedPayment.getPaymentType() == WalletPayment.PaymentType.CREDIT_CARD)
                    paymentType = "信用卡";
                else if (selectedPayment.getPaymentType() == WalletPayment.PaymentType.ICASH_PAY)
                    paymentType = "weldeFen";
            }
            List<Pair<String, String>> customParameters = new ArrayList<>();
            customParameters.add(new Pair<>("行為", String.format(Locale.getDefault(), "%s_OPENPOINT點數折抵_全部使用", paymentType)));
            GlobalApplication.sendEvent("支付_線上支付", customParameters);

            // Fills the field with the smaller of the covered amount and the order's cap, never
            // below 0.
            pointInput.setText(
                    String.format(Locale.getDefault(), "%.0f",
                            Math.max(0, Math.min(Math.floor(maxRedeemablePoints()), tradeDetail.getTypedResult().getRedeemAmt()))
                    )
            );
            updatePayableAmount();
        } else if (id == R.id.add_credit_card_button) {
            paymentHelper.getCardSession().bindCardWithPayType(AppSession.addCreditCardEvent);
        }
    }

    /**
     * Wires each loader's outcomes. Detail: success goes to onTradeDetailLoaded, response errors
     * to showTradeDetailError, server errors to showNetworkError, maintenance to
     * handleDetailMaintain, and empty to handleDetailRelogin. Auth: success goes to
     * onTradeAuthConfirmed, response errors to handleAuthError, maintenance to
     * handleAuthMaintainResult, empty to handleReloginAuthResult, and the dialog callback to
     * handleAuthPending.
     */
    private void initLoaders() {
        tradeDetailLoader = new ResponseHandler2<>();
        tradeDetailLoader.setView(this);
        tradeDetailLoader.setSuccessHandler(this::onTradeDetailLoaded);
        tradeDetailLoader.setResponseHandler(this::showTradeDetailError);

        tradeDetailLoader.setServerErrorHandler(this::showNetworkError);

        tradeDetailLoader.setUpdateHandler(this::handleDetailMaintain);
        tradeDetailLoader.setEmptyHandler(this::handleDetailRelogin);

        tradeAuthConfirmLoader = new ResponseHandler2<>();
        tradeAuthConfirmLoader.setView(this);
        tradeAuthConfirmLoader.setSuccessHandler(this::onTradeAuthConfirmed);
        tradeAuthConfirmLoader.setResponseHandler(this::handleAuthError);

        tradeAuthConfirmLoader.setUpdateHandler(this::handleAuthMaintainResult);
        tradeAuthConfirmLoader.setEmptyHandler(this::handleReloginAuthResult);
        tradeAuthConfirmLoader.setDialogCallback(this::handleAuthPending);
    }

    /**
     * Stores the detail first, because every step after it reads tradeDetail.
     * setupPaymentSelection runs last, because findPaymentOption needs the payment list.
     */
    private void onTradeDetailLoaded(WalletApiGetOnlineTradeDetail result, int code) {
        tradeDetail = result;
        renderTradeDetail();
        updatePointSection();
        updatePayableAmount();
        setupPaymentSelection(selectedPayment);
    }

    /**
     * Shows the payment deadline in 12-hour form with a prefix, plus the store, terminal, order
     * number, amount and logo.
     */
    private void renderTradeDetail() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CommonUtils.parseDate(tradeDetail.getTypedResult().getOrderPaymentDeadline()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String amOrPm = "";
        // Hours 0 to 11 take the first prefix and keep their value. Hour 12 takes the second
        // prefix unchanged. Hours 13 to 23 take the second prefix and drop 12, so 15:05 shows as
        // 03:05.
        if(hour == 0 || hour < 12){
            amOrPm = "上午";
        } else if(hour == 12){
            amOrPm = "下午";
        } else {
            amOrPm = "下午";
            hour -= 12;
        }
        endTimeText.setText(
                String.format(Locale.getDefault(), "%s%02d:%02d ",
                        amOrPm,
                        hour,
                        calendar.get(Calendar.MINUTE)
                )
        );
        paymentTitle.setText(tradeDetail.getTypedResult().getStoreName());
        paymentSubtitle.setText(String.format(Locale.getDefault(), "%s訂單", tradeDetail.getTypedResult().getTerminalName()));
        paymentNumber.setText(String.format(Locale.getDefault(), "訂單號碼：%s", tradeDetail.getTypedResult().getMerchantTradeNo()));
        paymentPrice.setText(String.format(Locale.getDefault(), "$ %s", CommonUtils.formatNumber(tradeDetail.getTypedResult().getTxamt())));
        // The logo is loaded asynchronously with Glide into the product image.
        Glide.with(this).load(tradeDetail.getTypedResult().getLogoUrl()).into(productImage);
    }

    /**
     * From outside, it shows the maintenance message, or a fixed fallback when the message is
     * empty, and redirects on dismissal; with no maintain result it shows the scheme alert.
     * In-app, it stores the response in AppSession.maintainResponse and finishes with "M".
     */
    private void handleDetailMaintain(WalletApiGetOnlineTradeDetail response, int code) {
        if (isFromOutside) {
            MaintainResult maintainResult = response.getMaintainResult();

            if(maintainResult != null) {
                String message = maintainResult.getMessage();
                if (message == null || TextUtils.isEmpty(message))
                    message = "維護中";

                showAlertDialog(message, false, (dialogInterface, i) -> {
                    finishWithRedirect();
                });
            } else {
                showConfirmDialog(
                        R.string.wallet_online_outside_check_scheme_alert,
                        false,
                        (dialog, which) -> finishWithRedirect()
                );
            }
            return;
        } else {
            AppSession.maintainResponse = response;
            finishWithPaymentResult("M", "", "", "");
        }
    }

    /**
     * From outside, a relogin alert redirects on dismissal. In-app, the response is stored in
     * AppSession.reloginResponse and the screen finishes with "L".
     */
    private void handleDetailRelogin(WalletApiGetOnlineTradeDetail response, int code) {
        if (isFromOutside) {
            showAlertDialog("請重新登入會員，以利正常使用服務!(MOB_A05)", false, (dialogInterface, i) -> {
                finishWithRedirect();
                return;
            });
        } else {
            AppSession.reloginResponse = response;
            finishWithPaymentResult("L", "", "", "");
        }
    }

    /**
     * Shows the server's return message, or a fallback when it is empty. Dismissal redirects from
     * outside, or finishes with "OF" in-app.
     */
    private void showTradeDetailError(WalletApiGetOnlineTradeDetail response, int code) {
        String errorMessage = response.getReturnMessage();
        if (errorMessage == null || TextUtils.isEmpty(errorMessage))
            errorMessage = "請稍候，再試試看！";
        showAlertDialog(errorMessage, false, (dialog, which) -> {
            if (isFromOutside) {
                finishWithRedirect();
            } else {
                finishWithPaymentResult("OF", "", "", "");
            }
        });
    }

    /**
     * Network failure: a fixed message tagged "OPW", with the same dismissal handling as
     * showTradeDetailError.
     */
    private void showNetworkError(Throwable e) {
        showAlertDialog(
                String.format(Locale.getDefault(), "請稍候，再試試看！(%s)", "OPW"),
                false,
                (dialog, which) -> {
                    if (isFromOutside) {
                        finishWithRedirect();
                    } else {
                        finishWithPaymentResult("OF", "", "", "");
                    }
                });
    }

    /**
     * Same handling as handleDetailMaintain, applied to the authorization response.
     */
    private void handleAuthMaintainResult(WalletApiTradeAuthConfirm result, int code) {
        if (isFromOutside) {
            MaintainResult maintainResult = result.getMaintainResult();

            if (maintainResult != null) {
                String message = maintainResult.getMessage();
                if (message == null || TextUtils.isEmpty(message))
                    message = "維護中";
                showAlertDialog(message, false, (dialogInterface, i) -> {
                    finishWithRedirect();
                });
            } else {
                showConfirmDialog(
                        R.string.wallet_online_outside_check_scheme_alert,
                        false,
                        (dialog, which) -> finishWithRedirect()
                );
            }
            return;
        } else {
            AppSession.maintainResponse = result;
            finishWithPaymentResult("M", "", "", "");
        }
    }

    /**
     * Same handling as handleDetailRelogin, applied to the authorization response.
     */
    private void handleReloginAuthResult(WalletApiTradeAuthConfirm response, int code) {
        if (isFromOutside) {
            showAlertDialog("請重新登入會員，以利正常使用服務!(MOB_A05)", false, (dialogInterface, i) -> {
                finishWithRedirect();
            });
        } else {
            AppSession.reloginResponse = response;
            finishWithPaymentResult("L", "", "", "");
        }
    }

    /**
     * Stores the response for handleTradeAuthConfirm. With no ACS URL it completes at once.
     * Otherwise it opens the 3D verify screen with the ACS URL and the trade's redirect URL under
     * request 200. A missing result2, detail result or redirect URL returns without any UI.
     */
    private void onTradeAuthConfirmed(WalletApiTradeAuthConfirm result, int code) {
        WalletApiTradeAuthConfirm.Result r = result.getResult2();
        if (r == null)
            return;
        pendingAuthConfirm = result;
        String redirectUrl = r.getAcsUrl();
        if (TextUtils.isEmpty(redirectUrl)) {
            handleTradeAuthConfirm();
        } else {
            WalletApiGetOnlineTradeDetail.Result detailResult = tradeDetail.getTypedResult();
            if (detailResult == null)
                return;
            String returnUrl = detailResult.getRedirectUrl();
            if (TextUtils.isEmpty(returnUrl)) {
                return;
            }
            startActivityForResult(
                    WebOnlinePayment3DVerifyActivity.createIntent(
                            this,
                            redirectUrl,
                            returnUrl,
                            isFromOutside
                    ),
                    200
            );
        }
    }

    /**
     * Dialog callback for the auth loader. From outside it shows the scheme alert; in-app it
     * finishes with "T" and ICP_TYPE. It always returns true.
     */
    private boolean handleAuthPending() {
        if (isFromOutside)
            showConfirmDialog(
                    R.string.wallet_online_outside_check_scheme_alert,
                    false,
                    (dialog, which) -> finishWithRedirect()
            );
        else
            finishWithPaymentResult("T", ICP_TYPE, "", "");
        return true;
    }

    /**
     * Keeps the screen open: the alert shows the server message, or a fallback, and dismissal
     * resets the discount to 0 so the user can retry.
     */
    private void handleAuthError(WalletApiTradeAuthConfirm response, int code) {
        String errorMessage = response.getReturnMessage();
        if (errorMessage == null || TextUtils.isEmpty(errorMessage))
            errorMessage = "請稍候，再試試看！";
        showAlertDialog(errorMessage, false, (dialog, which) -> {
            resetPointInput();
        });
    }

    /**
     * Finishes a confirmed authorization. A status code that fails isIcashCard is forwarded
     * through handleAuthFailure with the result's own status. A passing code sets status "C" and
     * shows a message built from the status message before finishing.
     */
    private void handleTradeAuthConfirm() {
        if (pendingAuthConfirm == null)
            return;
        WalletApiTradeAuthConfirm.Result result = pendingAuthConfirm.getResult2();
        if (result == null)
            return;
        String platformId = result.getStatusCode();
        if (platformId == null || TextUtils.isEmpty(platformId) || !isIcashCard(platformId)) {
            handleAuthFailure(result);
            return;
        }
        // The status is overwritten before the dialog, so the in-app result carries "C".
        result.setPaymentStatus("C");
        // Dismissal in-app forwards the result through handleAuthFailure; from outside it
        // redirects through finishWithAuthResult.
        showAlertDialog(CommonUtils.buildOnlineNoMessage(result.getStatusMessage()), false, (dialog, which) -> {
            if (!isFromOutside)
                handleAuthFailure(result);
            else
                finishWithAuthResult(result);
        });
    }

    /**
     * True only for a 9-character code that starts with "B" and ends with "010124". "BXY010124"
     * passes; "B010124" has 7 characters and fails.
     */
    private boolean isIcashCard(String platformId) {
        return platformId.startsWith("B") && platformId.endsWith("010124") && platformId.length() == 9;
    }

    /**
     * From outside, shows the scheme alert and redirects on dismissal. In-app, it finishes with
     * the result's status, status code and message under ICP_TYPE.
     */
    private void handleAuthFailure(WalletApiTradeAuthConfirm.Result result) {
        if (isFromOutside) {
            showConfirmDialog(
                    R.string.wallet_online_outside_check_scheme_alert,
                    false,
                    (dialog, which) -> finishWithRedirect()
            );
        } else
            finishWithPaymentResult(result.getPaymentStatus(), ICP_TYPE, result.getStatusCode(), result.getStatusMessage());
    }

    /**
     * Same in-app result as handleAuthFailure, but from outside it redirects at once without an
     * alert.
     */
    private void finishWithAuthResult(WalletApiTradeAuthConfirm.Result result) {
        if (isFromOutside)
            finishWithRedirect();
        else
            finishWithPaymentResult(result.getPaymentStatus(), ICP_TYPE, result.getStatusCode(), result.getStatusMessage());
    }

    /**
     * Fire-and-forget notice for the current trace id and trade number. Both callbacks do nothing,
     * and a new call cancels the previous one. It needs the trade detail, and returns without it.
     */
    private void requestNotifyAcs() {
        if (tradeDetail == null || tradeDetail.getTypedResult() == null)
            return;
        WalletApiGetOnlineTradeDetail.Result orderInfo = tradeDetail.getTypedResult();
        cancelMemberUsage(notifyAcsRequest);
        notifyAcsRequest = new AsyncFetchTask<>(
                WalletApiLoader.notifyAcs(
                        orderInfo.getWalletTraceId(),
                        orderInfo.getMerchantTradeNo(),
                        "0"
                ),
                new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiNotifyAcs>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiNotifyAcs> result) {
                        // 不處理任何事
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 不處理任何事
                    }
                }
        );
        notifyAcsRequest.execute();
    }

    /**
     * Reads the sync data without a null check. Its only caller is showChosenPayment for cards,
     * and every path that reaches it has already checked the sync data and card list. If no card
     * matches, nothing changes; with several matches, the last one is used.
     */
    private void checkCardExpiry(WalletPayment payment) {
        String expiry = "";

        String PaymentId = payment.getUniqueId();
        List<SSCardVO> ListCards = WalletHelper.getSyncDataNow().getCardList();
        SSCardVO currentCard = null;

        for (int i = 0; i < ListCards.size(); i++) {
            if (ListCards.get(i).getCardId().equals(PaymentId)) {
                currentCard = ListCards.get(i);
            }
        }

        if (currentCard == null) {
            return;
        }

        expiry = currentCard.getExpiryDate();

        ///檢查卡片有效期過期的邏輯在這個方法裡
        if (CommonUtils.isExpired(expiry)) {
            // An expired card replaces the name lines with an error message in the error colour
            // and sets the flag that blocks proceedToPayment.
            cardNameSmallText.setVisibility(View.GONE);
            cardNameSmallText.setText("");
            cardNameBigText.setText("本信用卡已超過有效期限，請選擇其他付款方式");
            cardNameBigText.setTextColor(ContextCompat.getColor(PaymentLv1Activity.this, R.color.text_input_error));
            creditCardExpired = true;
        }
    }

    /**
     * Looks at the trade's redirect URL and then always finishes the activity; with no trade
     * detail or an empty URL it just finishes.
     */
    private void finishWithRedirect() {
        if (tradeDetail != null) {
            WalletApiGetOnlineTradeDetail.Result result = tradeDetail.getTypedResult();
            if (result != null) {
                String returnUrl = result.getRedirectUrl();
                if (returnUrl != null && !TextUtils.isEmpty(returnUrl)) {
                    if (returnUrl.startsWith("http") || returnUrl.startsWith("https"))
                        ;
                    else
                        openUrl(returnUrl);
                }
            }
        }
        finish();
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. Any exception, such as no app handling the URI, is
     * printed and swallowed, so the caller still finishes.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Handler for the title bar's left button; it goes through the same leave-confirmation dialog
     * as the system back key.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }
}
