/*
 * Shows the user's stored shop cards in a list and lets them add, delete, connect, recover and
 * refresh cards. onCreate ends in reloadAll, which either fetches the server record through an
 * AsyncFetchTask or goes straight to loadGifts; loadGifts starts the card-info and schedule loads
 * together, and checkLoadDone binds the list only after both have reported back. Delete and
 * connect requests go through Retrofit callbacks into ResponseHandler2 instances whose success
 * handlers change cardStore and rebuild the list. CardAdapter reads cardStore, decrypts each row's
 * fields and picks one row state, and it places a floating tip over the first row that can be
 * connected.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.nav.TypeMarker;
import org.greenrobot.eventbus.Subscribe;
import app.task2.TaskCallback;
import cardschedule.CardInfoLoader;
import cardschedule.CardScheduleSorter;
import cardschedule.CardScheduleUpdater;
import app.common.ApiUrls;
import app.common.CouponLabels;
import api.opxas.CryptoUtil2;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.realm.model.CardEntry;
import app.realm.model.EventEntry;
import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.coupon.ShopCardStore;
import task.async.AsyncFetchTask;
import app.remote.ShopCardCase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.ShopCardAddedSuccessActivity;
import tw.net.zalratec.m.openpoint.activity.ShopCardScreenShotActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.mobile.openpoint.adapter.MyVoucherAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card.CardConnect;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD004_get_card_server_record.CardServerRecord;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.CardNoticeDialog;

@TypeMarker
public class CardManagementActivity extends BaseActivity {
    private RecyclerView giftList;
    private CardAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView giftAlert;
    /**
     * Exactly one of these two is visible; updateEmptyState picks which one from
     * ApiUrls.debugEnabled and AppPreferences.isCloseVersion().
     */
    private View addGiftCardView, blockGiftCardView;

    /**
     * Floating tip that CardAdapter.showRemainTip places over the first row showing a connect
     * button.
     */
    private View remainConnectLayout;
    private TextView remainConnectTitle;
    private View remainConnectArrow;
    /**
     * Set once the tip has been shown and never cleared, so hideRemainTip does nothing until the
     * first showing.
     */
    private boolean remainTipShown = false;
    /**
     * Set only when showRemainTip found the row view; after that, refreshCards stops scanning for
     * connectable rows and never schedules the tip again.
     */
    private boolean remainConnectPositioned = false;

    private CardNoticeDialog actionSheet;
    /**
     * Time in milliseconds of the last refresh tap that was accepted, used for the 10-second
     * throttle in onRefreshClick.
     */
    private Long lastRefreshTime;
    private RetryingCall<SimpleResponseV2> deleteCall;
    private ResponseHandler2<SimpleResponseV2> deleteHandler;
    private RetryingCall<CardConnect> connectCall;
    private ResponseHandler2<CardConnect> connectHandler;
    /**
     * Number of the card in the latest delete request; onDeleteSuccess removes this number from
     * cardStore.
     */
    private String pendingDeleteCardNo;
    /**
     * Number of the card in the latest connect request; onConnectSuccess needs it to find the card
     * in cardStore.
     */
    private String pendingConnectCardNo;

    // Managers
    private ShopCardStore cardStore;
    private CardInfoLoader cardInfoLoader;
    private CardScheduleUpdater scheduleUpdater;
    private AsyncFetchTask<ShopCardCase.ShopCardResult> fetchTask;

    // 完成條件
    private boolean cardsPending = false;
    private boolean schedulePending = false;

    /**
     * Passed to each new ShopCardCase; once a result reports isLoaded it stays true for every
     * later fetch by this activity.
     */
    private boolean mustReconnect = false;

    /**
     * Row-button callbacks sent from CardViewHolder.onClick; the anonymous implementation in
     * onCreate adds a confirmation step before any network call or scan.
     */
    public interface CardActionListener {
        void onConnectClick(CardEntry card);
        void onRecoverClick(CardEntry card);

        void onDeleteClick(CardEntry card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.activity_card_management_new);
        titleBar.setMyTitle(getString(R.string.wallet_shop_card_management));
        this.titleBar.setLeftButton(3, "", this::onBackClick);

        // Views
        this.giftList = findViewById(R.id.management_gift_list);
        this.giftAlert = findViewById(R.id.management_giftcard_alert);
        this.addGiftCardView = findViewById(R.id.management_add_gift_card);
        this.blockGiftCardView = findViewById(R.id.management_block_gift_card);
        TextView blockPart1 = findViewById(R.id.management_block_part1_text);

        this.remainConnectLayout = findViewById(R.id.management_remain_connect_layout);
        ImageView remainConnectClose = findViewById(R.id.management_remain_connect_close);
        this.remainConnectTitle = findViewById(R.id.management_remain_connect_title);
        this.remainConnectArrow = findViewById(R.id.management_remain_connect_up_arrow);
        this.remainConnectLayout.setOnClickListener(CardManagementActivity::onRemainConnectClick);
        this.remainConnectLayout.setVisibility(View.GONE);
        remainConnectClose.setOnClickListener(this::onRemainCloseClick);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.giftList.setLayoutManager(layoutManager);
        this.giftList.setAdapter(adapter);
        // The tip is placed with a fixed top margin taken from a row's position, so any scroll
        // would leave it pointing at the wrong row; scrolling hides it instead.
        this.giftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                hideRemainTip();
            }
        });

        this.actionSheet = new CardNoticeDialog(this);

        // Managers
        cardStore = new ShopCardStore();
        cardInfoLoader = new CardInfoLoader();
        scheduleUpdater = new CardScheduleUpdater();

        // Setup network handlers
        this.setupHandlers();

        // UI
        if(ApiUrls.debugEnabled) {
            this.giftAlert.setText(R.string.card_gift_manage_hint_enable);
            blockPart1.setText(R.string.card_gift_manage_block_part1_enable);
        } else {
            this.giftAlert.setText(R.string.card_gift_manage_hint_disable);
            blockPart1.setText(R.string.card_gift_manage_block_part1_disable);
        }

        // Adapter
        this.adapter = new CardAdapter(new CardActionListener() {
            @Override
            public void onConnectClick(CardEntry card) {
                // Connect needs two confirmations: this dialog, then the action sheet, whose
                // callback finally calls connectCardOf.
                newDialog().setCancelable(false)
                        .setTitleRes(R.string.card_gift_connect_alert_title)
                        .setMessageRes(R.string.card_gift_connect_alert_message)
                        .setNegativeText(R.string.card_gift_connect_alert_cancel)
                        .setPositiveText(R.string.card_gift_connect_alert_confirm)
                        .setPositiveListener((dialog, id) -> {
                            // If showing the action sheet throws, the trace is printed and no
                            // connect request is sent.
                            try {
                                actionSheet.configure(2, () -> connectCardOf(card)).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .show();
            }

            private void connectCardOf(CardEntry card) {
                // Both values are passed as stored on the card, not through
                // CryptoUtil2.decryptFirstKey as the adapter does for display.
                String number = card.snapshotCardNo();
                String cardNo = card.snapshotCode2();
                connectCard(number, cardNo);
            }

            @Override
            public void onRecoverClick(CardEntry card) {
                try {
                    actionSheet.configure(1, () -> onRecoverScan(card)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void onRecoverScan(CardEntry card) {
                // The scanner gets a recover mode string plus this card's number, so the scan
                // result can be applied to this card.
                startActivity(IbonScanBarcodeActivity.createIntentWithArgs(getBaseContext(), "scan_opw_shop_card_recover", card.snapshotCardNo()));
            }

            @Override
            public void onDeleteClick(CardEntry card) {
                // The delete warning text depends on ApiUrls.debugEnabled; in either case
                // confirming runs deleteCard.
                int msg = ApiUrls.debugEnabled ? R.string.card_gift_manage_delete_alert_message : R.string.card_gift_manage_delete_alert_message_disable;
                newDialog().setCancelable(false)
                        .setTitleRes(R.string.card_gift_manage_delete_alert_title)
                        .setMessageRes(msg)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveText(R.string.dialog_btn_delete)
                        .setPositiveListener((dialog, id) -> deleteCard(card.snapshotCardNo()))
                        .show();
            }
        });

        // Listeners
        this.addGiftCardView.setOnClickListener(this::onAddGiftCardClick);
        // Refresh goes through onRefreshClick, which reloads card info only and skips the schedule
        // update.
        findViewById(R.id.management_refresh).setOnClickListener(this::onRefreshClick);
        // Starting at zero makes the first refresh tap pass the 10-second check.
        this.lastRefreshTime = 0L;
        this.reloadAll();
    }

    @Override
    protected void onDestroy() {
        cardStore.close();
        cardInfoLoader.reset();
        scheduleUpdater.cancel();
        this.cancelMemberUsage(fetchTask);

        super.onDestroy();

        this.cancelCall(deleteCall);
        this.cancelCall(connectCall);
        this.cancelRequest(deleteHandler);
        this.cancelRequest(connectHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's analytics name each time it comes to the front.
        GlobalApplication.setCurrentScreen(this, "支付_商品卡餘額卡管理");
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CardManagementActivity.class);
    }

    /**
     * 刪卡
     */
    private void deleteCard(String number) {
        this.pendingDeleteCardNo = number;
        setLoading(true);
        this.cancelCall(this.deleteCall);

        this.deleteCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasApi().deleteCard(number);
        this.deleteCall.enqueue(new retrofit2.Callback<SimpleResponseV2>() {
            @Override
            public void onFailure(retrofit2.Call<SimpleResponseV2> call, Throwable t) {
                setLoading(false);
                deleteHandler.handleError(t);
            }

            @Override
            public void onResponse(retrofit2.Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                setLoading(false);
                // For an unsuccessful HTTP response Retrofit gives a null body, so the handler
                // gets the status code along with it.
                deleteHandler.handleResponse(response.body(), response.code());
            }
        });
    }

    /**
     * 連卡
     */
    private void connectCard(String number, String cardNo) {
        this.pendingConnectCardNo = number;
        setLoading(true);
        this.cancelCall(this.connectCall);

        this.connectCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasApi().connectCard(number, cardNo);
        this.connectCall.enqueue(new retrofit2.Callback<CardConnect>() {
            @Override
            public void onFailure(retrofit2.Call<CardConnect> call, Throwable t) {
                setLoading(false);
                connectHandler.handleError(t);
            }

            @Override
            public void onResponse(retrofit2.Call<CardConnect> call, Response<CardConnect> response) {
                setLoading(false);
                connectHandler.handleResponse(response.body(), response.code());
            }
        });
    }

    private void openAddScanner() {
        startActivity(IbonScanBarcodeActivity.createIntent(getBaseContext(), "scan_opw_shop_card_add"));
    }

    /**
     * records goes only to the schedule updater and may be null (error path or disabled flag).
     * Both pending flags are set before either load starts, so a callback that returns at once
     * cannot let checkLoadDone bind early while the other load is still running.
     */
    private void loadGifts(final List<CardEntry> records) {
        this.setLoading(true);
        cardsPending = true;
        schedulePending = true;

        cardInfoLoader.queryCardInfos(cardStore.getCards(), this::onCardInfoLoaded);
        scheduleUpdater.start(records, this::onScheduleLoaded);
    }

    /**
     * Cancels any running fetch before creating a new one, so callbacks from an older ShopCardCase
     * cannot call loadGifts a second time.
     */
    private void loadCardRecords() {
        this.setLoading(true);
        cancelMemberUsage(fetchTask);
        fetchTask = new AsyncFetchTask<>(new ShopCardCase(mustReconnect), new TaskCallback.ValueCallback2<ShopCardCase.ShopCardResult>() {
            @Override
            public void onSuccess(ShopCardCase.ShopCardResult result) {
                CardManagementActivity.this.setLoading(false);
                CardServerRecord record = result.getCardRecord();
                // mustReconnect only ever goes from false to true here.
                if (!mustReconnect) {
                    mustReconnect = result.isLoaded();
                }

                // Runs before the branch so the add and block views are correct whether or not a
                // dialog follows.
                updateEmptyState();
                // A record with return code "F" and a non-empty message shows an alert, and
                // loading waits for its confirm. Example: code "F" with an empty message, or any
                // other code, loads right away.
                if(record != null && "F".equals(record.getReturnCode()) && !TextUtils.isEmpty(record.getReturnMessage())) {
                    showAlertDialog(record.getReturnMessage(), false, (dialog, which) -> this.onRecordConfirmed(result, dialog, which));
                } else {
                    loadGifts(result.getChanges());
                }
            }

            // Even when the fetch fails, the list is still built from the local store, with null
            // schedule records.
            @Override
            public void onError(Throwable error) {
                CardManagementActivity.this.setLoading(false);
                updateEmptyState();
                loadGifts(null);
            }

            private void onRecordConfirmed(ShopCardCase.ShopCardResult result, DialogInterface dialog, int which) {
                loadGifts(result.getChanges());
            }
        });
        fetchTask.execute();
    }

    /**
     * Both load callbacks call this, and only the second one to arrive finds both flags clear,
     * binds the list and posts EVENT_CARDS_LOADED.
     */
    private void checkLoadDone() {
        if (!cardsPending && !schedulePending) {
            this.setLoading(false);
            bindGifts();
            EventPoster.postCode(AppSession.EVENT_CARDS_LOADED);
        }
    }

    /**
     * Attaches the adapter to the list and fills it from cardStore.
     */
    private void bindGifts() {
        this.giftList.setAdapter(adapter);
        adapter.refreshCards();
    }

    /**
     * Flag off: block view shown. Flag on with the close version: block view shown. Flag on
     * without it: add view shown.
     */
    private void updateEmptyState() {
        if(ApiUrls.debugEnabled) {
            if(AppPreferences.isCloseVersion()) {
                this.addGiftCardView.setVisibility(View.GONE);
                this.blockGiftCardView.setVisibility(View.VISIBLE);
            } else {
                this.addGiftCardView.setVisibility(View.VISIBLE);
                this.blockGiftCardView.setVisibility(View.GONE);
            }
        } else {
            this.addGiftCardView.setVisibility(View.GONE);
            this.blockGiftCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With ApiUrls.debugEnabled off, the server record fetch is skipped and the list comes
     * straight from the local store.
     */
    private void loadData() {
        if(ApiUrls.debugEnabled) {
            this.loadCardRecords();
        } else {
            this.updateEmptyState();
            loadGifts(null);
        }
    }

    private void reloadAll() {
        hideRemainTip();
        loadData();
    }


    /**
     * Only the connect handler has a response handler (onConnectFailed); delete results get only
     * the default ResponseHandler2 handling plus onDeleteSuccess.
     */
    private void setupHandlers() {
        this.deleteHandler = new ResponseHandler2<>();
        this.deleteHandler.setView(this);
        this.deleteHandler.setSuccessHandler(this::onDeleteSuccess);

        this.connectHandler = new ResponseHandler2<>();
        this.connectHandler.setView(this);
        this.connectHandler.setSuccessHandler(this::onConnectSuccess);
        this.connectHandler.setResponseHandler(this::onConnectFailed);
    }

    /**
     * Hides the tip only after it has been shown once; onRemainCloseClick hides it with no check.
     */
    private void hideRemainTip() {
        if(this.remainTipShown) {
            if(this.remainConnectLayout.getVisibility() == View.VISIBLE) {
                this.remainConnectLayout.setVisibility(View.GONE);
            }
        }
    }

    private static void onRemainConnectClick(View v) {
        // No action on tap.
    }

    //<editor-fold desc="Event Handlers">
    private void onRemainCloseClick(View v) {
        this.remainConnectLayout.setVisibility(View.GONE);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * Card info half of the loadGifts pair; also see onScheduleLoaded.
     */
    private void onCardInfoLoaded() {
        cardsPending = false;
        checkLoadDone();
    }

    /**
     * Schedule half of the loadGifts pair.
     */
    private void onScheduleLoaded() {
        schedulePending = false;
        checkLoadDone();
    }

    /**
     * With ApiUrls.debugEnabled off, a tap only hides the tip; otherwise it logs an analytics
     * event and opens the action sheet, whose callback starts the add scanner.
     */
    private void onAddGiftCardClick(View view) {
        this.hideRemainTip();

        if(ApiUrls.debugEnabled) {
            List<Pair<String, String>> events = new ArrayList<>();
            events.add(new Pair<>("行為", CouponLabels.getGiftCardLabel(false) + "_新增卡片"));
            GlobalApplication.sendEvent("支付_商品卡餘額卡管理", events);

            try {
                actionSheet.configure(0, this::openAddScanner).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes a manual refresh: the list is rebuilt without being re-attached, and
     * EVENT_CARDS_CHANGED is posted instead of EVENT_CARDS_LOADED.
     */
    private void onGiftsReloaded() {
        this.setLoading(false);
        adapter.refreshCards();
        EventPoster.postCode(AppSession.EVENT_CARDS_CHANGED);
    }

    /**
     * Accepts a tap only if 10000 ms have passed since the last accepted one. Example: last at
     * 100000, a tap at 105000 gives 5000 and is ignored, while a tap at 110000 is accepted.
     * Ignored taps still hide the tip.
     */
    private void onRefreshClick(View view) {
        this.hideRemainTip();
        Long current = new Date().getTime();
        if (current - lastRefreshTime >= 10000) {
            lastRefreshTime = new Date().getTime();

            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("行為", "點擊更新圖示"));
            GlobalApplication.sendEvent("支付_商品卡餘額卡管理", params);

            setLoading(true);
            cardInfoLoader.queryCardInfos(cardStore.getCards(), this::onGiftsReloaded);
        }
    }

    /**
     * Runs on the main thread; an added or recovered card only needs the list rebuilt from
     * cardStore, with no network reload.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer event) {
        if (event == AppSession.EVENT_CARD_ADDED || event == AppSession.EVENT_CARD_RECOVERED) {
            adapter.refreshCards();
        }
    }

    /**
     * Logs the delete event, then removes the card from the local store and tells other screens.
     * pendingDeleteCardNo is not cleared here.
     */
    private void onDeleteSuccess(SimpleResponseV2 response, int statusCode) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("行為", CouponLabels.getGiftCardLabel(false) + "_刪除"));
        GlobalApplication.sendEvent("支付_商品卡餘額卡管理", params);

        if (pendingDeleteCardNo != null) {
            cardStore.removeCard(pendingDeleteCardNo);
            adapter.refreshCards();
            EventPoster.postCode(AppSession.EVENT_CARDS_CHANGED);
        }
    }


    /**
     * Needs both a pending card number and a non-null result; cardStore.connectCard returns the
     * updated entry, and only then is the list refreshed and the success screen opened with this
     * card's stored fields.
     */
    private void onConnectSuccess(CardConnect cardConnect, int statusCode) {
        CardConnect.Result result = cardConnect.getResult();
        if (!TextUtils.isEmpty(pendingConnectCardNo) && result != null) {
            CardEntry card = cardStore.connectCard(result, pendingConnectCardNo);
            if (card != null) {
                adapter.refreshCards();
                EventPoster.postCode(AppSession.EVENT_CARD_CONNECTED);
                Intent intent = ShopCardAddedSuccessActivity.newIntent(this, 2,
                        card.snapshotEventId(),
                        card.snapshotType(),
                        card.snapshotBalance(),
                        card.snapshotCardNo(),
                        card.snapshotCode2());
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a dialog only when the server gave a message; its single button has no listener, so it
     * only closes the dialog.
     */
    private void onConnectFailed(CardConnect cardConnect, int statusCode) {
        String message = cardConnect.getReturnMessage();
        if (!TextUtils.isEmpty(message)) {
            newDialog().setCancelable(false)
                    .setSingleButton(true)
                    .setMessage(message)
                    .setPositiveText(R.string.card_gift_connect_failed_go_back_to_card_management)
                    .show();
        }
    }
    //</editor-fold desc="Event Handlers">

    //<editor-fold desc="RecyclerView Adapter">
    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        private List<CardEntry> items = new ArrayList<>();
        /**
         * Read once per refresh so every row bound after it uses the same value.
         */
        private boolean closeVersion = false;

        private final CardActionListener listener;
        private RealmResults<EventEntry> eventResults;

        CardAdapter(CardActionListener l) {
            this.listener = l;
        }

        /**
         * 遮蔽卡號
         */
        private String maskCardNo(String cardNo) {
            if (cardNo == null || cardNo.length() <= 4) return cardNo;
            return CommonUtils.maskNumber(cardNo);
        }

        /**
         * 判斷是否過期
         */
        private boolean isExpired(String end) {
            long endTime = CommonUtils.parseDate(end).getTime();
            Date now = new Date();
            return now.getTime() > endTime;
        }

        /**
         * 判斷是否即將到期
         */
        private boolean isExpiringSoon(String end) {
            long endTime = CommonUtils.parseDate(end).getTime();
            Date now = new Date();
            return now.getTime() > endTime - (14 * 24 * 60 * 60 * 1000L);
        }

        /**
         * A position of -1 (no candidate) is skipped. If the row is not laid out,
         * findViewByPosition returns null, nothing is set, and the next refreshCards tries again.
         */
        private void showRemainTip(int position, int count) {
            if(position >= 0 && position < getItemCount()) {
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    remainConnectPositioned = true;
                    remainConnectTitle.setText(String.format(Locale.US, getString(R.string.card_gift_manage_remain_connect_title_format), count));

                    View connectBtn = view.findViewById(R.id.item_connect_btn);
                    int padding = 0;
                    if(connectBtn != null) {
                        // The arrow sits 20 dp plus half the connect button's width from the left.
                        // Example: 20 dp at 60 px and an 80 px button gives a 100 px margin.
                        padding = CommonUtils.dpToPx(20) + (connectBtn.getWidth() / 2);
                    }
                    if(padding > 0) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) remainConnectArrow.getLayoutParams();
                        params.leftMargin = padding;
                        remainConnectArrow.setLayoutParams(params);
                    }

                    int deltaMargin = getResources().getDimensionPixelSize(R.dimen.gift_card_management_recycler_item_height);
                    ConstraintLayout.LayoutParams itemParams = (ConstraintLayout.LayoutParams) remainConnectLayout.getLayoutParams();
                    // The tip's top is 65% of one row height below the row's top. Example: 200 px
                    // rows and a row top of 0 give 130.
                    itemParams.topMargin = (int)(deltaMargin * 0.65) + view.getTop();
                    remainConnectLayout.setLayoutParams(itemParams);

                    remainConnectLayout.setVisibility(View.VISIBLE);
                    remainTipShown = true;
                }
            }
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            CardEntry card = items.get(position);
            Context context = holder.itemView.getContext();

            String code = CommonUtils.nullToEmpty(card.snapshotType());
            String number = CommonUtils.nullToEmpty(card.snapshotCardNo());
            String cardNo = CommonUtils.nullToEmpty(card.snapshotCode2());
            String balance = CommonUtils.nullToEmpty(card.snapshotBalance());
            String eventId = card.snapshotEventId();
            // A card with no eventId is treated as not yet tied to an event; it skips the lookup
            // and is the only kind that can get the connect button.
            boolean hasError = TextUtils.isEmpty(eventId);

            String typeName = null;
            String end = null;
            String title = null;
            String image = null;
            String typeCode = null;

            boolean removed = false;
            // An eventId with no matching entry in eventResults marks the card as removed; it is
            // then shown like an expired card.
            if(!hasError && eventResults != null) {
                EventEntry eventEntry = eventResults.where().equalTo("eventId", eventId).findFirst();
                if (eventEntry != null) {
                    typeName = eventEntry.snapshotTypeName();
                    end = eventEntry.snapshotEventE();
                    title = eventEntry.snapshotEventName();
                    image = eventEntry.snapshotImageS();
                    typeCode = eventEntry.snapshotCardType();
                } else {
                    removed = true;
                }
            }
            // Missing event fields become empty strings, so the isEmpty checks below treat them as
            // absent.
            typeName = CommonUtils.nullToEmpty(typeName);
            end = CommonUtils.nullToEmpty(end);
            title = CommonUtils.nullToEmpty(title);
            image = CommonUtils.nullToEmpty(image);
            typeCode = CommonUtils.nullToEmpty(typeCode);

            String decodeNumber = CryptoUtil2.decryptFirstKey(number);
            String decodeCardNo = CryptoUtil2.decryptFirstKey(cardNo);
            String decodeBalance = CryptoUtil2.decryptFirstKey(balance);

            boolean emptyCardNo = TextUtils.isEmpty(decodeCardNo);
            // Only a decrypted balance of exactly "0" counts as zero.
            boolean zeroBalance = "0".equals(decodeBalance);
            boolean expired = !TextUtils.isEmpty(end) ? isExpired(end) : false;

            // Order of checks: expired or removed, then zero balance, then missing code, then the
            // normal state. Example: an expired card with zero balance shows the expired message.
            if(expired || removed) {
                holder.connectButton.setVisibility(View.GONE);
                holder.recoverContainer.setVisibility(View.VISIBLE);
                holder.recoverMessage.setText("逾期失效");
                holder.recoverButton.setVisibility(View.GONE);
            } else {
                if(zeroBalance) {
                    holder.connectButton.setVisibility(View.GONE);
                    holder.recoverContainer.setVisibility(View.VISIBLE);
                    holder.recoverMessage.setText("餘額為零");
                    holder.recoverButton.setVisibility(View.GONE);
                } else if (emptyCardNo) {
                    // 卡號不存在，重掃條碼復原此卡
                    holder.connectButton.setVisibility(View.GONE);
                    holder.recoverContainer.setVisibility(View.VISIBLE);
                    holder.recoverMessage.setText("重掃條碼復原此卡");
                    if(ApiUrls.debugEnabled && !closeVersion) {
                        holder.recoverButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.recoverButton.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the area's space, so rows in the normal
                    // state keep their layout.
                    holder.recoverContainer.setVisibility(View.INVISIBLE);
                    holder.recoverMessage.setText("");
                    holder.recoverButton.setVisibility(View.GONE);

                    // These are the same conditions refreshCards counts when it places the tip.
                    if(hasError && ApiUrls.debugEnabled && !closeVersion) {
                        holder.connectButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.connectButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // 標題、圖片
            holder.titleView.setText(TextUtils.isEmpty(typeName) ? CommonUtils.getCardTypeName(code) : typeName);
            holder.nameView.setText(title);
            com.bumptech.glide.Glide.with(context)
                    .load(image)
                    .placeholder(CommonUtils.getCardPlaceholder(!TextUtils.isEmpty(typeCode) ? typeCode : code))
                    .into(holder.cardImage);

            // 卡號
            holder.cardNumView.setText(maskCardNo(decodeNumber));

            // 狀態
            if (hasError) {
                holder.errorView.setVisibility(View.VISIBLE);
                if(ApiUrls.debugEnabled) {
                    holder.errorView.setText(R.string.btn_not_yet_connect_account); // 尚未連結帳號
                } else {
                    holder.errorView.setText(R.string.btn_keep_real_card_pls);
                }
                holder.errorView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_info_yellow));
                holder.errorView.setBackgroundResource(R.drawable.bg_round_yellow_8r);
            } else if(!TextUtils.isEmpty(end) && isExpiringSoon(end)) {
                holder.errorView.setVisibility(View.VISIBLE);
                holder.errorView.setText(R.string.btn_expiring); // 即將到期
                holder.errorView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_info_blue));
                holder.errorView.setBackgroundResource(R.drawable.bg_round_8r);
            } else {
                holder.errorView.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(end)) {
                // MyVoucherAdapter.ENDLESS_DATE is the end value that gets the no-limit text
                // instead of a formatted date.
                if(end.equals(MyVoucherAdapter.ENDLESS_DATE)) {
                    holder.expireView.setText("無使用期限");
                } else {
                    holder.expireView.setText(String.format(Locale.US, "使用期限至 %s", CommonUtils.formatDate(end)));
                }
            } else {
                holder.expireView.setText("");
            }

            holder.balanceView.setText(String.format(Locale.US, "餘額 $ %s 元", CommonUtils.formatAmount(decodeBalance)));

        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wallet_management_item_shop_card, parent, false);
            return new CardViewHolder(v);
        }

        /**
         * Rebuilds the rows from cardStore and redraws all of them. If the tip has not yet been
         * placed, it counts the rows that show a connect button, scrolls to the first one, and
         * schedules showRemainTip.
         */
        void refreshCards() {
            this.items = CardScheduleSorter.sortSchedules(cardStore.getCards(), false);
            this.eventResults = cardStore.getCardMains();

            this.closeVersion = AppPreferences.isCloseVersion();

            this.notifyDataSetChanged();


            if(!remainConnectPositioned) {
                int firstRemain = -1;
                int remainCount = 0;
                int count = this.items.size();

                for (int i = 0; i < count; i++) {
                    CardEntry card = this.items.get(i);
                    String code2Text = CommonUtils.nullToEmpty(card.snapshotCode2());
                    String balanceText = CommonUtils.nullToEmpty(card.snapshotBalance());
                    String eventId = card.snapshotEventId();
                    String code2 = CryptoUtil2.decryptFirstKey(code2Text);
                    String balance = CryptoUtil2.decryptFirstKey(balanceText);

                    boolean hasError = TextUtils.isEmpty(eventId);
                    boolean emptyCardNo = TextUtils.isEmpty(code2);
                    boolean zeroBalance = "0".equals(balance);
                    // A card with no eventId never gets an end date or the removed flag, so these
                    // checks match exactly the rows that onBindViewHolder gives a visible connect
                    // button.
                    if(!zeroBalance && !emptyCardNo && hasError && ApiUrls.debugEnabled && !closeVersion) {
                        remainCount++;
                        if(firstRemain == -1) {
                            firstRemain = i;
                        }
                    }
                }

                // Scrolling brings the first candidate into view; the 100 ms delay below gives the
                // list time to lay it out before showRemainTip looks up its view.
                if(firstRemain >= 0 && firstRemain < getItemCount()) {
                    layoutManager.scrollToPositionWithOffset(firstRemain, 0);
                }

                // When no row qualifies, -1 is passed and showRemainTip does nothing.
                final int targetIndex = firstRemain;
                final int retryCount = remainCount;
                giftList.postDelayed(() -> showRemainTip(targetIndex, retryCount), 100L);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * One click listener serves the container and the delete, connect and recover views, and
         * dispatches by view id.
         */
        class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View container;
            TextView titleView, nameView, errorView, expireView, balanceView, cardNumView;
            TextView connectButton, recoverMessage, recoverButton;
            ImageView cardImage, deleteButton;
            View recoverContainer;

            CardViewHolder(View itemView) {
                super(itemView);
                this.container = itemView.findViewById(R.id.item_container);
                this.titleView = itemView.findViewById(R.id.item_title);
                this.nameView = itemView.findViewById(R.id.item_name);
                this.cardImage = itemView.findViewById(R.id.item_card_img);
                this.errorView = itemView.findViewById(R.id.item_error_state);
                this.connectButton = itemView.findViewById(R.id.item_connect_btn);
                this.expireView = itemView.findViewById(R.id.item_expire_date);
                this.balanceView = itemView.findViewById(R.id.item_balance);
                this.cardNumView = itemView.findViewById(R.id.item_card_num);

                this.recoverContainer = itemView.findViewById(R.id.item_recover_container);
                this.recoverMessage = itemView.findViewById(R.id.item_recover_message);
                this.recoverButton = itemView.findViewById(R.id.item_recover_btn);

                this.deleteButton = itemView.findViewById(R.id.item_delete);

                container.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
                connectButton.setOnClickListener(this);
                recoverButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                hideRemainTip();

                int pos = getAdapterPosition();
                int viewId = v.getId();
                // Taps whose position is unknown or lies past the end of items are ignored.
                if (listener != null && pos >= 0 && items.size() > pos) {
                    CardEntry card = items.get(pos);
                    if (viewId == R.id.item_delete) {
                        listener.onDeleteClick(card);
                    } else if(viewId == R.id.item_connect_btn) {
                        listener.onConnectClick(card);
                    } else if(viewId == R.id.item_recover_btn) {
                        listener.onRecoverClick(card);
                    } else if(viewId == R.id.item_container) {

                        // A failure while logging the analytics event is printed and does not stop
                        // the card screen from opening.
                        try {
                            List<Pair<String, String>> params = new ArrayList<>();
                            params.add(new Pair<>("行為", "點擊選擇支付卡片圖示"));
                            GlobalApplication.sendEvent("支付_商品卡餘額卡管理", params);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                        // The card screen gets the stored values as they are, not decrypted.
                        String code = CommonUtils.nullToEmpty(card.snapshotType());
                        String number = CommonUtils.nullToEmpty(card.snapshotCardNo());
                        String cardNo = CommonUtils.nullToEmpty(card.snapshotCode2());
                        String balance = CommonUtils.nullToEmpty(card.snapshotBalance());
                        String eventId = card.snapshotEventId();

                        Intent intent = ShopCardScreenShotActivity.createIntent(CardManagementActivity.this, eventId, code, balance, number, cardNo);
                        startActivity(intent);
                    }
                }
            }
        }
    }
    //</editor-fold desc="RecyclerView Adapter">
}
