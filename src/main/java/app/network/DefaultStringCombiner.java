/*
 * Implements StringCombiner by handing both strings straight to UrlUtils.combine.
 */
package app.network;

import app.misc.UrlUtils;

public class DefaultStringCombiner implements StringCombiner {
    @Override
    public String combine(String base, String extra) {
        return UrlUtils.combine(base, extra);
    }
}
