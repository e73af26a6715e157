/*
 * Abstract Parcelable base for the nested Result types, leaving each subclass to define its own
 * parcel layout.
 */
package tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response

import android.os.Parcelable

abstract class MaintainResult : Parcelable {

    /**
     * Goes through the abstract setters, so it works across different Result subclasses; fields
     * that only a subclass declares are not copied.
     */
    fun copyFrom(other: MaintainResult) {
        message = other.message
        featureId = other.featureId
        param = other.param
        externalUrl = other.externalUrl
    }

    abstract var externalUrl: String?

    abstract var featureId: String?

    abstract var message: String?

    abstract var param: String?

    companion object
}
