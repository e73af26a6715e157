/*
 * Response model holding an array of MaintainStatus items in ItemList.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;

public class ResDecGetMaintainStatus extends BaseDecRes {
    public MaintainStatus [] ItemList;
}
