/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): settings handed to
 * init.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import android.content.Context;

public class SSConfigVO {
    private Context applicationContext;
    private boolean enableLogging;
    private String applicationLocale;

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setEnableLogging(boolean enableLogging) {
        this.enableLogging = enableLogging;
    }

    public String getApplicationLocale() {
        return applicationLocale;
    }

    public void setApplicationLocale(String applicationLocale) {
        this.applicationLocale = applicationLocale;
    }
}
