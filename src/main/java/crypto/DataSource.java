package crypto;

import android.content.Context;

import app.auth.JsonUtil;
import storage.DiskCache;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * Encrypts and signs requests and decrypts replies with the session's AES key and IV (see
 * IcpCrypto for the algorithms). The key and IV are read on each use, so a refreshed key applies
 * at once.
 */
public final class DataSource {
    private final DiskCache keys;
    private final Base64Codec codec;
    private final DiskCache ivs;

    public DataSource(DiskCache keys, Base64Codec codec, DiskCache ivs) {
        this.keys = keys;
        this.codec = codec;
        this.ivs = ivs;
    }

    public String encrypt(Context context, BaseRequest request) {
        return IcpCrypto.encryptAesBytes(request.toJson(context).getBytes(), keys.aesKey(), ivs.aesIv());
    }

    /**
     * The signature covers the encrypted text.
     */
    public String sign(String encData) {
        return IcpCrypto.signData(codec.privateKey, encData.getBytes());
    }

    public String decrypt(String encData) {
        return new String(IcpCrypto.decryptAesBytes(encData, keys.aesKey(), ivs.aesIv()));
    }

    public String decryptRaw(String encData) {
        return decrypt(encData);
    }

    public <T> T decrypt(String encData, Class<T> type) {
        return JsonUtil.fromJson(decrypt(encData), type);
    }

    public <T> T decryptJson(String encData, Class<T> type) {
        return decrypt(encData, type);
    }
}
