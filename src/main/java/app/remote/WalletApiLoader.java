/*
 * Runs one wallet API request as a cancelable task. Before the request it makes sure an authV and
 * a wallet token exist. The authV comes from AppPreferences, or from AuthVCase when none is
 * stored. The wallet token comes from UserSession, or from the app-token endpoint when none is
 * stored. Each static factory wraps its request parameters in an ApiCall subclass that builds the
 * RetryingCall and names the response class. run then drives loadWalletToken, fetchAppToken and
 * executeCall in that order and packs the HTTP code and body into an ApiResult. A return code of
 * "V" records the authV as rejected and is rewritten to "F"; when retryOnInvalid is set, run
 * renews both values and repeats the request once.
 */
package app.remote;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import retrofit2.Response;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp.WalletApiVerifyOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW004_resentOtp.WalletApiResentOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData.WalletApiSyncData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW008_activate_card.WalletApiActivateCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW010_remove_card.WalletApiRemoveCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW014_redeem_setting.WalletApiRedeemSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW019_announcement.WalletApiAnnouncement;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW018_verify_forget.WalletApiVerifyForget;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW021_verify_setting.WalletApiVerifySetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail.WalletApiGetOnlineTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW026_get_711_bank_payment_info.WalletApiGet711BankPaymentInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW030_set_card_nickname.WalletApiSetCardNickname;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW031_sync_barcode.WalletApiSyncBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW032_notify_acs.WalletApiNotifyAcs;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPWA23_trade_auth_confirm.WalletApiTradeAuthConfirm;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * T is bounded by OpxasBaseResponse so that any response's return code and message can be read and
 * rewritten here; the value the task delivers is always an ApiResult<T>.
 */
public class WalletApiLoader<T extends OpxasBaseResponse> extends CancelableTask<WalletApiLoader.ApiResult<T>> {

	/**
	 * AuthVCase created by the most recent loadWalletToken; it is kept so listCall can reach it
	 * while it runs.
	 */
	private AuthVCase session;
	/**
	 * Request built by the most recent executeCall; it is replaced on the retry, so listCall
	 * always reaches the one currently executing.
	 */
	private RetryingCall<T> call;
	/**
	 * App-token request built by the most recent fetchAppToken, kept for listCall in the same way.
	 */
	private RetryingCall<WalletApiAppToken> tokenCall;
	/**
	 * Builds the actual request and supplies the response class that loadWalletToken and
	 * fetchAppToken instantiate by reflection when they must hand back a failure in type T.
	 */
	private ApiCall<T> factory;
	/**
	 * When true, a "V" from the main request triggers one authV renewal and one repeat; when
	 * false, run returns that result as is with ApiResult's success flag set.
	 */
	private boolean retryOnInvalid;
	/**
	 * Sent by fetchAppToken as the second argument to the app-token endpoint; it is filled from
	 * the last constructor argument of the factory method that created this loader.
	 */
	private String appToken;

	/**
	 * Uses the two-argument constructor, so retryOnInvalid is true; every factory does the same
	 * except verifyOtp and resentOtp, which let the caller choose.
	 */
	public static WalletApiLoader<WalletApiSyncData> syncDataAlt(String readToken, String authV) {
		ApiCall<WalletApiSyncData> call = new SyncDataAltCall(readToken, authV);
		return new WalletApiLoader<WalletApiSyncData>(call, authV);
	}

	/**
	 * deviceId becomes appToken here, so it is what fetchAppToken sends with authV whenever this
	 * loader has to fetch a wallet token.
	 */
	public static WalletApiLoader<WalletApiTradeAuthConfirm> tradeAuthConfirm(String
																					  transactionKey,
																			  String orderAmount, String authV, int
																					  isVatOption, int
																					  isZeroRate, int discountPrice,
																			  int isOriginalAmount, String
																					  useCHTCheckout, String
																					  isCheckout_Domestic, String
																					  merchantOrderNo, String
																					  USERTOKEN_ID, String deviceId) {
		// Arguments reach TradeAuthConfirmCall positionally, in exactly the order they are
		// declared above.
		ApiCall<WalletApiTradeAuthConfirm> call = new TradeAuthConfirmCall(transactionKey, orderAmount, authV, isVatOption,
				isZeroRate, discountPrice, isOriginalAmount, useCHTCheckout, isCheckout_Domestic, merchantOrderNo, USERTOKEN_ID, deviceId);
		return new WalletApiLoader<WalletApiTradeAuthConfirm>(call, deviceId);
	}


	public static WalletApiLoader<WalletApiTransactionHistory> transactionHistory(String tid, String mid, String
			merchantId, String maxTime, String authV) {
		ApiCall<WalletApiTransactionHistory> call = new TransactionHistoryCall(tid, mid, merchantId, maxTime, authV);
		return new WalletApiLoader<WalletApiTransactionHistory>(call, authV);
	}

	/**
	 * isConfirm becomes retryOnInvalid; with false, a rejected authV comes back as code "F" with
	 * no second attempt.
	 */
	public static WalletApiLoader<WalletApiVerifyOtp> verifyOtp(String otpValue, boolean isConfirm, String authV) {
		ApiCall<WalletApiVerifyOtp> call = new VerifyOtpCall(otpValue, authV);
		return new WalletApiLoader<WalletApiVerifyOtp>(call, isConfirm, authV);
	}

