/*
 * Shows the wallet transaction history as a list that can be narrowed by card and by a one- or
 * three-month range. loadRecords clears the screen and asks PaymentController to sync cards; its
 * callbacks build the two spinners and may start a card-removal check. Picking a time range
 * fetches history through AsyncFetchTask, and the result passes through a ResponseHandler2 into
 * onHistoryLoaded, which keeps the raw list and calls filterRecords to push a filtered copy into
 * the adapter. The removal check queries the remove status, may remove all cards and reload, and
 * on failure sets cardsRemoved so the card lists come back empty.
 */
package notify;

import app.remote.WalletApiLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.EventPoster;
import app.misc.CommonUtils;

import app.preferences.AppSession;
import app.preferences.AppPreferences;

import app.openpoint.ui.ResponseHandler2;

import task.async.AsyncFetchTask;

import app.task2.TaskCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.RecordDetailActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.PaymentController;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

public class WalletRecordFragment extends BaseFragment {
	
	/**
	 * Given to all three response handlers as their maintenance check; isUnderMaintenance ignores
	 * the MaintainResult and reports maintenance whenever the fragment was not created as a single
	 * page.
	 */
	private static class ResultFilter implements BaseCallbacks.MaintenanceValidator {
		private boolean singlePage;
		
		ResultFilter(boolean singlePage) {
			this.singlePage = singlePage;
		}
		
		@Override
		public boolean isUnderMaintenance(MaintainResult maintainInfo) {
			return !singlePage;
		}
	}
	
	/**
	 * Inner, not static, because setRecords reads the fragment's historyLoaded flag and emptyView.
	 */
	private class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
		private Context context;
		private TransactionListener listener;
		private List<WalletApiTransactionHistory.TransactionHistory> records;

		TransactionAdapter(Context context, TransactionListener listener) {
			this.context = context;
			this.listener = listener;
			records = new ArrayList<>();
		}
		
		@Override
		public void onBindViewHolder(TransactionViewHolder viewHolder, int position) {
			WalletApiTransactionHistory.TransactionHistory record = records.get(position);
			viewHolder.titleView.setText(record.getTitle());
			viewHolder.dateView.setText(CommonUtils.formatRecordDate(record.getTransactionDate()));

			String bussinessType = CommonUtils.toSafeString(record.getBussinessType());
			String finalAmount = CommonUtils.toSafeString(record.getFinalAmount());
			// Business types "02" and "04" show the fixed refund label; every other type,
			// including an empty one from toSafeString, shows the final amount through the format
			// string.
			if (bussinessType.equals("02") || bussinessType.equals("04")) {
				viewHolder.amountView.setText(context.getString(R.string.wallet_record_refund));

			} else {
				viewHolder.amountView.setText(String.format(
						java.util.Locale.US,
						context.getString(R.string.wallet_record_final_amount),
						finalAmount));
			}
		}

