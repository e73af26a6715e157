/*
 * Socket reconnect callback that reads its first argument and changes no state.
 */
package tw.com.quanodex.weldefen.framework.service;

import eventbus.EventBus;

public final class ReconnectListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        args[0].toString();
    }
}
