/*
 * Lists wallet transaction history, filtered by card and period, after bringing the wallet SDK up
 * through a chain of callbacks. When WalletRequestUtil.isInitialized is false, fetchInitData asks
 * the SDK for an init request, posts it with WalletApiLoader.init, and feeds the server payload
 * back to the SDK through initSdkWithPayload. An SSInitVO reply sets the flag and moves on to
 * syncWalletData, which makes the same round trip for sync data. An SSSyncDataVO reply fills cards
 * and the card spinner, then attaches spinnerListener so that selections call loadHistory, whose
 * rows go into RecordAdapter.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSInitVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData.WalletApiSyncData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.WalletApiLoader;
import app.misc.CommonUtils;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.mobile.openpoint.util.WalletRequestUtil;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

public class UiuxWalletRecordActivity extends BaseActivity {
    private Spinner cardSpinner;
    private Spinner periodSpinner;
    private ArrayAdapter<String> cardAdapter;
    private ArrayAdapter<String> periodAdapter;

    /**
     * Log tag used by the wallet SDK callbacks below.
     */
    private final String walletTag = "Wallet";
    private RecyclerViewEmptySupport recordList;
    private RecordAdapter adapter;
    private View emptyView;

    /**
     * Shared by both spinners. It is attached only after the card spinner has its items, so
     * loadHistory is never reached before the sync reply has been processed.
     */
    private AdapterView.OnItemSelectedListener spinnerListener;

    private TaskRunner<WalletApiLoader.ApiResult<WalletApiInit>> initTask;
    private ApiResponseHandler<WalletApiInit> initApiCall;

    private TaskRunner<WalletApiLoader.ApiResult<WalletApiSyncData>> syncTask;
    private ApiResponseHandler<WalletApiSyncData> syncApiCall;

    private TaskRunner<WalletApiLoader.ApiResult<WalletApiTransactionHistory>> historyTask;
    private ApiResponseHandler<WalletApiTransactionHistory> historyApiCall;

    private TextView headerText;

    /**
     * Filled from the SDK sync reply. Spinner position p (p ≥ 1) is read as cards.get(p - 1),
     * because the spinner's first entry is "全部". getCardIdFilter and the row click handler both
     * read this list.
     */
    private ArrayList<SSCardVO> cards;
    private ArrayList<String> cardNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_wallet_record_activity);

        titleBar.setMyTitle(getString(R.string.wallet_trade_record));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        cardSpinner = (Spinner) findViewById(R.id.wallet_record_card_type);
        periodSpinner = (Spinner) findViewById(R.id.wallet_record_period);
        recordList = (RecyclerViewEmptySupport) findViewById(R.id.wallet_record_list);
        emptyView = findViewById(R.id.empty_view);
        headerText = (TextView) findViewById(R.id.uiux_record_header_text);

        cards = new ArrayList<>();
        cardNames = new ArrayList<>();

        recordList.setLayoutManager(new LinearLayoutManager(this));

        // Spinner positions 0 and 1 map to the 30-day and 90-day windows in getPeriodFilter.
        ArrayList<String> periodItems = new ArrayList<String>() {
            {
                add("過去1個月");
                add("過去3個月");
            }
        };

        periodAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodAdapter.addAll(periodItems);
        periodSpinner.setAdapter(periodAdapter);

        // The adapter starts empty and keeps this list as its data. loadHistory clears it, and the
        // history callback appends to it.
        adapter = new RecordAdapter(this, new ArrayList<>());
        recordList.setEmptyView(emptyView);
        recordList.setAdapter(adapter);

        spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadHistory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The handlers must exist before checkInitState runs, because the task callbacks started
        // from there call into them.
        setupApiCalls();

        checkInitState();
    }

    /**
     * The flag is static on WalletRequestUtil and is set true here when the SDK answers with an
     * SSInitVO. When it is already true, the init round trip is skipped and only sync runs.
     */
    private void checkInitState() {
        if (!WalletRequestUtil.isInitialized) {
            fetchInitData();
        } else {
            syncWalletData();
        }
    }

    /**
     * Builds the three response handlers. Init and sync both hand the server payload to
     * initSdkWithPayload. That method tells the two replies apart by the SDK value type it gets
     * back, so the same method drives both steps.
     */
    private void setupApiCalls() {
        initApiCall = new ApiResponseHandler<>();
        initApiCall.attach(this);
        initApiCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiInit>() {
            @Override
            public void onResponse(WalletApiInit response, int requestId) {
                initSdkWithPayload(response.getResult().getPayload());
            }
        });

        syncApiCall = new ApiResponseHandler<>();
        syncApiCall.attach(this);
        syncApiCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiSyncData>() {
            @Override
            public void onResponse(WalletApiSyncData response, int requestId) {
                initSdkWithPayload(response.getResult().getPayload());
            }
        });

        historyApiCall = new ApiResponseHandler<>();
        historyApiCall.attach(this);
        historyApiCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<WalletApiTransactionHistory>() {
            @Override
            public void onResponse(WalletApiTransactionHistory response, int requestId) {
                // Rows are appended only when both the result and its list are present. Because
                // loadHistory cleared the adapter first, a missing result leaves the list empty.
                if (response.getResult() != null && response.getResult().getTransactionHistories() != null) {
                    List<WalletApiTransactionHistory.TransactionHistory> transactionHistoryList
                            = response.getResult().getTransactionHistories();

                    adapter.addItems(transactionHistoryList);
                }
            }
        });
    }

    /**
     * Reads all three filters. When at least one card is known, it clears the shown rows, cancels
     * any history task still running, and starts a new WalletApiLoader.transactionHistory request
     * with today's date from CommonUtils.getCurrentDate(). With no cards, nothing is cleared or
     * requested.
     */
    private void loadHistory() {
        String cardFilter = getCardTypeFilter();
        String cardFilter2 = getCardIdFilter();
        String periodFilter = getPeriodFilter();

        if (cards.size() != 0) {
            adapter.clearItems();

            cancelTask(historyTask);

            showLoading(true);

            // The loading indicator is turned off on both success and error before the handler
            // runs.
            historyTask = new TaskRunner<>(WalletApiLoader.transactionHistory(cardFilter, cardFilter2, periodFilter, CommonUtils.getCurrentDate(), "0"),
                    new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiTransactionHistory>>() {
                        @Override
                        public void onSuccess(WalletApiLoader.ApiResult<WalletApiTransactionHistory> passcodeUseCaseResult) {
                            showLoading(false);
                            historyApiCall.handleResponse(passcodeUseCaseResult.getData(), passcodeUseCaseResult.getCode());
                        }

                        @Override
                        public void onError(Throwable ex) {
                            showLoading(false);
                            historyApiCall.handleError(ex);
                        }
                    });
            historyTask.execute();
        }
    }

    /**
     * Returns the start of the chosen window as a date string from AppUtils.getDateBefore. Days
     * are converted to milliseconds as a long, because 30 days is 2,592,000,000 ms, which is above
     * the int maximum of 2,147,483,647; 90 days is 7,776,000,000 ms. Any unlisted position falls
     * back to 30 days.
     */
    private String getPeriodFilter() {
        String toDate;

        switch (periodSpinner.getSelectedItemPosition()) {
            case 0 :
                toDate = AppUtils.getDateBefore((long) 30 * 24 * 3600 * 1000);
                break;
            case 1 :
                toDate = AppUtils.getDateBefore((long) 90 * 24 * 3600 * 1000);
                break;
            case 2 :
                toDate = AppUtils.getDateBefore((long) 180 * 24 * 3600 * 1000);
                break;
            default:
                toDate = AppUtils.getDateBefore((long) 30 * 24 * 3600 * 1000);
                break;
        }
        return toDate;
    }

    /**
     * Position 0 is the "全部" entry and gives an empty card id. Otherwise position p reads
     * cards.get(p - 1); for example, position 2 picks cards.get(1). The size check requires cards
     * to hold at least p entries, and when it fails an empty id is also returned.
     */
    private String getCardIdFilter() {
        if (cardSpinner.getSelectedItemPosition() == 0)
            return "";
        else if (cards.size() >= cardSpinner.getSelectedItemPosition()) {
            return cards.get(cardSpinner.getSelectedItemPosition() - 1).getCardId();
        }
        else return "";
    }

    /**
     * Returns "1" when the "全部" entry is selected and "2" for any single card. It is sent together
     * with the card id as the request's card filters.
     */
    private String getCardTypeFilter() {
        if (cardSpinner.getSelectedItemPosition() == 0)
            return "1";
        else
            return "2";
    }

    /**
     * Passes a server payload to the SDK through WalletRequestUtil.processResponse, using the
     * wallet mid from AppPreferences, and branches on the SDK value type in onResponse. An
     * SSInitVO marks the SDK initialized and starts sync; an SSSyncDataVO builds the card list.
     * Here onRequestCompleted only logs its argument.
     */
    private void initSdkWithPayload(String payload) {
        WalletRequestUtil.processResponse(this, AppPreferences.getWalletMid(),
                payload,
                new WalletRequestUtil.WalletRequestCallback(this, false, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
                    @Override
                    public void onRequestCompleted(String errorMessage) {
                        Log.d(walletTag, errorMessage);
                    }

                    @Override
                    public void onResponse(SSResponseVO responseVO) {
                        if (responseVO != null) {
                            if (responseVO instanceof SSInitVO) {
                                Log.i(walletTag, "Init : Response Payload with member ID = "
                                        + ((SSInitVO) responseVO).getMemberId());

                                WalletRequestUtil.isInitialized = true;
                                syncWalletData();
                            } else if (responseVO instanceof SSSyncDataVO) {
                                SSSyncDataVO syncDataVO = (SSSyncDataVO) responseVO;

                                ArrayList<String> items = new ArrayList<>();
                                if (syncDataVO != null) {

                                    // Cards are appended to the shared list that getCardIdFilter
                                    // and the row click handler read.
                                    cards.addAll(syncDataVO.getCardList());
                                    // The "全部" entry comes first, so every spinner position after
                                    // it is offset by one from its index in cards.
                                    items.add("全部");
                                    for (int i = 0; i < syncDataVO.getCardList().size(); i++) {
                                        String panInfo = syncDataVO.getCardList().get(i).getMaskedPAN();
                                        String bankInfo = syncDataVO.getCardList().get(i).getIssuerName();
                                        String cardType = CommonUtils.getCardTypeName(CommonUtils.getCardType(panInfo));

                                        // Each label is the last four characters of the masked
                                        // PAN, then the issuer name, then the card type name; a
                                        // PAN ending in 1234 gives "1234 <issuer> <type>". The
                                        // substring needs a masked PAN of at least four
                                        // characters.
                                        items.add(String.format("%s %s %s",
                                                panInfo.substring(panInfo.length() - 4, panInfo.length()),
                                                bankInfo, cardType));
                                    }
                                }

                                // A new adapter replaces any previous one each time sync data
                                // arrives.
                                cardAdapter = new ArrayAdapter<>(UiuxWalletRecordActivity.this,
                                        android.R.layout.simple_spinner_item);
                                cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                cardAdapter.addAll(items);
                                cardSpinner.setAdapter(cardAdapter);

                                // Listeners are attached only now, after cards and the card
                                // spinner are filled, so every loadHistory call sees populated
                                // filters.
                                periodSpinner.setOnItemSelectedListener(spinnerListener);
                                cardSpinner.setOnItemSelectedListener(spinnerListener);
                            }
                        }
                    }
                }));
    }

    /**
     * Asks the SDK for a sync request. Its onRequestCompleted receives the JSON payload, cancels
     * any earlier sync task, and posts the payload with WalletApiLoader.syncData. The server reply
     * comes back through syncApiCall to initSdkWithPayload, which handles the SSSyncDataVO.
     */
    private void syncWalletData() {
        WalletRequestUtil.requestSyncData(this, AppPreferences.getWalletMid(),
                new WalletRequestUtil.WalletRequestCallback(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
                    @Override
                    public void onRequestCompleted(String jsonPayload) {
                        Log.i(walletTag, "SyncData : Request Completed with payload = " + jsonPayload);

                        cancelTask(syncTask);

                        showLoading(true);

                        syncTask = new TaskRunner<>(WalletApiLoader.syncData(jsonPayload, "0"),
                                new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiSyncData>>() {
                                    @Override
                                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiSyncData> passcodeUseCaseResult) {
                                        showLoading(false);
                                        syncApiCall.handleResponse(passcodeUseCaseResult.getData(), passcodeUseCaseResult.getCode());
                                    }

                                    @Override
                                    public void onError(Throwable ex) {
                                        showLoading(false);
                                        syncApiCall.handleError(ex);
                                    }
                                });
                        syncTask.execute();
                    }

                    @Override
                    public void onResponse(SSResponseVO responseVO) {
                        // Only logs the SDK value here. The sync result is handled after the
                        // server round trip.
                        Log.d(walletTag, responseVO.toString());
                    }
                }));
    }

    /**
     * The same round trip as syncWalletData, but for init. The SDK's request payload goes to
     * WalletApiLoader.init, and the server answer reaches initSdkWithPayload through initApiCall,
     * where an SSInitVO sets the flag and chains into sync.
     */
    private void fetchInitData() {
        WalletRequestUtil.requestInit(this, AppPreferences.getWalletMid(),
                new WalletRequestUtil.WalletRequestCallback(this, true, new WalletRequestUtil.WalletRequestCallback.WalletResponseListener() {
                    @Override
                    public void onRequestCompleted(String jsonPayload) {
                        cancelTask(initTask);

                        showLoading(true);

                        initTask = new TaskRunner<>(WalletApiLoader.init(jsonPayload, "0"),
                                new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiInit>>() {
                                    @Override
                                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiInit> passcodeUseCaseResult) {
                                        showLoading(false);
                                        initApiCall.handleResponse(passcodeUseCaseResult.getData(), passcodeUseCaseResult.getCode());
                                    }

                                    @Override
                                    public void onError(Throwable ex) {
                                        showLoading(false);
                                        initApiCall.handleError(ex);
                                    }
                                });
                        initTask.execute();
                    }

                    @Override
                    public void onResponse(SSResponseVO responseVO) {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each task is cancelled before its handler is released, for init, sync and history in
        // turn.
        cancelTask(initTask);
        releaseApiHandler(initApiCall);

        cancelTask(syncTask);
        releaseApiHandler(syncApiCall);

        cancelTask(historyTask);
        releaseApiHandler(historyApiCall);
    }


    /**
     * Shows transaction rows from the list it was built with. addItems appends and clearItems
     * empties the list, and each then refreshes the whole view with notifyDataSetChanged.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

        private Context context;
        private List<WalletApiTransactionHistory.TransactionHistory> items;

        public RecordAdapter(Context context, List<WalletApiTransactionHistory.TransactionHistory> items) {
            this.context = context;
            this.items = items;
        }

        public void addItems(List<WalletApiTransactionHistory.TransactionHistory> tempItems) {
            items.addAll(tempItems);
            notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            bindRecordViewHolder(holder, position);
        }

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecordViewHolder(parent, viewType);
        }

        public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.uiux_wallet_record_item,
                    parent, false);

            return new RecordViewHolder(rootView);
        }

        public void bindRecordViewHolder(final RecordViewHolder recordViewHolder, final int i) {
            // Alternate row background colours
            if (i % 2 == 0) {
                recordViewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                recordViewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.uiux_background_grey));
            }

            recordViewHolder.container.setTag(i);

            recordViewHolder.titleView.setText(items.get(i).getTitle());
            recordViewHolder.dateView.setText(CommonUtils.formatDate(items.get(i).getTransactionDate()));

            // A refund time replaces the amount with a refund label. Otherwise the final amount is
            // shown with the 元 suffix, so a final amount of 120 shows "120 元".
            if (TextUtils.isEmpty(items.get(i).getRefundTime())) {
                recordViewHolder.amountView.setText(String.format(Locale.CHINESE, "%s 元",
                        items.get(i).getFinalAmount()));
            } else {
                recordViewHolder.amountView.setText("已退貨/退款");
            }

            recordViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UiuxWalletRecordActivity.this, UiuxWalletRecordDetailActivity.class);

                    // The history item is passed as a Parcelable extra and read back with
                    // getParcelableExtra in UiuxWalletRecordDetailActivity.
                    intent.putExtra("history", items.get(i));

                    // Pass along the card used for this transaction
                    for (int j = 0; j < cards.size(); j++) {
                        // Matches the transaction's card id against the synced cards. If none
                        // matches, maskedPan and issuerName are left out and the detail screen
                        // shows an empty pay method.
                        if (cards.get(j).getCardId()
                                .equals(items.get(i).getCardId())) {
                            intent.putExtra("maskedPan", cards.get(j).getMaskedPAN());
                            intent.putExtra("issuerName", cards.get(j).getIssuerName());
                        }
                    }

                    startActivity(intent);
                }
            });
        }

        /**
         * Returns the total number of items in the data set held by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row container and its three text views, looked up once for each inflated row.
         */
        public class RecordViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout container;
            private TextView titleView;
            private TextView dateView;
            private TextView amountView;

            public RecordViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.wallet_record_container);
                titleView = (TextView) itemView.findViewById(R.id.wallet_record_title);
                dateView = (TextView) itemView.findViewById(R.id.wallet_record_date);
                amountView = (TextView) itemView.findViewById(R.id.wallet_record_amount);
            }
        }
    }
}