	public static WalletApiLoader<WalletApiVerifyPasscode> verifyPasscode(String passcodeValue, String authV) {
		ApiCall<WalletApiVerifyPasscode> call = new VerifyPasscodeCall(passcodeValue, authV);
		return new WalletApiLoader<WalletApiVerifyPasscode>(call, authV);
	}

	public static WalletApiLoader<WalletApiVerifyForget> verifyForget(String authV) {
		ApiCall<WalletApiVerifyForget> call = new VerifyForgetCall(authV);
		return new WalletApiLoader<WalletApiVerifyForget>(call, authV);
	}

	public static WalletApiLoader<WalletApiVerifySetting> verifySetting(String authV) {
		ApiCall<WalletApiVerifySetting> call = new VerifySettingCall(authV);
		return new WalletApiLoader<WalletApiVerifySetting>(call, authV);
	}

	public static WalletApiLoader<WalletApiWalletPasscode> walletPasscode(String facePay, String pinCode, String
			authV) {
		ApiCall<WalletApiWalletPasscode> call = new WalletPasscodeCall(facePay, pinCode, authV);
		return new WalletApiLoader<WalletApiWalletPasscode>(call, authV);
	}

	public static WalletApiLoader<WalletApiActivateCard> activateCard(String cardId, String authV) {
		ApiCall<WalletApiActivateCard> call = new ActivateCardCall(cardId, authV);
		return new WalletApiLoader<WalletApiActivateCard>(call, authV);
	}

	public static WalletApiLoader<WalletApiAnnouncement> announcement(String authV) {
		ApiCall<WalletApiAnnouncement> call = new AnnouncementCall(authV);
		return new WalletApiLoader<WalletApiAnnouncement>(call, authV);
	}

	/**
	 * For a loader built here, run stops after fetchAppToken and returns the token response
	 * itself, because the main request would hit the same endpoint again.
	 */
	public static WalletApiLoader<WalletApiAppToken> appToken(String authV) {
		ApiCall<WalletApiAppToken> call = new AppTokenCall(authV);
		return new WalletApiLoader<WalletApiAppToken>(call, authV);
	}

	public static WalletApiLoader<WalletApiBindCard> bindCard(String opCode, String authV) {
		ApiCall<WalletApiBindCard> call = new BindCardCall(opCode, authV);
		return new WalletApiLoader<WalletApiBindCard>(call, authV);
	}

	/**
	 * Returns an empty CallResult (code 0, no response, not invalid) when the task is already
	 * cancelled; otherwise it executes synchronously on the calling thread and records the HTTP
	 * code and the body.
	 */
	private CallResult executeCall(String accessToken, String authV, boolean last) throws Exception {
		CallResult finalResult = new CallResult();
		if (isCancelled()) {
			return finalResult;
		}

		// Stored in the field before execute blocks, so listCall can cancel it from another thread
		// mid-request.
		call = factory.createCall(accessToken, authV);

		Response response = call.execute();
		finalResult.setCode(response.code());
		// With Retrofit the body is null for non-2xx responses, in which case the result carries
		// only the HTTP code and run passes on a null data.
		T output = (T) response.body();

		if (output != null) {
			if (output.isSuccess()) {
				// Any successful wallet response clears the rejected-authV records kept under
				// "opWallet".
				AuthVCase.clearRejectAuthV("opWallet");
			} else {
				// "V" means the authV was rejected: remember it and report a plain failure
				String code = output.getReturnCode();
				if (code != null && code.equalsIgnoreCase("V")) {
					if (!TextUtils.isEmpty(authV)) {
						AuthVCase.addRejectAuthV("opWallet", authV);
					}
					// The invalid flag is what tells run to retry, since the response the caller
					// sees now reads as an ordinary "F" failure.
					finalResult.markInvalid();
					output.setReturnCode("F");
				}
			}
			finalResult.setResponse(output);
		}

		return finalResult;
	}

	/**
	 * Runs AuthVCase synchronously in this thread. The step is done only when AuthVCase yields a
	 * non-empty authV, which it then carries as its token. If the authV object exists without one,
	 * a T is built that carries the server's code and message. If getAuthV() is null, only the
	 * code is set and the response stays null.
	 */
	private TokenStep loadWalletToken() throws Exception {
		TokenStep finalResult = new TokenStep();

		CancelableTask.TaskResult<AuthVCase.AuthVResult> result = new CancelableTask.TaskResult<AuthVCase.AuthVResult>();
		// A fresh AuthVCase is created for each attempt and kept in session for listCall.
		session = new AuthVCase("opWallet");
		session.run(result);

		AuthVCase.AuthVResult response = result.getValue();
		finalResult.setCode(response.getCode());

		if (response.getAuthV() != null) {
			if (response.getAuthV().getResult() != null && !TextUtils.isEmpty(response.getAuthV().getResult().getAuthV())) {
				finalResult.setToken(response.getAuthV().getResult().getAuthV());
				finalResult.markDone();
			} else {
				// newInstance needs an accessible no-arg constructor on the response class; if it
				// fails, the exception propagates out of run.
				T output = factory.getResultClass().newInstance();

				output.setReturnCode(response.getAuthV().getReturnCode());
				output.setReturnMessage(response.getAuthV().getReturnMessage());
				finalResult.setResponse(output);
			}
		}
		return finalResult;
	}

