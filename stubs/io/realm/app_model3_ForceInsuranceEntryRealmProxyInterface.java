// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.ForceInsuranceEntry: stored fields are read and written through it. */
public interface app_model3_ForceInsuranceEntryRealmProxyInterface {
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
    String realmGet$id();
    void realmSet$id(String recordId);
    String realmGet$license();
    void realmSet$license(String license);
    String realmGet$carType();
    void realmSet$carType(String carType);
    String realmGet$subVenderId();
    void realmSet$subVenderId(String subVenderId);
}
