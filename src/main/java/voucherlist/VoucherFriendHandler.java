/*
 * Adapts the signed-in user's voucher friends to the common delete-item list. Each member reads
 * the list again through contacts(), which takes the first CDataUser of the query, so the rows
 * follow the stored data as it changes. With no query or no user the list is empty and no rows are
 * shown.
 */
package voucherlist;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import app.model3.PhoneContact;
import app.ui.form.ViewBinder;
import dataitem.CommonDeleteItemContentNormal;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;

/**
 * The member's voucher friends (stored phone contacts), one row each: nickname and phone. Each
 * row's label is the contact's uuid, the id the edit and delete pages look it up by.
 */
public class VoucherFriendHandler extends CommonDeleteItemContentNormal {
    private final CommonDataPresenter.UserQuery userQuery;

    public VoucherFriendHandler(CommonDataPresenter.UserQuery userQuery) {
        this.userQuery = userQuery;
    }

    private List<PhoneContact> contacts() {
        // first(null) gives null instead of throwing when the query has no results.
        CDataUser user = userQuery == null ? null : userQuery.getResults().first(null);
        return user == null ? Collections.emptyList() : user.getVoucherFriends();
    }

    @Override
    public int getSectionCount() {
        return contacts().size();
    }

    @Override
    public boolean isItemEnabled(int position) {
        return true;
    }

    @Override
    public String getLabel(int position) {
        // position must be below getSectionCount, or get throws.
        return contacts().get(position).getUuid();
    }

    @Override
    public void bindItem(ViewBinder binder, int position) {
        CommonDeleteItemHolder holder = (CommonDeleteItemHolder) binder;
        PhoneContact contact = contacts().get(position);
        Context context = holder.titleView1.getContext();
        holder.titleView1.setText(context.getString(R.string.common_data_nickname));
        holder.contentView1.setText(contact.getNickname());
        holder.titleView2.setText(context.getString(R.string.common_data_phone));
        // Country code and phone are joined by one space; for example, 886 and 912345678 show as
        // "886 912345678".
        holder.contentView2.setText(contact.getCountryCode() + " " + contact.getPhone());
        // Groups 3 to 7 are hidden on every bind, so a reused holder never shows them.
        View[] unused = {holder.groupLayout3, holder.groupLayout4, holder.groupLayout5,
                holder.groupLayout6, holder.groupLayout7};
        for (View group : unused) {
            group.setVisibility(View.GONE);
        }
    }
}
