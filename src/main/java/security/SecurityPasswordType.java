package security;

/**
 * Why the security password is being set: at registration, after a recovery or change, or because
 * the old one expired.
 */
public enum SecurityPasswordType {
    registerSet,
    recoverySet,
    maturityDateSet
}
