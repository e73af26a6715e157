/*
 * Returns an empty string for every key in both lookups, so it never supplies a value.
 */
package validation;

/** 空字串來源。 */
public final class EmptyStringSource implements StringSource {
    @Override public String getPrimary(String key) { return ""; }
    @Override public String getSecondary(String key) { return ""; }
}
