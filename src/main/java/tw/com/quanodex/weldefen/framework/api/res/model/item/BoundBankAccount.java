/*
 * Holds one bank account bound to the user, filled either directly or copied from a
 * ResDecAccountPaymentMethod. cleanData trims BankCode and strips the first match of that code
 * from each non-empty name. The static cleanData applies this in place to every account in a list.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecAccountPaymentMethod;

@SuppressWarnings("WeakerAccess")
public class BoundBankAccount implements Serializable {
    private static final long serialVersionUID = 5563346877181291586L;
    
    public Long AccountID;
    /** 銀行代碼 */
    public String BankCode;
    /** 銀行名稱 */
    public String BankName;

    public String BankShortName;

    /** 扣帳帳號 */
    public String LinkAccount;

    /** 帳號末碼 */
    public String AccountLastNo;

    /** 是否為預設銀行 */
    public String IsDefaultBank;

    public String CreateDate;

    public String PayID;

    /**
     * 是否維護
     */
    public boolean IsMaintain;

    /**
     * 銀行Logo
     */
    public String BankLogoImage;

    public String MaintainText;

    public String MID;
    public String ICPMID;
    public String URL;

    public BoundBankAccount() {
    }

    /**
     * MID, ICPMID and URL turn null into empty strings, while every other field copies the
     * getter's value as is, null included.
     */
    public BoundBankAccount(ResDecAccountPaymentMethod boundBank) {
        this.PayID = boundBank.getPayID();
        this.AccountID = boundBank.getAccountID();
        this.BankCode = boundBank.getBankCode();
        this.BankName = boundBank.getBankName();
        this.BankShortName = boundBank.getBankShortName();
        this.LinkAccount = boundBank.getLinkAccount();
        this.AccountLastNo = boundBank.getAccountLastNo();
        this.IsDefaultBank = boundBank.getIsDefaultBank();
        this.BankLogoImage = boundBank.getBankLogoImage();
        this.IsMaintain = boundBank.isMaintain();
        this.MID = (boundBank.getMID() != null) ? boundBank.getMID() :"";
        this.ICPMID = (boundBank.getICPMID() != null) ? boundBank.getICPMID() :"";
        this.URL = (boundBank.getURL() != null) ? boundBank.getURL() :"";
    }

    /**
     * clear bank item data
     * @param bankList source bank list
     */
    public static void cleanData(List<BoundBankAccount> bankList) {
        // Changes the accounts in place: an empty list does nothing and a null list throws
        // NullPointerException.
        for (BoundBankAccount bank : bankList) {
            bank.cleanData();
        }
    }

    /**
     * 將 '銀行代碼' 做前後字串修剪，並從名稱成員中刪除 '銀行代碼' <br/>
     */
    public void cleanData() {

        // Without a code both names stay as they are; a code of only spaces passes this check and
        // trims to an empty pattern, which removes nothing.
        if (TextUtils.isEmpty(this.BankCode)) {
            return;
        }
        
        // 修剪code字串
        this.BankCode = this.BankCode.trim();

        // 刪除 name 字串中, 與 code 重複的值;
        if (!TextUtils.isEmpty(this.BankName)) {
            // replaceFirst reads BankCode as a regular expression, so code "004" turns "004 Sample
            // Bank" into " Sample Bank", and the trim below then gives "Sample Bank".
            this.BankName = this.BankName.replaceFirst(this.BankCode, "");
            // 修剪name字串
            this.BankName = this.BankName.trim();
        }
        if (!TextUtils.isEmpty(this.BankShortName)) {
            this.BankShortName = this.BankShortName.replaceFirst(this.BankCode, "");
            // 修剪name字串
            this.BankShortName = this.BankShortName.trim();
        }
        
    }
}
