package settings;

/**
 * The device's security choices for the framework account, as EntranceRouter.loadSecuritySettings
 * reads them from weldefen_002. Unread values keep these defaults.
 */
public class SecuritySettings {
    /** The fingerprint password (KEY_002_014); empty when biometric verification is not set up. */
    public String biometricKey;
    /** Whether the graphic lock is switched on (KEY_002_016). */
    public boolean graphicLockEnabled;
    /** Whether a graphic lock pattern has been created (KEY_002_015). */
    public boolean graphicLockCreated;
}
