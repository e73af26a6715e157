/*
 * Keeps the cards and event entries stored in a Realm database in step with server results.
 * Instance methods share one Realm that is opened when the store is built. Each write is wrapped
 * in executeTransaction, and records come back as detached copies, so close() must be called once
 * the store is done with. Results from getCardMains can't be read after that. The companion
 * methods open and close their own Realm on each call, and handle batch work: replacing all event
 * entries, upserting server card records and finding cards touched by range changes. Cards are
 * looked up by a key joined from the current mid and the card number.
 */
package app.coupon

import api.opxas.CryptoUtil2
import app.misc.CommonUtils
import app.preferences.AppPreferences
import app.preferences.UserSession
import app.realm.model.CardEntry
import app.realm.model.EventEntry
import io.realm.Realm
import io.realm.RealmResults
import java.io.IOException
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card.CardConnect
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD004_get_card_server_record.CardServerRecord
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD005_recover_card.CardRecover
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD006_get_card_schedule_change.CardScheduleChange
import tw.net.zalratec.m.openpoint.model.ShopCardMainFileJson
import tw.net.zalratec.m.openpoint.model.ShopCardScheduleChangeJson
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication

class ShopCardStore {
    /**
     * Opened on construction and held until close(). A Realm instance is confined to the thread
     * that opened it, so a store should only be used from that thread.
     */
    private val realm: Realm = Realm.getInstance(GlobalApplication.getRealmConfiguration())

