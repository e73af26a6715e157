/*
 * Helpers for outgoing requests: builds an encrypted, signed envelope from a BaseRequest, formats
 * error text for server result codes and HTTP failures, and wraps PNG bytes as an upload body.
 */
package api;

import android.content.Context;

import app.auth.AppUtils;
import app.auth.PreferenceStore;

import res.Strings;

import crypto.IcpCrypto;

import crypto.Base64Codec;

import network.HttpError;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class RequestUtils {

  /**
   * Serializes the request to JSON and encrypts its bytes with an AES key and IV that IcpCrypto
   * decrypts from private preferences, then signs the encrypted body; the timestamp field carries
   * the stored sequence from PreferenceStore, not the clock.
   */
  public static <T extends BaseRequest> EncryptedRequest buildEncryptedRequest(Context context,
      T request) throws Exception {
    EncryptedRequest encryptedRequest = new EncryptedRequest();

    Base64Codec signer = new Base64Codec();
    long timestamp = PreferenceStore.getSequence(context);

    String jsonString = request.toJson(context);
    // Converts with the platform default charset, as do the key and IV conversions below.
    byte[] plainText = jsonString.getBytes();

    String secretKey = IcpCrypto.decryptStoredAes(context,
        context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)
            .getString("KEY_002_006", ""));
    String ivParams = IcpCrypto.decryptStoredAes(context,
        context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE)
            .getString("KEY_002_008", ""));

    String body = IcpCrypto.encryptAesBytes(plainText, secretKey.getBytes(), ivParams.getBytes());
    // The signature covers the encrypted Base64 text rather than the JSON, so a verifier needs the
    // exact body string that is sent.
    String signature = IcpCrypto.signData(signer.privateKey, body.getBytes());

    encryptedRequest.body = body;
    encryptedRequest.timestamp = timestamp;
    encryptedRequest.signature = signature;
    return encryptedRequest;
  }

  public static String getErrorMessage(Context context, int code) {
    // Code 4 gets its own message; any other code, such as 7, gives the generic web-service text
    // followed by " (7)".
    if (code == 4) {
      return context.getString(Strings.Unregistered_servers);
    } else {
      return String.format("%s (%d)", context.getString(Strings.webservice_error), code);
    }
  }

  public static String getHttpErrorMessage(Context context, HttpError error) {
    // A 404 response, for example, gives the HTTP error text followed by " (404)".
    return String.format("%s (%d)", context.getString(Strings.http_error), error.getStatusCode());
  }

  /**
   * Wraps the bytes of a PNG image in a body with the image/png media type.
   *
   * @param data byte array to upload
   * @return body holding the data
   */
  public static RequestBody createPngBody(byte[] data) {
    return RequestBody.create(MediaType.parse("image/png"), data);
  }

}
