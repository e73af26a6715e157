/*
 * Models a home leaderboard response whose result carries no data, only whether a result was
 * present. It is read from JSON through Gson and passed through a Parcel like its sibling response
 * classes. writeToParcel writes the error code, the error message and a 0/1 presence flag, and the
 * nested Result adds one marker int. SimpleResponseCreator reads these values back in the same
 * order.
 */
package tw.net.zalratec.m.openpoint.api.api_cosmed.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.HomeLeaderboardBaseResponse

class HomeLeaderboardSimpleResponse(
    @field:SerializedName("error_code") @field:Expose
    var errorCode: String? = null,
    @field:SerializedName("error_message") @field:Expose
    var errorMessage: String? = null,
    @field:SerializedName("result") @field:Expose
    private var result: Result? = null
) : HomeLeaderboardBaseResponse() {

    /**
     * Because result is private, this is the only way outside code can tell whether the response
     * contained a result.
     */
    fun hasResult(): Boolean {
        return result != null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.errorCode)
        dest.writeString(this.errorMessage)
        if (this.result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.result!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Has no fields, so only the existence of an instance carries meaning.
     */
    class Result() : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The result has no content; only a marker value is written
            dest.writeInt(1)
        }

        class SimpleResultCreator : Parcelable.Creator<Result> {
            override fun createFromParcel(source: Parcel): Result {
                // Reads and discards the marker so the parcel position moves past what
                // writeToParcel wrote.
                source.readInt()
                return Result()
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = SimpleResultCreator()
        }
    }

    class SimpleResponseCreator : Parcelable.Creator<HomeLeaderboardSimpleResponse> {
        override fun createFromParcel(source: Parcel): HomeLeaderboardSimpleResponse {
            return HomeLeaderboardSimpleResponse(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Result.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<HomeLeaderboardSimpleResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLeaderboardSimpleResponse> = SimpleResponseCreator()
    }
}
