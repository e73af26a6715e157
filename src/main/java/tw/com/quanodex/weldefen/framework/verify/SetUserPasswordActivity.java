/*
 * Hosts user-password setup. onCreate copies "LoginTokenID" and "IsLogin" from the launching
 * intent into the model. It then passes them as arguments to a SetUserPasswordFragment in the
 * fragment container and records its tag in model.name. onDetermine finds the fragment by that tag
 * and forwards the confirm button.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;
import app.model.SettingsRecord;
import app.verify.SetUserPasswordFragment;
import app.security.SetUserPasswordBinding;
import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetUserPasswordBinding;

public class SetUserPasswordActivity extends BaseActivity2 {

    public SetUserPasswordBinding presenter;
    public SettingsRecord model;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use DataBindingUtil
        IcpSdkActivitySetUserPasswordBinding binding =
                DataBindingUtil.setContentView(this, LayoutIds.layoutSetUserPassword);

        //Create the model
        model = new SettingsRecord();

        //Create the presenter
        presenter = new SetUserPasswordBinding(this, model);

        initToolbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives null here.
            String loginTokenId = extras.getString("LoginTokenID");
            presenter.model.value = loginTokenId;
            // IsLogin is false when the key is absent.
            boolean isLogin = extras.getBoolean("IsLogin", false);
            presenter.model.enabled = isLogin;
        }

        SetUserPasswordActivity activity = presenter.activity;
        // The chained assignment stores the tag on the model, where onDetermine looks for it.
        String tag = activity.model.name = SetUserPasswordFragment.TAG;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        SettingsRecord record = activity.model;
        // Values are read back from the model, so without extras the fragment gets whatever the
        // new SettingsRecord holds.
        String loginTokenId = record.value;
        boolean isLogin = record.enabled;
        Fragment fragment = new SetUserPasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putString("LoginTokenID", loginTokenId);
        arguments.putBoolean("IsLogin", isLogin);
        fragment.setArguments(arguments);
        // This uses replace with no savedInstanceState check, so on recreation a new fragment
        // takes the place of the restored one and does not stack on it.
        transaction.replace(ResourceIds.fragmentContainer, fragment, tag).commit();
    }

    public void onDetermine(View v) {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(model.name);
        if (fragment instanceof SetUserPasswordFragment) {
            ((SetUserPasswordFragment) fragment).onViewClick(v);
        }
    }

}