	public static WalletApiLoader<WalletApiFingerSetting> fingerSetting(String faceStatus, String authV) {
		ApiCall<WalletApiFingerSetting> call = new FingerSettingCall(faceStatus, authV);
		return new WalletApiLoader<WalletApiFingerSetting>(call, authV);
	}

	public static WalletApiLoader<WalletApiGet711BankPaymentInfo> get711BankPaymentInfo(String authV) {
		ApiCall<WalletApiGet711BankPaymentInfo> call = new Get711BankPaymentInfoCall(authV);
		return new WalletApiLoader<WalletApiGet711BankPaymentInfo>(call, authV);
	}

	public static WalletApiLoader<WalletApiGetOnlineTradeDetail> onlineTradeDetail(String tid, String authV, String
			merchantId) {
		ApiCall<WalletApiGetOnlineTradeDetail> call = new OnlineTradeDetailCall(tid, authV, merchantId);
		return new WalletApiLoader<WalletApiGetOnlineTradeDetail>(call, merchantId);
	}

	public static WalletApiLoader<PaymentBarcodeTradeDetail> paymentBarcodeTradeDetail(String barcode, String authV) {
		ApiCall<PaymentBarcodeTradeDetail> call = new BarcodeTradeDetailCall(barcode, authV);
		return new WalletApiLoader<PaymentBarcodeTradeDetail>(call, authV);
	}

	public static WalletApiLoader<WalletApiInit> init(String walletKey, String authV) {
		ApiCall<WalletApiInit> call = new InitCall(walletKey, authV);
		return new WalletApiLoader<WalletApiInit>(call, authV);
	}

	public static WalletApiLoader<WalletApiNotifyAcs> notifyAcs(String mid, String authV, String code) {
		ApiCall<WalletApiNotifyAcs> call = new NotifyAcsCall(mid, authV, code);
		return new WalletApiLoader<WalletApiNotifyAcs>(call, code);
	}

	public static WalletApiLoader<WalletApiQueryCardRemoveStatus> queryCardRemoveStatus(List<String> accessToken,
																						String authV) {
		ApiCall<WalletApiQueryCardRemoveStatus> call = new QueryCardRemoveStatusCall(accessToken, authV);
		return new WalletApiLoader<WalletApiQueryCardRemoveStatus>(call, authV);
	}

	public static WalletApiLoader<WalletApiRedeemSetting> redeemSetting(String accessToken, String authV) {
		ApiCall<WalletApiRedeemSetting> call = new RedeemSettingCall(accessToken, authV);
		return new WalletApiLoader<WalletApiRedeemSetting>(call, authV);
	}

	public static WalletApiLoader<WalletApiRemoveAllCreditCard> removeAllCreditCard(List<String> cardIds, String
			authV) {
		ApiCall<WalletApiRemoveAllCreditCard> call = new RemoveAllCreditCardCall(cardIds, authV);
		return new WalletApiLoader<WalletApiRemoveAllCreditCard>(call, authV);
	}

	public static WalletApiLoader<WalletApiRemoveCard> removeCard(String waID, String tID, String authV) {
		ApiCall<WalletApiRemoveCard> call = new RemoveCardCall(waID, tID, authV);
		return new WalletApiLoader<WalletApiRemoveCard>(call, authV);
	}

	public static WalletApiLoader<WalletApiResentOtp> resentOtp(String opCode, boolean isConfirm, String authV) {
		ApiCall<WalletApiResentOtp> call = new ResentOtpCall(opCode, authV);
		return new WalletApiLoader<WalletApiResentOtp>(call, isConfirm, authV);
	}

	public static WalletApiLoader<WalletApiSetCardNickname> setCardNickname(String aID, String
			newNickname, String tID, String orgNickName, String opWalletToken, String ip, String
										authV) {
		ApiCall<WalletApiSetCardNickname> call = new SetCardNicknameCall(aID, newNickname, tID, orgNickName,
				opWalletToken, ip, authV);
		return new WalletApiLoader<WalletApiSetCardNickname>(call, authV);
	}

	public static WalletApiLoader<WalletApiSyncBarcode> syncBarcode(String message_nonce, String authV) {
		ApiCall<WalletApiSyncBarcode> call = new SyncBarcodeCall(message_nonce, authV);
		return new WalletApiLoader<WalletApiSyncBarcode>(call, authV);
	}

	public static WalletApiLoader<WalletApiSyncData> syncData(String message_nonce, String authV) {
		ApiCall<WalletApiSyncData> call = new SyncDataCall(message_nonce, authV);
		return new WalletApiLoader<WalletApiSyncData>(call, authV);
	}

