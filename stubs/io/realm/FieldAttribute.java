// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Attributes named when a migration adds a field. */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
