/*
 * Maps the single model class RealmNotifyMessage to its schema, column info, proxies and table
 * writes for a Realm module. Most overrides first check that the given class, name or object is
 * RealmNotifyMessage, using the superclass for proxy instances, and throw for anything else.
 * Copying into a Realm (c), detaching (e) and batch inserts (r) read column keys from the column
 * info held for the class. Proxies are constructed only between the calls made on the thread-local
 * context from BaseRealm.k.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;

@RealmModule
class NotificationDBModuleMediator extends RealmProxyMediator {
    /**
     * Unmodifiable set holding just RealmNotifyMessage; k() returns it as is, so callers cannot
     * add classes to it.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;

    static {
        HashSet set_ = new HashSet(1);
        set_.add(RealmNotifyMessage.class);
        modelClasses = Collections.unmodifiableSet(set_);
    }

    public NotificationDBModuleMediator() {
    }

    /**
     * Resolves a simple class name to its model class; only the exact string "RealmNotifyMessage"
     * matches, and any other name ends in the exception built from that name.
     */
    @Override
    public final Class<? extends RealmModel> g(String str) {
        RealmProxyMediator.b(str);
        if (str.equals("RealmNotifyMessage")) {
            return RealmNotifyMessage.class;
        }
        throw RealmProxyMediator.j(str);
    }

    /**
     * Builds a fresh map on each call, pairing RealmNotifyMessage with the schema info read from
     * o1_2.c.
     */
    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> h() {
        HashMap hashMap = new HashMap(1);
        hashMap.put(RealmNotifyMessage.class, o1_2.c);
        return hashMap;
    }

    @Override
    public final Set<Class<? extends RealmModel>> k() {
        return modelClasses;
    }

    /**
     * Inverse of g: returns the simple name for the model class and throws for any other class.
     */
    @Override
    public final String n(Class<? extends RealmModel> cls) {
        RealmProxyMediator.a(cls);
        if (cls.equals(RealmNotifyMessage.class)) {
            return "RealmNotifyMessage";
        }
        throw RealmProxyMediator.i(cls);
    }

    /**
     * Creates a new column-info object from the given schema; nothing is cached here, so each call
     * allocates one.
     */
    @Override
    public final ColumnInfo d(Class<? extends RealmModel> cls, OsSchemaInfo osSchemaInfo) {
        RealmProxyMediator.a(cls);
        if (cls.equals(RealmNotifyMessage.class)) {
            // reading the schema info makes sure the proxy class is initialized
            OsObjectSchemaInfo schemaInfo = o1_2.c;
            return new o1_2.a_2(osSchemaInfo);
        }
        throw RealmProxyMediator.i(cls);
    }

    /**
     * Copies an object into the given Realm, or returns it unchanged when it is already an
     * unfrozen object of a Realm with the same path. The map records each source already copied,
     * so a repeat within one run returns the same result instead of a second row. With update true
     * an existing row is looked up by MsgID and its fields are written again; if no row has that
     * key, the object is inserted as new.
     */
    @Override
    public final <E extends RealmModel> E c(Realm realm, E e, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        // Managed proxies are subclasses of the model, so the superclass gives the model class;
        // plain instances use their own class.
        Class superclass = e instanceof RealmObjectProxy ? e.getClass().getSuperclass() : e.getClass();
        if (superclass.equals(RealmNotifyMessage.class)) {
            o1_2.a_2 realmNotifyMessageColumnInfo = (o1_2.a_2) realm.A().f(RealmNotifyMessage.class);
            RealmNotifyMessage realmNotifyMessage = (RealmNotifyMessage) e;
            // reading the schema info makes sure the proxy class is initialized
            OsObjectSchemaInfo schemaInfo = o1_2.c;
            RealmNotifyMessage realmNotifyMessage2;
            if ((realmNotifyMessage instanceof RealmObjectProxy) && !RealmObject.isFrozen(realmNotifyMessage)) {
                RealmObjectProxy managedProxy = (RealmObjectProxy) realmNotifyMessage;
                if (managedProxy.o2().f() != null) {
                    BaseRealm sourceRealm = managedProxy.o2().f();
                    // Objects from a Realm instance on another thread are refused before any of
                    // their data is read.
                    if (sourceRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Same path means the object already lives in the target Realm, so it is
                    // returned without copying.
                    if (sourceRealm.z().equals(realm.z())) {
                        return (E) superclass.cast(realmNotifyMessage);
                    }
                }
            }
            ThreadLocal threadLocal = BaseRealm.k;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) threadLocal.get();
            // An object already copied earlier in this run is returned straight from the map.
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map.get(realmNotifyMessage);
            if (realmObjectProxy != null) {
                realmNotifyMessage2 = (RealmNotifyMessage) realmObjectProxy;
            } else {
                o1_2 realmObjectProxy2 = null;
                // For an update the primary key MsgID picks the row: a null MsgID searches for the
                // null key, otherwise its long value is searched; -1 means no row matches.
                if (update) {
                    Table table = realm.u0(RealmNotifyMessage.class);
                    long primaryKeyColumn = realmNotifyMessageColumnInfo.e;
                    long objectKey;
                    Number number = realmNotifyMessage.realmGet$MsgID();
                    if (number == null) {
                        objectKey = table.f(primaryKeyColumn);
                    } else {
                        objectKey = table.e(primaryKeyColumn, number.longValue());
                    }
                    if (objectKey != -1) {
                        // The proxy is constructed between the two context calls, and the finally
                        // block makes the closing call even if construction throws.
                        try {
                            objectContext.g(realm, table.u(objectKey), realmNotifyMessageColumnInfo, false, Collections.emptyList());
                            realmObjectProxy2 = new o1_2();
                            map.put(realmNotifyMessage, realmObjectProxy2);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // No row has this key, so the update path is dropped and the object is
                        // inserted as new below.
                        update = false;
                    }
                }
                // Writes MsgID, JsonData and Body through a builder, then hands back the proxy
                // created above for the found row.
                if (update) {
                    Table table2 = realm.u0(RealmNotifyMessage.class);
                    OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table2, set);
                    osObjectBuilder.c(realmNotifyMessageColumnInfo.e, realmNotifyMessage.realmGet$MsgID());
                    osObjectBuilder.e(realmNotifyMessageColumnInfo.f, realmNotifyMessage.realmGet$JsonData());
                    osObjectBuilder.e(realmNotifyMessageColumnInfo.g, realmNotifyMessage.realmGet$Body());
                    osObjectBuilder.g();
                    realmNotifyMessage2 = realmObjectProxy2;
                } else {
                    // Checks the map again, then builds a new row with all three values set and
                    // wraps it in a fresh proxy cached in the map under the source object.
                    RealmObjectProxy realmObjectProxy3 = (RealmObjectProxy) map.get(realmNotifyMessage);
                    if (realmObjectProxy3 != null) {
                        realmNotifyMessage2 = (RealmNotifyMessage) realmObjectProxy3;
                    } else {
                        Table table3 = realm.u0(RealmNotifyMessage.class);
                        OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table3, set);
                        osObjectBuilder2.c(realmNotifyMessageColumnInfo.e, realmNotifyMessage.realmGet$MsgID());
                        osObjectBuilder2.e(realmNotifyMessageColumnInfo.f, realmNotifyMessage.realmGet$JsonData());
                        osObjectBuilder2.e(realmNotifyMessageColumnInfo.g, realmNotifyMessage.realmGet$Body());
                        UncheckedRow row = osObjectBuilder2.f();
                        BaseRealm.RealmObjectContext objectContext2 = (BaseRealm.RealmObjectContext) threadLocal.get();
                        objectContext2.g(realm, row, realm.A().f(RealmNotifyMessage.class), false, Collections.emptyList());
                        o1_2 realmNotifyMessageRealmProxy = new o1_2();
                        objectContext2.a();
                        map.put(realmNotifyMessage, realmNotifyMessageRealmProxy);
                        realmNotifyMessage2 = realmNotifyMessageRealmProxy;
                    }
                }
            }
            return (E) superclass.cast(realmNotifyMessage2);
        }
        throw RealmProxyMediator.i(superclass);
    }

    /**
     * Makes an unmanaged copy of a managed RealmNotifyMessage. The map holds one copy per source
     * with a depth; a cached entry at depth 0 or less is returned at once, while a deeper one is
     * reused, its depth reset to 0 and its fields set again. A negative maxDepth yields null.
     */
    @Override
    public final <E extends RealmModel> E e(E e, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        // Only proxies reach the model class here: a plain unmanaged instance has a different
        // superclass and throws.
        Class superclass = e.getClass().getSuperclass();
        if (superclass.equals(RealmNotifyMessage.class)) {
            tw_com_quanodex_weldefen_framework_realm_model_RealmNotifyMessageRealmProxyInterface source = (RealmNotifyMessage) e;
            // reading the schema info makes sure the proxy class is initialized
            OsObjectSchemaInfo schemaInfo = o1_2.c;
            RealmNotifyMessage realmNotifyMessage;
            if (maxDepth >= 0) {
                RealmObjectProxy.CacheData cacheData = map.get(source);
                if (cacheData == null) {
                    realmNotifyMessage = new RealmNotifyMessage();
                    ((Map) map).put(source, new RealmObjectProxy.CacheData<>(0, realmNotifyMessage));
                } else {
                    if (cacheData.a <= 0) {
                        realmNotifyMessage = (RealmNotifyMessage) cacheData.b;
                        return (E) superclass.cast(realmNotifyMessage);
                    }
                    realmNotifyMessage = (RealmNotifyMessage) cacheData.b;
                    cacheData.a = 0;
                }
                Realm sourceRealm = (Realm) ((RealmObjectProxy) source).o2().f();
                // Copies MsgID, JsonData and Body from the managed source into the unmanaged
                // object.
                realmNotifyMessage.realmSet$MsgID(source.realmGet$MsgID());
                realmNotifyMessage.realmSet$JsonData(source.realmGet$JsonData());
                realmNotifyMessage.realmSet$Body(source.realmGet$Body());
            } else {
                realmNotifyMessage = null;
            }
            return (E) superclass.cast(realmNotifyMessage);
        }
        throw RealmProxyMediator.i(superclass);
    }

    /**
     * Inserts or updates a batch of objects by primary key. The first element decides the class
     * and goes through o1_2.M2; each later one is skipped if already in the map, mapped to its own
     * object key if it is an unfrozen object of a Realm with this path, or else matched or created
     * by MsgID before its strings are written. An empty collection does nothing.
     */
    @Override
    public final void r(Realm realm, Collection<? extends RealmModel> collection) {
        Table table;
        long tableNativePtr;
        Iterator<? extends RealmModel> it = collection.iterator();
        // Map from each object to its object key, sized to the batch, so an element repeated in
        // the collection is written only once.
        HashMap hashMap = new HashMap(collection.size());
        if (it.hasNext()) {
            RealmModel realmModel = (RealmModel) it.next();
            Class superclass = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
            if (superclass.equals(RealmNotifyMessage.class)) {
                o1_2.M2(realm, (RealmNotifyMessage) realmModel, hashMap);
                if (it.hasNext()) {
                    if (superclass.equals(RealmNotifyMessage.class)) {
                        table = realm.u0(RealmNotifyMessage.class);
                        // The native table pointer and primary key column are fetched once and
                        // reused for every element in the loop.
                        tableNativePtr = table.getNativePtr();
                        o1_2.a_2 realmNotifyMessageColumnInfo = (o1_2.a_2) realm.A().f(RealmNotifyMessage.class);
                        long primaryKeyColumn = realmNotifyMessageColumnInfo.e;
                        while (it.hasNext()) {
                            RealmNotifyMessage realmNotifyMessage = (RealmNotifyMessage) it.next();
                            if (!hashMap.containsKey(realmNotifyMessage)) {
                                if ((realmNotifyMessage instanceof RealmObjectProxy) && !RealmObject.isFrozen(realmNotifyMessage) && ((RealmObjectProxy) realmNotifyMessage).o2().f() != null && ((RealmObjectProxy) realmNotifyMessage).o2().f().z().equals(realm.z())) {
                                    hashMap.put(realmNotifyMessage, Long.valueOf(((RealmObjectProxy) realmNotifyMessage).o2().g().getObjectKey()));
                                } else {
                                    Long msgId = realmNotifyMessage.realmGet$MsgID();
                                    // A null MsgID looks for the row whose key is null; -1 means
                                    // no match, so a new row is created with that key.
                                    long nativeFindFirstInt = msgId == null ? Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumn) : Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumn, realmNotifyMessage.realmGet$MsgID().longValue());
                                    if (nativeFindFirstInt == -1) {
                                        nativeFindFirstInt = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, realmNotifyMessage.realmGet$MsgID());
                                    } else {
                                        Table.J(msgId);
                                    }
                                    hashMap.put(realmNotifyMessage, Long.valueOf(nativeFindFirstInt));
                                    String realmGet$JsonData = realmNotifyMessage.realmGet$JsonData();
                                    // Null strings are skipped, so a matched row keeps its old
                                    // JsonData or Body rather than having it cleared.
                                    if (realmGet$JsonData != null) {
                                        Table.nativeSetString(tableNativePtr, realmNotifyMessageColumnInfo.f, nativeFindFirstInt, realmGet$JsonData, false);
                                    }
                                    String realmGet$Body = realmNotifyMessage.realmGet$Body();
                                    if (realmGet$Body != null) {
                                        Table.nativeSetString(tableNativePtr, realmNotifyMessageColumnInfo.g, nativeFindFirstInt, realmGet$Body, false);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    throw RealmProxyMediator.i(superclass);
                }
                return;
            }
            throw RealmProxyMediator.i(superclass);
        }
    }

    /**
     * Dispatches a single object to o1_2.M2 with the shared map and returns the long it yields.
     */
    @Override
    public final long q(Realm realm, RealmModel realmModel, Map<RealmModel, Long> map) {
        Class superclass = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (superclass.equals(RealmNotifyMessage.class)) {
            return o1_2.M2(realm, (RealmNotifyMessage) realmModel, map);
        }
        throw RealmProxyMediator.i(superclass);
    }

    /**
     * Same dispatch as q, but delegating to o1_2.N2.
     */
    @Override
    public final long s(Realm realm, RealmModel realmModel, Map<RealmModel, Long> map) {
        Class superclass = realmModel instanceof RealmObjectProxy ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (superclass.equals(RealmNotifyMessage.class)) {
            return o1_2.N2(realm, (RealmNotifyMessage) realmModel, map);
        }
        throw RealmProxyMediator.i(superclass);
    }

    /**
     * Gives false for RealmNotifyMessage and throws for any other class.
     */
    @Override
    public final <E extends RealmModel> boolean t(Class<E> cls) {
        if (cls.equals(RealmNotifyMessage.class)) {
            return false;
        }
        throw RealmProxyMediator.i(cls);
    }

    /**
     * Builds a new proxy while the thread-local context holds the given Realm, row and column
     * info; the class check runs inside the try, so the finally block still makes the closing
     * context call when the class is rejected.
     */
    @Override
    public final <E extends RealmModel> E u(Class<E> cls, Object obj, Row row, ColumnInfo columnInfo, boolean acceptDefaults, List<String> list) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.k.get();
        try {
            objectContext.g((BaseRealm) obj, row, columnInfo, acceptDefaults, list);
            RealmProxyMediator.a(cls);
            if (cls.equals(RealmNotifyMessage.class)) {
                return (E) cls.cast(new o1_2());
            }
            throw RealmProxyMediator.i(cls);
        } finally {
            objectContext.a();
        }
    }

    @Override
    public final boolean v() {
        return true;
    }

    /**
     * Throws for RealmNotifyMessage, passing the model's fully qualified name; any other class
     * throws the exception built by RealmProxyMediator.i.
     */
    @Override
    public final <E extends RealmModel> void w(Realm realm, E e, E e2, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        Class superclass = e2.getClass().getSuperclass();
        if (superclass.equals(RealmNotifyMessage.class)) {
            throw RealmProxyMediator.l("tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage");
        }
        throw RealmProxyMediator.i(superclass);
    }
}
