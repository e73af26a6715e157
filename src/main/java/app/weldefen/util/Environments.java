/*
 * Holds four fixed sets of server base addresses and picks one by a numeric index, falling back to
 * the first set when the index is not recognised.
 */
package app.weldefen.util;

public final class Environments {

    /**
     * Uses plain http, unlike the other three sets, which use https; it is also the set byIndex
     * returns for any unrecognised index.
     */
    public static final ServerUrls BETA_URLS = new ServerUrls(
            "http://member-beta.provider.example",
            "http://payment-beta.provider.example",
            "http://lottery-beta.provider.example"
    );

    public static final ServerUrls PROVIDER_STAGE_URLS = new ServerUrls(
            "https://member-stage.provider.example",
            "https://payment-stage.provider.example",
            "https://lottery-stage.provider.example"
    );

    public static final ServerUrls WALLET_STAGE_URLS = new ServerUrls(
            "https://member-stage.wallet.example",
            "https://payment-stage.wallet.example",
            "https://lottery-stage.wallet.example"
    );

    public static final ServerUrls PRODUCTION_URLS = new ServerUrls(
            "https://member.wallet.example",
            "https://payment.wallet.example",
            "https://lottery.wallet.example"
    );

    /**
     * Maps 0 to 3 onto the four sets in field order. Any other value, such as -1 or 4, returns
     * BETA_URLS rather than failing, so a bad index silently selects it.
     */
    public static ServerUrls byIndex(int idx) {
        switch (idx) {
            case 0:
                return BETA_URLS;
            case 1:
                return PROVIDER_STAGE_URLS;
            case 2:
                return WALLET_STAGE_URLS;
            case 3:
                return PRODUCTION_URLS;
            default:
                return BETA_URLS;
        }
    }
}