		@NonNull
		@Override
		public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater
					.from(context)
					.inflate(R.layout.item_wallet_record, viewGroup, false);
			return new TransactionViewHolder(view);
		}
		
		/**
		 * Replaces the list in place rather than keeping the caller's list, so filterRecords can
		 * hand over its working copy freely; the count listener fires before the empty view is
		 * decided.
		 */
		public void setRecords(List<WalletApiTransactionHistory.TransactionHistory> records) {
			TransactionAdapter.this.records.clear();
			TransactionAdapter.this.records.addAll(records);
			if (listener != null) {
				listener.onCountChanged(TransactionAdapter.this.records.size());
			}
			// The empty view appears only after a history response has been handled and the list
			// is empty, so clearing the list during a reload does not flash it.
			if (historyLoaded && records.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return records.size();
		}

		public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			private TextView titleView;
			private TextView dateView;
			private TextView amountView;

			TransactionViewHolder(@NonNull View itemView) {
				super(itemView);
				View containerView = itemView.findViewById(R.id.item_container);
				titleView = itemView.findViewById(R.id.item_title);
				dateView = itemView.findViewById(R.id.item_date);
				amountView = itemView.findViewById(R.id.item_amount);
				containerView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int position = getAdapterPosition();
				int viewId = v.getId();
				// The position may be NO_POSITION or past the end if setRecords ran between layout
				// and the click, so both are checked before reading the record.
				if (listener != null && position != RecyclerView.NO_POSITION && records.size() > position) {
					WalletApiTransactionHistory.TransactionHistory record = records.get(position);
					if (viewId == R.id.item_container) {
						listener.onItemClick(record);
					}
				}
			}
		}
	}
	
	/**
	 * Carries adapter events back to the fragment: the new record count after each setRecords, and
	 * the record tapped.
	 */
	public interface TransactionListener {
		void onCountChanged(int count);
		void onItemClick(WalletApiTransactionHistory.TransactionHistory history);
	}
	
	private View emptyView;
	private TextView countView;
	private Spinner cardSpinner, timeSpinner;
	private TransactionAdapter recordAdapter;
	/**
	 * Unfiltered records from the last history response; null until one arrives and cleared by
	 * loadRecords. filterRecords always works on a copy of it.
	 */
	private List<WalletApiTransactionHistory.TransactionHistory> transactions;
	
	/**
	 * Set only when the three-month range was loaded; loadTransactionHistory then reuses it for
	 * either range, since the one-month pass in filterRecords trims it locally.
	 */
	private WalletApiTransactionHistory cachedHistory;
	/**
	 * cardsRemoved hides every synced card from the spinners and the filter by making getCardList2
	 * return an empty list; historyLoaded gates the empty view.
	 */
	private boolean cardsRemoved = false, historyLoaded = false;
	
	private PaymentController maintenanceManager;
	
	private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiTransactionHistory>> historyRequest;
	private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>> queryStatusRequest;
	private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> removeAllCardsRequest;
	
	private ResultFilter resultFilter;
	private ResponseHandler2<WalletApiTransactionHistory> historyHandler;
	private ResponseHandler2<WalletApiQueryCardRemoveStatus> queryRemoveStatusRequest;
	private ResponseHandler2<WalletApiRemoveAllCreditCard> removeAllCardsHandler;
	
	private String eventName;
	
	/**
	 * The two keys are read back in onViewCreated; a missing or empty event name falls back to a
	 * fixed default there.
	 */
	public static WalletRecordFragment newInstance(boolean isSinglePage, String eventName) {
		WalletRecordFragment f = new WalletRecordFragment();
		Bundle args = new Bundle();
		args.putBoolean("key_is_single_page", isSinglePage);
		args.putString("key_fa_event_name", eventName);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet_record, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		boolean singlePage = false;
		if (getArguments() != null) {
			singlePage = getArguments().getBoolean("key_is_single_page");
		}
		eventName = getArguments() != null ? getArguments().getString("key_fa_event_name") : null;
		if (TextUtils.isEmpty(eventName)) {
			eventName = "支付_交易紀錄";
		}
		// Must be built before initRequests, which hands it to every response handler.
		resultFilter = new ResultFilter(singlePage);
		
		RecyclerViewEmptySupport recordList = view.findViewById(R.id.record_list);
		emptyView = view.findViewById(R.id.empty_view);
		cardSpinner = view.findViewById(R.id.record_card_spinner);
		timeSpinner = view.findViewById(R.id.record_time_spinner);
		countView = view.findViewById(R.id.record_count);

		recordAdapter = new TransactionAdapter(requireContext(), new TransactionListener() {
			@Override
			public void onCountChanged(int count) {
				if (requireContext() != null) {
					// A positive count shows the formatted total, zero hides the view with GONE so
					// it takes no space.
					if (count > 0) {
						WalletRecordFragment.this.countView.setText(String.format(
								java.util.Locale.US,
								getString(R.string.wallet_record_count_format),
								count));
						WalletRecordFragment.this.countView.setVisibility(View.VISIBLE);
					} else {
						WalletRecordFragment.this.countView.setText("");
						WalletRecordFragment.this.countView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onItemClick(WalletApiTransactionHistory.TransactionHistory history) {
				Context context = requireContext();
				if (context != null) {

					List<Pair<String, String>> parameters = new ArrayList<>();
					// Logs the tap under the fragment's event name before opening the detail
					// screen, which receives the same name.
					parameters.add(new Pair<>("行為", "交易紀錄清單_點擊單筆交易紀錄"));
					GlobalApplication.sendEvent(eventName, parameters);

					Intent intent = RecordDetailActivity.createIntent(context, history, eventName);
					startActivity(intent);
				}
			}
		});
		
		recordList.setAdapter(recordAdapter);
		recordList.setLayoutManager(new LinearLayoutManager(requireContext()));
		
		cachedHistory = null;
		historyLoaded = false;
		emptyView.setVisibility(View.INVISIBLE);
		
		// Handlers must exist before any request or callback can run; loadRecords and
		// onDestroyView both depend on them.
		initRequests();

		maintenanceManager = PaymentController.create(this, (BaseActivity) getActivity(), "0", WalletHelper.SyncMode.OFFLINE);

		// Only a single-page fragment loads by itself; otherwise the host has to call loadRecords.
		if (singlePage) {
			//單頁實作
			loadRecords(false);
		}
	}

	/**
	 * Clears the cache, raw list, both spinners and the list before syncing, so a reload never
	 * shows records or cards from the previous state. autoSelectFirstCard is passed straight to
	 * syncCards.
	 */
	public void loadRecords(boolean autoSelectFirstCard) {
		cachedHistory = null;
		transactions = null;
		cardSpinner.setAdapter(null);
		timeSpinner.setAdapter(null);
		recordAdapter.setRecords(new ArrayList<>());
		historyLoaded = false;
		// setRecords above may have shown the empty view because historyLoaded was still true from
		// a previous load, so it is hidden again here.
		emptyView.setVisibility(View.INVISIBLE);

		maintenanceManager.syncCards(autoSelectFirstCard, false, 0, new PaymentController.PaymentCallback() {
			@Override
			public void onMaintainResult(MaintainResult result) {
				if (getActivity() instanceof BaseActivity) {
					showMaintenance(result, null, null);
				}
			}

			@Override
			public void onResponseError(OpxasBaseResponse result) {
				if (getActivity() instanceof BaseActivity) {
					String error = result.getReturnMessage();
					if (error != null && error.length() > 0) {
						showAlertDialog(error, true, null);
					}
					// Error, status-code and no-payment outcomes all continue the same way: check
					// whether cards must be removed, then build the spinners from whatever sync
					// data is stored.
					queryRemoveStatusIfNeeded();
					setupSpinners();
				}
			}

			@Override
			public void onError3(SSError error) {
			}

			@Override
			public void onMaintainNotice(MaintainResult result) {
				if (getActivity() instanceof BaseActivity) {
					showMaintenance(result, null, null);
				}
			}

			@Override
			public void onStatusCode(int statusCode) {
				if (getActivity() instanceof BaseActivity) {
					queryRemoveStatusIfNeeded();
					setupSpinners();
				}
			}

			@Override
			public void onNoPayment() {
				if (getActivity() instanceof BaseActivity) {
					queryRemoveStatusIfNeeded();
					setupSpinners();
				}
			}
		});
	}
	/**
	 * A cancelled or failed status query hides the cards instead of retrying, leaving only the
	 * non-card entries in the spinner.
	 */
	private void onRemoveStatusCancel(int retryCount) {
		markCardsHidden();
	}
	
	private void onRemoveStatusError(Throwable error) {
		markCardsHidden();
	}
	
	/**
	 * Every failure path of remove-all ends in the same state: failure flag set, cards hidden, and
	 * a blocking dialog.
	 */
	private void onRemoveAllFailed(WalletApiRemoveAllCreditCard data, int retryCount) {
		showRemoveFailed();
	}
	
	private void onRemoveAllCancel(int retryCount) {
		showRemoveFailed();
	}
	
	private void onRemoveAllError(Throwable error) {
		showRemoveFailed();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelCall(historyRequest);
		// Requests and handlers are cancelled here so no late response touches views that no
		// longer exist.
		historyHandler.reset();
		
		cancelCall(queryStatusRequest);
		cancelCall(removeAllCardsRequest);
		cancelAction(queryRemoveStatusRequest);
		cancelAction(removeAllCardsHandler);
	}
	
	/**
	 * Resets the stored last sync success time to zero and cancels any earlier remove-all request
	 * before starting a new one; the outcome is routed through removeAllCardsHandler.
	 */
	private void removeAllCards(List<String> cardIdList) {
		CommonUtils.traceRemoveAllCards("交易紀錄29後");
		EventPoster.postCode(AppSession.REMOVE_ALL_CARDS);

		AppPreferences.setWalletSyncLastSuccessTime(0L);

		setLoading(true);
		cancelCall(removeAllCardsRequest);
		
		removeAllCardsRequest = new AsyncFetchTask<>(WalletApiLoader.removeAllCreditCard(cardIdList, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
			@Override
			public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
				setLoading(false);
				removeAllCardsHandler.handleResponse(result.getData(), result.getCode());
			}
			
			@Override
			public void onError(Throwable error) {
				setLoading(false);
				removeAllCardsHandler.handleError(error);
			}
		});
		removeAllCardsRequest.execute();
	}
	
	/**
	 * Same pattern as removeAllCards: reset the sync time, show loading, replace any running
	 * query, and route the result through the status handler.
	 */
	private void queryCardRemoveStatus(List<String> cardIdList) {
		CommonUtils.traceQueryRemoveStatus("交易紀錄");

		AppPreferences.setWalletSyncLastSuccessTime(0L);

		setLoading(true);
		cancelCall(queryStatusRequest);
		
		queryStatusRequest = new AsyncFetchTask<>(WalletApiLoader.queryCardRemoveStatus(cardIdList, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus>>() {
			@Override
			public void onSuccess(WalletApiLoader.ApiResult<WalletApiQueryCardRemoveStatus> result) {
				setLoading(false);
				queryRemoveStatusRequest.handleResponse(result.getData(), result.getCode());
			}
			
			@Override
			public void onError(Throwable error) {
				setLoading(false);
				queryRemoveStatusRequest.handleError(error);
			}
		});
		queryStatusRequest.execute();
	}
	
	/**
	 * With a cached three-month response the handler is fed directly with code 200 and no request
	 * is made, so the date arguments are ignored in that case.
	 */
	private void loadTransactionHistory(String beginDate, String endDate) {
		historyLoaded = false;
		emptyView.setVisibility(View.INVISIBLE);
		
		if (cachedHistory != null) {
			historyHandler.handleResponse(cachedHistory, 200);
		} else {
			cancelCall(historyRequest);
			setLoading(true);
			
			historyRequest = new AsyncFetchTask<>(WalletApiLoader.transactionHistory("1", "", beginDate, endDate, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiTransactionHistory>>() {
				@Override
				public void onSuccess(WalletApiLoader.ApiResult<WalletApiTransactionHistory> result) {
					setLoading(false);
					historyHandler.handleResponse(result.getData(), result.getCode());
				}
				
				@Override
				public void onError(Throwable error) {
					setLoading(false);
					historyHandler.handleError(error);
				}
			});
			historyRequest.execute();
		}
	}
	
	/**
	 * When no removal is needed, cardsRemoved is cleared so the spinners built next show every
	 * synced card.
	 */
	private void queryRemoveStatusIfNeeded() {
		if (isRemoveAllNeeded()) {
			queryCardRemoveStatus(getCardIdList());
		} else {
			cardsRemoved = false;
		}
	}
	
	/**
	 * Maps the card spinner position to an id using the layout built in setupSpinners: 0 is all
	 * cards (empty string), then the payment account if one is set, then the cards. With an
	 * account set, position 3 gives getCardList2().get(1); without one, position 3 gives get(2).
	 */
	private String getSelectedCardId() {
		int selectedCardId = cardSpinner.getSelectedItemPosition();
		if (selectedCardId == 0) {
			return "";
		} else {
			if (TextUtils.isEmpty(AppPreferences.getWeldefenEPaymentAccount())) {
				return getCardList2().get(selectedCardId - 1).getCardId();
			} else {
				if (selectedCardId == 1) {
					return AppPreferences.getWeldefenEPaymentAccount();
				} else {
					return getCardList2().get(selectedCardId - 2).getCardId();
				}
			}
		}
	}
	
	/**
	 * Any position other than 1, including NO_POSITION when nothing is selected, falls back to the
	 * one-month range.
	 */
	private String computeStartDate() {
		int selectedTimeId;
		String startDate;
		
		selectedTimeId = timeSpinner.getSelectedItemPosition();
		if (selectedTimeId != 1) { // 0是近一個月
			// 30 * 24 * 60 * 60 = 2592000
			startDate = CommonUtils.getDateAfterSeconds(-2592000);
		} else { // 1是近三個月
			// 2592000 * 3 = 7776000
			startDate = CommonUtils.getDateAfterSeconds(-7776000);
		}
		
		return startDate;
	}
	
	/**
	 * Returns null when there is no stored sync data and an empty list when there are no cards;
	 * null card ids become safe strings.
	 */
	private List<String> getCardIdList() {
		List<String> cardIdList = new ArrayList<>();
		SSSyncDataVO syncCardData = WalletHelper.loadSyncData();
		if (syncCardData == null) {
			return null;
		}
		List<SSCardVO> cardList = syncCardData.getCardList();
		if (cardList != null && cardList.size() > 0) {
			for (SSCardVO c : cardList) {
				cardIdList.add(CommonUtils.toSafeString(c.getCardId()));
			}
		}
		return cardIdList;
	}
	
	private List<SSCardVO> getCardList2() {
		if (WalletHelper.loadSyncData() == null) {
			return Collections.emptyList();
		}
		List<SSCardVO> cardList = WalletHelper.loadSyncData().getCardList();
		// 以記憶體中的狀態表示卡片已被移除
		return cardsRemoved ? Collections.emptyList() : cardList;
	}
	
	/**
	 * Removal is needed only when the stored policy agreement is "N" and the stored sync result
	 * still holds at least one card.
	 */
	private boolean isRemoveAllNeeded() {
		String policyAgreement = AppPreferences.getPolicyAgree();
		SSSyncDataVO syncCardData = AppPreferences.getWalletSyncResult();
		return policyAgreement != null && policyAgreement.equals("N")
				&& syncCardData != null
				&& syncCardData.getCardList() != null
				&& syncCardData.getCardList().size() > 0;
	}
	
	/**
	 * The history is cached only while the three-month range is selected; a response with no
	 * result leaves historyLoaded false, so neither the list nor the empty view changes.
	 */
	private void onHistoryLoaded(WalletApiTransactionHistory historyApi, int retryCount) {
		if (timeSpinner.getSelectedItemPosition() == 1) { // 1是近三個月
			cachedHistory = historyApi;
		}
		
		if (historyApi.getResult() != null) {
			transactions = historyApi.getResult().getTransactionHistories();
			historyLoaded = true;
			filterRecords();
		}
	}

	private void onQueryStatusSuccess(WalletApiQueryCardRemoveStatus cardRemoveStatus, int retryCount) {
		// A missing result or flag does nothing, so the spinners stay as they were.
		if (cardRemoveStatus.getResult() != null && cardRemoveStatus.getResult().isRemoveCard() != null) {
			// 如果 removeFlag 為2，需呼叫 WalletApiLoader.removeAllCreditCard()，才清除本機資料
			if ("2".equals(cardRemoveStatus.getResult().isRemoveCard())) {
				removeAllCards(getCardIdList());
			} else {
				AppPreferences.syncCardRemoveStatus(cardRemoveStatus);
				AppPreferences.setWalletForgetPFail(false);
				cardsRemoved = false;
				setupSpinners();
			}
		}
	}

	private void onRemoveStatusFailed(WalletApiQueryCardRemoveStatus status, int requestId) {
		String responseMsg = status.getReturnMessage();
		if (!TextUtils.isEmpty(responseMsg) && responseMsg != null) {
			showAlertDialog(responseMsg, false, null);
		}
		markCardsHidden();
	}

	/**
	 * After a successful removal the wallet state is cleared and the whole load runs again with
	 * autoSelectFirstCard set.
	 */
	private void onCardsRemoved(WalletApiRemoveAllCreditCard removeAllCardsResponse, int requestId) {
		AppPreferences.clearWalletState();
		AppPreferences.setWalletForgetPFail(false);
		cardsRemoved = false;
		loadRecords(true);
	}

	private void showRemoveFailed() {
		AppPreferences.setWalletForgetPFail(true);
		cardsRemoved = true;
		setupSpinners();
		createDialog()
				.setCancelable(false)
				.setMessageRes(R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us)
				.setPositiveButtonRes(R.string.dialog_btn_ok)
				.show();
	}

	private void markCardsHidden() {
		cardsRemoved = true;
		setupSpinners();
	}

	private void initRequests() {
		historyHandler = new ResponseHandler2<>();
		historyHandler.setView(this);
		historyHandler.setMaintainInfo(resultFilter);
		historyHandler.setSuccessHandler((result, requestId) -> onHistoryLoaded(result, requestId));

		queryRemoveStatusRequest = new ResponseHandler2<>();
		queryRemoveStatusRequest.setView(this);
		queryRemoveStatusRequest.setMaintainInfo(resultFilter);
		queryRemoveStatusRequest.setSuccessHandler((result, requestId) -> onQueryStatusSuccess(result, requestId));
		queryRemoveStatusRequest.setHandlers(
				true,
				(status, id) -> onRemoveStatusFailed(status, id),
				id -> onRemoveStatusCancel(id),
				error -> onRemoveStatusError(error));

		removeAllCardsHandler = new ResponseHandler2<>();
		removeAllCardsHandler.setView(this);
		removeAllCardsHandler.setMaintainInfo(resultFilter);
		removeAllCardsHandler.setSuccessHandler((removeAllCardsResponse, requestId) -> onCardsRemoved(removeAllCardsResponse, requestId));
		removeAllCardsHandler.setHandlers(
				true,
				(data, id) -> onRemoveAllFailed(data, id),
				id -> onRemoveAllCancel(id),
				error -> onRemoveAllError(error));
	}
	
	/**
	 * Applies the time range, then the card filter, to a copy of transactions so either spinner
	 * can refilter without a new request.
	 */
	private void filterRecords() {
		if (this.transactions == null || this.transactions.size() == 0) {
			recordAdapter.setRecords(new ArrayList<>());
			return;
		}
		
		List<WalletApiTransactionHistory.TransactionHistory> transactions = new ArrayList<>(this.transactions);
		
		if (timeSpinner.getSelectedItemPosition() == 0) {
			//先清空近一個月以前的紀錄
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			//取近30天
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// The deadline is now minus 30 days; a record dated before it is dropped, so with
			// today at day 40 a record from day 5 goes and one from day 15 stays.
			cal.add(Calendar.SECOND, -30 * 24 * 3600);
			Date deadline = cal.getTime();
			
			// A date that fails to parse ends the whole pass, so that record and all after it are
			// kept.
			try {
				for (int i = 0; i < transactions.size(); i++) {
					String dateStr = transactions.get(i).getTransactionDate();
					if (dateStr == null) {
						continue; // 交易日期若無，就當作是近一個月
					}
					Date transactionDate = sdf.parse(transactions.get(i).getTransactionDate());
					if (deadline.compareTo(transactionDate) > 0) {
						transactions.remove(i);
						// Stepping back after a removal keeps the next record from being skipped,
						// because the list has shifted left.
						i--;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		String filterId = getSelectedCardId();
		if (!TextUtils.isEmpty(filterId)) {
			String walletCardId;
			for (int i = 0; i < transactions.size(); i++) {
				walletCardId = transactions.get(i).getCardId();
				// Records with no card id survive a single-card filter; all others must match the
				// chosen id exactly.
				if (walletCardId != null && !walletCardId.equals(filterId)) {
					transactions.remove(i);
					i--;
				}
			}
		} else {
			List<SSCardVO> cardList = getCardList2();
			String icashAccountId = AppPreferences.getWeldefenEPaymentAccount();
			List<WalletApiTransactionHistory.TransactionHistory> removeList = new ArrayList<>();
			for (WalletApiTransactionHistory.TransactionHistory transaction : transactions) {
				String walletId = transaction.getCardId();
				boolean isExist = true;
				// With all cards chosen, a record stays only if its id is the payment account or
				// belongs to a card from getCardList2; records with no id are dropped, and while
				// cardsRemoved is set only account records remain.
				if (walletId == null || TextUtils.isEmpty(walletId)) {
					isExist = false;
				} else if (TextUtils.isEmpty(icashAccountId) || !walletId.equals(icashAccountId)) {
					isExist = false;
					if (cardList != null) {
						for (SSCardVO card : cardList) {
							if (walletId.equals(card.getCardId())) {
								isExist = true;
								break;
							}
						}
					}
				}
				
				if (!isExist) {
					removeList.add(transaction);
				}
			}
			
			if (removeList.size() > 0) {
				transactions.removeAll(removeList);
			}
		}
		
		recordAdapter.setRecords(transactions);
	}
	
	/**
	 * Does nothing until sync data exists and the fragment is attached; the item order built here
	 * is the one getSelectedCardId decodes.
	 */
	private void setupSpinners() {
		final SSSyncDataVO syncCardData = WalletHelper.loadSyncData();
		
		if (syncCardData == null) {
			return;
		}
		
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		List<SSCardVO> cardList = getCardList2();
		List<String> cardSpinnerItems = new ArrayList<>();
		cardSpinnerItems.add("全部卡片");
		if (!TextUtils.isEmpty(AppPreferences.getWeldefenEPaymentAccount())) {
			cardSpinnerItems.add("icash Pay");
		}

		for (int i = 0; i < cardList.size(); i++) {
			String maskedPAN = cardList.get(i).getMaskedPAN();
			String issuerName = cardList.get(i).getIssuerName();
			String cardTypeName = CommonUtils.getCardTypeName(CommonUtils.getCardType(maskedPAN));

			// Each card label is the last four characters of the masked number, the issuer and the
			// card type name, so each masked number needs at least four characters.
			cardSpinnerItems.add(String.format("%s/%s %s",
					maskedPAN.substring(maskedPAN.length() - 4), issuerName, cardTypeName));
		}
		ArrayAdapter<String> cardAdapter = new ArrayAdapter<>(
				activity,
				R.layout.spinner_wallet_record,
				cardSpinnerItems.toArray(new String[0]));
		cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardSpinner.setAdapter(cardAdapter);
		
		// A card change only refilters the loaded records; it never calls the API.
		cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				String selectCard = cardSpinner.getItemAtPosition(pos).toString();
				List<Pair<String, String>> parameters = new ArrayList<>();
				parameters.add(new Pair<>("行為", String.format(
						Locale.getDefault(),
						"交易紀錄清單_篩選卡片_%s",
						selectCard)));
				GlobalApplication.sendEvent(eventName, parameters);
				
				filterRecords();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(
				activity,
				R.layout.spinner_wallet_record,
				new String[]{"近一個月", "近三個月"});
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAdapter);
		// This listener is the only caller of loadTransactionHistory, so the first history fetch
		// comes from the selection callback the spinner delivers after its adapter is set.
		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				String selectTime = timeSpinner.getItemAtPosition(pos).toString();
				List<Pair<String, String>> parameters = new ArrayList<>();
				parameters.add(new Pair<>("行為", String.format(
						java.util.Locale.getDefault(),
						"交易紀錄清單_篩選時間範圍_%s",
						selectTime)));
				GlobalApplication.sendEvent(eventName, parameters);
				
				// 月份改變時，需重新 call api
				loadTransactionHistory(computeStartDate(), CommonUtils.getCurrentDate());
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
	}
}
