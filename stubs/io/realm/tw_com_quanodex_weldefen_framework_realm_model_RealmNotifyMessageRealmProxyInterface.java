// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage: stored fields are read and written through it. */
public interface tw_com_quanodex_weldefen_framework_realm_model_RealmNotifyMessageRealmProxyInterface {
    Long realmGet$MsgID();
    void realmSet$MsgID(Long MsgID);
    String realmGet$Body();
    void realmSet$Body(String Body);
    String realmGet$JsonData();
    void realmSet$JsonData(String JsonData);
}
