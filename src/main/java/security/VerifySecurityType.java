package security;

/**
 * How the member proves the security check: security password, graphic lock or fingerprint.
 */
public enum VerifySecurityType {
    SecurityPassword,
    GraphicLock,
    BiometricFingerprint
}
