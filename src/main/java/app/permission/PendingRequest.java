/*
 * Rationale text and follow-up action kept while a permission request is pending.
 */
package app.permission;

public final class PendingRequest {
    public String rationale = "";
    public Runnable action = null;
}
