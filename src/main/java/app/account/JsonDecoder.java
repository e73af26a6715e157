/*
 * Appends the first byte array as text to the builder and logs the result, then parses the second
 * byte array as JSON into clazz.
 */
package app.account;

import app.auth.AppUtils;
import app.auth.JsonUtil;

public final class JsonDecoder {

    public static Object decodeJson(byte[] encDataBytes, StringBuilder stringBuilder,
            byte[] decDataBytes, Class clazz) {
        stringBuilder.append(new String(encDataBytes));
        AppUtils.logLongString(stringBuilder.toString());
        return JsonUtil.fromJson(new String(decDataBytes), clazz);
    }
}
