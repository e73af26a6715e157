/*
 * Holds city and postal reference data that Gson maps from JSON fields of the same names and that
 * can travel through an Android Parcel. The outer model keeps a list of city names and two
 * string-keyed maps of CityPostal entries. Each CityPostal carries a city name plus district and
 * postal string lists. Packing writes the list first, then each map as a size followed by key and
 * value pairs. The Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package tw.net.zalratec.m.openpoint.storage.Realm.data_config.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityPostalModel implements Parcelable {

    @Expose
    @SerializedName("cityNameList")
    private List<String> cityNameList = new ArrayList<>();

    @Expose
    @SerializedName("cityMap")
    private ArrayMap<String, CityPostal> cityMap = new ArrayMap<>();

    @Expose
    @SerializedName("postalMap")
    private ArrayMap<String, CityPostal> postalMap = new ArrayMap<>();

    public CityPostalModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the list, then the cityMap size and pairs,
     * then the postalMap size and pairs. A mismatch would shift every later read. Each map is
     * presized to its count, and a count of zero leaves an empty map.
     */
    protected CityPostalModel(Parcel in) {
        cityNameList = in.createStringArrayList();

        int cityMapSize = in.readInt();
        cityMap = new ArrayMap<>(cityMapSize);
        for (int i = 0; i < cityMapSize; i++) {
            String key = in.readString();
            CityPostal value = in.readParcelable(CityPostal.class.getClassLoader());
            cityMap.put(key, value);
        }

        int postalMapSize = in.readInt();
        postalMap = new ArrayMap<>(postalMapSize);
        for (int i = 0; i < postalMapSize; i++) {
            String key = in.readString();
            CityPostal value = in.readParcelable(CityPostal.class.getClassLoader());
            postalMap.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(cityNameList);

        // Each map goes out as its size and then its key and value pairs, so the reader knows how
        // many pairs to consume. A null key or value is written as null and comes back as null.
        dest.writeInt(cityMap.size());
        for (Map.Entry<String, CityPostal> entry : cityMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }

        dest.writeInt(postalMap.size());
        for (Map.Entry<String, CityPostal> entry : postalMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Creator<CityPostalModel> CREATOR = new Creator<CityPostalModel>() {
        @Override
        public CityPostalModel createFromParcel(Parcel in) {
            return new CityPostalModel(in);
        }

        @Override
        public CityPostalModel[] newArray(int size) {
            return new CityPostalModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CityPostalModel{" +
                "cityNameList=" + cityNameList +
                ", cityMap=" + cityMap +
                ", postalMap=" + postalMap +
                '}';
    }

    public static class CityPostal implements Parcelable {

        @Expose
        @SerializedName("cityName")
        private String cityName = "";

        @Expose
        @SerializedName("distNameList")
        private List<String> distNameList = new ArrayList<>();

        @Expose
        @SerializedName("postalList")
        private List<String> postalList = new ArrayList<>();

        public CityPostal() {
        }

        /**
         * Reads cityName and the two lists in the order writeToParcel writes them. A list that was
         * written as null comes back as null instead of empty.
         */
        protected CityPostal(Parcel in) {
            cityName = in.readString();
            distNameList = in.createStringArrayList();
            postalList = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cityName);
            dest.writeStringList(distNameList);
            dest.writeStringList(postalList);
        }

        public static final Creator<CityPostal> CREATOR = new Creator<CityPostal>() {
            @Override
            public CityPostal createFromParcel(Parcel in) {
                return new CityPostal(in);
            }

            @Override
            public CityPostal[] newArray(int size) {
                return new CityPostal[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "CityPostal{" +
                    "cityName='" + cityName + '\'' +
                    ", distNameList=" + distNameList +
                    ", postalList=" + postalList +
                    '}';
        }
    }

}
