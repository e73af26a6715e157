/*
 * Drives the wallet card management screen, which lists bound cards and lets the user add a card,
 * remove one after confirming, or pick the default card. Each operation is a round trip. The
 * wallet kit in WalletRequestUtil builds a request payload, a TaskRunner posts it through
 * WalletApiLoader, and the matching ApiResponseHandler hands the server payload back to the kit
 * through handleWalletResponse, which acts on the parsed value object. Sync results refill the
 * adapter with the default card first, and the adapter draws that first position as the default.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSInitVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp.WalletApiVerifyOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW004_resentOtp.WalletApiResentOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData.WalletApiSyncData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW010_remove_card.WalletApiRemoveCard;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.WalletApiLoader;
import app.misc.CommonUtils;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.EventPoster;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletRequestUtil;
import tw.net.zalratec.m.openpoint.view.CreditCardView;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

/**
 * 手機錢包 - 信用卡管理 頁面
 */
public class UiuxCardManagementActivity extends BaseActivity {

    /**
     * One handler per wallet API call. Each is attached to this activity in setupResponseHandlers
     * and passed to cancelHandler in onDestroy, and its success listener returns the server
     * payload to the wallet kit.
     */
    private ApiResponseHandler<WalletApiInit> initHandler;
    private ApiResponseHandler<WalletApiSyncData> syncHandler;
    private ApiResponseHandler<WalletApiBindCard> bindCardHandler;
    private ApiResponseHandler<WalletApiVerifyOtp> verifyOtpHandler;
    private ApiResponseHandler<WalletApiResentOtp> resendOtpHandler;
    private ApiResponseHandler<WalletApiRemoveCard> removeCardHandler;


    /**
     * Holds the most recent runner of each request kind. The field is passed to cancelTask before
     * a new runner replaces it, and again in onDestroy.
     */
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiInit>> initTask;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiSyncData>> syncTask;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiBindCard>> bindCardTask;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiVerifyOtp>> verifyOtpTask;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiResentOtp>> resendOtpTask;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiRemoveCard>> removeCardTask;


    private RecyclerViewEmptySupport cardListView;

    private Button addCardButton;

    private CardListAdapter cardAdapter;

