package api.exception;

/**
 * The member's session can no longer be renewed (the token refresh answered "F"); the login
 * screens are closed when it is raised.
 */
public class SessionExpiredException extends Exception {
}
