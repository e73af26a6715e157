package security;

/**
 * Why the graphic lock is being set: at registration, after a recovery or change, or because the
 * old one expired. SetGraphicLockFragment branches on the ordinal, so the order is fixed.
 */
public enum GraphicLockType {
    registerSet,
    recoverySet,
    maturityDateSet
}
