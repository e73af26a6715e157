/*
 * Contract for joining a base string with an extra part.
 */
package app.network;

public interface StringCombiner {
    String combine(String base, String extra);
}
