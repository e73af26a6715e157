package tw.com.quanodex.weldefen.framework.api.res.model.item;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fields are public and unchecked; cleanData below needs BankCode, BankName and BankShortName all
 * non-null.
 */
@SuppressWarnings("WeakerAccess")
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 6080126020419116686L;

    /**
     * 銀行代碼
     */
    public String BankCode;

    /**
     * 銀行中文名稱
     */
    public String BankName;
    
    /** 
     * 銀行中文短名
     */
    public String BankShortName;
    
    /** 
     * 是否維護
     */
    public Boolean IsMaintain;

    public int FillBranchInfo;

    /**
     * clear bank item data
     * @param bankList source bank list
     * @param <T> objects of type BankInfo or sub-class of BankInfo.
     */
    public static <T extends BankInfo> void cleanData(List<T> bankList) {
        // Each element's cleanData throws NullPointerException on a null code or name, and a null
        // list or element throws too.
        for (T bank : bankList) {
            bank.cleanData();
        }
    }

    public static <T extends BankInfo> Comparator<T> getComparator() {
        return new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Plain string order, so "10" sorts before "9"; a null BankCode throws.
                return o1.BankCode.compareTo(o2.BankCode);
            }
        };
    }

    public static <T extends BankInfo> void sort(List<T> bankList) {
        // Sorts the list in place; Collections.sort is stable, so entries with equal codes keep
        // their relative order.
        Collections.sort(bankList, BankInfo.<T>getComparator());
    }

    /**
     * 將 '銀行代碼' 做前後字串修剪，並從名稱成員中刪除 '銀行代碼' <br/>
     */
    public void cleanData() {
        // 修剪code字串
        BankCode = BankCode.trim();

        // 刪除 name 字串中, 與 code 重複的值;
        BankName = BankName.replaceFirst(BankCode, "");
        // BankCode is used as a regular expression here, so digits match literally but a '.' would
        // match any character. Only the first match goes: code "004" and short name "004 Bank"
        // give " Bank".
        BankShortName = BankShortName.replaceFirst(BankCode, "");

        // 修剪name字串
        BankName = BankName.trim();
        // Trimming comes after the removal so the space left between code and name is dropped,
        // e.g. " Bank" becomes "Bank".
        BankShortName = BankShortName.trim();
    }
}
