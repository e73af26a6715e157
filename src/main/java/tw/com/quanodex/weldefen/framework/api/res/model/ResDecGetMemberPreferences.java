/*
 * Response model holding member preference choices as an array of the request-side Options type.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import tw.com.quanodex.weldefen.framework.api.req.model.item.Options;

public class ResDecGetMemberPreferences extends BaseDecRes {
    public Options [] Options;
}
