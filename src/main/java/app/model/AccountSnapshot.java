/*
 * Plain data record that pairs a GraphicLockType value with an account id string.
 */
package app.model;

import security.GraphicLockType;

public final class AccountSnapshot {
    public GraphicLockType account;
    public String accountId;
}
