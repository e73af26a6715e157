package contract

/**
 * A common-data item that carries a notify flag.
 */
interface Notifiable : Identified {
    val isNotify: Boolean

    fun isNotifyOn(): Boolean = isNotify

    fun shouldNotify(): Boolean = isNotifyOn()
}
