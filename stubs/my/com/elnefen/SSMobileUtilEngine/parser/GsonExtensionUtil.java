/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the Gson the engines
 * use for payloads (no HTML escaping, so the JSON that is signed is the JSON that is sent).
 */
package my.com.elnefen.SSMobileUtilEngine.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonExtensionUtil {
    private GsonExtensionUtil() {
    }

    public static Gson createExtendedGsonBuilder() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