    companion object {

        // Returns detached copies of the current mid's cards that the given range changes touch.
        // The list is filled inside the transaction and read after the Realm is closed. That works
        // because collectAffectedCards adds copyFromRealm copies, not managed objects.
        @JvmStatic
        @Throws(IOException::class)
        fun findAffectedCards(changes: List<ShopCardScheduleChangeJson.DistanceChange>): List<CardEntry> {
            val affectedCards: MutableList<CardEntry> = ArrayList<CardEntry>()
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { r ->
                r.executeTransaction { collectAffectedCards(changes, affectedCards, it) }
            }
            return affectedCards
        }

        // Replaces the whole event entry table with the given records in one transaction. See
        // insertCardMains for the empty-list case.
        @JvmStatic
        @Throws(IOException::class)
        fun saveCardMains(mainRecords: List<ShopCardMainFileJson.MainRecord>) {
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { r ->
                r.executeTransaction { insertCardMains(mainRecords, it) }
            }
        }

        // Creates or updates one card per server record under the current mid, all in a single
        // transaction.
        @JvmStatic
        @Throws(IOException::class)
        fun saveServerRecords(serverRecords: List<CardServerRecord.Record>) {
            Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { r ->
                r.executeTransaction { upsertServerRecords(serverRecords, it) }
            }
        }

        private fun collectAffectedCards(
            changes: List<ShopCardScheduleChangeJson.DistanceChange>,
            affectedCards: MutableList<CardEntry>,
            r: Realm
        ) {
            val currentMid = UserSession.getMid()
            val cards = r.where(CardEntry::class.java)
                .equalTo("mid", currentMid)
                .findAll()
            // Each card adds at most one entry, because every add is followed by a break out of
            // the change loop.
            for (card in cards) {
                // Cards without an event id are never reported.
                if (card.snapshotEventId().isEmpty()) continue

                // A balance that is not a whole number, including an empty string, makes toInt
                // throw. coinNum then stays 0 and the card is skipped below.
                var coinNum = 0
                try {
                    val coin = CommonUtils.getEmptyStringOnNull(
                        CryptoUtil2.decryptFirstKey(card.snapshotBalance())
                    )
                    coinNum = coin.toInt()
                } catch (ignored: NumberFormatException) {
                }
                val cardMain = r.where(EventEntry::class.java)
                    .equalTo("eventId", card.snapshotEventId())
                    .findFirst()
                // Only cards with a positive balance and a stored event entry for their event id
                // go on to the range checks.
                if (coinNum <= 0 || cardMain == null) continue

                val cardNo = CryptoUtil2.decryptFirstKey(card.snapshotCardNo())
                // Card numbers shorter than 16 digits have no range prefix to compare
                val subCardNo = if (cardNo.length >= 16) cardNo.substring(0, 14) else ""
                for (change in changes) {
                    // Changes whose updateDate is not later than the card's last update date are
                    // skipped. Both are Strings, so >= compares them character by character.
                    if (card.snapshotLastUpdateDate() >= CommonUtils.getEmptyStringOnNull(
                            change.updateDate
                        )
                    ) continue

                    // The bounds are compared with subCardNo as Strings. For digit-only strings of
                    // equal length, that order matches numeric order.
                    val distanceS = CommonUtils.getEmptyStringOnNull(CryptoUtil2.decryptFirstKey(change.distanceS))
                    val distanceE = CommonUtils.getEmptyStringOnNull(CryptoUtil2.decryptFirstKey(change.distanceE))
                    val distanceId = CommonUtils.getEmptyStringOnNull(change.distanceId)
                    val status = CommonUtils.getEmptyStringOnNull(change.status)
                    // A card with no distance id is matched by range alone, whatever the change's
                    // status. Example: with bounds 12345678900000 and 12345678909999, the number
                    // 1234567890123456 gives the prefix 12345678901234, which lies inside, so the
                    // card is reported. A number shorter than 16 characters has an empty prefix
                    // and never matches here.
                    if (card.snapshotDistanceId().isEmpty()) {
                        if (subCardNo.isNotEmpty() && subCardNo >= distanceS && subCardNo <= distanceE) {
                            affectedCards.add(r.copyFromRealm(card))
                            break
                        }
                        continue
                    }

                    // A card with a distance id is checked only against changes for that same id.
                    if (card.snapshotDistanceId() != distanceId) continue

                    // C and D report the card outright. Any other status besides M is ignored, and
                    // the loop moves on to the next change.
                    when (status) {
                        "C", "D" -> {
                            affectedCards.add(r.copyFromRealm(card))
                            break
                        }

                        // A modified range affects the card once it falls outside the new bounds
                        "M" -> {
                            // An empty prefix is never reported here, and a prefix still inside
                            // the new bounds leaves the card unaffected.
                            if (subCardNo.isNotEmpty() && !(subCardNo >= distanceS && subCardNo <= distanceE)) {
                                affectedCards.add(r.copyFromRealm(card))
                                break
                            }
                        }
                    }
                }
            }
        }

        // Builds unmanaged EventEntry objects from the records, copying each field across.
        private fun insertCardMains(mainRecords: List<ShopCardMainFileJson.MainRecord>, r: Realm) {
            val newList: MutableList<EventEntry> = ArrayList<EventEntry>()
            for (main in mainRecords) {
                val card = EventEntry()
                card.assignEventId(CommonUtils.getEmptyStringOnNull(main.eventId))
                card.assignEventName(CommonUtils.getEmptyStringOnNull(main.eventName))
                card.assignCardType(CommonUtils.getEmptyStringOnNull(main.cardType))
                card.assignTypeName(CommonUtils.getEmptyStringOnNull(main.typeName))
                card.assignEventS(CommonUtils.getEmptyStringOnNull(main.eventS))
                card.assignEventE(CommonUtils.getEmptyStringOnNull(main.eventE))
                card.assignCardLayout(CommonUtils.getEmptyStringOnNull(main.cardLayout))
                card.assignImageS(CommonUtils.getEmptyStringOnNull(main.imageS))
                card.assignImageO(CommonUtils.getEmptyStringOnNull(main.imageO))
                newList.add(card)
            }
            // Old entries are deleted only when there is something to replace them, so an empty
            // list keeps the current table. Delete and insert run in the caller's transaction, so
            // a failure cancels both.
            if (newList.isNotEmpty()) {
                r.where(EventEntry::class.java).findAll().deleteAllFromRealm()
                r.insert(newList)
            }
        }

        private fun upsertServerRecords(serverRecords: List<CardServerRecord.Record>, r: Realm) {
            val currentMid = UserSession.getMid()
            for (record in serverRecords) {
                val cardNo = record.cardNo
                // Records without a card number are skipped, because the number is part of the
                // lookup key.
                if (cardNo == null || cardNo.isEmpty()) continue

                val lastUpdateDate = CommonUtils.getEmptyStringOnNull(record.lastUpdateDate)
                val type = CommonUtils.getEmptyStringOnNull(record.type)
                val kind = CommonUtils.getEmptyStringOnNull(record.kind)
                val eventId = CommonUtils.getEmptyStringOnNull(record.eventId)
                val distanceId = CommonUtils.getEmptyStringOnNull(record.distanceId)

                val displayCardNo = CommonUtils.getEmptyStringOnNull(cardNo)
                val uniqueId = CardEntry.joinKey(currentMid, displayCardNo)
                val managed = r.where(CardEntry::class.java)
                    .equalTo("uniqueId", uniqueId)
                    .findFirst()
                // An existing card keeps the fields the record doesn't carry, such as code2, value
                // and balance. Only the five fields from the record change.
                if (managed != null) {
                    managed.assignLastUpdateDate(lastUpdateDate)
                    managed.assignType(type)
                    managed.assignKind(kind)
                    managed.assignEventId(eventId)
                    managed.assignDistanceId(distanceId)
                    r.copyToRealmOrUpdate(managed)
                } else {
                    // A new card gets only the key, mid, number and the record's fields. Every
                    // other field keeps whatever CardEntry sets by default.
                    val insert = CardEntry()
                    insert.assignUniqueId(uniqueId)
                    insert.assignMid(currentMid)
                    insert.assignCardNo(displayCardNo)
                    insert.assignLastUpdateDate(lastUpdateDate)
                    insert.assignType(type)
                    insert.assignKind(kind)
                    insert.assignEventId(eventId)
                    insert.assignDistanceId(distanceId)
                    r.copyToRealmOrUpdate(insert)
                }
            }
        }
    }

