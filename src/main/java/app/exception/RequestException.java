/*
 * Checked exception that carries an optional message and adds no other state.
 */
package app.exception;

public final class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }

    private static final long serialVersionUID = 3620112319976812478L;
}
