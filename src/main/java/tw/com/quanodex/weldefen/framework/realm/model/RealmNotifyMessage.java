/*
 * Realm model for a stored notification message, keyed by MsgID and holding the body text and a
 * JSON payload string. The realmGet$/realmSet$ accessors implement Realm's proxy interface; on an
 * unmanaged instance they read and write the public fields directly.
 */
package tw.com.quanodex.weldefen.framework.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.tw_com_quanodex_weldefen_framework_realm_model_RealmNotifyMessageRealmProxyInterface;

public class RealmNotifyMessage extends RealmObject implements tw_com_quanodex_weldefen_framework_realm_model_RealmNotifyMessageRealmProxyInterface {

    /**
     * Primary key, so each MsgID maps to at most one stored message; as a Long it can be null on
     * an unmanaged object.
     */
    @PrimaryKey
    public Long MsgID;
    public String Body;
    public String JsonData;


    public RealmNotifyMessage() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Long realmGet$MsgID() {
        return MsgID;
    }

    @Override
    public void realmSet$MsgID(Long MsgID) {
        this.MsgID = MsgID;
    }
    @Override
    public String realmGet$Body() {
        return Body;
    }

    @Override
    public void realmSet$Body(String Body) {
        this.Body = Body;
    }
    @Override
    public String realmGet$JsonData() {
        return JsonData;
    }

    @Override
    public void realmSet$JsonData(String JsonData) {
        this.JsonData = JsonData;
    }
}
