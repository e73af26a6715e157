package app.xmlconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.regex.RegexConfigLoader;

/** Reads the regex and text sections of the app's XML config through RegexConfigLoader. */
public final class TextRegexConfigParser {

    private TextRegexConfigParser() {
    }

    @SuppressWarnings("unchecked")
    public static TextRegexConfig parse(Context context, String[] sections) {
        RegexConfigLoader loader = new RegexConfigLoader(context);
        loader.load();
        TextRegexConfig config = new TextRegexConfig();
        config.regexMap.putAll(loader.regexes);
        config.textMap.putAll(loader.hints);
        return config;
    }

    /** Keeps the text entries that are regex hints (ids starting with "RegexHint"). */
    public static Map<String, String> filterRegexHints(Map<String, String> textMap) {
        Map<String, String> hints = new HashMap<>();
        for (Map.Entry<String, String> entry : textMap.entrySet()) {
            if (entry.getKey().startsWith("RegexHint")) {
                hints.put(entry.getKey(), entry.getValue());
            }
        }
        return hints;
    }
}
