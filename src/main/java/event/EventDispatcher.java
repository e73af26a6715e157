package event;

import android.content.Context;
import android.content.Intent;

import app.auth.PreferenceStore;
import tw.com.quanodex.weldefen.framework.core.EventData;

/**
 * Sends framework events to the receiver that WeldeFenEventSubscriber registers: the action,
 * extra and permission are the ones that subscriber listens with.
 */
public class EventDispatcher {

    public static void send(Context context, EventData data) {
        Intent intent = new Intent("EVENT.ICP_MESSAGE");
        intent.putExtra("MAIN_DATA", data);
        String permissionId = new String(PreferenceStore.getPayloadBytes(context));
        context.sendBroadcast(intent, permissionId + ".permission.ICP_EVENT");
    }
}
