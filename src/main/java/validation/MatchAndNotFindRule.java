/*
 * regex010 is fetched only after a full regex009 match. find() rejects a match anywhere in the
 * value, not just a whole-string match. In evaluate, any rejection gives code 0.
 */
package validation;

import java.util.regex.Pattern;

/** 組合規則：需完全符合 regex009，且不含 regex010 的樣式。 */
public final class MatchAndNotFindRule extends ValidationRule {

    public MatchAndNotFindRule(StringSource source) {
        this.source = source;
    }

    @Override
    public boolean matches(String value) {
        String filterPattern = source.getPrimary("regex009");
        boolean passedFilter = Pattern.compile(filterPattern).matcher(value).matches();
        if (!passedFilter) return false;

        String cancelPattern = source.getPrimary("regex010");
        boolean cancelled = Pattern.compile(cancelPattern).matcher(value).find();
        return !cancelled;
    }
}
