/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): told when the check
 * digit calculator is ready.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.js;

public interface CheckDigitListener {
    void onCheckDigitReady(boolean ready);
}
