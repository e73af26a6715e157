/*
 * Socket disconnect callback that clears the shared static connected flag, so the next
 * connectSocket call builds a fresh socket.
 */
package tw.com.quanodex.weldefen.framework.service;

import eventbus.EventBus;

public final class DisconnectListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {

        for (int i = 0; i < args.length; i++) {
            args[i].toString();
        }
        ICPSocketIOJobService.connected = false;
    }
}
