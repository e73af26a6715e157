/*
 * Holds one card record as a Realm object with eleven string fields, all defaulting to empty. The
 * init block copies the constructor arguments into private fields through the set methods, and all
 * later reads and writes go through the get/set pairs. The snapshot and assign helpers add no
 * logic of their own. Each snapshot helper returns its get result, and snapshot helpers exist for
 * nine fields, all but mid and uniqueId. Each assign helper calls the matching set method, and
 * these cover all eleven fields. The companion builds a composite key from mid and cardNo.
 */
package app.realm.model

import io.realm.RealmObject

/**
 * 卡片条目（Realm 对象）。
 */
open class CardEntry(
    uniqueId: String  ="",
    mid: String  ="",
    cardNo: String  ="",
    code2: String   ="",
    type: String    ="",
    kind: String    ="",
    value: String    ="",
    balance: String    ="",
    lastUpdateDate: String    ="",
    eventId: String  ="",
    distanceId: String    =""

): RealmObject() {
    private var uniqueId:String = ""

    private var mid:  String = ""
    private var cardNo: String = ""

    private var code2: String = ""

    private var type: String = ""

    private var kind: String = ""

    private var value: String = ""

    private var balance: String = ""

    private var lastUpdateDate: String = ""

    private var eventId: String = ""

    private var distanceId: String = ""

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the fields. If it were placed above them, the empty-string initializers would run
     * afterwards and wipe the constructor values. Inside init the bare names refer to the
     * constructor parameters, which shadow the fields.
     */
    init{
        setUniqueId(uniqueId)
        setMid(mid)
        setCardNo(cardNo)
        setCode2(code2)
        setType(type)
        setKind(kind)
        setValue(value)
        setBalance(balance)
        setLastUpdateDate(lastUpdateDate)
        setEventId(eventId)
        setDistanceId(distanceId)

    }

    /**
     * Field accessors. */
    fun getUniqueId(): String = uniqueId
    fun setUniqueId(value: String) { uniqueId = value }

    fun getMid(): String = mid
    fun setMid(value: String) { mid = value }
    fun getCardNo(): String = cardNo
    fun setCardNo(value: String) { cardNo = value }

    fun getCode2(): String = code2
    fun setCode2(value: String) { code2 = value }

    fun getType(): String = type
    fun setType(value: String) { type = value }

    fun getKind(): String = kind
    fun setKind(value: String) { kind = value }

    fun getValue(): String = value
    /**
     * The parameter has the same name as the field, so this. is required here. Without it the
     * assignment would target the read-only parameter and fail to compile.
     */
    fun setValue(value: String) { this.value = value }

    fun getBalance(): String = balance
    fun setBalance(value: String) { balance = value }

    fun getLastUpdateDate(): String = lastUpdateDate
    fun setLastUpdateDate(value: String) { lastUpdateDate = value }

    fun getEventId(): String = eventId
    fun setEventId(value: String) { eventId = value }

    fun getDistanceId(): String = distanceId
    fun setDistanceId(value: String) { distanceId = value }

    /**
     * Accessor-style helpers. */

    fun snapshotBalance() = getBalance()

    fun snapshotCardNo() = getCardNo()

    fun snapshotCode2() = getCode2()

    fun snapshotDistanceId() = getDistanceId()

    fun snapshotEventId() = getEventId()

    fun snapshotKind() = getKind()

    fun snapshotLastUpdateDate() = getLastUpdateDate()

    fun snapshotType() = getType()

    fun snapshotValue() = getValue()

    fun assignBalance(value: String) { setBalance(value) }

    fun assignCardNo(value: String) { setCardNo(value) }

    fun assignCode2(value: String) { setCode2(value) }

    fun assignDistanceId(value: String) { setDistanceId(value) }

    fun assignEventId(value: String) { setEventId(value) }

    fun assignKind(value: String) { setKind(value) }

    fun assignLastUpdateDate(value: String) { setLastUpdateDate(value) }

    fun assignMid(value: String) { setMid(value) }

    fun assignType(value: String) { setType(value) }

    fun assignUniqueId(value: String) { setUniqueId(value) }

    fun assignValue(value: String) { setValue(value) }

    /**
     * For example, joinKey("A1", "99") gives "A1_99". An underscore inside either part lets
     * different pairs produce the same key: ("a_b", "c") and ("a", "b_c") both give "a_b_c".
     */
    companion object {
        /**
         * 构造由 mid 与 cardNo 以下划线连接而成的键。
         */
        @JvmStatic
        fun joinKey(mid: String, cardNo: String): String = "${mid}_${cardNo}"
    }
}
