/*
 * Shows the decrypted result of a second test API call as pretty-printed JSON in the session's
 * secondaryStatus field. The field is cleared when the call is subscribed, then onResult checks
 * the body and return code, decrypts EncData with the stored AES key and IV and writes the
 * formatted JSON. A null body or a return code other than 1 is raised as an exception. onFailure
 * shows the error dialog and copies the error message into secondaryStatus, without logging it.
 */
package app.biometric;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.JsonUtil;
import errors.ApiException;
import errors.EmptyResponseException;

import crypto.IcpCrypto;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecTestApi;

public final class SecondApiObserver extends ProgressObserver {
	public final AuthSession session;

	public SecondApiObserver(AuthSession session, Context context) {
		super(context);
		this.session = session;
	}

	@Override
	public final void onResult(Object result) throws Exception {
		Response<BaseEncRes> response = (Response<BaseEncRes>) result;
		BaseEncRes encRes = response.body();
		if (encRes == null) {
			throw new EmptyResponseException();
		} else {
			if (encRes.RtnCode == 1) {
				// Decrypt EncText to get JSON String
				Context context = session.context;
				String encData = encRes.EncData;
				String aesKey = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
				String aesIv = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
				// Key and IV are decrypted from the stored values on every result, so a change in
				// preferences takes effect on the next response.
				byte[] input = IcpCrypto.decrypt(encData, aesKey.getBytes(), aesIv.getBytes());
				session.viewState.secondaryStatus.set(JsonUtil.toJsonPretty((ResDecTestApi) JsonDecoder.decodeJson(
						input,
						LogBuilders.newStringBuilder("DecodeToJson："),
						input,
						ResDecTestApi.class)));
			} else {
				throw new ApiException(
						encRes,
						ErrorMessages.getErrorMessage(response));
			}
		}
	}

	@Override
	public final void onSubscribe(Disposable d) {
		super.onSubscribe(d);
		// Resets only secondaryStatus, so results shown by the first observer stay visible.
		session.viewState.secondaryStatus.set("");
	}

	@Override
	public final void onFailure(Throwable e) {
		showError(e, new SecondErrorDialogClickListener());
		// getMessage may be null, in which case the field is set to null rather than to an empty
		// string.
		session.viewState.secondaryStatus.set(e.getMessage());
	}

	private static final class SecondErrorDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
		}
	}
}