	// Makes sure an authV and a wallet token exist (fetching them when missing), then runs the call;
	// a rejected authV is renewed once when retryOnInvalid is set.
	@Override
	public void run(TaskResult<ApiResult<T>> taskResult) throws Exception {
		// Filled in by whichever branch below finishes the task; every early return also sets it
		// on taskResult first.
		ApiResult<T> finalResult = new ApiResult<T>();

		// The stored authV for "opWallet"; a null or empty value sends the task through AuthVCase
		// before anything else.
		String authV = AppPreferences.getAuthV("opWallet");
		if (TextUtils.isEmpty(authV)) {
			TokenStep call = loadWalletToken();
			// When AuthVCase yields no authV, the task ends with its code and its synthesized
			// response, and no wallet request is made.
			if (!call.isDone()) {
				finalResult.setCode(call.getCode());
				finalResult.setData(call.getResponse());
				taskResult.setValue(finalResult);
				return;
			} else {
				authV = call.getToken();
			}
		}
		// Cached wallet token; fetchAppToken saves a new one to UserSession on success, so later
		// loaders skip this branch until it is cleared.
		String key = UserSession.getWalletToken();
		if (TextUtils.isEmpty(key)) {
			TokenFetch token = fetchAppToken(authV, false);
			if (token.isSuccess()) {
				key = token.getToken();
				// An AppTokenCall loader already has its answer in the token response, so it
				// returns before executeCall.
				if (this.factory instanceof AppTokenCall) {
					finalResult.setCode(token.getCode());
					finalResult.setData(token.getResponse());
					taskResult.setValue(finalResult);
					return;
				}
			} else if (token.isInvalid()) {
				TokenStep call = loadWalletToken();
				if (call.isDone()) {
					authV = call.getToken();
					TokenFetch newToken = fetchAppToken(authV, true);
					if (newToken.isSuccess()) {
						key = newToken.getToken();
						if (this.factory instanceof AppTokenCall) {
							finalResult.setCode(newToken.getCode());
							finalResult.setData(newToken.getResponse());
							taskResult.setValue(finalResult);
							return;
						}
					} else {
						finalResult.setCode(newToken.getCode());
						finalResult.setData(newToken.getResponse());
						taskResult.setValue(finalResult);
						return;
					}
				} else {
					finalResult.setCode(call.getCode());
					finalResult.setData(call.getResponse());
					taskResult.setValue(finalResult);
					return;
				}
			} else {
				finalResult.setCode(token.getCode());
				finalResult.setData(token.getResponse());
				taskResult.setValue(finalResult);
				return;
			}
		}

		// Main request, sent with the cached or newly fetched wallet token and the current authV.
		CallResult result = executeCall(key, authV, false);
		// Retry path: renew authV, fetch a wallet token with it, then repeat the request once with
		// both new values. If either renewal step fails, that step's code and response are
		// reported instead.
		if (retryOnInvalid && result.isInvalid()) {
			TokenStep call = loadWalletToken();
			if (call.isDone()) {
				TokenFetch token = fetchAppToken(call.getToken(), true);
				if (token.isSuccess()) {
					if (this.factory instanceof AppTokenCall) {
						finalResult.setCode(token.getCode());
						finalResult.setData(token.getResponse());
					} else {
						// A "V" on this second attempt is not retried again; the data then carries
						// code "F" and the success flag stays unset.
						result = executeCall(token.getToken(), call.getToken(), true);
						finalResult.setCode(result.getCode());
						finalResult.setData(result.getResponse());
					}
				} else {
					finalResult.setCode(token.getCode());
					finalResult.setData(token.getResponse());
				}
			} else {
				finalResult.setCode(call.getCode());
				finalResult.setData(call.getResponse());
			}
		} else {
			finalResult.setCode(result.getCode());
			finalResult.setData(result.getResponse());
			if (result.isInvalid()) {
				finalResult.setSuccess();
			}
		}

		// Reached by every path that did not return early, so taskResult always gets a value
		// unless an exception escapes.
		taskResult.setValue(finalResult);
	}

	@Override
	protected void listCall() {
		if (session != null) {
			session.execute();
		}
		if (call != null) {
			call.cancel();
		}
		if (tokenCall != null) {
			tokenCall.cancel();
		}
	}

	/**
	 * Outcome handed to the task's caller: the HTTP code of the last request made, its body in
	 * type T, which may be null, and a flag. Code 0 with null data means the request was skipped
	 * because the task was cancelled.
	 */
	public static class ApiResult<T> {


		private int code;
		/**
		 * Set only when a rejected authV is reported without a retry; every other path leaves it
		 * false.
		 */
		private boolean success;
		private T data;

		public T getData() {
			return data;
		}

		public int getCode() {
			return code;
		}

		/**
		 * The setters are package-private, so only code in app.remote fills in a result.
		 */
		void setData(T data) {
			this.data = data;
		}

		void setCode(int code) {
			this.code = code;
		}

		void setSuccess() {
			this.success = true;
		}

	}

	/**
	 * isConfirm becomes retryOnInvalid; authV is stored as appToken, which fetchAppToken sends
	 * alongside the current authV.
	 */
	private WalletApiLoader(ApiCall<T> call, boolean isConfirm, String authV) {
		this.factory = call;
		this.retryOnInvalid = isConfirm;
		this.appToken = authV;
	}

	/**
	 * Outcome of one executeCall. invalid is true only when the server's return code equals "V",
	 * ignoring case.
	 */
	private class CallResult {
		private T response;
		private int code;
		private boolean invalid;

		T getResponse() {
			return response;
		}

		int getCode() {
			return code;
		}

		boolean isInvalid() {
			return invalid;
		}

		void setResponse(T response) {
			this.response = response;
		}

		void setCode(int code) {
			this.code = code;
		}

		void markInvalid() {
			this.invalid = true;
		}
	}

	/**
	 * Outcome of loadWalletToken. done and token are set together, only when AuthVCase returned a
	 * non-empty authV.
	 */
	private class TokenStep {
		private int code;
		private T response;
		private String token;
		private boolean done;

