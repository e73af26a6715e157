// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Handle of an asynchronous task (threadpool.FutureHandle implements it); no member is called. */
public interface RealmAsyncTask {
}
