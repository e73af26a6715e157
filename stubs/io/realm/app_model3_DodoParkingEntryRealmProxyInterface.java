// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.DodoParkingEntry: stored fields are read and written through it. */
public interface app_model3_DodoParkingEntryRealmProxyInterface {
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
    String realmGet$subvenderId();
    void realmSet$subvenderId(String subVenderId);
}
