/*
 * Maps the response of a first call into the next encrypted request, acting as a throwing function
 * from one response to the next service call. apply validates the body and return code,
 * Base64-decodes EncData into a record that carries a key id, builds the base request JSON,
 * encrypts it with the stored AES key and IV, signs the ciphertext and sends it along with the key
 * id and the stored timestamp. The returned value is whatever testApi returns.
 */
package app.biometric;

import android.content.Context;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import errors.ApiException;
import errors.EmptyResponseException;

import api.IcashApi;
import api.RetrofitFactory;
import api.ServiceType;

import app.function.ThrowingFunction;
import crypto.Base64Codec;

import crypto.IcpCrypto;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.DecResGenerateAES;

public final class EncryptedRequestMapper implements ThrowingFunction {
	public final AuthSession session;

	public EncryptedRequestMapper(AuthSession session) {
		this.session = session;
	}

	@Override
	public final Object apply(Object t) throws Exception {
		final Response<BaseEncRes> response = (Response<BaseEncRes>) t;
		// The service is created before the body check, so it is built even when the response then
		// fails.
		IcashApi api = RetrofitFactory.createService(
				session.context,
				ServiceType.Member);
		final BaseEncRes encRes = response.body();
		if (encRes == null) {
			throw new EmptyResponseException();
		}
		// Only RtnCode 1 counts as success; any other code, such as 0, throws ApiException
		// carrying the body and a message built from the whole response.
		if (encRes.RtnCode != 1) {
			throw new ApiException(
					encRes,
					ErrorMessages.getErrorMessage(response));
		}
		final Base64Codec base64Codec = new Base64Codec();
		final Context context = session.context;
		// Unlike in the observers, this payload is only Base64-decoded, not AES-decrypted, before
		// JSON decoding.
		byte[] bytes = base64Codec.decode(encRes.EncData);
		DecResGenerateAES decResGenerateAES = (DecResGenerateAES) JsonDecoder.decodeJson(
				bytes,
				LogBuilders.newStringBuilder("DecodeToJson："),
				bytes,
				DecResGenerateAES.class);
		String clearJson = new BaseRequest().toJson(session.context);
		AppUtils.logLongString("jsonString -> " + clearJson);
		// ResDecTestApi json Request Data body 所以有下面的Request Data 二次封裝
		byte[] srcBytes = clearJson.getBytes();
		String aesKey = IcpCrypto.decryptStoredValue(context,
				context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
		String aesIv = IcpCrypto.decryptStoredValue(context,
				context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
		String aesEncDataReq = IcpCrypto.encrypt(srcBytes, aesKey.getBytes(), aesIv.getBytes());
		// 使用自有的私鑰進行簽章
		String encData = aesEncDataReq;
		// The signature covers the bytes of the exact string sent as encData, so the two must stay
		// the same value.
		String signature = IcpCrypto.signData(
				base64Codec.privateKey,
				encData.getBytes());
		final long timeStampMills = PreferenceStore.getTimestampValue(session.context);

		return api.testApi(
				encData,
				decResGenerateAES.EncKeyID,
				timeStampMills,
				signature);
	}
}