    /**
     * Updates the stored card from the connect result and returns a detached copy. It returns null
     * when no card with that number exists under the current mid. The var carries the result out
     * of the transaction block.
     */
    fun connectCard(result: CardConnect.Result, cardNo: String): CardEntry? {
        var updatedCard: CardEntry? = null
        realm.executeTransaction {
            updatedCard = updateConnectedCard(cardNo, result, it)
        }
        return updatedCard
    }

    /**
     * Before reading, folds any cards kept in AppPreferences into Realm, so the returned list
     * includes them. The result is a detached copy of the current mid's cards and stays readable
     * after close().
     */
    fun getCards(): List<CardEntry> {
        if (AppPreferences.hasGiftCards()) {
            realm.executeTransaction { mergeOldGiftCards(it) }
        }
        val mid = UserSession.getMid()
        val cards = realm.where(CardEntry::class.java)
            .equalTo("mid", mid)
            .findAll()
        return realm.copyFromRealm(cards)
    }

    /**
     * Returns live results bound to this store's Realm. They reflect later writes and can't be
     * read after close().
     */
    fun getCardMains(): RealmResults<EventEntry> {
        return realm.where(EventEntry::class.java).findAll()
    }

    /**
     * Returns a detached copy the caller can keep after close(), or null if no entry has that
     * event id.
     */
    fun getCardMainByEventId(eventId: String): EventEntry? {
        val card = realm.where(EventEntry::class.java)
            .equalTo("eventId", eventId)
            .findFirst()
        return if (card != null) realm.copyFromRealm(card) else null
    }

    /**
     * Returns true only when a card with this number under the current mid was found and deleted.
     */
    fun removeCard(cardNo: String): Boolean {
        var removed = false
        realm.executeTransaction { removed = removeCardInTransaction(cardNo, it) }
        return removed
    }

    /**
     * Writes a whole new card from the connect result; see insertConnectedCard.
     */
    fun saveConnectResult(result: CardConnect.Result, cardNo: String, code2: String) {
        realm.executeTransaction { insertConnectedCard(cardNo, code2, result, it) }
    }

    fun close() {
        realm.close()
    }

    /**
     * Applies a recover result to an already stored card; see applyRecoverResult.
     */
    fun saveRecoverResult(result: CardRecover.Result, cardNo: String, code2: String) {
        realm.executeTransaction { applyRecoverResult(cardNo, code2, result, it) }
    }

    /**
     * Sets only the balance of a stored card; see updateBalanceInTransaction.
     */
    fun updateCardBalance(cardNo: String, balance: String) {
        realm.executeTransaction { updateBalanceInTransaction(cardNo, balance, it) }
    }

    /**
     * Applies a schedule change to an already stored card; see applyScheduleChange.
     */
    fun saveScheduleChange(result: CardScheduleChange.Result, cardNo: String, code2: String) {
        realm.executeTransaction { applyScheduleChange(cardNo, code2, result, it) }
    }

