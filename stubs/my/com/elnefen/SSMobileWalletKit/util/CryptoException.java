/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): a failure of the
 * kit's payload encryption.
 */
package my.com.elnefen.SSMobileWalletKit.util;

public class CryptoException extends Exception {
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
