/*
 * Reads strings from a RegexConfigLoader that is loaded once in the constructor. Primary lookups
 * use its regexes map, secondary lookups use its hints map, and missing keys come back as empty
 * strings.
 */
package validation;

import android.content.Context;

import app.regex.RegexConfigLoader;

/** 由 RegexConfigLoader 載入的字串來源。 */
public final class PreferenceStringSource implements StringSource {

    public RegexConfigLoader store;

    public PreferenceStringSource(Context context) {
        this.store = new RegexConfigLoader(context);
        store.load();
    }

    @Override
    public String getPrimary(String key) {
        String value = (String) store.regexes.get(key);
        return value != null ? value : "";
    }

    @Override
    public String getSecondary(String key) {
        String value = (String) store.hints.get(key);
        return value != null ? value : "";
    }
}
