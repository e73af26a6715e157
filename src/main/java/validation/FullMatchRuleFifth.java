/*
 * Accepts a value only when the whole string matches the pattern under regex002. In evaluate, a
 * pass gives code -1 and a failure gives 0.
 */
package validation;

import java.util.regex.Pattern;

/** 完全比對規則。使用 Pattern.compile().matcher().matches()。 */
public final class FullMatchRuleFifth extends ValidationRule {

    public FullMatchRuleFifth(StringSource source) {
        this.source = source;
    }

    @Override
    public boolean matches(String value) {
        String regex = source.getPrimary("regex002");
        return Pattern.compile(regex).matcher(value).matches();
    }
}
