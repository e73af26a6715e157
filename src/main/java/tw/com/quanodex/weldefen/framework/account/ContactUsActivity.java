/*
 * Shows the contact page. It binds a new model and a holder to the layout, sets up the toolbar,
 * and fills the email and phone views with HTML-rendered string resources. It then writes a fixed
 * version label into the holder's callback.
 */
package tw.com.quanodex.weldefen.framework.account;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.account.ContactUsHolder;
import app.auth.AppUtils;
import app.base2.BaseActivity2;
import res.Layouts;
import res.Strings;
import contact.ContactUsModel;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityContactUsBinding;

public class ContactUsActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE;
    public IcpSdkActivityContactUsBinding binding;
    
    public ContactUsHolder presenter;

    static {
        DEFAULT_VALUE = 0;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, Layouts.icp_sdk_activity_contact_us);
        ContactUsModel contactUsModel = new ContactUsModel();
        presenter = new ContactUsHolder(this, contactUsModel);
        binding.setContactUsModel(contactUsModel);
        binding.setContactUsPresenter(presenter);
        initToolbar();
        // The email and phone texts are set through the holder's activity reference and that
        // activity's binding, which must already be assigned above.
        ContactUsHolder contactUsHolder = presenter;
        ContactUsActivity contactUsActivity = contactUsHolder.activity;
        String textEmail = contactUsActivity.getString(Strings.contact_us_email);
        contactUsActivity.binding.icpEmail.setText(AppUtils.fromHtml(textEmail));
        ContactUsActivity mobileActivity = contactUsHolder.activity;
        String textMobile = mobileActivity.getString(Strings.contact_us_phone);
        mobileActivity.binding.icpMobileCallPhone.setText(AppUtils.fromHtml(textMobile));
        // The version label is a literal string here, not read from package info.
        contactUsHolder.callback.versionName.set("\u7248\u672c\u865f\uff1a1.4.21.200166");
    }
}
