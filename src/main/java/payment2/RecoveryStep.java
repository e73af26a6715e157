/*
 * Enum of recovery steps from init through user code and password recovery to onDetermine.
 */
package payment2;

public enum RecoveryStep {
    init,
    toUserCodeRecovery,
    toUserPasswordRecovery,
    onDetermine
}
