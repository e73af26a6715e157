package app.error;

/**
 * Raised instead of a request when no member session is there to make it with.
 */
public class NoSessionException extends Exception {
}
