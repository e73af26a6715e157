/*
 * Writes shared records into the app's Realm database: it deletes rows of a given class by their
 * uuid values, upserts a batch of models, and saves an Identified item against the local user's
 * CDataUser row. The two bulk methods open their own Realm from the application configuration,
 * close it afterwards, and print and swallow any exception. updateLocalUser instead runs on a
 * Realm the caller owns and leaves closing it to the caller.
 */
package app.coupon

import contract.Identified
import app.database.whereIn
import app.preferences.UserSession
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication

class CommonDataHelper {
    companion object {
        @JvmStatic
        fun <T> deleteByUuids(deleteList: List<String>, c: Class<T>)
                where T : RealmModel, T : Identified {
            try {
                // use closes the instance even when the transaction throws, and executeTransaction
                // cancels its changes on an exception, so a failed delete removes no rows.
                Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { deleteRealm ->
                    deleteRealm.executeTransaction { transactionRealm: Realm ->
                        val uuids = deleteList.toTypedArray()
                        transactionRealm
                            .where(c)
                            .whereIn("uuid", uuids)
                            .findAll()
                            .deleteAllFromRealm()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun updateCommon(updateCommon: List<RealmModel>) {
            try {
                Realm.getInstance(GlobalApplication.getRealmConfiguration()).use { realm ->
                    realm.executeTransaction { transactionRealm: Realm ->
                        for (cdata in updateCommon) {
                            // All models are written in one transaction, so a failure on any of
                            // them discards the whole batch.
                            transactionRealm.insertOrUpdate(cdata)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        private fun findOrCreateUser(
            realm: Realm,
            realmResults: RealmResults<CDataUser>?, mid: String
        ): CDataUser? {
            var user: CDataUser? = null

            // The first row of the caller's results is taken as the user without checking its mid.
            // The database is searched by mid only when those results are null or empty.
            if (realmResults?.isEmpty() == false) {
                user = realmResults[0]
            }

            if (user == null) {
                val query = realm.where(CDataUser::class.java)
                user = query.equalTo("mid", mid).findFirst()
                if (user == null) {
                    val cUser = CDataUser()
                    cUser.setUserId(mid)
                    // copyToRealm needs an open write transaction, which updateLocalUser's
                    // executeTransaction provides. The managed copy is returned, not cUser.
                    user = realm.copyToRealm(cUser)
                }
            }
            return user
        }

        @JvmStatic
        fun updateLocalUser(
            realm: Realm,
            realmResults: RealmResults<CDataUser>?,
            iCommon: Identified
        ) {
            val mid = UserSession.getLocalMid()
            // mid is read before the transaction opens. When it is empty, no CDataUser is looked
            // up or created, and saveTo receives a null user.
            realm.executeTransaction { realm2: Realm ->
                val u = if (mid.isNotEmpty()) findOrCreateUser(realm2, realmResults, mid) else null
                iCommon.saveTo(realm2, u)
            }
        }
    }
}
