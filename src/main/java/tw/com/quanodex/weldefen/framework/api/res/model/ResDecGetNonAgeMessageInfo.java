/*
 * Serializable response model with an int TeenagersStatus code and a list of NonAgeInfo entries.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.io.Serializable;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAgeInfo;

public class ResDecGetNonAgeMessageInfo extends BaseDecRes implements Serializable{
    public int TeenagersStatus;
    public List<NonAgeInfo> NonAgeInfoList;

}
