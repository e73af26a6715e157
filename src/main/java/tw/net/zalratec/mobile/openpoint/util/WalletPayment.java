package tw.net.zalratec.mobile.openpoint.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;

public class WalletPayment implements Parcelable {

    /**
     * Maps cloud card types 1 to 4 to hint strings. Any other value gives 0, meaning no resource.
     */
    public static int getInvoiceHintRes(int cloudCardType) {
        int hint;
        switch (cloudCardType) {
            case 1:
                hint = R.string.wallet_card_happy_card_invoice_first;
                break;
            case 2:
                hint = R.string.wallet_card_digital_voucher_invoice_first;
                break;
            case 3:
                hint = R.string.wallet_card_happy_card_invoice_later;
                break;
            case 4:
                hint = R.string.wallet_card_digital_voucher_invoice_later;
                break;
            default:
                hint = 0;
        }

        return hint;
    }

    /**
     * Any null argument gives false. Otherwise the result's first request flag pairs only with the
     * happy-card type, and its second flag pairs only with the digital-voucher type, and the card
     * types must also be equal. For example, a type-one result, a CLOUD_CARD_MERGE_HAPPY_CARD
     * payment and both card types 3 give true. The same inputs with a CREDIT_CARD payment give
     * false.
     */
    public static boolean matchesMergeResult(WalletPayment payment, CloudCardMergeCard.Result result,
                                             CloudCardMergeCard.Type cloudCard) {
        if ((payment == null) || (result == null) || (cloudCard == null)) {
            return false;
        }

        PaymentType paymentType = payment.getPaymentType();
        // Calling equals on the constant makes a null payment type give false rather than throw.
        boolean isCustomRequestTypeOne = result.isCustomRequestTypeOne()
                && PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(paymentType);
        boolean isCustomRequestTypeTwo = result.isCustomRequestTypeTwo()
                && PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(paymentType);

        return ((isCustomRequestTypeOne || isCustomRequestTypeTwo)
                && (cloudCard.getCardType() == payment.getCloudCardType()));
    }

    public enum PaymentType {
        ICASH_PAY,
        CREDIT_CARD,
        GIFT_CARD,
        CLOUD_CARD_MERGE_HAPPY_CARD,
        CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER,
        LITTLE_WALLET;
    }

    @Expose
    @SerializedName("paymentType")
    public PaymentType paymentType;

    @Expose
    @SerializedName("uniqueId")
    public String uniqueId;

    @Expose
    @SerializedName("uniqueId2")
    public String uniqueId2;

    @Expose
    @SerializedName("cloudCardType")
    private int cloudCardType;

    @Expose
    @SerializedName("hasSetCloudCardType")
    private boolean hasSetCloudCardType;

    /**
     * cloudCardType starts at 0 and the set flag at false until setCloudCardType is called.
     */
    public WalletPayment(PaymentType paymentType, String uniqueId) {
        this.paymentType = paymentType;
        this.uniqueId = uniqueId;
    }

    public WalletPayment(PaymentType paymentType, String uniqueId, String uniqueId2) {
        this.paymentType = paymentType;
        this.uniqueId = uniqueId;
        this.uniqueId2 = uniqueId2;
    }

    /**
     * Only the two cloud-card merge types can match, and their card types must be equal. Any other
     * type returns false even when both types are equal, and neither unique id is ever compared.
     */
    public boolean isSamePaymentMethod(WalletPayment target) {
        if (target == null) {
            return false;
        }

        if ((paymentType != null) && (paymentType.equals(target.getPaymentType()))) {
            boolean equalsTypeOne = PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(paymentType);
            boolean equalsTypeTwo = PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(paymentType);
            return (equalsTypeOne || equalsTypeTwo) && (getCloudCardType() == target.getCloudCardType());
        } else {
            return false;
        }
    }

    public int getCloudCardType() {
        return cloudCardType;
    }

    /**
     * Setting the flag lets callers tell an explicit type 0 from one never set.
     */
    public void setCloudCardType(int cloudCardType) {
        this.cloudCardType = cloudCardType;
        this.hasSetCloudCardType = true;
    }

    public boolean hasSetCloudCardType() {
        return hasSetCloudCardType;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueId2() {
        return uniqueId2;
    }

    protected WalletPayment(Parcel in) {
        // The readValue and writeValue pair also carries a null payment type. Reads must follow
        // the write order in writeToParcel exactly.
        paymentType = (PaymentType) in.readValue(PaymentType.class.getClassLoader());
        uniqueId = in.readString();
        uniqueId2 = in.readString();
        cloudCardType = in.readInt();
        hasSetCloudCardType = in.readByte() != 0;
    }

    public static final Creator<WalletPayment> CREATOR = new Creator<WalletPayment>() {
        @Override
        public WalletPayment createFromParcel(Parcel in) {
            return new WalletPayment(in);
        }

        @Override
        public WalletPayment[] newArray(int size) {
            return new WalletPayment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(paymentType);
        dest.writeString(uniqueId);
        dest.writeString(uniqueId2);
        dest.writeInt(cloudCardType);
        // The boolean is stored as a single byte of 1 or 0.
        dest.writeByte((byte) (hasSetCloudCardType ? 1 : 0));
    }
}
