/*
 * Concrete member response that carries just the inherited error code and message, parceled as two
 * strings. CREATOR rebuilds instances through the protected Parcel constructor. The public
 * no-argument constructor leaves both fields null until Gson or a caller fills them.
 */
package tw.net.zalratec.m.openpoint.api.api_op_member.model.base;

import android.os.Parcel;

public class OPMemberSimpleResponse extends OPMemberBaseResponse {

    /**
     * Reads in the same order writeToParcel writes, code first and then message. Swapping either
     * side would put the message into errorCode.
     */
    protected OPMemberSimpleResponse(Parcel in) {
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    public static final Creator<OPMemberSimpleResponse> CREATOR = new Creator<OPMemberSimpleResponse>() {
        @Override
        public OPMemberSimpleResponse createFromParcel(Parcel in) {
            return new OPMemberSimpleResponse(in);
        }

        @Override
        public OPMemberSimpleResponse[] newArray(int size) {
            return new OPMemberSimpleResponse[size];
        }
    };

    public OPMemberSimpleResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(errorCode);
        parcel.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
