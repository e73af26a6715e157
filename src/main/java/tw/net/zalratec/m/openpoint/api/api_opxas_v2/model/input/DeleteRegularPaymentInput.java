/*
 * Serves as a Gson request body. Each field goes out under the JSON key named in its
 * @SerializedName, and @Expose keeps the field when the Gson in use skips unexposed fields. The
 * eight payment fields, from payment_type to phone_no, have setters so the caller can fill them.
 * apiId, functionId, subvenderId and key1 to key5 have getters only, so within this class they
 * receive values only when Gson reads them from JSON. Fields that are never set stay null, and
 * Gson's default settings leave null fields out of the JSON it writes.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One regular payment to delete (GID003): its type, id and status, and the card, account, bank,
 * id number and phone it is paid from. The record keys describe the stored common-data entry it
 * came from.
 */
public class DeleteRegularPaymentInput {
    @Expose
    @SerializedName("payment_type")
    private String paymentType;

    @Expose
    @SerializedName("payment_id")
    private String paymentId;

    @Expose
    @SerializedName("payment_status")
    private String paymentStatus;

    @Expose
    @SerializedName("card_no")
    private String cardNo;

    @Expose
    @SerializedName("account_no")
    private String accountNo;

    @Expose
    @SerializedName("bank_code")
    private String bankCode;

    @Expose
    @SerializedName("id_no")
    private String idNo;

    @Expose
    @SerializedName("phone_no")
    private String phoneNo;

    /**
     * Neither this field nor the seven after it has a setter; an object built with new keeps them
     * null unless Gson fills them from JSON.
     */
    @Expose
    @SerializedName("api_id")
    private String apiId;

    @Expose
    @SerializedName("function_id")
    private String functionId;

    @Expose
    @SerializedName("subvender_id")
    private String subvenderId;

    @Expose
    @SerializedName("key1")
    private String key1;

    @Expose
    @SerializedName("key2")
    private String key2;

    @Expose
    @SerializedName("key3")
    private String key3;

    @Expose
    @SerializedName("key4")
    private String key4;

    @Expose
    @SerializedName("key5")
    private String key5;

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Setters store the value without checks: an empty string is sent as given, and a null drops
     * the key when Gson runs with its default settings.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getApiId() {
        return apiId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getSubvenderId() {
        return subvenderId;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey4() {
        return key4;
    }

    public String getKey5() {
        return key5;
    }
}
