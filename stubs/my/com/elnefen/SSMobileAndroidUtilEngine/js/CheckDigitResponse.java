/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the outcome of a
 * check digit test.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.js;

public class CheckDigitResponse {
    private final boolean valid;

    public CheckDigitResponse(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