    private fun applyScheduleChange(
        cardNo: String,
        code2: String,
        result: CardScheduleChange.Result,
        r: Realm
    ) {
        // Does nothing when the card is not stored. Otherwise it replaces code2 and the five
        // schedule fields, leaving value and balance as they were.
        val currentMid = UserSession.getMid()
        val uniqueId = CardEntry.joinKey(currentMid, cardNo)
        val managed = r.where(CardEntry::class.java)
            .equalTo("uniqueId", uniqueId)
            .findFirst()
        managed?.let { card ->
            card.assignCode2(CommonUtils.getEmptyStringOnNull(code2))
            card.assignLastUpdateDate(CommonUtils.getEmptyStringOnNull(result.getLastUpdateDate()))
            card.assignType(CommonUtils.getEmptyStringOnNull(result.getType()))
            card.assignKind(CommonUtils.getEmptyStringOnNull(result.getKind()))
            card.assignEventId(CommonUtils.getEmptyStringOnNull(result.getEventId()))
            card.assignDistanceId(CommonUtils.getEmptyStringOnNull(result.getDistanceId()))
            r.copyToRealmOrUpdate(card)
        }
    }

    private fun insertConnectedCard(
        cardNo: String,
        code2: String,
        result: CardConnect.Result,
        r: Realm
    ) {
        // Nothing is written without a non-empty current mid. copyToRealmOrUpdate stores this
        // fresh object under its key, so an existing card with the same key has every field
        // replaced, including any not set here.
        val currentMid = UserSession.getMid()
        if (currentMid != null && currentMid.isNotEmpty()) {
            val card = CardEntry()
            val cardKey = CommonUtils.getEmptyStringOnNull(cardNo)
            card.assignUniqueId(CardEntry.joinKey(currentMid, cardKey))
            card.assignMid(currentMid)
            card.assignCardNo(CommonUtils.getEmptyStringOnNull(cardNo))
            card.assignCode2(CommonUtils.getEmptyStringOnNull(code2))
            card.assignType(CommonUtils.getEmptyStringOnNull(result.type))
            card.assignKind(CommonUtils.getEmptyStringOnNull(result.kind))
            card.assignValue(CommonUtils.getEmptyStringOnNull(result.value))
            card.assignBalance(CommonUtils.getEmptyStringOnNull(result.balance))
            card.assignLastUpdateDate(CommonUtils.getEmptyStringOnNull(result.lastUpdateDate))
            card.assignEventId(CommonUtils.getEmptyStringOnNull(result.eventId))
            card.assignDistanceId(CommonUtils.getEmptyStringOnNull(result.distanceId))
            r.copyToRealmOrUpdate(card)
        }
    }

    private fun updateConnectedCard(
        cardNo: String,
        result: CardConnect.Result,
        r: Realm
    ): CardEntry? {
        // Unlike insertConnectedCard, this never creates a card and leaves code2 untouched.
        val currentMid = UserSession.getMid()
        val uniqueId = CardEntry.joinKey(currentMid, cardNo)
        val managed = r.where(CardEntry::class.java)
            .equalTo("uniqueId", uniqueId)
            .findFirst()
        managed?.let { card ->
            card.assignType(CommonUtils.getEmptyStringOnNull(result.type))
            card.assignKind(CommonUtils.getEmptyStringOnNull(result.kind))
            card.assignValue(CommonUtils.getEmptyStringOnNull(result.value))
            card.assignBalance(CommonUtils.getEmptyStringOnNull(result.balance))
            card.assignLastUpdateDate(CommonUtils.getEmptyStringOnNull(result.lastUpdateDate))
            card.assignEventId(CommonUtils.getEmptyStringOnNull(result.eventId))
            card.assignDistanceId(CommonUtils.getEmptyStringOnNull(result.distanceId))
            r.copyToRealmOrUpdate(card)
            return r.copyFromRealm(card)
        }
        return null
    }