		String getToken() {
			return token;
		}

		T getResponse() {
			return response;
		}

		int getCode() {
			return code;
		}

		boolean isDone() {
			return done;
		}

		void setToken(String token) {
			this.token = token;
		}

		void setResponse(T response) {
			this.response = response;
		}

		void setCode(int code) {
			this.code = code;
		}

		void markDone() {
			this.done = true;
		}
	}

	/**
	 * Every factory except verifyOtp and resentOtp goes through here, which turns retryOnInvalid
	 * on.
	 */
	private WalletApiLoader(ApiCall<T> call, String appToken) {
		this(call, true, appToken);
	}

	/**
	 * Requests a wallet token with the given authV and appToken. Success requires a successful
	 * response that also carries a non-empty wallet mid; that value is then cached in UserSession
	 * and returned. Returns an empty TokenFetch, neither success nor invalid, when the task is
	 * cancelled.
	 */
	public WalletApiLoader<T>.TokenFetch fetchAppToken(String authV, boolean isConfirm) throws Exception {
		TokenFetch finalResult = new TokenFetch();
		if (isCancelled()) {
			return finalResult;
		}

		// Kept in tokenCall so listCall can cancel it while execute blocks.
		tokenCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
				.getHttpClient().getWalletService().getAppToken(authV, appToken);
		Response response = tokenCall.execute();
		finalResult.setCode(response.code());
		// A null body, as Retrofit gives for non-2xx responses, leaves success and invalid both
		// false, so run reports just the HTTP code.
		WalletApiAppToken output = (WalletApiAppToken) response.body();

		if (output != null) {
			if (output.isSuccess()) {
				AuthVCase.clearRejectAuthV("opWallet");
				WalletApiAppToken.Result result = output.getResult();
				// The policy flag is saved whenever it is non-empty, even when the token turns out
				// to be missing.
				String policyAgree = null;
				String token = null;
				if (result != null) {
					policyAgree = result.isPolicyAgree();
					token = result.getWalletMid();
				}
				if (!TextUtils.isEmpty(policyAgree)) {
					AppPreferences.setPolicyAgree(policyAgree);
				}
				// A successful response without a token is downgraded to "F", so run treats it as
				// a failed fetch.
				if (!TextUtils.isEmpty(token)) {
					UserSession.setWalletToken(token);
					finalResult.setToken(token);
					finalResult.markSuccess();
				} else {
					output.setReturnCode("F");
					if (TextUtils.isEmpty(output.getReturnMessage())) {
						// A default message is filled in only when the server gave none; Locale.US
						// keeps the formatting independent of the device locale.
						output.setReturnMessage(String.format(Locale.US, "請稍候，再試試看！(%s_A13)", "MOB"));
					}
				}
			} else {
				// "V" means the authV was rejected: remember it and report a plain failure
				String code = output.getReturnCode();
				if (code != null && code.equalsIgnoreCase("V")) {
					if (!TextUtils.isEmpty(authV)) {
						AuthVCase.addRejectAuthV("opWallet", authV);
					}
					finalResult.markInvalid();
					output.setReturnCode("F");
				}
			}
			// For AppTokenCall loaders T is WalletApiAppToken, so the body passes through whole.
			if (factory.getResultClass().isInstance(output)) {
				finalResult.setResponse(factory.getResultClass().cast(output));
			} else {
				// Carry the token call's code and message over into the caller's response type
				T copy = this.factory.getResultClass().newInstance();

				copy.setReturnCode(output.getReturnCode());
				copy.setReturnMessage(output.getReturnMessage());
				finalResult.setResponse(copy);
			}
		}
		return finalResult;
	}

	/**
	 * Outcome of fetchAppToken. success and invalid are never both true: success needs a non-empty
	 * token, and invalid needs a "V" code.
	 */
	private class TokenFetch {
		private String token;
		private boolean success;
		private boolean invalid;
		private int code;
		private T response;

		T getResponse() {
			return response;
		}

		int getCode() {
			return code;
		}

		String getToken() {
			return token;
		}

		boolean isInvalid() {
			return invalid;
		}

		boolean isSuccess() {
			return success;
		}

		void setResponse(T response) {
			this.response = response;
		}

		void setCode(int code) {
			this.code = code;
		}

		void markInvalid() {
			this.invalid = true;
		}

		void markSuccess() {
			this.success = true;
		}

		void setToken(String token) {
			this.token = token;
		}
	}

	// Builds the request for one wallet API and names its response type
	private static abstract class ApiCall<T> {
		/**
		 * Called by executeCall with the current wallet token and authV. Only AppTokenCall sends
		 * the authV parameter; the other subclasses send values captured at construction, so on a
		 * retry only the token argument can change for them.
		 */
		public abstract RetryingCall<T> createCall(String accessToken, String authV);

		/**
		 * Instantiated by reflection in loadWalletToken and fetchAppToken, so it needs an
		 * accessible no-arg constructor.
		 */
		public abstract Class<T> getResultClass();
	}

	/**
	 * Hits the same endpoint as fetchAppToken, sending the passed authV together with the token
	 * given to the appToken factory.
	 */
	private static class AppTokenCall extends ApiCall<WalletApiAppToken> {
		private String token;

		AppTokenCall(String token) {
			this.token = token;
		}

