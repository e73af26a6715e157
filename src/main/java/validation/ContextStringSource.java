/*
 * Serves strings from a regex and text configuration that is parsed from the context on first use
 * and then cached. Primary lookups read regexMap, secondary lookups read textMap, and missing keys
 * come back as empty strings.
 */
package validation;

import android.content.Context;

import app.xmlconfig.TextRegexConfig;
import app.xmlconfig.TextRegexConfigParser;

/** 以 Context 載入 regex 與 text 設定的字串來源，首次使用時延遲載入。 */
public final class ContextStringSource implements StringSource {

    /**
     * The field is volatile, so a thread that sees a non-null cache also sees the finished config,
     * including the filtered textMap.
     */
    public volatile TextRegexConfig cache;
    public Context context;

    public ContextStringSource(Context context) {
        this.context = context;
    }

    @Override
    public String getPrimary(String key) {
        TextRegexConfig config = loadCache();
        String value = (String) config.regexMap.get(key);
        return value != null ? value : "";
    }

    @Override
    public String getSecondary(String key) {
        TextRegexConfig config = loadCache();
        String value = config.textMap.get(key);
        return value != null ? value : "";
    }

    public TextRegexConfig loadCache() {
        if (cache == null) {
            // The lock is on the class, so all instances share one lock. Each instance still keeps
            // its own cache and parses at most once.
            synchronized (ContextStringSource.class) {
                if (cache == null) {
                    TextRegexConfig raw = TextRegexConfigParser.parse(context, new String[]{"regex", "text"});
                    // textMap is replaced before cache is set, so the stored config holds the
                    // filtered map.
                    raw.textMap = TextRegexConfigParser.filterRegexHints(raw.textMap);
                    cache = raw;
                }
            }
        }
        return cache;
    }
}