    /**
     * Moves cards from the preferences map into Realm. Each is keyed by its map entry's own mid
     * rather than the current one, so cards of other mids are merged too.
     */
    private fun mergeOldGiftCards(r: Realm) {
        val oldMap = AppPreferences.readJalleNexCardMap()
        for ((mid, cards) in oldMap) {
            for (oldCard in cards) {
                val currentMid = CommonUtils.getEmptyStringOnNull(mid)
                val cardNo = CommonUtils.getEmptyStringOnNull(oldCard.cardNo)
                val uniqueId = CardEntry.joinKey(currentMid, cardNo)
                val existing = r.where(CardEntry::class.java)
                    .equalTo("uniqueId", uniqueId)
                    .findFirst()
                // A card not yet in Realm is created from the old data alone. Last update date,
                // event id and distance id keep their defaults.
                if (existing == null) {
                    val newCard = CardEntry()
                    newCard.assignUniqueId(uniqueId)
                    newCard.assignMid(CommonUtils.getEmptyStringOnNull(mid))
                    newCard.assignCardNo(CommonUtils.getEmptyStringOnNull(oldCard.cardNo))
                    newCard.assignCode2(CommonUtils.getEmptyStringOnNull(oldCard.code2))
                    newCard.assignType(CommonUtils.getEmptyStringOnNull(oldCard.type))
                    newCard.assignKind(CommonUtils.getEmptyStringOnNull(oldCard.kind))
                    newCard.assignValue(CommonUtils.getEmptyStringOnNull(oldCard.value))
                    newCard.assignBalance(CommonUtils.getEmptyStringOnNull(oldCard.balance))
                    r.copyToRealmOrUpdate(newCard)
                } else {
                    // Only fill fields the stored card does not have yet
                    if (existing.snapshotCode2().isEmpty()) {
                        existing.assignCode2(CommonUtils.getEmptyStringOnNull(oldCard.code2))
                    }
                    if (existing.snapshotType().isEmpty()) {
                        existing.assignType(CommonUtils.getEmptyStringOnNull(oldCard.type))
                    }
                    if (existing.snapshotKind().isEmpty()) {
                        existing.assignKind(CommonUtils.getEmptyStringOnNull(oldCard.kind))
                    }
                    if (existing.snapshotValue().isEmpty()) {
                        existing.assignValue(CommonUtils.getEmptyStringOnNull(oldCard.value))
                    }
                    if (existing.snapshotBalance().isEmpty()) {
                        existing.assignBalance(CommonUtils.getEmptyStringOnNull(oldCard.balance))
                    }
                    r.copyToRealmOrUpdate(existing)
                }
            }
        }
        // Cleared inside the transaction block, before the commit. If anything above throws, the
        // transaction is cancelled and this line isn't reached, so the preferences stay for the
        // next getCards call.
        AppPreferences.clearGiftCards()
    }

    private fun applyRecoverResult(
        cardNo: String,
        code2: String,
        result: CardRecover.Result,
        r: Realm
    ) {
        // Does nothing for an unknown card. Otherwise it sets code2, value, balance and last
        // update date, keeping type, kind, event id and distance id.
        val currentMid = UserSession.getMid()
        val uniqueId = CardEntry.joinKey(currentMid, cardNo)
        val managed = r.where(CardEntry::class.java)
            .equalTo("uniqueId", uniqueId)
            .findFirst()
        managed?.let { card ->
            card.assignCode2(CommonUtils.getEmptyStringOnNull(code2))
            card.assignValue(CommonUtils.getEmptyStringOnNull(result.getValue()))
            card.assignBalance(CommonUtils.getEmptyStringOnNull(result.getBalance()))
            card.assignLastUpdateDate(CommonUtils.getEmptyStringOnNull(result.getLastUpdateDate()))
            r.copyToRealmOrUpdate(card)
        }
    }

    private fun removeCardInTransaction(cardNo: String, r: Realm): Boolean {
        val currentMid = UserSession.getMid()
        val uniqueId = CardEntry.joinKey(currentMid, cardNo)
        val managed = r.where(CardEntry::class.java)
            .equalTo("uniqueId", uniqueId)
            .findFirst()
        // deleteFromRealm removes the entry at once within the transaction. The managed object
        // can't be read afterwards.
        return if (managed != null) {
            managed.deleteFromRealm()
            true
        } else {
            false
        }
    }

    private fun updateBalanceInTransaction(cardNo: String, balance: String, r: Realm) {
        // Changes only the balance. An unknown card number is ignored without error.
        val currentMid = UserSession.getMid()
        val uniqueId = CardEntry.joinKey(currentMid, cardNo)
        val managed = r.where(CardEntry::class.java)
            .equalTo("uniqueId", uniqueId)
            .findFirst()
        managed?.let { card ->
            card.assignBalance(CommonUtils.getEmptyStringOnNull(balance))
            r.copyToRealmOrUpdate(card)
        }
    }
}
