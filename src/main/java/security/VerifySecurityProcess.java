package security;

/**
 * The flow a security check belongs to: a plain check, a change of the security password or the
 * graphic lock, the recovery of one by the other, or a check before setting the graphic lock or
 * the fingerprint switch. VerifySecurityCallback branches on the ordinal (4 is the recovery of
 * the security password within a plain check), so the order is fixed.
 */
public enum VerifySecurityProcess {
    verifySecurity,
    changeVerifySecurityPassword,
    changeVerifyGraphicLock,
    verifySecurityRecoveryGraphicLockForVerifySecurityPassword,
    verifySecurityRecoverySecurityPasswordForVerifyGraphicLock,
    changeVerifyRecoveryGraphicLockForVerifySecurityPassword,
    changeVerifyRecoverySecurityPasswordForVerifyGraphicLock,
    changeVerifySecurityPasswordForSetGraphicLock,
    switchBiometricFingerprintVerifySecurityPassword
}
