package app.xmlconfig;

import java.util.HashMap;
import java.util.Map;

/** The regex and text entries of the app's XML config, keyed by each element's id. */
public final class TextRegexConfig {
    public HashMap regexMap = new HashMap();
    public Map<String, String> textMap = new HashMap<>();
}
