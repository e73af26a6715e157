/*
 * Serializable response model carrying a list of NonAge entries in NonAgeList.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.io.Serializable;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

public class ResDecGetNonAgeList extends BaseDecRes implements Serializable{
    public List<NonAge> NonAgeList;

}
