/*
 * Mutable holder that exposes one GraphicLockType value as a public field.
 */
package app.model;

import security.GraphicLockType;

public final class AccountHolder {
    public GraphicLockType account;
}
