package tw.net.zalratec.m.openpoint.storage.Realm.data_config.ui;

import android.os.Parcel;
import android.os.Parcelable;

import n8.a_2;
import n8.c_2;

/**
 * Parcelable name/value pair. Only the Parcel constructor exists. Both strings may be null, since
 * writeString and readString carry null through.
 */
public class NameValueModel implements Parcelable {

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("value")
    private String value;

    /**
     * Reads name then value, the same order writeToParcel writes them.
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
