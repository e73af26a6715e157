/*
 * Holds one event record as a Realm object with nine string fields and follows the same pattern as
 * the card record. Constructor arguments default to empty strings and are copied into private
 * fields by the init block through the set methods. The snapshot and assign helpers only forward
 * to the get and set methods. Snapshot helpers exist for seven fields, all but eventId and eventS,
 * while assign helpers cover all nine.
 */
package app.realm.model

import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin on the JVM also emits a no-argument constructor, which
 * Realm uses when it creates instances itself. The parameters are plain (not val or var) and exist
 * only to feed the init block.
 */
open class EventEntry(
    eventId: String =  "",

    eventName: String =  "",
    cardType: String =  "",
    typeName: String =  "",
    eventS: String = "",
    eventE: String =  "",
    cardLayout: String =  "",
    imageS: String =  "",
    imageO: String =  "",
    ): RealmObject()
{
    // Persisted fields.
    private var eventId: String = ""

    private var eventName: String = ""

    private var cardType: String = ""

    private var typeName: String =""

    private var eventS: String = ""

    private var eventE: String = ""

    private var cardLayout: String = ""

    private var imageS: String = ""

    private var imageO: String = ""
    /**
     * This block must follow the field declarations because initializers run in declaration order.
     * The fields therefore start as empty strings and are then overwritten with the constructor
     * arguments, which shadow the field names here.
     */
    init{
        setEventId(eventId)
        setEventName(eventName)
        setCardType(cardType)
        setTypeName(typeName)
        setEventS(eventS)
        setEventE(eventE)
        setCardLayout(cardLayout)
        setImageS(imageS)
        setImageO(imageO)
    }

    fun getEventId(): String = eventId
    fun setEventId(value: String) {
        eventId = value
    }

    fun getEventName(): String = eventName
    fun setEventName(value: String) {
        eventName = value
    }

    fun getCardType(): String = cardType
    fun setCardType(value: String) {
        cardType = value
    }

    fun getTypeName(): String = typeName
    fun setTypeName(value: String) {
        typeName = value
    }

    fun getEventS(): String = eventS
    fun setEventS(value: String) {
        eventS = value
    }

    fun getEventE(): String = eventE
    fun setEventE(value: String) {
        eventE = value
    }

    fun getCardLayout(): String = cardLayout
    fun setCardLayout(value: String) {
        cardLayout = value
    }

    fun getImageS(): String = imageS
    fun setImageS(value: String) {
        imageS = value
    }

    fun getImageO(): String = imageO
    fun setImageO(value: String) {
        imageO = value
    }

    fun snapshotCardLayout(): String = getCardLayout()
    fun snapshotCardType(): String = getCardType()
    fun snapshotEventE(): String = getEventE()
    fun snapshotEventName(): String = getEventName()
    fun snapshotImageO(): String = getImageO()
    fun snapshotImageS(): String = getImageS()
    fun snapshotTypeName(): String = getTypeName()

    fun assignCardLayout(value: String) {
        setCardLayout(value)
    }

    fun assignCardType(value: String) {
        setCardType(value)
    }

    fun assignEventE(value: String) {
        setEventE(value)
    }

    fun assignEventId(value: String) {
        setEventId(value)
    }

    fun assignEventName(value: String) {
        setEventName(value)
    }

    fun assignEventS(value: String) {
        setEventS(value)
    }

    fun assignImageO(value: String) {
        setImageO(value)
    }

    fun assignImageS(value: String) {
        setImageS(value)
    }

    fun assignTypeName(value: String) {
        setTypeName(value)
    }
}
