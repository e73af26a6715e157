package errors;

/**
 * A reply that arrived without a body.
 */
public class EmptyResponseException extends Exception {
    public EmptyResponseException() {
        super("empty response body");
    }
}
