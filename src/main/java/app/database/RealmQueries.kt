package app.database

import io.realm.RealmQuery

/**
 * Matches the objects whose field holds one of the values.
 */
fun <T> RealmQuery<T>.whereIn(field: String, values: Array<String>): RealmQuery<T> = this.`in`(field, values)
