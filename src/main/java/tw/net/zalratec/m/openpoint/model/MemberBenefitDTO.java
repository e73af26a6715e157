/*
 * Extracts a benefit code from a URI string and carries it, with a validity flag, as a Parcelable.
 */
package tw.net.zalratec.m.openpoint.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MemberBenefitDTO implements Parcelable {
    private boolean valid;
    private String benefitCode;

    public MemberBenefitDTO() {
    }

    public void parseBenefitCode(String value) {
        try {
            Uri uri = Uri.parse(value);
            String[] segments = uri.getPath().split("/");
            if (segments.length == 2) {
                this.benefitCode = segments[1];
                this.valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected MemberBenefitDTO(Parcel in) {
        benefitCode = in.readString();
        // valid travels as one byte after benefitCode, 1 for true and 0 for false.
        valid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefitCode);
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberBenefitDTO> CREATOR = new Creator<MemberBenefitDTO>() {
        @Override
        public MemberBenefitDTO createFromParcel(Parcel in) {
            return new MemberBenefitDTO(in);
        }

        @Override
        public MemberBenefitDTO[] newArray(int size) {
            return new MemberBenefitDTO[size];
        }
    };

    public String getBenefitCode() {
        return this.benefitCode;
    }

    public boolean isValid() {
        return this.valid;
    }
}
