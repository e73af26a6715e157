package app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.n0_2;
import io.realm.v0_2;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model3.PhoneContact;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberAll;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member's common data (voucher friends) kept in the app's Realm through UserDataStore. */
@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

    /** The app's configuration as GlobalApplication builds it: the app's file at schema 6. */
    private static final v0_2 APP_CONFIG = new v0_2.a_2()
            .i("opxibon.realm").j(6L).g(new SchemaMigration()).b(true).c();

    @Before
    public void setUp() throws Exception {
        setStatic("appContext", RuntimeEnvironment.getApplication());
        setStatic("realmConfig", APP_CONFIG);
        n0_2.m(APP_CONFIG);
        Gson gson = new Gson();
        AppPreferences.setMemberInfo("access-1",
                gson.fromJson("{\"mid\":\"M0001\",\"gid\":\"G9\"}", OPQueryMemberAll.class),
                "lt-token", "Y",
                gson.fromJson("{\"phone\":\"0912345678\",\"phone_country\":\"886\"}", OPQueryMemberPhone.class),
                false);
    }

    @After
    public void tearDown() {
        n0_2.m(APP_CONFIG);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = GlobalApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static List<PhoneContact> friendsOf(UserDataStore store) {
        RealmResults<CDataUser> users = store.findUsers();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, users.size());
        return store.copyFromRealm(users.get(0).getVoucherFriends());
    }

    @Test
    public void friendsSavedForTheMemberAreReadBackOnOneUser() {
        UserDataStore store = new UserDataStore();
        store.findUsers();
        shadowOf(Looper.getMainLooper()).idle();
        store.syncPhone("886", "0912345678");
        store.syncPhone("886", "0922000111");

        List<PhoneContact> friends = friendsOf(store);
        store.close();

        assertEquals(2, friends.size());
        assertTrue(UserDataStore.hasPhoneInList(friends, "886", "0922000111"));
    }

    @Test
    public void dataOfAnOlderSchemaIsReadAfterTheMigration() {
        v0_2 version3 = new v0_2.a_2().i("opxibon.realm").j(3L).c();
        try (Realm old = Realm.getInstance(version3)) {
            old.executeTransaction(r -> {
                CDataUser user = new CDataUser();
                user.setUserId("M0001");
                r.copyToRealmOrUpdate(user).getVoucherFriends().add(PhoneContact.create("886", "0933000222"));
            });
        }

        UserDataStore store = new UserDataStore();
        List<PhoneContact> friends = friendsOf(store);
        store.close();

        assertEquals(1, friends.size());
        assertEquals("0933000222", friends.get(0).getPhone());
    }
}
