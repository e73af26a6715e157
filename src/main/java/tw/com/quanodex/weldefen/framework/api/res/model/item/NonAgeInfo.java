/*
 * Holds a sub-account summary that its four-argument constructor sets in one step.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

public class NonAgeInfo {

    /**
     * 建立日期
     */
    public String CreateDate;

    public int LegalType;

    /**
     * 次帳號中文姓名
     */
    public String CName;

    /**
     * 次帳號狀態
     */
    public int Status;

    /**
     * The only constructor, so every instance needs all four values up front.
     */
    public NonAgeInfo(String createDate, int legalType, String CName, int status) {
        this.CreateDate = createDate;
        this.LegalType = legalType;
        this.CName = CName;
        this.Status = status;
    }
}
