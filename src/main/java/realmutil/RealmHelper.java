/*
 * Static helpers for one named Realm file. They build its configuration, query it, and write
 * messages in a single transaction. They also convert between stored rows and NotificationRecord
 * or NotifyMessage by parsing or producing each row's JSON. Queries return live RealmResults, so
 * the conversions must run while that Realm is still open.
 */
package realmutil;

import android.content.Context;

import java.util.ArrayList;

import app.auth.JsonUtil;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import realmrecord.NotificationRecord;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NotifyMessage;
import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;

/**
 * The wallet's store of notification messages: its configuration, the reads and writes, and the
 * conversions between the stored RealmNotifyMessage (MsgID, Body, JsonData = the message as JSON)
 * and the message objects the screens use.
 */
public final class RealmHelper {

    private static final String NAME = "notify_message.realm";

    private RealmHelper() {
    }

    /**
     * With allowWritesOnUiThread false, Realm refuses transactions such as saveAll on the main
     * thread.
     */
    public static RealmConfiguration getConfiguration(Context context, boolean allowWritesOnUiThread) {
        return new RealmConfiguration.Builder()
                .name(NAME)
                .allowWritesOnUiThread(allowWritesOnUiThread)
                .build();
    }

    public static <E extends RealmModel> RealmResults<E> findAll(Realm realm, Class<E> type) {
        return realm.where(type).findAll();
    }

    public static <E extends RealmModel> RealmResults<E> findById(Realm realm, Class<E> type, long msgId) {
        // Returns a result set that is empty when no row has this MsgID, not a single row.
        return realm.where(type).equalTo("MsgID", msgId).findAll();
    }

    /**
     * Writes the messages in one transaction; a stored message with the same MsgID is replaced.
     */
    public static void saveAll(Realm realm, final ArrayList<RealmNotifyMessage> messages) {
        realm.executeTransaction(r -> {
            for (RealmNotifyMessage message : messages) {
                r.copyToRealmOrUpdate(message);
            }
        });
    }

    /**
     * The arrays keep the results' order. Each record's message is parsed back from the JsonData
     * column and its body read from Body.
     */
    public static NotificationRecord[] toRecords(RealmResults<RealmNotifyMessage> stored) {
        NotificationRecord[] records = new NotificationRecord[stored.size()];
        for (int i = 0; i < records.length; i++) {
            RealmNotifyMessage item = stored.get(i);
            records[i] = new NotificationRecord();
            records[i].message = JsonUtil.fromJson(item.realmGet$JsonData(), NotifyMessage.class);
            records[i].body = item.realmGet$Body();
        }
        return records;
    }

    public static NotifyMessage[] toNotifyMessages(RealmResults<RealmNotifyMessage> stored) {
        NotifyMessage[] messages = new NotifyMessage[stored.size()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = JsonUtil.fromJson(stored.get(i).realmGet$JsonData(), NotifyMessage.class);
        }
        return messages;
    }

    /**
     * This is the inverse of toRecords. MsgID comes from the message, the body is copied as is,
     * and the message is serialized to JSON with the context. Each record needs a non-null
     * message.
     */
    public static ArrayList<RealmNotifyMessage> toRealmModels(Context context, NotificationRecord[] records) {
        ArrayList<RealmNotifyMessage> models = new ArrayList<>();
        for (NotificationRecord record : records) {
            RealmNotifyMessage model = new RealmNotifyMessage();
            model.realmSet$MsgID(record.message.MsgID);
            model.realmSet$Body(record.body);
            model.realmSet$JsonData(record.message.toJson(context));
            models.add(model);
        }
        return models;
    }
}
