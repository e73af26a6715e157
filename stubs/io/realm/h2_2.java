// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.ForceInsuranceEntry (short name): stored fields are read and written through it. */
public interface h2_2 {
    String b();
    void d(String uuid);
    String a();
    void c(String nickname);
    boolean j();
    void i(boolean notify);
    String h();
    void g(String apiId);
    String f();
    void e(String functionId);
    String m();
    void n(String recordId);
    String O();
    void V(String license);
    String w();
    void H(String carType);
    String k();
    void l(String subVenderId);
}
