/*
 * Enum of page states: a default state, a register state and a login state.
 */
package payment2;

public enum PageStatus {
    defaultStatus,
    RegisterStatus,
    LoginStatus
}
