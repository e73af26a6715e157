// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.ETagCardEntry: stored fields are read and written through it. */
public interface app_model3_ETagCardEntryRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);
    String realmGet$nickname();
    void realmSet$nickname(String nickname);
    boolean realmGet$isNotify();
    void realmSet$isNotify(boolean notify);
    String realmGet$apiId();
    void realmSet$apiId(String apiId);
    String realmGet$functionId();
    void realmSet$functionId(String functionId);
    String realmGet$cardNo();
    void realmSet$cardNo(String cardNo);
    String realmGet$subVenderId();
    void realmSet$subVenderId(String subVenderId);
}
