/*
 * Plain data record that pairs a LoginPasswordType value with its card id string.
 */
package app.model;

import security.LoginPasswordType;

public final class CardRecord {
    public LoginPasswordType card;
    public String cardId;
}
