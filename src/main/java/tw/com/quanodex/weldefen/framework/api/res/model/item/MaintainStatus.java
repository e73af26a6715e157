/*
 * Holds the maintenance status of one item as an ID, a name, an integer status and a text
 * description.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

@SuppressWarnings("WeakerAccess")
public class MaintainStatus {
    /**
     * 項目代碼
     */
    public String ItemID;

    /**
     * 項目名稱
     */
    public String ItemName;

    /**
     * 狀態
     */
    public int Status;

    /**
     * 狀態說明
     */
    public String Description;
}
