package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcelable

abstract class MaintainResult : Parcelable {

    /**
     * Copies only the four shared fields. Subclass-only fields such as messageId, alertTitle or
     * payload keep their current values.
     */
    fun copyFrom(other: MaintainResult) {
        setMessage(other.getMessage())
        setFeatureId(other.getFeatureId())
        setParam(other.getParam())
        setExternalUrl(other.getExternalUrl())
    }

    abstract fun getExternalUrl(): String?

    abstract fun getFeatureId(): String?

    abstract fun getMessage(): String?

    abstract fun getParam(): String?

    abstract fun setExternalUrl(value: String?)

    abstract fun setFeatureId(value: String?)

    abstract fun setMessage(value: String?)

    abstract fun setParam(value: String?)

    companion object
}
