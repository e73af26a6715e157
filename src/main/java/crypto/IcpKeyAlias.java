package crypto;

/**
 * Keystore aliases of the payment framework's key pairs.
 */
public final class IcpKeyAlias {
    /** RSA pair whose public key is sent in ExchangePucCert; it signs every request. */
    public static final String icpApiKey = "weldeFenAPIKey";
    /** RSA pair that protects the mobile entries KEY_001_001 and KEY_001_002. */
    public static final String icpMobileKey = "weldeFenMobileKey";
    /** EC pair that signs the biometric challenge. */
    public static final String icpBiometricKey = "weldeFenBiometricKey";

    private IcpKeyAlias() {
    }
}
