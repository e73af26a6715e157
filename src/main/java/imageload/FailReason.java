/*
 * Holds a FailType category together with the Throwable that caused it, both fixed when the object
 * is built.
 */
package imageload;

public class FailReason {

    public enum FailType {
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType stream;
    private final Throwable cause;

    public FailReason(final FailType failType, final Throwable throwable) {
        this.stream = failType;
        this.cause = throwable;
    }

}
