/*
 * Realm library module whose schema holds only RealmNotifyMessage, for configurations built from
 * it.
 */
package tw.com.quanodex.weldefen.framework.realm.module;

import io.realm.annotations.RealmModule;

import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;

@RealmModule(classes = {RealmNotifyMessage.class}, library = true)
public class NotificationDBModule {
}
