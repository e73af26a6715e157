package tw.net.zalratec.m.openpoint.util.barcode;

/**
 * A code that cannot be drawn as the barcode asked for (the encoder's error).
 */
public class BarcodeException extends Exception {

    public BarcodeException(Throwable cause) {
        super(cause);
    }
}
