/*
 * Validates a value against configured patterns fetched by key on each call. The value must fully
 * match regex001 and must not fully match regex007. evaluate also rejects a full match of
 * regex008, which matches does not check.
 */
package validation;

import java.util.regex.Pattern;

/** 組合規則：需完全符合 regex001，且不得完全符合 regex007。 */
public final class CompositeRule extends ValidationRule {

    public CompositeRule(StringSource source) {
        this.source = source;
    }

    @Override
    public boolean matches(String value) {
        String filterPattern = source.getPrimary("regex001");
        boolean passedFilter = Pattern.compile(filterPattern).matcher(value).matches();
        if (!passedFilter) return false;

        String fullPattern = source.getPrimary("regex007");
        return !Pattern.compile(fullPattern).matcher(value).matches();
    }

    /** 回傳錯誤碼：-1=成功，1=不符合 regex001，2=符合 regex007 或 regex008。 */
    @Override
    public RuleResult evaluate(String value) {
        // The checks run in order and stop at the first failure. A value failing regex001 returns
        // 1 before regex007 or regex008 is fetched.
        RuleResult r = new RuleResult(true, -1);
        String filterPattern = source.getPrimary("regex001");
        boolean passedFilter = Pattern.compile(filterPattern).matcher(value).matches();
        if (!passedFilter) return new RuleResult(false, 1);

        String fullPattern = source.getPrimary("regex007");
        boolean blocked = Pattern.compile(fullPattern).matcher(value).matches();
        if (blocked) return new RuleResult(false, 2);

        String sixthPattern = source.getPrimary("regex008");
        boolean sixthResult = Pattern.compile(sixthPattern).matcher(value).matches();
        if (sixthResult) return new RuleResult(false, 2);
        return r;
    }
}
