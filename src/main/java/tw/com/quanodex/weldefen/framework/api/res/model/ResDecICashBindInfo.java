/*
 * Response model for an iCash binding, holding the member's identity, contact, bank and ID-issue
 * details, all as strings. Every field is public and also has a matching getter and setter, so
 * reading or writing either way has the same effect. Setters store values exactly as given, with
 * no checks or trimming, and a null stays null.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.io.Serializable;

/**
 * 綁定iCash 返回的資訊
 *
 */
public class ResDecICashBindInfo extends BaseDecRes implements Serializable {

    public String Mobile;
    public String Name;
    public String Country;
    /**
     * BankCode and BankAccount are strings rather than numbers, so any leading zeros are kept.
     */
    public String BankCode;
    public String BankAccount;
    public String TwId;
    public String Email;
    /**
     * Birthday and IssueDate are raw strings and are never parsed into dates here, so they keep
     * whatever format they arrived in.
     */
    public String Birthday;
    public String IssueDate;
    public String IssueType;
    public String IssueLoc;

    public String getBankAccount() {
        return BankAccount;
    }

    public String getBankCode() {
        return BankCode;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getCountry() {
        return Country;
    }

    public String getEmail() {
        return Email;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public String getIssueLoc() {
        return IssueLoc;
    }

    public String getIssueType() {
        return IssueType;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getTwId() {
        return TwId;
    }

    /**
     * Plain assignment to the public field; writing BankAccount directly has the same effect.
     */
    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public void setIssueLoc(String issueLoc) {
        IssueLoc = issueLoc;
    }

    public void setIssueType(String issueType) {
        IssueType = issueType;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTwId(String twId) {
        TwId = twId;
    }
}
