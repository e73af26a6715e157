/*
 * Mutable holder that exposes one SecurityPasswordType value as a public field.
 */
package app.model;

import security.SecurityPasswordType;

public final class CardHolder {
    public SecurityPasswordType card;
}