		@Override
		public RetryingCall<WalletApiAppToken> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().getAppToken(authV, token);
		}

		@Override
		public Class<WalletApiAppToken> getResultClass() {
			return WalletApiAppToken.class;
		}
	}

	private static class ActivateCardCall extends ApiCall<WalletApiActivateCard> {
		private String aID;
		private String authV;

		ActivateCardCall(String aID, String authV) {
			this.aID = aID;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiActivateCard> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().activateCard(accessToken, aID, this.authV);
		}

		@Override
		public Class<WalletApiActivateCard> getResultClass() {
			return WalletApiActivateCard.class;
		}
	}

	private static class AnnouncementCall extends ApiCall<WalletApiAnnouncement> {
		private String authV;

		AnnouncementCall(String authV) {
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiAnnouncement> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().getAnnouncement(accessToken, this.authV);
		}

		@Override
		public Class<WalletApiAnnouncement> getResultClass() {
			return WalletApiAnnouncement.class;
		}
	}

	/**
	 * Uses neither createCall argument; the request carries only the barcode and the token stored
	 * at construction.
	 */
	private static class BarcodeTradeDetailCall extends ApiCall<PaymentBarcodeTradeDetail> {
		private String barcode;
		private String opWalletToken;

		BarcodeTradeDetailCall(String barcode, String opWalletToken) {
			this.barcode = barcode;
			this.opWalletToken = opWalletToken;
		}

		@Override
		public RetryingCall<PaymentBarcodeTradeDetail> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext
					()).getHttpClient().getWalletService().getPaymentBarcodeTradeDetail(barcode, opWalletToken);
		}

		@Override
		public Class<PaymentBarcodeTradeDetail> getResultClass() {
			return PaymentBarcodeTradeDetail.class;
		}
	}

	private static class BindCardCall extends ApiCall<WalletApiBindCard> {
		private String opCode;
		private String authV;

		BindCardCall(String opCode, String authV) {
			this.opCode = opCode;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiBindCard> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().bindCard(accessToken, opCode, this.authV);
		}

		@Override
		public Class<WalletApiBindCard> getResultClass() {
			return WalletApiBindCard.class;
		}
	}

	private static class FingerSettingCall extends ApiCall<WalletApiFingerSetting> {
		private String faceStatus;
		private String authV;

		FingerSettingCall(String faceStatus, String authV) {
			this.faceStatus = faceStatus;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiFingerSetting> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().fingerSetting(accessToken, faceStatus, this.authV);
		}

		@Override
		public Class<WalletApiFingerSetting> getResultClass() {
			return WalletApiFingerSetting.class;
		}
	}

	/**
	 * Sends only the authV captured at construction; the wallet token argument is not sent.
	 */
	private static class Get711BankPaymentInfoCall extends ApiCall<WalletApiGet711BankPaymentInfo> {
		private String authV;

		Get711BankPaymentInfoCall(String authV) {
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiGet711BankPaymentInfo> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().get711BankPaymentInfo(this.authV);
		}

		@Override
		public Class<WalletApiGet711BankPaymentInfo> getResultClass() {
			return WalletApiGet711BankPaymentInfo.class;
		}
	}

	/**
	 * opWalletToken holds the authV passed to the init factory.
	 */
	private static class InitCall extends ApiCall<WalletApiInit> {
		private String walletKey;
		private String opWalletToken;

		InitCall(String walletKey, String opWalletToken) {
			this.walletKey = walletKey;
			this.opWalletToken = opWalletToken;
		}

		@Override
		public RetryingCall<WalletApiInit> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().init(accessToken, walletKey, opWalletToken);
		}

		@Override
		public Class<WalletApiInit> getResultClass() {
			return WalletApiInit.class;
		}
	}

	/**
	 * opWalletToken holds notifyAcs's authV argument and the authV field holds its code argument,
	 * following the constructor's parameter order.
	 */
	private static class NotifyAcsCall extends ApiCall<WalletApiNotifyAcs> {
		private final String mid;
		private final String opWalletToken;
		private final String authV;

		NotifyAcsCall(String mid, String opWalletToken, String authV) {
			this.mid = mid;
			this.opWalletToken = opWalletToken;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiNotifyAcs> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().notifyAcs(accessToken, mid, opWalletToken, this.authV);
		}

		@Override
		public Class<WalletApiNotifyAcs> getResultClass() {
			return WalletApiNotifyAcs.class;
		}
	}

	private static class OnlineTradeDetailCall extends ApiCall<WalletApiGetOnlineTradeDetail> {
		private String tid;
		private String authV;
		private String merchantId;

		OnlineTradeDetailCall(String tid, String authV, String merchantId) {
			this.tid = tid;
			this.authV = authV;
			this.merchantId = merchantId;
		}

		@Override
		public RetryingCall<WalletApiGetOnlineTradeDetail> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext()
			).getHttpClient().getWalletService().getOnlineTradeDetail(accessToken, tid, this.authV, merchantId);
		}

		@Override
		public Class<WalletApiGetOnlineTradeDetail> getResultClass() {
			return WalletApiGetOnlineTradeDetail.class;
		}
	}

	/**
	 * The parameter lastStep carries the wallet token from executeCall; the stored list is sent
	 * after it.
	 */
	private static class QueryCardRemoveStatusCall extends ApiCall<WalletApiQueryCardRemoveStatus> {
		private List<String> accessToken;
		private String authV;

		QueryCardRemoveStatusCall(List<String> accessToken, String authV) {
			this.accessToken = accessToken;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiQueryCardRemoveStatus> createCall(String lastStep, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication
					.getAppContext()).getHttpClient().getWalletService().queryCardRemoveStatus(lastStep, accessToken, this.authV);
		}

		@Override
		public Class<WalletApiQueryCardRemoveStatus> getResultClass() {
			return WalletApiQueryCardRemoveStatus.class;
		}
	}

	/**
	 * The token parameter is the wallet token from executeCall, while the accessToken field is the
	 * value the caller passed to redeemSetting.
	 */
	private static class RedeemSettingCall extends ApiCall<WalletApiRedeemSetting> {
		private String accessToken;
		private String authV;

		RedeemSettingCall(String accessToken, String authV) {
			this.accessToken = accessToken;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiRedeemSetting> createCall(String token, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().redeemSetting(token, accessToken, this.authV);
		}

		@Override
		public Class<WalletApiRedeemSetting> getResultClass() {
			return WalletApiRedeemSetting.class;
		}
	}

	/**
	 * The token field holds the authV passed to removeAllCreditCard.
	 */
	private static class RemoveAllCreditCardCall extends ApiCall<WalletApiRemoveAllCreditCard> {
		private List<String> cardIdList;
		private String token;

		RemoveAllCreditCardCall(List<String> cardIdList, String token) {
			this.cardIdList = cardIdList;
			this.token = token;
		}

		@Override
		public RetryingCall<WalletApiRemoveAllCreditCard> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext
					()).getHttpClient().getWalletService().removeAllCreditCard(accessToken, cardIdList, token);
		}

		@Override
		public Class<WalletApiRemoveAllCreditCard> getResultClass() {
			return WalletApiRemoveAllCreditCard.class;
		}
	}

	/**
	 * tID is sent before waID, the reverse of the constructor's order.
	 */
	private static class RemoveCardCall extends ApiCall<WalletApiRemoveCard> {
		private String waID;
		private String tID;
		private String authV;

		RemoveCardCall(String waID, String tID, String authV) {
			this.waID = waID;
			this.tID = tID;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiRemoveCard> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().removeCard(accessToken, tID, waID, this.authV);
		}

		@Override
		public Class<WalletApiRemoveCard> getResultClass() {
			return WalletApiRemoveCard.class;
		}
	}

	private static class ResentOtpCall extends ApiCall<WalletApiResentOtp> {
		private String opCode;
		private String authV;

		ResentOtpCall(String opCode, String authV) {
			this.opCode = opCode;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiResentOtp> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().resentOtp(accessToken, opCode, this.authV);
		}

		@Override
		public Class<WalletApiResentOtp> getResultClass() {
			return WalletApiResentOtp.class;
		}
	}

	private static class SetCardNicknameCall extends ApiCall<WalletApiSetCardNickname> {
		private String aID;
		private String newNickname;
		private String tID;
		private String orgNickName;
		private String opWalletToken;
		private String ip;
		private String authV;

		SetCardNicknameCall(String aID, String newNickname, String tID, String orgNickName, String opWalletToken, String
				ip, String authV) {
			this.aID = aID;
			this.newNickname = newNickname;
			this.tID = tID;
			this.orgNickName = orgNickName;
			this.opWalletToken = opWalletToken;
			this.ip = ip;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiSetCardNickname> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext()
			).getHttpClient().getWalletService().setCardNickname(accessToken, aID, newNickname, tID, orgNickName, opWalletToken, ip, this.authV);
		}

		@Override
		public Class<WalletApiSetCardNickname> getResultClass() {
			return WalletApiSetCardNickname.class;
		}
	}

	private static class SyncBarcodeCall extends ApiCall<WalletApiSyncBarcode> {
		private final String message_nonce;
		private final String opWalletToken;

		public SyncBarcodeCall(String message_nonce, String opWalletToken) {
			this.message_nonce = message_nonce;
			this.opWalletToken = opWalletToken;
		}

		@Override
		public RetryingCall<WalletApiSyncBarcode> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().syncBarcode(accessToken, message_nonce, opWalletToken);
		}

		@Override
		public Class<WalletApiSyncBarcode> getResultClass() {
			return WalletApiSyncBarcode.class;
		}
	}

	/**
	 * The _authV parameter is not sent; the authV stored at construction goes out instead.
	 */
	private static class SyncDataAltCall extends ApiCall<WalletApiSyncData> {
		private String readToken;
		private String authV;

		SyncDataAltCall(String readToken, String authV) {
			this.readToken = readToken;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiSyncData> createCall(String accessToken, String _authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().syncDataAlt(accessToken, readToken, authV);
		}

		@Override
		public Class<WalletApiSyncData> getResultClass() {
			return WalletApiSyncData.class;
		}
	}

	/**
	 * Same shape as SyncDataAltCall, but it calls syncData and stores the message_nonce argument
	 * of the syncData factory as readToken.
	 */
	private static class SyncDataCall extends ApiCall<WalletApiSyncData> {
		private String readToken;
		private String authV;

		SyncDataCall(String readToken, String authV) {
			this.readToken = readToken;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiSyncData> createCall(String accessToken, String _authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().syncData(accessToken, readToken, authV);
		}

		@Override
		public Class<WalletApiSyncData> getResultClass() {
			return WalletApiSyncData.class;
		}
	}

	/**
	 * The _authV parameter is not sent; the stored authV goes with the caller's query values.
	 */
	private static class TransactionHistoryCall extends ApiCall<WalletApiTransactionHistory> {
		private String tid;
		private String mid;
		private String merchantId;
		private String maxTime;
		private String authV;

		TransactionHistoryCall(String tid, String mid, String merchantId, String maxTime, String authV) {
			this.tid = tid;
			this.mid = mid;
			this.merchantId = merchantId;
			this.maxTime = maxTime;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiTransactionHistory> createCall(String accessToken, String _authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext
			()).getHttpClient().getWalletService().getTransactionHistory(accessToken, tid, mid, merchantId, maxTime, authV);
		}

		@Override
		public Class<WalletApiTransactionHistory> getResultClass() {
			return WalletApiTransactionHistory.class;
		}
	}

	/**
	 * Each field receives the tradeAuthConfirm argument in the same position: transactionKey,
	 * orderAmount, authV, isVatOption and so on through deviceId.
	 */
	private static class TradeAuthConfirmCall extends ApiCall<WalletApiTradeAuthConfirm> {
		private String transactionKey;
		private String authV;
		private String accessToken;
		private int amount;
		private int installments;
		private int type;
		private int isHTTPS;
		private String vCode;
		private String facePayRandom;
		private String mid;
		private String tid;
		private String transactionRandom;

		TradeAuthConfirmCall(String transactionKey, String authV, String accessToken, int amount, int installments, int
				type, int isHTTPS, String vCode, String facePayRandom, String mid, String tid, String
										 transactionRandom) {
			this.transactionKey = transactionKey;
			this.authV = authV;
			this.accessToken = accessToken;
			this.amount = amount;
			this.installments = installments;
			this.type = type;
			this.isHTTPS = isHTTPS;
			this.vCode = vCode;
			this.facePayRandom = facePayRandom;
			this.mid = mid;
			this.tid = tid;
			this.transactionRandom = transactionRandom;
		}

		@Override
		public RetryingCall<WalletApiTradeAuthConfirm> createCall(String lastStepToken, String opWalletToken) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext()
			).getHttpClient().getWalletService().tradeAuthConfirm(lastStepToken, transactionKey, authV, accessToken, amount, installments, type, isHTTPS,
					vCode, facePayRandom, mid, tid, transactionRandom);
		}

		@Override
		public Class<WalletApiTradeAuthConfirm> getResultClass() {
			return WalletApiTradeAuthConfirm.class;
		}
	}

	/**
	 * opCode holds the otpValue passed to verifyOtp.
	 */
	private static class VerifyOtpCall extends ApiCall<WalletApiVerifyOtp> {
		private String opCode;
		private String authV;

		VerifyOtpCall(String opCode, String authV) {
			this.opCode = opCode;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiVerifyOtp> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().verifyOtp(accessToken, opCode, this.authV);
		}

		@Override
		public Class<WalletApiVerifyOtp> getResultClass() {
			return WalletApiVerifyOtp.class;
		}
	}

	private static class VerifyPasscodeCall extends ApiCall<WalletApiVerifyPasscode> {
		private String passcodeValue;
		private String authV;

		VerifyPasscodeCall(String passcodeValue, String authV) {
			this.passcodeValue = passcodeValue;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiVerifyPasscode> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().verifyPasscode(accessToken, passcodeValue, this.authV);
		}

		@Override
		public Class<WalletApiVerifyPasscode> getResultClass() {
			return WalletApiVerifyPasscode.class;
		}
	}

	private static class VerifyForgetCall extends ApiCall<WalletApiVerifyForget> {
		private String authV;

		VerifyForgetCall(String authV) {
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiVerifyForget> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().getVerifyForget(accessToken, this.authV);
		}

		@Override
		public Class<WalletApiVerifyForget> getResultClass() {
			return WalletApiVerifyForget.class;
		}
	}

	private static class VerifySettingCall extends ApiCall<WalletApiVerifySetting> {
		private String authV;

		VerifySettingCall(String authV) {
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiVerifySetting> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().getVerifySetting(accessToken, this.authV);
		}

		@Override
		public Class<WalletApiVerifySetting> getResultClass() {
			return WalletApiVerifySetting.class;
		}
	}

	/**
	 * facePay and pinCode are sent with the wallet token and the stored authV to set the wallet
	 * passcode.
	 */
	private static class WalletPasscodeCall extends ApiCall<WalletApiWalletPasscode> {
		private String facePay;
		private String pinCode;
		private String authV;

		WalletPasscodeCall(String facePay, String pinCode, String authV) {
			this.facePay = facePay;
			this.pinCode = pinCode;
			this.authV = authV;
		}

		@Override
		public RetryingCall<WalletApiWalletPasscode> createCall(String accessToken, String authV) {
			return ServiceRegistry.getInstance(GlobalApplication.getAppContext())
					.getHttpClient().getWalletService().setWalletPasscode(accessToken, facePay, pinCode, this.authV);
		}

		@Override
		public Class<WalletApiWalletPasscode> getResultClass() {
			return WalletApiWalletPasscode.class;
		}
	}
}
