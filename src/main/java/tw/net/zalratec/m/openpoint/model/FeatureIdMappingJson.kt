/*
 * Holds entries from the "FeatureIDMapping" JSON key, each pairing an appVer string with a list of
 * mapping strings, and passes them through a Parcel. The outer list uses an explicit 1/0 marker
 * and a count. Each Model relies on the Parcel string-list calls, which record a null list on
 * their own. Reads mirror writes at both levels.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeatureIdMappingJson(
    @SerializedName("FeatureIDMapping")
    @Expose
    val featureIdMapping: List<Model>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size, then each item
        val models = featureIdMapping
        if (models == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(models.size)
            for (model in models) {
                // Each Model writes its string and list inline, with no per-model marker, so
                // models in the list must be non-null.
                model.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeatureIdMappingJson> {
        override fun createFromParcel(parcel: Parcel): FeatureIdMappingJson {
            val list: ArrayList<Model>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The count read here sets how many Models follow; a Model's list length is stored
                // inside its own data.
                list = ArrayList(size)
                repeat(size) {
                    list.add(Model.CREATOR.createFromParcel(parcel))
                }
            }
            return FeatureIdMappingJson(list)
        }

        override fun newArray(size: Int): Array<FeatureIdMappingJson?> {
            return arrayOfNulls(size)
        }
    }

    class Model(
        @SerializedName("app_ver")
        @Expose
        val appVer: String? = null,
        @SerializedName("app_mapping")
        @Expose
        val appMapping: List<String>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appVer)
            // writeStringList stores its own length and null state, so createStringArrayList gives
            // back null for a null list and an empty list for an empty one; the strings inside may
            // be null.
            parcel.writeStringList(appMapping)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Model> {
            override fun createFromParcel(parcel: Parcel): Model {
                // appVer is read first and the list second, matching writeToParcel.
                return Model(
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Model?> {
                return arrayOfNulls(size)
            }
        }
    }
}
