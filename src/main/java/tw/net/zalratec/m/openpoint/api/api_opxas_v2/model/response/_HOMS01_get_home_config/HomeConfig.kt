/*
 * Models the home-configuration response, which Gson fills from JSON by the serialized names and
 * which Android can pass through a Parcel. HomeConfig holds a return code, a return message and an
 * optional Result. Result carries maintenance fields, exposed through MaintainResult overrides,
 * plus three optional lists of records. Each class writes its fields to a Parcel in a fixed order,
 * and its CREATOR reads them back in that same order, so writer and reader must always be changed
 * together. Nullable lists and the nested Result are preceded by a 0 or 1 flag, so null and empty
 * stay distinct after a round trip.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

class HomeConfig(
  @SerializedName("rc") @Expose override var returnCode: String? = null,
  @SerializedName("rm") @Expose override var returnMessage: String? = null,
  @SerializedName("result") @Expose var result: Result? = null
) : OpxasBaseResponse() {
  
  /**
   * Result is itself a MaintainResult, so base-class code can read the maintenance fields through
   * this property; it is null whenever result is null.
   */
  override val maintainResult: MaintainResult?
      get() = result
  
  /**
   * The mt fields are private and filled by Gson; the overridden properties below read and write
   * the same backing fields, so a set value also appears in the parcel output.
   */
  class Result(
    @SerializedName("mt_msg") @Expose private var mtMessage: String? = null,
    @SerializedName("mt_feature_id") @Expose private var mtFeatureId: String? = null,
    @SerializedName("mt_param") @Expose private var mtParam: String? = null,
    @SerializedName("mt_external_url") @Expose private var mtExternalUrl: String? = null,
    @SerializedName("records") @Expose val records: List<Record>? = null,
    @SerializedName("scrollingtext_records") @Expose val scrollingTextRecords: List<ScrollingTextRecords>? = null,
    @SerializedName("block_off_records") @Expose val blockOffRecords: List<BlockOffRecord>? = null
  ) : MaintainResult() {
    
    override var message: String?
        get() = mtMessage
        set(message) {
          mtMessage = message
        }
    
    override var featureId: String?
        get() = mtFeatureId
        set(featureId) {
          mtFeatureId = featureId
        }
    
    override var param: String?
        get() = mtParam
        set(param) {
          mtParam = param
        }
    
    override var externalUrl: String?
        get() = mtExternalUrl
        set(externalUrl) {
          mtExternalUrl = externalUrl
        }
    
    override fun describeContents(): Int = 0
    
    /**
     * Layout: four strings, then the records, scrolling-text and block-off lists in that order.
     * Each list is a flag 0 for null, or flag 1 followed by its size and each element. For
     * example, an empty records list writes 1 then 0, while a null one writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(mtMessage)
        writeString(mtFeatureId)
        writeString(mtParam)
        writeString(mtExternalUrl)
        if (records == null) {
          writeInt(0)
        } else {
          writeInt(1)
          val records = records ?: emptyList()
          writeInt(records.size)
          for (record in records) record.writeToParcel(parcel, flags)
        }
        if (scrollingTextRecords == null) {
          writeInt(0)
        } else {
          writeInt(1)
          val records = scrollingTextRecords ?: emptyList()
          writeInt(records.size)
          for (record in records) record.writeToParcel(parcel, flags)
        }
        if (blockOffRecords == null) {
          writeInt(0)
        } else {
          writeInt(1)
          val records = blockOffRecords ?: emptyList()
          writeInt(records.size)
          for (record in records) record.writeToParcel(parcel, flags)
        }
      }
    }
    
    /**
     * Mirrors writeToParcel step by step. A flag of 0 leaves the list null and reads no size int,
     * which matches the writer emitting nothing more for a null list.
     */
    companion object CREATOR : Parcelable.Creator<Result> {
      override fun createFromParcel(parcel: Parcel): Result {
        with(parcel) {
          val mtMessage = readString()
          val mtFeatureId = readString()
          val mtParam = readString()
          val mtExternalUrl = readString()
          var records: MutableList<Record>? = null
          if (readInt() != 0) {
            val records_size = readInt()
            // The capacity comes from the size int just read, so a parcel written by anything
            // other than writeToParcel would misalign every later read.
            records = ArrayList(records_size)
            for (i in 0 until records_size) {
              records.add(Record.CREATOR.createFromParcel(parcel))
            }
          }
          var scrollingTextRecords: MutableList<ScrollingTextRecords>? = null
          if (readInt() != 0) {
            val scrollingTextRecordsSize = readInt()
            scrollingTextRecords = ArrayList(scrollingTextRecordsSize)
            for (i in 0 until scrollingTextRecordsSize) {
              scrollingTextRecords.add(ScrollingTextRecords.CREATOR.createFromParcel(parcel))
            }
          }
          var blockOffRecords: MutableList<BlockOffRecord>? = null
          if (readInt() != 0) {
            val blockOffRecordsSize = readInt()
            blockOffRecords = ArrayList(blockOffRecordsSize)
            for (i in 0 until blockOffRecordsSize) {
              blockOffRecords.add(BlockOffRecord.CREATOR.createFromParcel(parcel))
            }
          }
          
          // The lists are rebuilt as ArrayList and handed over as the read-only List the
          // constructor declares.
          return Result(
            mtMessage, mtFeatureId, mtParam, mtExternalUrl, records, scrollingTextRecords,
            blockOffRecords
          )
        }
      }
      
      override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
    }
  }
  
  /**
   * One home entry: a type string and an optional list of settings. settingRecords is private, so
   * in this code only the parcel methods read it.
   */
  class Record(
    @SerializedName("hom_type") @Expose val homType: String? = null,
    @SerializedName("setting_records") @Expose private val settingRecords: List<SettingRecord>? = null
  ) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    /**
     * Uses the same null flag, size and elements layout as the lists in Result.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(homType)
        if (settingRecords == null) {
          writeInt(0)
        } else {
          writeInt(1)
          val settingRecordsSize = settingRecords.size
          writeInt(settingRecordsSize)
          for (i in 0 until settingRecordsSize)
            settingRecords[i].writeToParcel(parcel, flags)
        }
      }
    }
    
    companion object CREATOR : Parcelable.Creator<Record> {
      override fun createFromParcel(parcel: Parcel): Record {
        with(parcel) {
          val homType = readString()
          var settingRecords: MutableList<SettingRecord>? = null
          // Reads the size only when the flag is non-zero, keeping the null case aligned with the
          // writer.
          if (readInt() != 0) {
            val settingRecordsSize = readInt()
            settingRecords = ArrayList(settingRecordsSize)
            for (i in 0 until settingRecordsSize)
              settingRecords.add(SettingRecord.CREATOR.createFromParcel(parcel))
          }
          
          return Record(homType, settingRecords)
        }
      }
      
      override fun newArray(size: Int): Array<Record?> = arrayOfNulls(size)
    }
  }
  
  /**
   * Three strings per setting, all private; they are carried through JSON and Parcel without being
   * parsed here.
   */
  class SettingRecord(
    @SerializedName("param_name") @Expose private val paramName: String? = null,
    @SerializedName("param_value") @Expose private val paramValue: String? = null,
    @SerializedName("update_date") @Expose private val updateDate: String? = null
  ) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(paramName)
        writeString(paramValue)
        writeString(updateDate)
      }
    }
    
    companion object CREATOR : Parcelable.Creator<SettingRecord> {
      override fun createFromParcel(parcel: Parcel): SettingRecord {
        // Kotlin evaluates arguments left to right, so the three reads land on paramName,
        // paramValue and updateDate in the order they were written.
        return SettingRecord(parcel.readString(), parcel.readString(), parcel.readString())
      }
      
      override fun newArray(size: Int): Array<SettingRecord?> = arrayOfNulls(size)
    }
  }
  
  /**
   * Eight string fields, including sort and the two dates, which are kept as raw strings and never
   * converted to numbers or dates in this code.
   */
  class ScrollingTextRecords(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("message") @Expose val message: String? = null,
    @SerializedName("feature_id") @Expose val featureId: String? = null,
    @SerializedName("activity_param") @Expose val activityParam: String? = null,
    @SerializedName("external_url") @Expose val externalUrl: String? = null,
    @SerializedName("sort") @Expose val sort: String? = null,
    @SerializedName("date_s") @Expose val dateS: String? = null,
    @SerializedName("date_e") @Expose val dateE: String? = null
  ) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(id)
        writeString(message)
        writeString(featureId)
        writeString(activityParam)
        writeString(externalUrl)
        writeString(sort)
        writeString(dateS)
        writeString(dateE)
      }
    }
    
    companion object CREATOR : Parcelable.Creator<ScrollingTextRecords> {
      override fun createFromParcel(parcel: Parcel): ScrollingTextRecords {
        with(parcel) {
          // Positional arguments must stay in the same order as the eight writeString calls above,
          // because Parcel fields carry no names.
          return ScrollingTextRecords(
            readString(), readString(), readString(), readString(),
            readString(), readString(), readString(), readString()
          )
        }
      }
      
      override fun newArray(size: Int): Array<ScrollingTextRecords?> = arrayOfNulls(size)
    }
  }
  
  /**
   * Three strings per block-off entry, written and read in the order blockType, dateS, dateE.
   */
  class BlockOffRecord(
    @SerializedName("block_type") @Expose val blockType: String? = null,
    @SerializedName("date_s") @Expose val dateS: String? = null,
    @SerializedName("date_e") @Expose val dateE: String? = null
  ) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(blockType)
        writeString(dateS)
        writeString(dateE)
      }
    }
    
    companion object CREATOR : Parcelable.Creator<BlockOffRecord> {
      override fun createFromParcel(parcel: Parcel): BlockOffRecord {
        with(parcel) {
          return BlockOffRecord(readString(), readString(), readString())
        }
      }
      
      override fun newArray(size: Int): Array<BlockOffRecord?> = arrayOfNulls(size)
    }
  }
  
  override fun describeContents(): Int = 0
  
  /**
   * Writes returnCode, returnMessage, then a flag. When the flag is 1, Result follows inline with
   * no header of its own, so the reader must call Result.CREATOR directly after reading the flag.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(returnCode)
      writeString(returnMessage)
      if (result == null) {
        writeInt(0)
      } else {
        writeInt(1)
        // result is a mutable var, so Kotlin will not smart-cast it after the null check; the
        // assertion is used instead.
        result!!.writeToParcel(parcel, flags)
      }
    }
  }
  
  companion object CREATOR : Parcelable.Creator<HomeConfig> {
    /**
     * The flag is read inside the argument list after the two strings because arguments run left
     * to right. Result is built only when the flag is 1, so a 0 consumes nothing more.
     */
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      HomeConfig(
        readString(), readString(),
        if (readInt() != 0) Result.CREATOR.createFromParcel(parcel) else null
      )
    }
    
    override fun newArray(size: Int): Array<HomeConfig?> = arrayOfNulls(size)
  }
}
