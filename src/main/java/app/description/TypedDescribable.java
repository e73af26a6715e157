/*
 * Extends SelfDescribing with a type parameter that no member here uses.
 */
package app.description;

public interface TypedDescribable<T> extends SelfDescribing {
}
