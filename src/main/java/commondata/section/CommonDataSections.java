/*
 * Builds the list handler, the detail form, the title strings and the analytics logging for the
 * common-data settings screen, all chosen by a section name string. For list, detail and titles,
 * only "VOUCHER_FRIEND" is matched; any other name gets an empty stub object or empty strings
 * instead of null. The detail form reads the first stored user record and looks up a voucher
 * friend whose uuid matches the given id. Logging recognizes four section names and sends an event
 * only for the "selectGroup" action.
 */
package commondata.section;

import app.model2.LabelItem;
import app.model3.PhoneContact;
import app.ui.form.FormItem;
import app.ui.form.ItemSource;
import app.ui.form.PageController;
import app.ui.form.ViewBinder;
import voucherlist.VoucherFriendHandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * 常用資料設定用產生器 Helper class
 */

public class CommonDataSections {

    /**
     * 用來顯示列表 item 的內容
     */
    public static ItemSource createSectionHandler(String sectionName, tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter.UserQuery userQuery, PageController pageController) {

        // This default reports zero sections and zero items, so an unmatched section name yields
        // an empty list rather than a null handler.
        ItemSource mHandler = new ItemSource() {
            @Override
            public int getSectionCount() {
                return 0;
            }

            @Override
            public int getItemCount() {
                return 0;
            }

            @Override
            public String getLabel(int position) {
                return null;
            }

            @Override
            public ViewBinder getBinder() {
                return null;
            }

            @Override
            public boolean isItemEnabled(int position) {
                return false;
            }

            @Override
            public void bindItem(ViewBinder binder, int itemIndex) {
            }
        };

        // Switching on a null String throws NullPointerException, so sectionName must not be null
        // here or in the other switches below.
        switch (sectionName) {
            case "VOUCHER_FRIEND":
                mHandler = new VoucherFriendHandler(userQuery);
                break;
        }

        return mHandler;
    }

    /**
     * 針對列表選擇某項目後，顯示明細的內容
     */
    public static FormItem createSectionPresenter(String sectionName, tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter.UserQuery userQuery, String sectionId, PageController pageController) {
        // This no-op form with layout id 0 is returned whenever the name is unmatched or no friend
        // with sectionId is found.
        FormItem formItem = new FormItem() {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public void initView(View itemView) {
            }

            @Override
            public void refresh() {
            }
        };

        RealmResults<CDataUser> result = userQuery.getResults();
        // first(null) returns null instead of throwing when the query has no rows, which leads to
        // the empty-list branch below.
        CDataUser user = result.first(null);
        List<PhoneContact> voucherFriends;

        if (user != null) {

            voucherFriends = user.getVoucherFriends();

        } else
            voucherFriends = new ArrayList<>();

        switch (sectionName) {
            case "VOUCHER_FRIEND":
                PhoneContact voucherFriend = null;
                // Linear scan over the list in which the first contact whose uuid equals sectionId
                // wins. If nothing matches, voucherFriend stays null and the stub form is kept.
                for (PhoneContact item : voucherFriends) {
                    if (item.getUuid().equals(sectionId)) {
                        voucherFriend = item;
                        break;
                    }
                }

                if (voucherFriend != null) {
                    // The whole friend list is passed along with the matched entry, not just the
                    // single contact.
                    formItem = new app.member.edit.MemberDataEditItem(voucherFriends, voucherFriend, sectionId);
                }
                break;
        }

        return formItem;
    }

    /**
     * 判斷使用者選擇某sectionName後，回傳該sectionName顯示的各種title與itemName的內容
     */
    public static LabelItem getSectionTitles(Context context, String sectionName) {

        // All four strings start empty, so an unmatched section name produces a LabelItem with
        // blank titles and a blank item name.
        String normalTitle = "";
        String deleteTitle = "";
        String editTitle = "";
        String itemName = "";

        switch (sectionName) {
            case "VOUCHER_FRIEND":
                normalTitle = getStringOrEmpty(context, R.string.common_data_title_voucher_friend_normal);
                deleteTitle = getStringOrEmpty(context, R.string.common_data_title_voucher_friend_delete);
                editTitle = getStringOrEmpty(context, R.string.common_data_title_voucher_friend_edit);
                itemName = getStringOrEmpty(context, R.string.common_data_item_name_voucher_friend);
                break;
        }
        return new LabelItem(normalTitle, deleteTitle, editTitle, itemName);
    }

    /**
     * If the resource lookup throws, the stack trace is printed and an empty string is returned,
     * so callers never receive null from this helper.
     */
    private static String getStringOrEmpty(Context context, int id) {
        String value = "";
        try {
            value = context.getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void logSelectedGroup(Context context, String sectionName, String action) {

        // Fixed analytics event name shared by all four sections.
        String event = "常用資料設定_列表";
        String titleName = "";
        String itemName = "";
        switch (sectionName) {
            case "VOUCHER_FRIEND":
                titleName = getStringOrEmpty(context, R.string.common_data_item_name_section_share_friend);
                itemName = getStringOrEmpty(context, R.string.common_data_item_name_voucher_friend);
                break;
            case "711POINT_TAKE_RECEIVER":
                titleName = getStringOrEmpty(context, R.string.common_data_item_name_section_711_point_halfwidth);
                itemName = getStringOrEmpty(context, R.string.common_data_item_name_711point_take_receiver);
                break;
            case "711POINT_TAKE_STORE":
                titleName = getStringOrEmpty(context, R.string.common_data_item_name_section_711_point_halfwidth);
                itemName = getStringOrEmpty(context, R.string.common_data_item_name_711point_take_store);
                break;
            case "IBON_WEB_PAYMENT_AND_PACKAGE":
                titleName = getStringOrEmpty(context, R.string.common_data_item_name_section_ibon_web);
                itemName = getStringOrEmpty(context, R.string.common_data_item_name_ibon_web_payment_ande_package);
                break;
        }

        // Only the "selectGroup" action logs anything. For example, "VOUCHER_FRIEND" with
        // "selectGroup" sends one pair keyed "標題" whose value is the title and item name joined by
        // "_". An unknown section leaves both strings empty, so no event is sent.
        if ("selectGroup".equals(action)) {
            if (!TextUtils.isEmpty(titleName) && !TextUtils.isEmpty(itemName)) {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("標題", titleName + "_" + itemName));
                GlobalApplication.sendEvent(event, params);
            }
        }

    }
}
