/*
 * Keeps one user's saved entries in Realm as a single object holding an id and many separate
 * RealmLists, one per kind of entry. The init block creates each list empty, so a new instance
 * never exposes a null list. Each list has a getter marked @CommonList and @Keep, and
 * collectCommonLists finds those getters by reflection rather than by name, so a list joins the
 * collected set only through its annotated getter. Lists that share an element type, such as the
 * three ETagTollEntry lists or the six C2cContact lists, are still kept and returned apart.
 */
package tw.net.zalratec.m.openpoint.storage.Realm.data_common

import androidx.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import tools.CommonList
import contract.Identified
import app.model3.ApiAccount
import app.model3.C2cContact
import app.model3.CableTv
import app.model3.CarFuel
import app.model3.Cht
import app.model3.DodoParkingEntry
import app.model3.ETagCardEntry
import app.model3.ETagTollEntry
import app.model3.ForceInsuranceEntry
import app.model3.Contact
import app.model3.Parking
import app.model3.TrafficRecord
import app.model3.PhoneContact
import app.model3.WaterNotification as WaterEntry

/**
 * Declared open because Realm needs to generate a subclass of each RealmObject model class for
 * managed objects.
 */
open class CDataUser: RealmObject() {
    /**
     * Id of the user these lists belong to; only setUserId writes it, and no getter for it is
     * declared here.
     */
    private var mid: String? = null

    private var parking: RealmList<Parking>
    private var dodoParking: RealmList<DodoParkingEntry>
    private var traffic: RealmList<TrafficRecord>
    private var carFuel: RealmList<CarFuel>
    private var forceInsurances: RealmList<ForceInsuranceEntry>
    private var eTagTolls: RealmList<ETagTollEntry>
    private var eTagReplacement: RealmList<ETagTollEntry>
    private var eTagBalance: RealmList<ETagTollEntry>
    private var eTagCards: RealmList<ETagCardEntry>
    private var iBonMobile: RealmList<ApiAccount>
    private var cht: RealmList<Cht>
    private var cableTVs: RealmList<CableTv>
    private var waterTaipei: RealmList<WaterEntry>
    private var waterTaiwan: RealmList<WaterEntry>
    private var c2cSenderContacts: RealmList<C2cContact>
    private var c2cReceiverContacts: RealmList<C2cContact>
    private var c2cLargeSenderContacts: RealmList<C2cContact>
    private var c2cLargeReceiverContacts: RealmList<C2cContact>
    private var c2cFreezingSenderContacts: RealmList<C2cContact>
    private var c2cFreezingReceiverContacts: RealmList<C2cContact>
    private var iCatSenderContacts: RealmList<Contact>
    private var iCatReceiverContacts: RealmList<Contact>
    private var voucherFriends: RealmList<PhoneContact>

    /**
     * Creates every list empty; a non-null list property added above also needs a line here, or
     * the class will not compile.
     */
    init {
        parking = RealmList()
        dodoParking = RealmList()
        traffic = RealmList()
        carFuel = RealmList()
        forceInsurances = RealmList()
        eTagTolls = RealmList()
        eTagReplacement = RealmList()
        eTagBalance = RealmList()
        eTagCards = RealmList()
        iBonMobile = RealmList()
        cht = RealmList()
        cableTVs = RealmList()
        waterTaipei = RealmList()
        waterTaiwan = RealmList()
        c2cSenderContacts = RealmList()
        c2cReceiverContacts = RealmList()
        c2cLargeSenderContacts = RealmList()
        c2cLargeReceiverContacts = RealmList()
        c2cFreezingSenderContacts = RealmList()
        c2cFreezingReceiverContacts = RealmList()
        iCatSenderContacts = RealmList()
        iCatReceiverContacts = RealmList()
        voucherFriends = RealmList()
    }

