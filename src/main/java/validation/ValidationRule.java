/*
 * Base for pattern rules that read from source. evaluate maps matches to code -1 on a pass and 0
 * on a failure, unless a subclass overrides it.
 */
package validation;

public abstract class ValidationRule {
    public StringSource source;

    /** 評估規則並回傳結果。 */
    public RuleResult evaluate(String value) {
        boolean valid = matches(value);
        return new RuleResult(valid, valid ? -1 : 0);
    }

    public abstract boolean matches(String value);
}
