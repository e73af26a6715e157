/*
 * Pairs a pass flag with a code. The rules here give -1 when valid and 0, 1 or 2 otherwise.
 */
package validation;

/** 規則評估結果。code: -1=成功, 0=格式錯誤, 其他=特定錯誤碼。 */
public final class RuleResult {
    public boolean valid;
    public int code;

    public RuleResult(boolean valid, int code) {
        this.valid = valid;
        this.code = code;
    }
}
