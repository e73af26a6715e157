/*
 * Carries a free-print event between screens as a Parcelable, so it can travel in an Intent or a
 * Bundle. Setters fill it after the empty constructor is called. The parcel constructor and
 * writeToParcel copy the five fields in one fixed order, and CREATOR lets Android rebuild the
 * object.
 */
package tw.net.zalratec.m.openpoint.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The free-print event that the print pages open with: its id, how many files may be uploaded, and
 * the function and postcard it belongs to.
 */
public class FreePrintDTO implements Parcelable {
    /**
     * freePrintId has a setter but no getter here; it still travels in the parcel.
     */
    private String freePrintId;
    private int uploadLimit;
    private String functionId;
    private String postcardButtonId;
    private String postcardBrandId;

    public FreePrintDTO() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: a string, an int, then three
     * strings. Changing either order alone makes each field take its neighbour's value.
     */
    protected FreePrintDTO(Parcel in) {
        freePrintId = in.readString();
        uploadLimit = in.readInt();
        functionId = in.readString();
        postcardButtonId = in.readString();
        postcardBrandId = in.readString();
    }

    public void setFreePrintId(String freePrintId) {
        this.freePrintId = freePrintId;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public void setUploadLimit(int uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getPostcardButtonId() {
        return postcardButtonId;
    }

    public void setPostcardButtonId(String postcardButtonId) {
        this.postcardButtonId = postcardButtonId;
    }

    public String getPostcardBrandId() {
        return postcardBrandId;
    }

    public void setPostcardBrandId(String postcardBrandId) {
        this.postcardBrandId = postcardBrandId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(freePrintId);
        dest.writeInt(uploadLimit);
        dest.writeString(functionId);
        dest.writeString(postcardButtonId);
        dest.writeString(postcardBrandId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android calls this to rebuild the object on the receiving side; newArray gives typed arrays
     * for parcelled lists.
     */
    public static final Creator<FreePrintDTO> CREATOR = new Creator<FreePrintDTO>() {
        @Override
        public FreePrintDTO createFromParcel(Parcel in) {
            return new FreePrintDTO(in);
        }

        @Override
        public FreePrintDTO[] newArray(int size) {
            return new FreePrintDTO[size];
        }
    };
}
