/*
 * Parcelable pair of a string key and a list of strings, so the pair can be passed in an Intent or
 * a Bundle.
 */
package tw.net.zalratec.m.openpoint.view.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyList implements Parcelable {
    public static final Creator<KeyList> CREATOR = new Creator<KeyList>() {
        @Override
        public KeyList createFromParcel(Parcel in) {
            return new KeyList(in);
        }

        @Override
        public KeyList[] newArray(int size) {
            return new KeyList[size];
        }
    };
    private String key;
    private List<String> values;

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through getValues.
     */
    public KeyList(String key, List<String> values){
        this.key=key;
        this.values=values;
    }

    public String getKey(){
        return key;
    }
    public List<String> getValues(){
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // The key is written first and the list second; the Parcel constructor reads them in the
        // same order, and the two must stay aligned.
        dest.writeStringList(values);
    }

    protected KeyList(Parcel in) {
        key = in.readString();
        values = in.createStringArrayList();
    }
}
