/*
 * Holds one sub-account record as public fields, each with a plain getter and setter that read or
 * write that field directly.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

import java.io.Serializable;

/**
 * Serializable, so all six fields travel with the object when it is serialized.
 */
public class NonAge implements Serializable {

    /**
     * Like LegalType, an int that reads 0 when never set.
     */
    public int IsUpLevel;

    /**
     * 證件類型
     */
    public int LegalType;

    /**
     * 次帳號中文姓名
     */
    public String TeenagersCName;

    /**
     * 次帳號生效日期
     */
    public String TeenagersEffDate;

    /**
     * 次帳號id
     */
    public String TeenagersID;

    /**
     * A primitive long, unlike the String TeenagersID, so it reads 0 rather than null when never
     * set.
     */
    public long TeenagersMID;

    public int getIsUpLevel() {
        return IsUpLevel;
    }

    public int getLegalType() {
        return LegalType;
    }

    public String getTeenagersCName() {
        return TeenagersCName;
    }

    public String getTeenagersEffDate() {
        return TeenagersEffDate;
    }

    public String getTeenagersID() {
        return TeenagersID;
    }

    public long getTeenagersMID() {
        return TeenagersMID;
    }

    public void setIsUpLevel(int isUpLevel) {
        IsUpLevel = isUpLevel;
    }

    public void setLegalType(int legalType) {
        LegalType = legalType;
    }

    public void setTeenagersCName(String teenagersCName) {
        TeenagersCName = teenagersCName;
    }

    public void setTeenagersEffDate(String teenagersEffDate) {
        TeenagersEffDate = teenagersEffDate;
    }

    public void setTeenagersID(String teenagersID) {
        TeenagersID = teenagersID;
    }

    public void setTeenagersMID(long teenagersMID) {
        TeenagersMID = teenagersMID;
    }
}
