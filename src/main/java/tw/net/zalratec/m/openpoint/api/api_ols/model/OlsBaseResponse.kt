/*
 * Parcelable response base; isSuccess holds only for a non-null status equal to "S", in any case.
 */
package tw.net.zalratec.m.openpoint.api.api_ols.model

import android.os.Parcelable

abstract class OlsBaseResponse : Parcelable {
    abstract val status: String?

    open fun isSuccess(): Boolean = status != null && status.equals("S", ignoreCase = true)

    companion object
}
