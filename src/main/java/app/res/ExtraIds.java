/*
 * Holds one fixed int identifier as a public compile-time constant.
 */
package app.res;

public final class ExtraIds {

    public static final int extraId = 2130903050;
}
