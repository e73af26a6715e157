/*
 * Handles the response of an encrypted API call whose decrypted payload carries a phone number,
 * and shows that number in a message dialog. onResult checks the body and return code, decrypts
 * EncData with an AES key and IV that are themselves kept encrypted in shared preferences, and
 * decodes the bytes as JSON. A missing body or a return code other than 1 is raised as an
 * exception. onFailure logs any error and shows it through the base class's error dialog.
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

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetCellphone;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class CellphoneApiObserver extends ProgressObserver {
	public final AuthSession session;

	public CellphoneApiObserver(AuthSession session,
						 Context context) {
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
				// Key and IV are read from the same preferences file; a missing entry yields the
				// empty-string default, which is still passed to decryptStoredValue.
				String aesKey = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
				String aesIv = IcpCrypto.decryptStoredValue(context,
						context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
				byte[] input = IcpCrypto.decrypt(encData, aesKey.getBytes(), aesIv.getBytes());
				ResDecGetCellphone resDecGetCellphone = (ResDecGetCellphone) JsonDecoder.decodeJson(
						input,
						LogBuilders.newStringBuilder("DecodeToJson："),
						input,
						ResDecGetCellphone.class);
				JsonUtil.toJsonPretty(resDecGetCellphone);
				DialogUtils.showMessageDialog(
						session.context,
						LogBuilders.newStringBuilder("手機號碼：")
								.append(resDecGetCellphone.CellPhone)
								.toString(),
						new NoOpDialogClickListener());
			} else {
				// 在此建置 ApiException ，將型別保留，且把 Error message 加入
				throw new ApiException(
						encRes,
						ErrorMessages.getErrorMessage(response));
			}
		}
	}

	@Override
	public final void onFailure(final Throwable e) {
		AppUtils.logError(e);
		// The listener's click handler is empty, so the error dialog takes no further action on
		// click.
		showError(e, new CellphoneDialogClickListener());
	}

	private static final class CellphoneDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
		}
	}
}
