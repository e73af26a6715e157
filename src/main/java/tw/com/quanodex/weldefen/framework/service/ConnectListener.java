/*
 * Socket connect callback that reads the shared static auth token held by ICPSocketIOJobService.
 */
package tw.com.quanodex.weldefen.framework.service;

import eventbus.EventBus;

public final class ConnectListener implements EventBus.Callback {
    @Override
    public final void call(Object... args) {
        String jwt = ICPSocketIOJobService.authToken;

    }
}
