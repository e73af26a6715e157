/*
 * Runs UserDataStore against the app's Realm file after a login against the harness server, and
 * reads the member's voucher friends back through a single CDataUser row. Each test starts and
 * ends by deleting the Realm file, so rows never carry over from one test to the next. One test
 * writes data under schema version 3 first and expects the store to read it after the migration.
 * Another checks that BasketItemHolder keeps the file key in the realm_key preferences only in
 * wrapped form, never as the plain Base64 of the key.
 */
package app.coupon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmConfiguration;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model3.PhoneContact;
import app.openpoint.ui.ServiceRegistry;
import database.BasketItemHolder;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.m.openpoint.activity.StartHarness;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The member's common data (voucher friends) kept in the app's Realm through UserDataStore. */
@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest extends StartHarness {

    /** A new install (the Realm stand-in keeps its data for the process), and a member the server holds. */
    @Before
    public void setUp() throws Exception {
        Realm.deleteRealm(GlobalApplication.getRealmConfiguration());
        freshServer();
        ServiceRegistry.initialize(RuntimeEnvironment.getApplication());
        // The server holds member M0001 with this phone and password, so each test's logIn with
        // them can succeed.
        server.account("M0001", "0912345678", "secret12");
    }

    @After
    public void tearDown() {
        Realm.deleteRealm(GlobalApplication.getRealmConfiguration());
    }

    private static List<PhoneContact> friendsOf(UserDataStore store) {
        RealmResults<CDataUser> users = store.findUsers();
        // Idling the main looper lets any work findUsers posted there finish before the results
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, users.size());
        // The friends are copied out of Realm so the list stays readable after the caller closes
        // the store.
        return store.copyFromRealm(users.get(0).getVoucherFriends());
    }

    @Test
    public void friendsSavedForTheMemberAreReadBackOnOneUser() throws Exception {
        logIn(null, "0912345678", "secret12");
        UserDataStore store = new UserDataStore();
        // The user is looked up and loaded before the first syncPhone. The two syncs then add the
        // member's own number and one other, and the check below expects both to be counted as
        // friends.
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
    public void dataOfAnOlderSchemaIsReadAfterTheMigration() throws Exception {
        // This file is written at schema version 3 to hold data from an older install. The store
        // opened after login must read that data through the migration.
        RealmConfiguration version3 = new RealmConfiguration.Builder().name("opxibon.realm").schemaVersion(3L).build();
        try (Realm old = Realm.getInstance(version3)) {
            old.executeTransaction(r -> {
                CDataUser user = new CDataUser();
                user.setUserId("M0001");
                r.copyToRealmOrUpdate(user).getVoucherFriends().add(PhoneContact.create("886", "0933000222"));
            });
        }

        logIn(null, "0912345678", "secret12");
        UserDataStore store = new UserDataStore();
        List<PhoneContact> friends = friendsOf(store);
        store.close();

        assertEquals(1, friends.size());
        assertEquals("0933000222", friends.get(0).getPhone());
    }

    @Test
    public void theFileKeyIsKeptOnlyWrappedAndAnOlderStartsKeyStillOpensTheFile() {
        // The start made the key: the next start reads the same one, and no entry holds it in plain.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("realm_key", Context.MODE_PRIVATE);
        byte[] key = BasketItemHolder.create(app);
        // Two calls in one start return equal bytes, so the key is read back rather than made
        // anew.
        assertArrayEquals(key, BasketItemHolder.create(app));
        assertFalse(prefs.getAll().containsValue(Base64.encodeToString(key, Base64.NO_WRAP)));

        // A key an older start kept in plain text still opens the file, and is kept wrapped from now on.
        byte[] older = new byte[64];
        Arrays.fill(older, (byte) 7);
        // commit writes synchronously, so the plain entry is in place before create reads it.
        prefs.edit().clear().putString("key", Base64.encodeToString(older, Base64.NO_WRAP)).commit();
        assertArrayEquals(older, BasketItemHolder.create(app));
        // The second call must still return the older key after the first call has rewritten its
        // entry in wrapped form.
        assertArrayEquals(older, BasketItemHolder.create(app));
        assertFalse(prefs.getAll().containsValue(Base64.encodeToString(older, Base64.NO_WRAP)));
    }
}
