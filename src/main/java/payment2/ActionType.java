/*
 * Enum of action types, with notificationActionHandle as its single constant.
 */
package payment2;

public enum ActionType {
    notificationActionHandle
}
