/*
 * Response model with two NotifyMessage arrays, TopList and List. The field named List does not
 * clash with anything, because java.util.List is not imported here.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public class ResDecGetRangeNotifyMessageList extends BaseDecRes {
    public NotifyMessage [] TopList;
    public NotifyMessage [] List;
}
