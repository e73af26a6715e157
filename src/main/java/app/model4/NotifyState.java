package app.model4;

import java.util.HashMap;

import app.notifications.NotifyMessageAdapter;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

/**
 * Plain holder; messages and messageAdapter start null until assigned.
 */
public final class NotifyState {
    public boolean unread;
    public HashMap<Long, NotifyMessage> messages;
    public long lastSyncTime;
    public long lastReadTime;
    public NotifyMessageAdapter messageAdapter;
}
