/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): thrown by the kit's
 * calls when a required argument is null.
 */
package my.com.elnefen.SSMobileWalletKit.util;

public class NullArgumentException extends Exception {
    public NullArgumentException(String argumentName) {
        super(argumentName + " must not be null");
    }
}
