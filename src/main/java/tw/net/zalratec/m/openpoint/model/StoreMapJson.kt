/*
 * Maps a store-map API response that Gson reads from JSON by the annotated keys, and lets it
 * travel between Android components as a Parcelable. StoreMapJson holds the return code, the
 * return message and one nested Result. Result carries the maintain fields, a map version, and
 * lists of StoreInfo and StoreServiceInfo. Each class writes its fields to a Parcel in a fixed
 * order, with nested objects written inline by the parent. Its CREATOR reads them back in that
 * same order, so the stream only decodes when every writer and reader agree field by field.
 */
package tw.net.zalratec.m.openpoint.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * Gson create the object and then set the fields by their JSON keys.
 */
class StoreMapJson(
    rc: String? = null,
    rm: String? = null,
    result: Result? = null
) : OpxasBaseResponse(), Parcelable {

    @Expose
    @SerializedName("rc")
    override var returnCode: String? = rc

    @Expose
    @SerializedName("rm")
    override var returnMessage: String? = rm

    /**
     * Exposes the nested Result as the base type's maintainResult, which is possible because
     * Result extends MaintainResult; it is null whenever the response had no result.
     */
    override val maintainResult: MaintainResult? get() = result

    /**
     * Kept private so callers see it only as maintainResult; Gson still fills it from the "result"
     * key by reflection.
     */
    @Expose
    @SerializedName("result")
    private val result: Result? = result

    override fun describeContents(): Int = 0

    /**
     * Writes returnCode, then returnMessage, then the presence flag and the inline Result;
     * CREATOR.createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)

        // 0 marks a missing result, 1 a result that follows
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Result writes itself into the same parcel instead of going through writeParcelable,
            // so no class name is stored and the reader must call Result.CREATOR directly.
            result.writeToParcel(parcel, flags)
        }
    }

    /**
     * Overrides MaintainResult's message, featureId, param and externalUrl with the mt_ JSON keys,
     * and adds the map version and the two lists.
     */
    class Result(
        mtMessage: String? = null,
        mtFeatureId: String? = null,
        mtParam: String? = null,
        mtExternalUrl: String? = null,
        mapVer: String? = null,
        storeInfo: List<StoreInfo>? = null,
        serviceInfo: List<StoreServiceInfo>? = null
    ) : MaintainResult(), Parcelable {

        @Expose
        @SerializedName("mt_msg")
        override var message: String? = mtMessage

        @Expose
        @SerializedName("mt_feature_id")
        override var featureId: String? = mtFeatureId

        @Expose
        @SerializedName("mt_param")
        override var param: String? = mtParam

        @Expose
        @SerializedName("mt_external_url")
        override var externalUrl: String? = mtExternalUrl

        @Expose
        @SerializedName("map_ver")
        val mapVer: String? = mapVer

        @Expose
        @SerializedName("store_info")
        val storeInfoList: List<StoreInfo>? = storeInfo

        @Expose
        @SerializedName("service_info")
        val serviceInfoList: List<StoreServiceInfo>? = serviceInfo

        override fun describeContents(): Int = 0

        /**
         * Five strings come first, then each list as a flag and, when the flag is 1, a count
         * followed by that many inline items; an empty list writes 1 and 0, so it reads back as an
         * empty list rather than null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(featureId)
            parcel.writeString(param)
            parcel.writeString(externalUrl)
            parcel.writeString(mapVer)

            if (storeInfoList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For two stores this writes 1, then 2, then the eleven fields of the first
                // StoreInfo followed by the eleven fields of the second.
                parcel.writeInt(storeInfoList.size)
                for (info in storeInfoList) {
                    info.writeToParcel(parcel, flags)
                }
            }

            if (serviceInfoList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(serviceInfoList.size)
                for (info in serviceInfoList) {
                    info.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * Reads the five strings before the lists, as they were written; Parcel reads are
             * positional, so any reordering would shift every later field.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                val mtMessage = parcel.readString()
                val mtFeatureId = parcel.readString()
                val mtParam = parcel.readString()
                val mtExternalUrl = parcel.readString()
                val mapVer = parcel.readString()

                val storeInfo: ArrayList<StoreInfo>?
                if (parcel.readInt() == 0) {
                    storeInfo = null
                } else {
                    // The count also sets the ArrayList capacity; a negative count from a
                    // malformed parcel makes ArrayList throw IllegalArgumentException.
                    val size = parcel.readInt()
                    storeInfo = ArrayList(size)
                    for (i in 0 until size) {
                        storeInfo.add(StoreInfo.CREATOR.createFromParcel(parcel))
                    }
                }

                // Uses the same flag, count and items scheme as storeInfo, but with a nullable var
                // that stays null when the flag is 0.
                var serviceInfo: ArrayList<StoreServiceInfo>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    serviceInfo = ArrayList(size)
                    for (i in 0 until size) {
                        serviceInfo.add(StoreServiceInfo.CREATOR.createFromParcel(parcel))
                    }
                }

                return Result(mtMessage, mtFeatureId, mtParam, mtExternalUrl, mapVer, storeInfo, serviceInfo)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single store entry whose fields are all nullable, so a JSON key that is absent leaves its
     * field null.
     */
    class StoreInfo(
        storeId: String? = null,
        storeName: String? = null,
        address: String? = null,
        x: String? = null,
        y: String? = null,
        zip: String? = null,
        telArea: String? = null,
        telNo: String? = null,
        city: String? = null,
        town: String? = null,
        serviceItem: List<String>? = null
    ) : Parcelable {
        @Expose
        @SerializedName("store_id")
        val storeId: String? = storeId

        @Expose
        @SerializedName("store_name")
        val storeName: String? = storeName

        @Expose
        @SerializedName("address")
        val address: String? = address

        /**
         * The JSON keys "x" and "y" are stored under the names coordX and coordY.
         */
        @Expose
        @SerializedName("x")
        val coordX: String? = x

        @Expose
        @SerializedName("y")
        val coordY: String? = y

        @Expose
        @SerializedName("zip")
        val zip: String? = zip

        @Expose
        @SerializedName("tel_area")
        val telArea: String? = telArea

        @Expose
        @SerializedName("tel_no")
        val telNo: String? = telNo

        @Expose
        @SerializedName("city")
        val city: String? = city

        @Expose
        @SerializedName("town")
        val town: String? = town

        @Expose
        @SerializedName("service_item")
        val serviceItems: List<String>? = serviceItem

        override fun describeContents(): Int = 0

        /**
         * Writes the ten strings first and serviceItems last; writeStringList also records a null
         * list, so createStringArrayList returns null for it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(storeId)
            parcel.writeString(storeName)
            parcel.writeString(address)
            parcel.writeString(coordX)
            parcel.writeString(coordY)
            parcel.writeString(zip)
            parcel.writeString(telArea)
            parcel.writeString(telNo)
            parcel.writeString(city)
            parcel.writeString(town)
            parcel.writeStringList(serviceItems)
        }

        companion object CREATOR : Parcelable.Creator<StoreInfo> {
            /**
             * Kotlin evaluates constructor arguments left to right, so these eleven reads match
             * the eleven writes above, from storeId through serviceItems.
             */
            override fun createFromParcel(parcel: Parcel): StoreInfo {
                return StoreInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<StoreInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    class StoreServiceInfo(
        mainType: String? = null,
        mainName: String? = null,
        iconA: String? = null,
        iconD: String? = null,
        seqNo: String? = null
    ) : Parcelable {
        @Expose
        @SerializedName("main_type")
        var mainType: String? = mainType

        @Expose
        @SerializedName("main_name")
        var mainName: String? = mainName

        @Expose
        @SerializedName("icon_A")
        var iconA: String? = iconA

        @Expose
        @SerializedName("icon_D")
        var iconD: String? = iconD

        @Expose
        @SerializedName("seq_no")
        var seqNo: String? = seqNo

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mainType)
            parcel.writeString(mainName)
            parcel.writeString(iconA)
            parcel.writeString(iconD)
            parcel.writeString(seqNo)
        }

        companion object CREATOR : Parcelable.Creator<StoreServiceInfo> {
            override fun createFromParcel(parcel: Parcel): StoreServiceInfo {
                return StoreServiceInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StoreServiceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels a StoreMapJson.
     */
    companion object CREATOR : Parcelable.Creator<StoreMapJson> {

        override fun createFromParcel(parcel: Parcel): StoreMapJson {
            return StoreMapJson(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StoreMapJson?> {
            return arrayOfNulls(size)
        }
    }
}
