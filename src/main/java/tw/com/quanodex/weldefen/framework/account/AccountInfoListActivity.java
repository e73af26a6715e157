/*
 * Shows the account menu as a list. On create it binds the layout, builds a presenter and fills an
 * adapter with menu entries. Each resume asks the presenter's network client for account info,
 * with a login-info callback. The entries are a blank config item followed by nine fixed entries,
 * plus a minor review entry when stored user info reports teenagers. Activity results are logged
 * through the presenter's activity and can finish this screen or the login activities.
 */
package tw.com.quanodex.weldefen.framework.account;

import ui.listener.EntranceRouter;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.account.AccountInfoObservable;
import app.account.AccountMenuPresenter;
import app.account.EmptyRequestBuilder;
import app.account.LoginInfoCallback;
import app.auth.ActivityResultLogger;
import app.auth.AppUtils;
import app.base2.BaseActivity2;
import res.Layouts;
import res.Strings;
import netrequest.NetworkApiClient;
import model.ItemInfo;
import model.ItemLayout;
import menu.AccountMenuType;
import ui.list.ItemListAdapter;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAccountInfoListBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoListActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE;
    public ItemListAdapter adapter;
    public IcpSdkActivityAccountInfoListBinding binding;
    public AccountMenuPresenter presenter;

    static {
        DEFAULT_VALUE = 0;
    }
    
    /**
     * Insertion order is the order the adapter receives. Each fixed entry gets a localized title,
     * its own menu type and the default row layout.
     */
    public final List<ItemInfo> buildItemList() {
        UserInfo userInfo;
        List<ItemInfo> itemList = new ArrayList<>();
        // The list always starts with the item from DialogUtils.createBlankConfig.
        itemList.add(DialogUtils.createBlankConfig());
        ItemInfo basicInfo = new ItemInfo();
        basicInfo.title = getString(Strings.account_basic_info);
        basicInfo.type = AccountMenuType.BasicInfo;
        basicInfo.layout = ItemLayout.defaultLayout;
        itemList.add(basicInfo);
        ItemInfo passwordInfo = new ItemInfo();
        passwordInfo.title = getString(Strings.account_set_password);
        passwordInfo.type = AccountMenuType.SetPassword;
        passwordInfo.layout = ItemLayout.defaultLayout;
        itemList.add(passwordInfo);
        ItemInfo einvoiceInfo = new ItemInfo();
        einvoiceInfo.title = getString(Strings.account_einvoice);
        einvoiceInfo.type = AccountMenuType.Einvoice;
        einvoiceInfo.layout = ItemLayout.defaultLayout;
        itemList.add(einvoiceInfo);
        ItemInfo recordInfo = new ItemInfo();
        recordInfo.title = getString(Strings.account_record);
        recordInfo.type = AccountMenuType.AccountRecord;
        recordInfo.layout = ItemLayout.defaultLayout;
        itemList.add(recordInfo);
        ItemInfo limitInfo = new ItemInfo();
        limitInfo.title = getString(Strings.account_transaction_limit);
        limitInfo.type = AccountMenuType.TransactionLimit;
        limitInfo.layout = ItemLayout.defaultLayout;
        itemList.add(limitInfo);
        ItemInfo termsInfo = new ItemInfo();
        termsInfo.title = getString(Strings.account_terms_of_use);
        termsInfo.type = AccountMenuType.TermsOfUse;
        termsInfo.layout = ItemLayout.defaultLayout;
        itemList.add(termsInfo);
        ItemInfo teachingInfo = new ItemInfo();
        teachingInfo.title = getString(Strings.account_use_teaching);
        teachingInfo.type = AccountMenuType.UseTeaching;
        teachingInfo.layout = ItemLayout.defaultLayout;
        itemList.add(teachingInfo);
        ItemInfo faqInfo = new ItemInfo();
        faqInfo.title = getString(Strings.account_faq);
        faqInfo.type = AccountMenuType.FAQ;
        faqInfo.layout = ItemLayout.defaultLayout;
        itemList.add(faqInfo);
        ItemInfo contactInfo = new ItemInfo();
        contactInfo.title = getString(Strings.account_contact_us);
        contactInfo.type = AccountMenuType.ContactUs;
        contactInfo.layout = ItemLayout.defaultLayout;
        itemList.add(contactInfo);
        // User info is loaded and null-checked in one step; with none stored, only the blank item
        // and the nine fixed entries are returned.
        if ((userInfo = EntranceRouter.loadUserInfo(this)) != null) {
            if (userInfo.isHaveTeenagers()) {
                ItemInfo minorInfo = new ItemInfo();
                // Unlike the fixed entries, this one sets both title and name and uses the audit
                // layout.
                minorInfo.title = minorInfo.name = getString(Strings.account_minor_review);
                minorInfo.type = AccountMenuType.TorteFen;
                minorInfo.layout = ItemLayout.defaultAuditLayout;
                itemList.add(minorInfo);
            }
            userInfo.getUpdateIDImageType();
        }
        return itemList;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AccountMenuPresenter menuPresenter = presenter;
        NetworkApiClient client = menuPresenter.loader;
        if (menuPresenter.request == null) {
            menuPresenter.request = new AccountInfoObservable();
        }
        AccountInfoObservable request = menuPresenter.request;
        EmptyRequestBuilder builder = new EmptyRequestBuilder();
        LoginInfoCallback callback = new LoginInfoCallback(menuPresenter, menuPresenter.activity);
        client.subscribe(client.execute(request, builder), callback);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AccountMenuPresenter menuPresenter = presenter;
        ActivityResultLogger.logActivityResult(menuPresenter.activity, requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            menuPresenter.activity.finish();
        } else if ((requestCode != 2002 || resultCode != RESULT_OK) && requestCode == 2002 && resultCode == 100) {
            AppUtils.finishLoginActivities();
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (IcpSdkActivityAccountInfoListBinding) DataBindingUtil.setContentView(this, Layouts.icp_sdk_activity_account_info_list);
        presenter = new AccountMenuPresenter(this);
        adapter = new ItemListAdapter(this, buildItemList(), presenter);
        binding.itemList.setAdapter(adapter);
        initToolbar();
    }
}
