/*
 * Looks up a key in a preference-backed source, then an always-empty source, then a context-backed
 * source, and returns the first non-empty value.
 */
package validation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/** 依序查詢多個來源，回傳第一個非空字串。 */
public final class CompositeStringSource implements StringSource {

    public ArrayList<StringSource> sources;

    public CompositeStringSource(Context context) {
        sources = new ArrayList<>();
        // Preference values win over context configuration because of this order.
        // EmptyStringSource never returns a non-empty value, so it never ends the search.
        sources.add(new PreferenceStringSource(context));
        sources.add(new EmptyStringSource());
        sources.add(new ContextStringSource(context));
    }

    @Override
    public String getPrimary(String key) {
        String value = "";
        for (StringSource source : sources) {
            value = source.getPrimary(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        // This is reached when every source gave null or empty. It returns the last source's
        // value, with null turned into an empty string.
        return value != null ? value : "";
    }

    @Override
    public String getSecondary(String key) {
        String value = "";
        for (StringSource source : sources) {
            value = source.getSecondary(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return value != null ? value : "";
    }
}
