/*
 * Looks up strings by key. The implementations here return an empty string, never null, for a
 * missing key.
 */
package validation;

/** 字串來源介面：依鍵查詢字串。 */
public interface StringSource {
    String getPrimary(String key);
    String getSecondary(String key);
}
