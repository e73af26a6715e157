package testsupport;

import java.lang.reflect.Field;

import app.keyexchange.AppXmlRefresher;
import app.keyexchange.KeyManager;
import app.keyexchange.RetryController;
import app.misc.CommonUtils;
import app.remote.LittleWalletSettingTask;
import app.remote.WalletKeyLoader;
import crypto.IcpKeyStoreHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;

/** What a new process starts with: Robolectric keeps static state from one test to the next. */
public final class NewProcess {
    private NewProcess() {
    }

    /** No click accepted yet; Robolectric restarts the clock for each test. */
    public static void clickGuard() throws Exception {
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /** A new install for the payment framework: no key pair in the key store, nothing cached. */
    public static void noFrameworkKeys() throws Exception {
        IcpKeyStoreHelper.openKeyStore().deleteEntry("weldeFenAPIKey");
        KeyManager.rsaExpireDate = null;
        KeyManager.aesExpireDate = null;
        RetryController.instance = null;
        AppXmlRefresher.lastRefreshTime = null;
    }

    /** No card wallet set up yet: the card kit's sync and the little wallet's key not cached. */
    public static void noCardWallet() throws Exception {
        WalletKeyLoader.cachedKey = null;
        LittleWalletSettingTask.cachedResult = null;
        Field cached = WalletHelper.class.getDeclaredField("cachedSyncData");
        cached.setAccessible(true);
        cached.set(null, null);
        WalletHelper.walletReady = false;
    }

    /** No screen registered on the app's event bus: the screens earlier tests left open are gone. */
    public static void noEventSubscribers() throws Exception {
        Field registered = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        registered.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) registered.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }
}
