package image;

/**
 * Receives the encoded images (a List of byte[]) on the main thread.
 */
public interface EncodeCallback {
    void onEncoded(Object t);
}
