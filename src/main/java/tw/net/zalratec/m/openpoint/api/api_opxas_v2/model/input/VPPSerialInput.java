/*
 * Request body that pairs a trade id with a barcode. Gson serializes it under "trade_id" and
 * "barcode", and as a Parcelable it can be handed between Android components. No setters or public
 * constructor appear, so the values arrive through the Parcel constructor or through Gson's
 * reflective field access.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VPPSerialInput implements Parcelable {

    @Expose
    @SerializedName("trade_id")
    private String tradeId;
    @Expose
    @SerializedName("barcode")
    private String barcode;

    /**
     * Must read fields in writeToParcel's order, tradeId and then barcode. Otherwise the two
     * strings come back swapped.
     */
    protected VPPSerialInput(Parcel in) {
        tradeId = in.readString();
        barcode = in.readString();
    }

    public static final Creator<VPPSerialInput> CREATOR = new Creator<VPPSerialInput>() {
        @Override
        public VPPSerialInput createFromParcel(Parcel in) {
            return new VPPSerialInput(in);
        }

        @Override
        public VPPSerialInput[] newArray(int size) {
            return new VPPSerialInput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeId);
        dest.writeString(barcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
