/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): holds the SSConfigVO
 * that init was given.
 */
package my.com.elnefen.SSMobileWalletKit.util.helper;

import my.com.elnefen.SSMobileWalletKit.vo.SSConfigVO;

public final class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private volatile SSConfigVO config;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public SSConfigVO getConfig() {
        return config;
    }

    public void setConfig(SSConfigVO config) {
        this.config = config;
    }
}
