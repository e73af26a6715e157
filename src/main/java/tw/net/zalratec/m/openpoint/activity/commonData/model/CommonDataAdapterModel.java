/*
 * Holds one immutable row of the common-data list and carries it across a Parcel. The Parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, so a new field
 * must go in at the same position in both.
 */
package tw.net.zalratec.m.openpoint.activity.commonData.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the common-data list: a section header (type 0, no group) or a group the member can
 * open (type 1). It travels in the main page's arguments, hence Parcelable.
 */
public class CommonDataAdapterModel implements Parcelable {
    private final String name;
    private final int type;
    private final String section;
    private final String group;

    public CommonDataAdapterModel(String name, int type, String section, String group) {
        this.name = name;
        this.type = type;
        this.section = section;
        this.group = group;
    }

    /**
     * Reads name, type, section and group in writeToParcel's order; reordering either side shifts
     * every later value, for example reading an int where a string was written.
     */
    protected CommonDataAdapterModel(Parcel in) {
        name = in.readString();
        type = in.readInt();
        section = in.readString();
        group = in.readString();
    }

    /**
     * Android uses this to rebuild rows from a Parcel; newArray only allocates the array, and its
     * slots stay null.
     */
    public static final Creator<CommonDataAdapterModel> CREATOR = new Creator<CommonDataAdapterModel>() {
        @Override
        public CommonDataAdapterModel createFromParcel(Parcel in) {
            return new CommonDataAdapterModel(in);
        }

        @Override
        public CommonDataAdapterModel[] newArray(int size) {
            return new CommonDataAdapterModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(section);
        dest.writeString(group);
    }
}