    /**
     * Set by removeCard and read when the removal response arrives, so the stored default can be
     * cleared if the removed card was the default.
     */
    private String selectedCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_card_management_activity);

        titleBar.setMyTitle(getString(R.string.wallet_card_management));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        cardListView = (RecyclerViewEmptySupport) findViewById(R.id.wallet_card_list);
        addCardButton = (Button) findViewById(R.id.wallet_card_add);

        // The add button starts the kit's bind flow; the list is refreshed only after a bind
        // response comes back.
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBindCard();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cardListView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list that it owns and changes in place, so cards appear
        // only once a sync response refills it.
        cardAdapter = new CardListAdapter(this, new ArrayList<SSCardVO>(), new CardListAdapter.CardActionListener() {

            @Override
            public void onCardSetDefault(SSCardVO card) {

                GlobalApplication.sendTrack("錢包_支付", "Click_設定預設付款卡片", null, null);
                // The chosen id must be stored before sorting, because sortDefaultCardFirst reads
                // the stored id to decide which card moves to index 0.
                AppUtils.setDefaultCardId(card.getCardId());

                // The copy is required because getCards returns the adapter's own list, which
                // clearCards empties. Sorting and re-adding that same instance would add nothing
                // back.
                List<SSCardVO> cards = new ArrayList<>(cardAdapter.getCards());
                sortDefaultCardFirst(cards);
                cardAdapter.clearCards();
                cardAdapter.addCards(cards);
                // A sync follows so the list is rebuilt from the kit's data, and its response runs
                // the same default-first sort again.
                requestSyncData();
            }

            @Override
            public void onCardRemoveRequested(final SSCardVO card) {
                // Removal starts only from the positive button; the negative button has no
                // listener and just closes the dialog.
                new AlertDialog.Builder(UiuxCardManagementActivity.this)
                        .setTitle("確認要刪除卡片？")
                        .setMessage(R.string.icash_delete_credit_card_message)
                        .setNegativeButton(getString(R.string.dialog_btn_cancel), null)
                        .setPositiveButton("確認刪除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeCard(card);
                            }
                        })
                        .show();
            }

        });

        View emptyView = findViewById(R.id.empty_view);
        cardListView.setEmptyView(emptyView);
        cardListView.setAdapter(cardAdapter);

        // Handlers must exist before startWalletFlow runs, because the request callbacks it starts
        // deliver their results into these handler fields.
        setupResponseHandlers();

        startWalletFlow();
    }

    /**
     * Init is requested only while WalletRequestUtil.initialized is false. handleWalletResponse
     * sets that flag on an SSInitVO and then calls requestSyncData, so both branches end in a
     * sync.
     */
    private void startWalletFlow() {
        if (!WalletRequestUtil.initialized) {
            requestWalletInit();
        } else {
            requestSyncData();
        }
    }

    /**
     * Every handler is attached to this activity. Each success listener except the removal one
     * passes the server payload to handleWalletResponse. Bind, OTP verify and OTP resend also
     * register a payload listener that passes the whole result object to WalletRequestUtil.
     */
    private void setupResponseHandlers() {
        initHandler = new ApiResponseHandler<>();
        initHandler.attach(this);
        initHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiInit>() {
            @Override
            public void onResponse(WalletApiInit result, int statusCode) {
                handleWalletResponse(result.getResult().getPayload());
            }
        });

        syncHandler = new ApiResponseHandler<>();
        syncHandler.attach(this);
        syncHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiSyncData>() {
            @Override
            public void onResponse(WalletApiSyncData result, int statusCode) {
                handleWalletResponse(result.getResult().getPayload());
            }
        });

        bindCardHandler = new ApiResponseHandler<>();
        bindCardHandler.attach(this);
        bindCardHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiBindCard>() {
            @Override
            public void onResponse(WalletApiBindCard result, int statusCode) {
                handleWalletResponse(result.getResult().getPayload());
            }
        });
        bindCardHandler.setPayloadListener(new ApiCallbacks.ApiResponseListener<WalletApiBindCard>() {
            @Override
            public void onResponse(WalletApiBindCard result, int statusCode) {
                // For bind results, the whole response object goes to
                // WalletRequestUtil.handleBindPayload, separately from the payload string the
                // success listener forwards.
                WalletRequestUtil.handleBindPayload(UiuxCardManagementActivity.this, result);
            }
        });

        verifyOtpHandler = new ApiResponseHandler<>();
        verifyOtpHandler.attach(this);
        verifyOtpHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyOtp>() {
            @Override
            public void onResponse(WalletApiVerifyOtp result, int statusCode) {
                handleWalletResponse(result.getResult().getPayload());
            }
        });
        verifyOtpHandler.setPayloadListener(new ApiCallbacks.ApiResponseListener<WalletApiVerifyOtp>() {
            @Override
            public void onResponse(WalletApiVerifyOtp result, int statusCode) {
                // OTP verify and OTP resend share handleOtpPayload, so their payload-listener
                // handling is the same.
                WalletRequestUtil.handleOtpPayload(UiuxCardManagementActivity.this, result);
            }
        });

        resendOtpHandler = new ApiResponseHandler<>();
        resendOtpHandler.attach(this);
        resendOtpHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiResentOtp>() {
            @Override
            public void onResponse(WalletApiResentOtp result, int statusCode) {
                handleWalletResponse(result.getResult().getPayload());
            }
        });
        resendOtpHandler.setPayloadListener(new ApiCallbacks.ApiResponseListener<WalletApiResentOtp>() {
            @Override
            public void onResponse(WalletApiResentOtp result, int statusCode) {
                WalletRequestUtil.handleOtpPayload(UiuxCardManagementActivity.this, result);
            }
        });

        removeCardHandler = new ApiResponseHandler<>();
        removeCardHandler.attach(this);
        removeCardHandler.setSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiRemoveCard>() {
            @Override
            public void onResponse(WalletApiRemoveCard result, int statusCode) {
                // Removal sends the payload to the kit itself instead of using
                // handleWalletResponse. The kit's reply is not dispatched by type; it only
                // triggers the default-card check and a fresh sync.
                WalletRequestUtil.sendPayload(UiuxCardManagementActivity.this, AppPreferences.getWalletMid(), result.getResult().getPayload(), new WalletRequestUtil.WalletRequestCallback(UiuxCardManagementActivity.this, false, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
                    @Override
                    public void onRequestCompleted(String payloadJson) {
                    }

                    @Override
                    public void onResponseCompleted(SSResponseVO responseVO) {
                        SSBindCardVO ssBindCardVO = (SSBindCardVO)responseVO;
                        // If the removed card was the stored default, the stored id is emptied, so
                        // the next sortDefaultCardFirst stores the first synced card as the new
                        // default.
                        if( AppUtils.getDefaultCardId().equals(selectedCardId) ) {
                            AppUtils.setDefaultCardId("");
                        }
                        requestSyncData();
                    }
                }));
            }
        });
    }

    /**
     * Passes a server payload and the stored wallet mid to the kit. The kit answers with a parsed
     * SSResponseVO whose runtime type picks the reaction. A null reply, or any other type, is
     * ignored.
     */
    private void handleWalletResponse(String payload) {
        WalletRequestUtil.sendPayload(this, AppPreferences.getWalletMid(), payload, new WalletRequestUtil.WalletRequestCallback(this, false, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
            @Override
            public void onRequestCompleted(String payloadJson) {
                Log.d("Wallet", payloadJson);
            }

            @Override
            public void onResponseCompleted(SSResponseVO responseVO) {
                if( responseVO != null ) {
                    if (responseVO instanceof SSInitVO) {
                        Log.i("Wallet", "Init : Response Payload with member ID = " + ((SSInitVO) responseVO).getMemberId());
                        // Setting the shared flag here makes startWalletFlow skip init on later
                        // calls and go straight to sync.
                        WalletRequestUtil.initialized = true;
                        requestSyncData();
                    } else if (responseVO instanceof SSBindCardVO) {
                        SSBindCardVO ssBindCardVO = (SSBindCardVO) responseVO;
                        // A binding counts as finished only when the response has a card and no
                        // pac. A response with a pac present leads to no action in this method.
                        if (ssBindCardVO.getCard() != null && ssBindCardVO.getPac() == null) {
                            requestSyncData();
                            // The success screen opens between two sync requests, and each
                            // requestSyncData call starts its own kit request.
                            openBindCardSuccess();
                            requestSyncData();
                        }
                    } else if (responseVO instanceof SSSyncDataVO) {
                        SSSyncDataVO syncVO = (SSSyncDataVO) responseVO;
                        if (syncVO != null) {
                            // The kit's list is sorted in place and then copied into the adapter,
                            // so index 0 holds the default card that onBindViewHolder marks.
                            List<SSCardVO> cards = syncVO.getCardList();
                            cardAdapter.clearCards();
                            sortDefaultCardFirst(cards);
                            cardAdapter.addCards(cards);
                            cardAdapter.notifyDataSetChanged();
                        }

                        // The latest sync result is stored in a static field of EventConstants and
                        // announced with syncEventId for any subscriber of that event code.
                        EventConstants.syncData = syncVO;
                        EventPoster.postCode(EventConstants.syncEventId);
                    }
                }
            }
        }));
    }

    private void openBindCardSuccess() {
        Intent intent = new Intent(this, UiuxBindCardSuccessActivity.class);
        startActivity(intent);
    }

    /**
     * Moves the stored default card to index 0 of the given list, changing it in place. Example:
     * with stored id B, [A, B, C] becomes [B, A, C]. When the stored id is empty and the list is
     * not, the first card's id is saved as default. The loop still compares against the empty
     * value read earlier, so nothing moves and the first card stays first.
     */
    private void sortDefaultCardFirst(List<SSCardVO> cards) {
        String defaultId = AppUtils.getDefaultCardId();
        if( TextUtils.isEmpty(defaultId) && cards.size()>0 ) {
            AppUtils.setDefaultCardId(cards.get(0).getCardId());
        }

        // The scan continues after a move. With unique ids, the cards left to check never match
        // again, so at most one card moves.
        for( int i = 0; i < cards.size(); i++) {
            if( cards.get(i).getCardId().equals(defaultId) ) {
                SSCardVO defaultCard = cards.get(i);
                cards.remove(i);
                cards.add(0, defaultCard);
            }
        }
    }

    /**
     * The kit builds the init payload and calls onRequestCompleted with it. The activity posts
     * that payload to the server, and the reply reaches initHandler, whose success listener
     * returns it to the kit through handleWalletResponse. The parsed result is handled there, so
     * onResponseCompleted here is empty.
     */
    private void requestWalletInit() {
        WalletRequestUtil.initWallet(this, AppPreferences.getWalletMid(), new WalletRequestUtil.WalletRequestCallback(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
            @Override
            public void onRequestCompleted(String payloadJson) {
                cancelTask(initTask);
                // Loading is switched on before the task starts and switched off in both onSuccess
                // and onError, so either outcome clears it.
                setLoading(true);
                initTask = new TaskRunner<>(
                        WalletApiLoader.init(payloadJson, "0"),
                        new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiInit>>() {
                            @Override
                            public void onSuccess(WalletApiLoader.ApiResult<WalletApiInit> result) {
                                setLoading(false);
                                initHandler.onSuccess(result.getData(), result.getCode());
                            }

                            @Override
                            public void onError(Throwable t) {
                                setLoading(false);
                                initHandler.onError(t);
                            }
                        });
                initTask.execute();
            }

            @Override
            public void onResponseCompleted(SSResponseVO responseVO) {
            }
        }));
    }

    /**
     * Same round trip as init. The kit builds a sync payload, the task posts it, and syncHandler
     * returns the reply through handleWalletResponse, where an SSSyncDataVO refills the card list.
     */
    private void requestSyncData() {
        WalletRequestUtil.requestSync(this, AppPreferences.getWalletMid(), new WalletRequestUtil.WalletRequestCallback(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
            @Override
            public void onRequestCompleted(final String payloadJson) {
                Log.i("Wallet", "SyncData : Request Completed with payload = " + payloadJson);

                // The previous sync runner goes to cancelTask before the field is overwritten, so
                // the field refers only to the latest sync.
                cancelTask(syncTask);
                setLoading(true);
                syncTask = new TaskRunner<>(
                        WalletApiLoader.syncData(payloadJson, "0"),
                        new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiSyncData>>() {
                            @Override
                            public void onSuccess(WalletApiLoader.ApiResult<WalletApiSyncData> result) {
                                setLoading(false);
                                syncHandler.onSuccess(result.getData(), result.getCode());
                            }

                            @Override
                            public void onError(Throwable t) {
                                setLoading(false);
                                syncHandler.onError(t);
                            }
                        });
                syncTask.execute();
            }

            @Override
            public void onResponseCompleted(SSResponseVO responseVO) {
                Log.d("Wallet", responseVO.toString());
            }
        }));
    }

    /**
     * Bind uses WalletBindCardRequest with its kit callbacks overridden. Card submission, OTP
     * submission and OTP resend each post their payload to a separate WalletApiLoader call and
     * route the reply to their own handler. The dismiss callback has no body, and the cancel
     * callback only logs.
     */
    private void startBindCard() {
        WalletRequestUtil.bindCardRequest(this, AppPreferences.getWalletMid(), new WalletRequestUtil.WalletBindCardRequest(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
            @Override
            public void onRequestCompleted(String payloadJson) {
                Log.d("Wallet", "Bind onRequestCompletion :  " + payloadJson);
            }

            @Override
            public void onResponseCompleted(SSResponseVO responseVO) {
                Log.d("Wallet", "Bind onResponseCompletion :  " + responseVO.getPayloadType());
            }
        }) {
                @Override
                public void SSMobileWalletKitDidSubmitBindCard(final String payloadJson) {
                    Log.i("Wallet", "SubmitBindCard : Request Completed with payload = " + payloadJson);
                    // Each kit step cancels its own previous runner, so one bind, one verify and
                    // one resend request can be in flight at the same time.
                    cancelTask(bindCardTask);
                    setLoading(true);
                    bindCardTask = new TaskRunner<>(
                            WalletApiLoader.bindCard(payloadJson, "0"),
                            new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiBindCard>>() {
                                @Override
                                public void onSuccess(WalletApiLoader.ApiResult<WalletApiBindCard> result) {
                                    setLoading(false);
                                    bindCardHandler.onSuccess(result.getData(), result.getCode());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    setLoading(false);
                                    bindCardHandler.onError(t);
                                }
                            });
                    bindCardTask.execute();
                }

                @Override
                public void SSMobileWalletKitDidSubmitOTP(final String payloadJson) {
                    Log.i("Wallet", "Bind Card OTP : Request Completed with payload = " + payloadJson);
                    cancelTask(verifyOtpTask);
                    setLoading(true);
                    verifyOtpTask = new TaskRunner<>(
                            WalletApiLoader.verifyOtp(payloadJson, false, "0"),
                            new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiVerifyOtp>>() {
                                @Override
                                public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyOtp> result) {
                                    setLoading(false);
                                    verifyOtpHandler.onSuccess(result.getData(), result.getCode());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    setLoading(false);
                                    verifyOtpHandler.onError(t);
                                }
                            });
                    verifyOtpTask.execute();
                }

                @Override
                public void SSMobileWalletKitDidResendOTP(final String payloadJson) {
                    Log.i("Wallet", "Bind Card Resend OTP : Request Completed with payload = " + payloadJson);
                    cancelTask(resendOtpTask);
                    setLoading(true);
                    resendOtpTask = new TaskRunner<>(
                            WalletApiLoader.resentOtp(payloadJson, false, "0"),
                            new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiResentOtp>>() {
                                @Override
                                public void onSuccess(WalletApiLoader.ApiResult<WalletApiResentOtp> result) {
                                    setLoading(false);
                                    resendOtpHandler.onSuccess(result.getData(), result.getCode());
                                }

                                @Override
                                public void onError(Throwable t) {
                                    setLoading(false);
                                    resendOtpHandler.onError(t);
                                }
                            });
                    resendOtpTask.execute();
                }

                @Override
                public void SSMobileWalletKitDidDismissScreen(SSMobileWalletKitPayloadType payloadType, SSError error) {
                }

                @Override
                public void SSMobileWalletKitDidCancelBindCard() {
                    Log.d("Wallet", "Bind Card Cancel");
                }

            }

            );

    }

    /**
     * The card id is recorded before the request so the removal handler can compare it with the
     * stored default. It is also passed to WalletApiLoader.removeCard alongside the kit payload.
     */
    private void removeCard(final SSCardVO card) {
        selectedCardId = card.getCardId();
        WalletRequestUtil.removeCardRequest(this, AppPreferences.getWalletMid(), card, new WalletRequestUtil.WalletRequestCallback(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
            @Override
            public void onRequestCompleted(final String payloadJson) {
                Log.i("Wallet", "removeCard : Request Completed with payload = " + payloadJson);
                cancelTask(removeCardTask);
                setLoading(true);

                // The removal reply goes to removeCardHandler, whose listener sends it back to the
                // kit and then resyncs the list.
                removeCardTask = new TaskRunner<>(
                        WalletApiLoader.removeCard(card.getCardId(), payloadJson, "0"),
                        new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiRemoveCard>>() {
                            @Override
                            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveCard> result) {
                                setLoading(false);
                                removeCardHandler.onSuccess(result.getData(), result.getCode());
                            }

                            @Override
                            public void onError(Throwable t) {
                                setLoading(false);
                                removeCardHandler.onError(t);
                            }
                        });
                removeCardTask.execute();
            }

            @Override
            public void onResponseCompleted(SSResponseVO responseVO) {

            }
        }));

    }

    /**
     * Every request kind is cleaned up as a pair: its runner goes to cancelTask and its handler,
     * attached in setupResponseHandlers, goes to cancelHandler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelTask(initTask);
        cancelHandler(initHandler);

        cancelTask(syncTask);
        cancelHandler(syncHandler);

        cancelTask(bindCardTask);
        cancelHandler(bindCardHandler);

        cancelTask(verifyOtpTask);
        cancelHandler(verifyOtpHandler);

        cancelTask(resendOtpTask);
        cancelHandler(resendOtpHandler);

        cancelTask(removeCardTask);
        cancelHandler(removeCardHandler);
    }

    /**
     * Adapter over a mutable list of kit cards. It draws each card with a CreditCardView and
     * forwards delete and default-change taps to the activity's listener. It relies on the list
     * being ordered default first, as sortDefaultCardFirst leaves it.
     */
    private static class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

        /**
         * The constructor stores the list as given, and getCards exposes the same instance, so a
         * caller that clears and refills must copy it first.
         */
        private List<SSCardVO> cards;


        private Context context;

        public interface CardActionListener {
            void onCardRemoveRequested(SSCardVO card);

            void onCardSetDefault(SSCardVO card);
        }

        private CardActionListener listener;

        /**
         * The holder keeps no fields; onBindViewHolder reaches the CreditCardView through
         * itemView.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {
            public CardViewHolder(View v) {
                super(v);
            }
        }

        public CardListAdapter(Context context, List<SSCardVO> cards, CardActionListener listener) {
            this.context = context;
            this.cards = cards;
            this.listener = listener;
        }

        public List<SSCardVO> getCards() {
            return cards;
        }

        public void clearCards() {
            cards.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends to the current contents. Callers replace the list by calling clearCards first.
         */
        public void addCards(List<SSCardVO> cards) {
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // A new CreditCardView is built in code for every holder, and viewType is not
            // consulted.
            CreditCardView view = new CreditCardView(context);
            CardViewHolder holder = new CardViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final CardViewHolder holder, int position) {

            final SSCardVO card = cards.get(position);
            // Only position 0 is drawn as default. The adapter never reads the stored default id,
            // so this depends on callers sorting the list before adding it.
            Boolean isDefault = false;
            if (position == 0) {
                isDefault = true;
            }

            ((CreditCardView) holder.itemView)
                    .setCardInfo(AppUtils.getPanPrefix(card.getMaskedPAN()), CommonUtils.lastFourDigits(card.getMaskedPAN()), card.getIssuerName(), isDefault,
                            new CreditCardView.CardActionListener() {

                                @Override
                                public void onDeleteClick(CreditCardView view) {

                                    // Deletion goes to the activity, which shows a confirmation
                                    // dialog before anything is removed.
                                    listener.onCardRemoveRequested(card);
                                }

                                @Override
                                public void onDefaultChanged(CreditCardView view, boolean isActive) {

                                    // The listener is called only when CreditCardView reports
                                    // isActive as false; a report of true causes no action.
                                    if (!isActive) {
                                        listener.onCardSetDefault(card);
                                    }
                                }
                            });
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

    }
}
