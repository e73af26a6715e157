/*
 * regex004 is fetched only after a full regex003 match. find() rejects a match anywhere in the
 * value, not just a whole-string match. In evaluate, any rejection gives code 0.
 */
package validation;

import java.util.regex.Pattern;

/** 組合規則 B：需完全符合 regex003，且不含 regex004 的樣式。 */
public final class MatchAndNotFindRuleB extends ValidationRule {

    public MatchAndNotFindRuleB(StringSource source) {
        this.source = source;
    }

    @Override
    public boolean matches(String value) {
        String filterPattern = source.getPrimary("regex003");
        boolean passedFilter = Pattern.compile(filterPattern).matcher(value).matches();
        if (!passedFilter) return false;

        String cancelPattern = source.getPrimary("regex004");
        boolean cancelled = Pattern.compile(cancelPattern).matcher(value).find();
        return !cancelled;
    }
}
