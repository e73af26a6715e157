/*
 * Result of getBiometricStatus; Yes means biometric authentication is usable now.
 */
package app.auth;

public enum  BiometricStatus {
    /**
     * 無法使用生物辨識（無權限或無硬體）
     */
    No,
    Yes,

    /**
     * 裝置尚未登錄生物辨識資訊
     */
    NoSetBiometricInfo
}