    fun collectCommonLists(): List<RealmList<out Identified>> {
        val realmLists = ArrayList<RealmList<out Identified>>()
        try {
            for (method in CDataUser::class.java.declaredMethods) {
                if (method.isAnnotationPresent(CommonList::class.java)) {
                    // Compared by equality, so a getter declared to return a RealmList subclass or
                    // a plain List is skipped.
                    if (RealmList::class.java == method.returnType) {
                        val types = method.parameterTypes
                        if (types.isEmpty()) {
                            // 取得真實類別型態
                            val genericType = method.genericReturnType as ParameterizedType
                            // For getParking, which returns RealmList<Parking>,
                            // actualTypeArguments[0] is Parking's Class, and that Class is then
                            // tested against Identified.
                            val actualType = genericType.actualTypeArguments[0]
                            // The cast to Class<*> throws if the type argument is not a plain
                            // class, for example a wildcard, and that exception goes to the catch
                            // below.
                            if (Identified::class.java.isAssignableFrom(actualType as Class<*>)) { // 判斷繼承 Identified 類別
                                // The getters return their fields directly, so the collected lists
                                // are this object's own lists, and changes made through them land
                                // here.
                                val list = method.invoke(this) as RealmList<out Identified>
                                realmLists.add(list)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any reflection exception stops the scan and is printed, and the lists gathered
            // before it are still returned.
            ex.printStackTrace()
        }
        return realmLists
    }

    fun setUserId(userId: String?) {
        this.mid = userId
    }

    @CommonList
    @Keep()
    fun getParking(): RealmList<Parking> {
        return parking
    }

    @CommonList
    @Keep
    fun getTraffic(): RealmList<TrafficRecord> {
        return traffic
    }

    @CommonList
    @Keep
    fun getCarFuel(): RealmList<CarFuel> {
        return carFuel
    }

    @CommonList
    @Keep
    fun getDodoParking(): RealmList<DodoParkingEntry> {
        return dodoParking
    }

    @CommonList
    @Keep
    fun getForceInsurances(): RealmList<ForceInsuranceEntry> {
        return forceInsurances
    }

    @CommonList
    @Keep
    fun getETagTolls(): RealmList<ETagTollEntry> {
        return eTagTolls
    }

    @CommonList
    @Keep
    fun getETagReplacement(): RealmList<ETagTollEntry> {
        return eTagReplacement
    }

    @CommonList
    @Keep
    fun getETagBalance(): RealmList<ETagTollEntry> {
        return eTagBalance
    }

    @CommonList
    @Keep
    fun getETagCards(): RealmList<ETagCardEntry> {
        return eTagCards
    }

    @CommonList
    @Keep
    fun getIBonMobile(): RealmList<ApiAccount> {
        return iBonMobile
    }

    @CommonList
    @Keep
    fun getCht(): RealmList<Cht> {
        return cht
    }

    @CommonList
    @Keep
    fun getCableTVs(): RealmList<CableTv> {
        return cableTVs
    }

    @CommonList
    @Keep
    fun getWaterTaipei(): RealmList<WaterEntry> {
        return waterTaipei
    }

    @CommonList
    @Keep
    fun getWaterTaiwan(): RealmList<WaterEntry> {
        return waterTaiwan
    }

    @CommonList
    @Keep
    fun getC2cSenderContacts(): RealmList<C2cContact> {
        return c2cSenderContacts
    }

    @CommonList
    @Keep
    fun getC2cReceiverContacts(): RealmList<C2cContact> {
        return c2cReceiverContacts
    }

    @CommonList
    @Keep
    fun getC2cLargeSenderContacts(): RealmList<C2cContact> {
        return c2cLargeSenderContacts
    }

    @CommonList
    @Keep
    fun getC2cLargeReceiverContacts(): RealmList<C2cContact> {
        return c2cLargeReceiverContacts
    }

    @CommonList
    @Keep
    fun getC2cFreezingSenderContacts(): RealmList<C2cContact> {
        return c2cFreezingSenderContacts
    }

    @CommonList
    @Keep
    fun getC2cFreezingReceiverContacts(): RealmList<C2cContact> {
        return c2cFreezingReceiverContacts
    }

    @CommonList
    @Keep
    fun getICatSenderContacts(): RealmList<Contact> {
        return iCatSenderContacts
    }

    @CommonList
    @Keep
    fun getICatReceiverContacts(): RealmList<Contact> {
        return iCatReceiverContacts
    }

    @CommonList
    @Keep
    fun getVoucherFriends(): RealmList<PhoneContact> {
        return voucherFriends
    }

}
