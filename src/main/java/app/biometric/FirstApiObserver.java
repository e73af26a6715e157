/*
 * Shows the decrypted result of a test API call as pretty-printed JSON in the session's
 * primaryStatus field. onSubscribe clears that field when the call starts. onResult checks the
 * body and return code, decrypts EncData with the stored AES key and IV, and writes the formatted
 * JSON. onFailure shows an error dialog, puts the error message into primaryStatus and logs the
 * error. A null body or a return code other than 1 is raised as an exception.
 */
package app.biometric;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.JsonUtil;
import errors.ApiException;
import errors.EmptyResponseException;

import crypto.IcpCrypto;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecTestApi;

public final class FirstApiObserver extends ProgressObserver {
	public final AuthSession session;

	public FirstApiObserver(AuthSession session, Context context) {
		super(context);
		this.session = session;
	}

	// 取得回應內容
	@Override
	public final void onResult(Object result) throws Exception {
		final Response<BaseEncRes> response = (Response<BaseEncRes>) result;
		BaseEncRes encRes = response.body();
		if (encRes == null) {
			throw new EmptyResponseException();
		} else {
			if (encRes.RtnCode == 1) {
				Context context = session.context;
				String encData = encRes.EncData;
				String aesKey = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
				String aesIv = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
				byte[] input = IcpCrypto.decrypt(encData, aesKey.getBytes(), aesIv.getBytes());
				// The decoded ResDecTestApi object is serialized again with indentation, so the
				// field shows the fields as decoded rather than the raw decrypted bytes.
				session.viewState.primaryStatus.set(JsonUtil.toJsonPretty((ResDecTestApi) JsonDecoder.decodeJson(
						input,
						LogBuilders.newStringBuilder("DecodeToJson："),
						input,
						ResDecTestApi.class)));
			} else {
				// 在此建置 ApiException ，將型別保留，且把 Error message 加入
				throw new ApiException(
						encRes,
						ErrorMessages.getErrorMessage(response));
			}
		}
	}

	@Override
	public final void onSubscribe(Disposable d) {
		super.onSubscribe(d);
		// Clearing at subscribe time keeps an earlier result from showing while the new call runs.
		session.viewState.primaryStatus.set("");
	}

	@Override
	public final void onFailure(Throwable e) {
		showError(e, new ErrorDialogClickListener());
		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			// For an ApiException the text is the message it was built with from the response; a
			// message that is null is stored as null.
			session.viewState.primaryStatus.set(apiException.getMessage());
		} else {
			session.viewState.primaryStatus.set(e.getMessage());
		}
		AppUtils.logError(e);
	}

	private static final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
		}
	}
}
