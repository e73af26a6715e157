package realmrecord;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

/**
 * A stored notification read out of Realm: the message and the body (HTML) fetched for it.
 */
public class NotificationRecord {

    public NotifyMessage message;

    public String body;
}
