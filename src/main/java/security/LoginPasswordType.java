package security;

/**
 * Why the login password is being set: after a recovery or change, or because the old one expired.
 */
public enum LoginPasswordType {
    recoverySet,
    maturityDateSet
}
