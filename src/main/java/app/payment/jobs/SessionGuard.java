package app.payment.jobs;

/**
 * Whether the security verification screen is already showing, so a background check does not
 * stack a second one on it.
 */
public final class SessionGuard {
    public boolean active;
}
