// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.StoreEntry: stored fields are read and written through it. */
public interface app_model3_StoreEntryRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);
    String realmGet$nickname();
    void realmSet$nickname(String nickname);
    String realmGet$storeName();
    void realmSet$storeName(String storeName);
    String realmGet$storeId();
    void realmSet$storeId(String storeId);
}
