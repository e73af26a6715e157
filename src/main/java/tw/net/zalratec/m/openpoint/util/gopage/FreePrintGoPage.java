/*
 * Carries free-print navigation data across an Intent or Bundle as a Parcelable. The one-argument
 * constructor is for the event alone and leaves the postcard fields null and the file index 0,
 * while the full constructor fills every field. writeToParcel and the Parcel constructor must keep
 * the same six-field order, which CREATOR relies on when the system rebuilds the object.
 */
package tw.net.zalratec.m.openpoint.util.gopage;

import android.os.Parcel;
import android.os.Parcelable;

import tw.net.zalratec.m.openpoint.model.FreePrintDTO;

/**
 * What a GoPageModel carries to the free-print pages: the event, and for a postcard the function
 * that opened it, the selected file index and path, and the postcard's button and brand.
 */
public class FreePrintGoPage implements Parcelable {
    private String functionId;
    /**
     * Stays 0 when built from the event alone, so 0 can mean either the first file or no file
     * chosen.
     */
    private int fileIndex;
    private String filePath;
    private FreePrintDTO freePrint;
    private String postcardButtonId;
    private String postcardBrandId;

    public FreePrintGoPage(FreePrintDTO freePrint) {
        this.freePrint = freePrint;
    }

    public FreePrintGoPage(String functionId, int fileIndex, String filePath, FreePrintDTO freePrint,
                           String postcardButtonId, String postcardBrandId) {
        this.functionId = functionId;
        this.fileIndex = fileIndex;
        this.filePath = filePath;
        this.freePrint = freePrint;
        this.postcardButtonId = postcardButtonId;
        this.postcardBrandId = postcardBrandId;
    }

    protected FreePrintGoPage(Parcel in) {
        functionId = in.readString();
        fileIndex = in.readInt();
        filePath = in.readString();
        // The event is nested as its own Parcelable, so FreePrintDTO's class loader is passed to
        // find its class; a null event written by writeToParcel reads back as null.
        freePrint = in.readParcelable(FreePrintDTO.class.getClassLoader());
        postcardButtonId = in.readString();
        postcardBrandId = in.readString();
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPostcardButtonId() {
        return postcardButtonId;
    }

    public String getPostcardBrandId() {
        return postcardBrandId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionId);
        dest.writeInt(fileIndex);
        dest.writeString(filePath);
        dest.writeParcelable(freePrint, flags);
        dest.writeString(postcardButtonId);
        dest.writeString(postcardBrandId);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<FreePrintGoPage> CREATOR = new Creator<FreePrintGoPage>() {
        @Override
        public FreePrintGoPage createFromParcel(Parcel in) {
            return new FreePrintGoPage(in);
        }

        @Override
        public FreePrintGoPage[] newArray(int size) {
            return new FreePrintGoPage[size];
        }
    };
}
