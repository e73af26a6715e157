/*
 * Registers one LoginEventReceiver with the given Context so login and member-account listeners
 * get broadcast events. The setters write listeners straight into that receiver object, before or
 * after subscribe. subscribe and unsubscribe must be paired, since Android's unregisterReceiver
 * throws IllegalArgumentException for an unregistered receiver.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.content.Context;
import android.content.IntentFilter;

import app.auth.PreferenceStore;
import app.receiver.LoginEventReceiver;

/**
 * weldeFen 事件訂閱者。 <BR>
 * 藉著該類別對 weldeFen SDK 提供訂閱者服務。
 *
 */
public class WeldeFenEventSubscriber {

    public final Context context;

    public final LoginEventReceiver listenerHolder;

    public WeldeFenEventSubscriber(Context context) {
        this.context = context;
        this.listenerHolder = new LoginEventReceiver();
    }

    /**
     * 登入狀態監聽者。
     *
     * @param listener 登入狀態監聽者。
     */
    public void setLoginStateListener(WeldeFenLoginStateListener listener) {
        this.listenerHolder.loginListener = listener;
    }

    /**
     * 電子錢包狀態監聽者。
     *
     * @param listener 電子錢包狀態監聽者。
     */
    public void setMemberAccountStateListener(WeldeFenMemberAccountStateListener listener) {
        this.listenerHolder.memberAccountListener = listener;
    }

    /**
     * 訂閱監聽者。
     */
    public void subscribe() {
        // The payload bytes become a string in the platform default charset that prefixes the
        // permission name; Android delivers "EVENT.ICP_MESSAGE" here only from broadcasters
        // holding that permission.
        String permissionId = new String(PreferenceStore.getPayloadBytes(this.context));
        IntentFilter filter = new IntentFilter("EVENT.ICP_MESSAGE");

        // A null scheduler makes Android run onReceive on the main thread.
        this.context.registerReceiver(
                this.listenerHolder, filter, permissionId + ".permission.ICP_EVENT", null);
    }

    /**
     * 取消訂閱。
     */
    public void unsubscribe() {
        this.context.unregisterReceiver(this.listenerHolder);
    }
}
