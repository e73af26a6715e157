/*
 * Builds a fixed menu of top-up methods and shows it in the itemList of the data-bound layout.
 * TopupActionHandler is created on each onCreate and passed to the ItemListAdapter along with the
 * list. The list is a blank config entry followed by three titled items in a set order.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import app.topup.TopupActionHandler;

import ui.list.ItemListAdapter;

import app.base2.BaseActivity2;

import model.ItemInfo;

import res.LayoutResourceIds;

import menu.AccountMenuType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityTopupMethodListBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class TopupMethodActivity extends BaseActivity2 {

    public static final int MODE_DEFAULT = 0;

    public TopupActionHandler presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IcpSdkActivityTopupMethodListBinding binding =
                DataBindingUtil.setContentView(this, LayoutResourceIds.activityTopupMethodList);
        initToolbar();

        presenter = new TopupActionHandler(this);

        final ArrayList<ItemInfo> list = new ArrayList<>();

        // The blank entry from DialogUtils comes first, so the titled items start at index 1.
        list.add(DialogUtils.createBlankConfig());

        final ItemInfo topUpCashItem = new ItemInfo();
        topUpCashItem.title = "現金儲值";
        list.add(topUpCashItem);

        final ItemInfo bindingAccountItem = new ItemInfo();
        bindingAccountItem.title = "連結帳戶儲值";
        list.add(bindingAccountItem);

        final ItemInfo awardInvoiceItem = new ItemInfo();
        awardInvoiceItem.title = "中獎發票儲值";
        // Only this item is given a type, AccountMenuType.SetPassword; the other two leave theirs
        // unset.
        awardInvoiceItem.type = AccountMenuType.SetPassword;
        list.add(awardInvoiceItem);

        final ItemListAdapter adapter = new ItemListAdapter(this, list, presenter);
        binding.itemList.setAdapter(adapter);
    }

}
