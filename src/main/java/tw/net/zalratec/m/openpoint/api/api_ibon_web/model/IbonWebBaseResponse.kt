/*
 * Base type for ibon web replies: subclasses supply the status and message, and isSuccess judges
 * the reply from the status alone.
 */
package tw.net.zalratec.m.openpoint.api.api_ibon_web.model

import android.os.Parcelable

abstract class IbonWebBaseResponse : Parcelable {
    abstract fun getStatus(): String?

    abstract fun getMessage(): String?

    // "0000" is the success status, compared case-insensitively
    open fun isSuccess(): Boolean {
        return getStatus() != null && getStatus().equals("0000", ignoreCase = true)
    }

    companion object
}
