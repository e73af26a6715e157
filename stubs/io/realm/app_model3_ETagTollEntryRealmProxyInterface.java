// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.ETagTollEntry: stored fields are read and written through it. */
public interface app_model3_ETagTollEntryRealmProxyInterface {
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
    String realmGet$carNo();
    void realmSet$carNo(String carNo);
    String realmGet$subVenderId();
    void realmSet$subVenderId(String subVenderId);
    String realmGet$id();
    void realmSet$id(String recordId);
}
