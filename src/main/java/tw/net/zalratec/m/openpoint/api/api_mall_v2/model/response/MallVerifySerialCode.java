/*
 * Holds the serial-code check reply and lets it pass between screens as a Parcelable. Gson fills
 * verifyResult from the "Element" object, and getVerifyResult hands back that object, or null if
 * the key is missing. Parcelling runs in two layers. writeToParcel first lets MallApiBaseResponse
 * write its own fields, then appends the nested VerifyResult. The parcel constructor reads in the
 * same order, calling super(in) before readParcelable.
 */
package tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;

/**
 * Reply to the serial-code check: "Element" holds the verify result, its log and the request type
 * the server asks for next.
 */
public class MallVerifySerialCode extends MallApiBaseResponse {

    @Expose
    @SerializedName("Element")
    private VerifyResult verifyResult;

    public VerifyResult getVerifyResult() {
        return verifyResult;
    }

    /**
     * Gson and other callers use this no-argument constructor; it leaves verifyResult null until
     * the JSON fills it.
     */
    public MallVerifySerialCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records VerifyResult's class name before its fields, and writes a null
        // marker when verifyResult is null, so a missing Element comes back from the parcel as
        // null.
        dest.writeParcelable(this.verifyResult, flags);
    }

    protected MallVerifySerialCode(Parcel in) {
        super(in);
        // The class loader of VerifyResult lets readParcelable find that class's CREATOR from the
        // recorded class name.
        this.verifyResult = in.readParcelable(VerifyResult.class.getClassLoader());
    }

    public static final Creator<MallVerifySerialCode> CREATOR = new Creator<MallVerifySerialCode>() {
        @Override
        public MallVerifySerialCode createFromParcel(Parcel source) {
            return new MallVerifySerialCode(source);
        }

        @Override
        public MallVerifySerialCode[] newArray(int size) {
            return new MallVerifySerialCode[size];
        }
    };

    public static class VerifyResult implements Parcelable {
        @Expose
        @SerializedName("Log")
        private String log;
        @Expose
        @SerializedName("OptRequestType")
        private String optRequestType;

        public String getLog() {
            return log;
        }

        public String getOptRequestType() {
            return optRequestType;
        }

        public VerifyResult() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes log and then optRequestType, the order the parcel constructor below reads
            // them in. Both are strings, so swapping the order would raise no error and would
            // silently exchange the two values.
            dest.writeString(this.log);
            dest.writeString(this.optRequestType);
        }

        protected VerifyResult(Parcel in) {
            this.log = in.readString();
            this.optRequestType = in.readString();
        }

        public static final Creator<VerifyResult> CREATOR = new Creator<VerifyResult>() {
            @Override
            public VerifyResult createFromParcel(Parcel source) {
                return new VerifyResult(source);
            }

            @Override
            public VerifyResult[] newArray(int size) {
                return new VerifyResult[size];
            }
        };
    }
}
