package errors;

/**
 * A request that its owner cancelled; its observer shows nothing for it.
 */
public class CancelException extends Exception {
}
