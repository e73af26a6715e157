/*
 * Shows user-code-and-password setup by placing a SetUserCodeAndPasswordFragment under its TAG.
 * onDetermine forwards the layout's confirm button to that fragment.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;
import app.verify.SetUserCodeAndPasswordFragment;
import app.security.UserCodePasswordHolder;
import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetUserCodeAndPasswordBinding;

public class SetUserCodeAndPasswordActivity extends BaseActivity2 {

    public UserCodePasswordHolder presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use DataBindingUtil
        IcpSdkActivitySetUserCodeAndPasswordBinding binding =
                DataBindingUtil.setContentView(this, LayoutIds.layoutSetUserCodeAndPassword);

        //Create the presenter
        presenter = new UserCodePasswordHolder(this);

        initToolbar();
        // The fragment is added only on a fresh start; on recreation the restored one is reused,
        // so onDetermine still finds it by TAG.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = presenter.activity.getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SetUserCodeAndPasswordFragment();
            // The fragment gets an empty arguments bundle, not null.
            fragment.setArguments(new Bundle());
            transaction.add(ResourceIds.frameLayout, fragment, SetUserCodeAndPasswordFragment.TAG).commit();
        }
    }

    public void onDetermine(View v) {
        // The lookup uses the same TAG as the add in onCreate.
        SetUserCodeAndPasswordFragment sp = ((SetUserCodeAndPasswordFragment) getSupportFragmentManager().findFragmentByTag(SetUserCodeAndPasswordFragment.TAG));
        sp.onViewClick(v);
    }
}
