/*
 * Declares an empty final class that has no members, state or behavior.
 */
package notify;

public final class PlaceholderHolder {}
