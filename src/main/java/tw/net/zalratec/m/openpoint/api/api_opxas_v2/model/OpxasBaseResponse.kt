/*
 * Declares the common contract for parcelable responses: a return code, message and maintenance
 * result, where success means the code equals "S", case ignored.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model

import android.os.Parcelable
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult

abstract class OpxasBaseResponse : Parcelable {
    abstract var returnCode: String?
    abstract var returnMessage: String?
    abstract val maintainResult: MaintainResult?
    open val isSuccess: Boolean
        get() = returnCode != null && returnCode?.equals("S", ignoreCase = true) == true

    companion object
}
