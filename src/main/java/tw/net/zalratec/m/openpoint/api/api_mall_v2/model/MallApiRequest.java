/*
 * Builds the JSON body for mall API calls. create fills in an encoded member id, the caller's
 * key/value parameters, a pick list and a fixed app version, and Gson writes these as the MID_V,
 * AppVersion, Parameters and PickList fields. PickedItem can also travel between Android
 * components as a Parcelable; the outer request and RequestParameter cannot.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mall.api.RequestEncryptor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallApiRequest {
    @Expose
    @SerializedName("MID_V")
    private String mid;

    @Expose
    @SerializedName("AppVersion")
    private String appVersion;

    @Expose
    @SerializedName("Parameters")
    private List<RequestParameter> parameters;

    @Expose
    @SerializedName("PickList")
    private List<PickedItem> pickList;

    /**
     * Only the result of RequestEncryptor.encodeRequest is stored, not the mid argument itself.
     * Both lists are stored as given rather than copied, so later changes made by the caller show
     * up in the request.
     */
    public static MallApiRequest create(String mid, List<RequestParameter> parameters, List<PickedItem> pickList) {
        MallApiRequest mallApiRequest = new MallApiRequest();
        mallApiRequest.setMid(RequestEncryptor.encodeRequest(mid));
        mallApiRequest.setParameters(parameters);
        mallApiRequest.setPickList(pickList);
        // The app version is a hard-coded literal rather than a value read from the build, so it
        // has to be edited here whenever the version sent to the server must change.
        mallApiRequest.setAppVersion("5.49.0");
        return mallApiRequest;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setParameters(List<RequestParameter> parameters) {
        this.parameters = parameters;
    }

    public void setPickList(List<PickedItem> pickList) {
        this.pickList = pickList;
    }

    /**
     * One Key/Value entry of the Parameters array. Because value is declared as Object, Gson
     * writes it by its runtime type, so one list can mix strings, numbers and nested objects.
     */
    public static class RequestParameter {
        @Expose
        @SerializedName("Key")
        private String key;

        @Expose
        @SerializedName("Value")
        private Object value;


        public static RequestParameter of(String key, Object value) {
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.key = key;
            requestParameter.value = value;
            return requestParameter;
        }
    }

    /**
     * One entry of the PickList array. actuallyQty has no setter, so within this class only Gson
     * or the Parcel constructor fills it.
     */
    public static class PickedItem implements Parcelable {
        @Expose
        @SerializedName("TransactionID")
        private String transactionId;
        @Expose
        @SerializedName("Qty")
        private int qty;
        @Expose
        @SerializedName("GroupID")
        private int groupId;
        @Expose
        @SerializedName("ActuallyQty")
        private int actuallyQty;

        public int getActuallyQty() {
            return actuallyQty;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public PickedItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order transactionId, qty, groupId, actuallyQty must match the Parcel constructor
            // below exactly; reordering one side makes it read ints into the wrong fields.
            dest.writeString(this.transactionId);
            dest.writeInt(this.qty);
            dest.writeInt(this.groupId);
            dest.writeInt(this.actuallyQty);
        }

        protected PickedItem(Parcel in) {
            this.transactionId = in.readString();
            this.qty = in.readInt();
            this.groupId = in.readInt();
            this.actuallyQty = in.readInt();
        }

        public static final Creator<PickedItem> CREATOR = new Creator<PickedItem>() {
            @Override
            public PickedItem createFromParcel(Parcel source) {
                return new PickedItem(source);
            }

            @Override
            public PickedItem[] newArray(int size) {
                return new PickedItem[size];
            }
        };
    }
}
