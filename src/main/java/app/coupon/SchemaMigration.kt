/*
 * Upgrades the stored Realm schema one version step at a time, starting from version 1. Each block
 * runs only when currentOldVersion equals its version, and then increments it, so the blocks chain
 * in order: a file at version 3 runs the steps for 3, 4 and 5 in one migrate call, and a file at
 * version 1 runs all five. A version below 1 or above 5 matches no block, and nothing changes. The
 * steps create classes keyed by a required String primary key and add list links from CDataUser.
 * The last step reshapes JalleNexLocal and JalleNexNoticeLocal in place and fills their existing
 * rows through transform.
 */
package app.coupon

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

/**
 * Realm calls migrate when the stored schema version is lower than the version the configuration
 * asks for.
 */
class SchemaMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema: RealmSchema = realm.schema
        // The blocks compare against this local copy, which steps forward after each block.
        // oldVersion itself stays a fixed parameter.
        var currentOldVersion = oldVersion

        if (currentOldVersion == 1L) {
            // create a new class
            val address = schema.create("CDataVoucherFriend")
                .addField("uuid", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("nickname", String::class.java, FieldAttribute.REQUIRED)
                .addField("countryCode", String::class.java, FieldAttribute.REQUIRED)
                .addField("phone", String::class.java, FieldAttribute.REQUIRED)

            // voucherFriends links CDataUser to the class created just above, so that class must
            // exist before the link is added. If CDataUser is absent from the stored schema, !!
            // throws and the migration fails.
            val user = schema.get("CDataUser")
            user!!.addRealmListField("voucherFriends", address)
            currentOldVersion++
        }

        if (currentOldVersion == 2L) {
            // If CDataUser or CDataC2CContact is missing, !! throws and aborts the migration
            // instead of skipping the step.
            val userClass = schema.get("CDataUser")!!
            val c2cSender: RealmObjectSchema = schema.get("CDataC2CContact")!!
            // addRealmListField returns the same schema object, so userWithSender is userClass,
            // and both new lists land on CDataUser.
            val userWithSender = userClass.addRealmListField("c2cFreezingSenderContacts", c2cSender)
            // Both new lists point at the same CDataC2CContact class. This second get returns that
            // class schema again.
            val c2cReceiver: RealmObjectSchema = schema.get("CDataC2CContact")!!
            userWithSender.addRealmListField("c2cFreezingReceiverContacts", c2cReceiver)

            // Every field of this new class is REQUIRED, so its values can't be null. The class is
            // new, so there are no existing rows to fill.
            val freezingStoreClass = schema.create("CDataFreezingCommonStore")
            freezingStoreClass.addField("uuid", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("nickname", String::class.java, FieldAttribute.REQUIRED)
                .addField("storeName", String::class.java, FieldAttribute.REQUIRED)
                .addField("storeId", String::class.java, FieldAttribute.REQUIRED)

            currentOldVersion++
        }

        if (currentOldVersion == 3L) {
            // add ShopCard and ShopCardMain
            val shopCard: RealmObjectSchema = schema.create("ShopCard")

            // In ShopCard, eventId is an ordinary field, so many ShopCard rows may hold the same
            // value. ShopCardMain below is keyed on eventId and allows one row per value.
            shopCard.addField("uniqueId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("mid", String::class.java, FieldAttribute.REQUIRED)
                .addField("cardNo", String::class.java, FieldAttribute.REQUIRED)
                .addField("code2", String::class.java, FieldAttribute.REQUIRED)
                .addField("type", String::class.java, FieldAttribute.REQUIRED)
                .addField("kind", String::class.java, FieldAttribute.REQUIRED)
                .addField("value", String::class.java, FieldAttribute.REQUIRED)
                .addField("balance", String::class.java, FieldAttribute.REQUIRED)
                .addField("lastUpdateDate", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventId", String::class.java, FieldAttribute.REQUIRED)
                .addField("distanceId", String::class.java, FieldAttribute.REQUIRED)

            val shopCardMain: RealmObjectSchema = schema.create("ShopCardMain")

            shopCardMain.addField("eventId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("eventName", String::class.java, FieldAttribute.REQUIRED)
                .addField("cardType", String::class.java, FieldAttribute.REQUIRED)
                .addField("typeName", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventS", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventE", String::class.java, FieldAttribute.REQUIRED)
                .addField("cardLayout", String::class.java, FieldAttribute.REQUIRED)
                .addField("imageS", String::class.java, FieldAttribute.REQUIRED)
                .addField("imageO", String::class.java, FieldAttribute.REQUIRED)

            currentOldVersion++
        }

        // Version 4 to 5 adds JalleNexLocal and JalleNexNoticeLocal, both keyed by uniqueId.
        if (currentOldVersion == 4L) {
            val jalleNexLocal: RealmObjectSchema = schema.create("JalleNexLocal")

            // mySort is the only non-String field among these columns, and it is stored as a
            // required integer.
            jalleNexLocal.addField("uniqueId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("mid", String::class.java, FieldAttribute.REQUIRED)
                .addField("mySort", Int::class.java, FieldAttribute.REQUIRED)
                .addField("source", String::class.java, FieldAttribute.REQUIRED)
                .addField("sourceName", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventId", String::class.java, FieldAttribute.REQUIRED)
                .addField("giftNo", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventName", String::class.java, FieldAttribute.REQUIRED)
                .addField("giftName", String::class.java, FieldAttribute.REQUIRED)
                .addField("giftType", String::class.java, FieldAttribute.REQUIRED)
                .addField("exchangeDateStart", String::class.java, FieldAttribute.REQUIRED)
                .addField("exchangeDateEnd", String::class.java, FieldAttribute.REQUIRED)
                .addField("pincode", String::class.java, FieldAttribute.REQUIRED)
                .addField("key1", String::class.java, FieldAttribute.REQUIRED)
                .addField("key2", String::class.java, FieldAttribute.REQUIRED)
                .addField("isCanShare", String::class.java, FieldAttribute.REQUIRED)
                .addField("isPreorder", String::class.java, FieldAttribute.REQUIRED)
                .addField("isSameStorePickup", String::class.java, FieldAttribute.REQUIRED)
                .addField("isCanSetUsed", String::class.java, FieldAttribute.REQUIRED)
                .addField("shareApiId", String::class.java, FieldAttribute.REQUIRED)
                .addField("setUsedApiId", String::class.java, FieldAttribute.REQUIRED)

            val jalleNexNoticeLocal: RealmObjectSchema = schema.create("JalleNexNoticeLocal")

            jalleNexNoticeLocal.addField("uniqueId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("mid", String::class.java, FieldAttribute.REQUIRED)
                .addField("eventId", String::class.java, FieldAttribute.REQUIRED)
                .addField("giftNo", String::class.java, FieldAttribute.REQUIRED)
                .addField("descriptionBack", String::class.java, FieldAttribute.REQUIRED)

            currentOldVersion++
        }

        // This step ends without incrementing currentOldVersion, because no block is checked after
        // it.
        if (currentOldVersion == 5L) {
            val stringClass = String::class.java
            // JalleNexLocal must exist by now, either created by the block above in this pass or in
            // an earlier migration.
            val jalleNexLocal: RealmObjectSchema = schema.get("JalleNexLocal")!!
            // renameField keeps stored values under the new names. The transform below then runs
            // over every JalleNexLocal row already stored and gives the new fields their starting
            // values.
            jalleNexLocal.addField("exchangeBucketType", stringClass, FieldAttribute.REQUIRED)
                .addField("eventType", stringClass, FieldAttribute.REQUIRED)
                .addField("giftCategory", stringClass, FieldAttribute.REQUIRED)
                .addField("exchangeDate", stringClass, FieldAttribute.REQUIRED)
                .addField("isReceiveCoupon", stringClass, FieldAttribute.REQUIRED)
                .addField("inventoryType", stringClass, FieldAttribute.REQUIRED)
                .addField("itemCode", stringClass, FieldAttribute.REQUIRED)
                .renameField("source", "couponSource")
                .renameField("sourceName", "couponSourceName")
                .removeField("isPreorder")
                .transform { obj: DynamicRealmObject ->
                    obj.set("exchangeBucketType", "1")
                    // These constants go into every stored JalleNexLocal row alike. exchangeDate
                    // is added above but not assigned here. removeField deletes the isPreorder
                    // column together with all its stored values.
                    obj.set("eventType", "ITC")
                    obj.set("giftCategory", "E")
                    obj.set("isReceiveCoupon", "N")
                    obj.set("inventoryType", "0")
                    obj.set("itemCode", "")
                }
            val jalleNexNoticeLocal: RealmObjectSchema = schema.get("JalleNexNoticeLocal")!!
            // couponSource is added as a required field, and the transform writes the same
            // constant into every existing notice row.
            jalleNexNoticeLocal.addField("couponSource", stringClass, FieldAttribute.REQUIRED)
                .transform { obj: DynamicRealmObject ->
                    obj.set("couponSource", "ITC")
                }
        }
    }
}
