/*
 * Loads the current user's common-data record from Realm in the background and turns it into a
 * flat list of section headers and items for the callback. load starts an asynchronous query
 * filtered by user ID, and its change listener rebuilds the list on every change and hands copies
 * to the callback. The constructor opens a Realm that every query shares until close. setCallback
 * and load must run before getUserQuery or getUserList, since userQuery is set only by a load with
 * a non-empty ID.
 */
package tw.net.zalratec.m.openpoint.activity.commonData;

import android.text.TextUtils;

import app.preferences.UserSession;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.model.CommonDataAdapterModel;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class CommonDataPresenter {

    /**
     * Wraps the live asynchronous results, and queryUsers copies them into objects detached from
     * Realm.
     */
    public static class UserQuery {
        private final RealmResults<CDataUser> results;

        public UserQuery(RealmResults<CDataUser> results) {
            this.results = results;
        }

        public UserList queryUsers(Realm realm) {
            List<CDataUser> queriedUser = realm.copyFromRealm(results);
            return new UserList(queriedUser);
        }

        public RealmResults<CDataUser> getResults() {
            return results;
        }

        public boolean isLoaded() {
            return results.isLoaded();
        }
    }

    public static class UserList {
        private final List<CDataUser> users;

        public UserList(List<CDataUser> users) {
            this.users = users;
        }

    }

    public interface Callback {
        void onCommonDataLoaded(ArrayList<CommonDataAdapterModel> dataList, ArrayList<String> groupHasOldData);
    }

    private Realm realm;
    private List<CommonDataAdapterModel> dataList;
    private Callback callback;
    private UserQuery userQuery;

    /**
     * After this call the Realm can no longer serve getUserList or rebuilds.
     */
    public void close() {
        realm.close();
        callback = null;
    }

    public CommonDataPresenter() {
        this.dataList = new ArrayList<>();
        this.realm = Realm.getInstance(GlobalApplication.getRealmConfiguration());
    }

    public UserList getUserList() {
        return userQuery.queryUsers(realm);
    }

    public UserQuery getUserQuery() {
        return this.userQuery;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load() {
        loadUser();
    }

    private void loadUser() {
        final String mID = UserSession.getUserId();
        // With an empty user ID no query starts, userQuery stays null and the callback never
        // fires.
        if (TextUtils.isEmpty(mID)) return;
        // findAllAsync returns at once, and the results fill in later on the Realm thread, which
        // triggers the listener.
        RealmResults<CDataUser> cdUser = realm.where(CDataUser.class).equalTo("mid", mID).findAllAsync();

        userQuery = new UserQuery(cdUser);

        userQuery.getResults().addChangeListener(new RealmChangeListener<RealmResults<CDataUser>>() {
            @Override
            public void onChange(RealmResults<CDataUser> results) {
                buildDataList();
            }
        });
    }

    /**
     * Returns an empty label instead of throwing when the resource lookup fails.
     */
    private String getStringSafe(int resId) {
        String label = "";
        try {
            label = GlobalApplication.getAppContext().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return label;
    }

    private void buildDataList() {
        // Skips notifications that arrive before the asynchronous query has finished.
        if (userQuery.isLoaded()) {
            dataList.clear();
            // first(null) yields null when the user has no record, and the copy detaches the
            // record from Realm.
            CDataUser dataUser = userQuery.getResults().first(null);
            if (dataUser != null) {
                dataUser = realm.copyFromRealm(dataUser);
            }

            // Records where the share-friend section starts, which is 0 after the clear.
            int index = dataList.size();
            if (dataUser != null && dataUser.getVoucherFriends().size() > 0) {
                CommonDataAdapterModel model = new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_voucher_friend),
                        1,
                        "SHARE_FRIEND",
                        "VOUCHER_FRIEND"
                );
                dataList.add(model);
            }

            // The share-friend header is inserted before its items only if at least one voucher
            // item was added.
            if (dataList.size() > index) {
                CommonDataAdapterModel model = new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_section_share_friend),
                        0,
                        "SHARE_FRIEND",
                        null);
                dataList.add(index, model);
            }

            // ibon web
            dataList.add(0, new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_ibon_web_payment_ande_package), 1,
                    "IBON_WEB", "IBON_WEB_PAYMENT_AND_PACKAGE"));
            dataList.add(0, new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_section_ibon_web), 0,
                    "IBON_WEB",
                    null));

            // 711point
            dataList.add(0, new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_711point_take_receiver), 1,
                    "711_POINT", "711POINT_TAKE_RECEIVER"));
            dataList.add(0, new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_711point_take_store), 1,
                    "711_POINT",
                    "711POINT_TAKE_STORE"));
            // Each insert at 0 pushes earlier ones down, giving: 711 header, take store, take
            // receiver, ibon header, ibon item, then any share-friend header and voucher item.
            // Headers carry 0 and a null group; items carry 1.
            dataList.add(0, new CommonDataAdapterModel(getStringSafe(R.string.common_data_item_name_section_711_point), 0,
                    "711_POINT",
                    null));

            ArrayList<String> groupHasOldData = new ArrayList<>();

            if (this.callback != null) {
                // Copies are passed so the receiver's lists are unaffected when dataList is
                // cleared on the next rebuild.
                this.callback.onCommonDataLoaded(new ArrayList<>(dataList), new ArrayList<>(groupHasOldData));
            }
        }
    }

}
