// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Generated accessor interface of app.model3.ETagTollEntry (short name): stored fields are read and written through it. */
public interface f2_2 {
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
    String p();
    void t(String carNo);
    String k();
    void l(String subVenderId);
    String m();
    void n(String recordId);
}
