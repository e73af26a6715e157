/*
 * Callback result adding one string, walletCash, to the inherited callbackStatus; it stays null
 * until set.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 取得電子錢包個人資料功能回呼資料格式。
 * */
public class GetWalletInfoCallbackData extends CallbackData {

    public String walletCash;

    public String getWalletCash() {
        return walletCash;
    }

    public void setWalletCash(String walletCash) {
        this.walletCash = walletCash;
    }
}
