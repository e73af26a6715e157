// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.StoreEntry (short name): stored fields are read and written through it. */
public interface j2_2 {
    String b();
    void d(String uuid);
    String a();
    void c(String nickname);
    String G();
    void x(String storeName);
    String C();
    void D(String storeId);
}
