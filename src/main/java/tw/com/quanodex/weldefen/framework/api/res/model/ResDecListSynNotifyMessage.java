/*
 * Response model holding a NotifyMessage array in a field named List.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;

public class ResDecListSynNotifyMessage extends BaseDecRes {

    public NotifyMessage [] List;
}
