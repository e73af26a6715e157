/*
 * Request body with five strings: push_token, mid, mid_gid, mid_phone and the value for
 * del_payment_noitce. Each setter stores its argument unchanged.
 */
package app.request;

import app.api.request.ApiRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushTokenRequest extends ApiRequest {
    @Expose
    @SerializedName("mid")
    private String mid;

    @Expose
    @SerializedName("push_token")
    private String pushToken;

    @Expose
    @SerializedName("mid_gid")
    private String midGid;

    @Expose
    @SerializedName("mid_phone")
    private String midPhone;

    /**
     * The JSON key comes from the annotation, not the field name. It stays del_payment_noitce even
     * though the field is named deletePaymentNotice, so renaming the field does not alter what is
     * sent.
     */
    @Expose
    @SerializedName("del_payment_noitce")
    private String deletePaymentNotice;

    public void setDeletePaymentNotice(String deletePaymentNotice) {
        this.deletePaymentNotice = deletePaymentNotice;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMidGid(String midGid) {
        this.midGid = midGid;
    }

    public void setMidPhone(String midPhone) {
        this.midPhone = midPhone;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
