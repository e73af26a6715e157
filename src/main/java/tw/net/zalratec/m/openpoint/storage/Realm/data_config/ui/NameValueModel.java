/*
 * A name and value string pair that Gson maps from the fields "name" and "value". It travels
 * through an Android Parcel as two strings, name first.
 */
package tw.net.zalratec.m.openpoint.storage.Realm.data_config.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameValueModel implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * The only constructor unpacks a Parcel, reading name then value to mirror writeToParcel.
     * Either string may be null and stays null.
     */
    protected NameValueModel(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<NameValueModel> CREATOR = new Creator<NameValueModel>() {
        @Override
        public NameValueModel createFromParcel(Parcel in) {
            return new NameValueModel(in);
        }

        @Override
        public NameValueModel[] newArray(int size) {
            return new NameValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NameValueModel{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

}
