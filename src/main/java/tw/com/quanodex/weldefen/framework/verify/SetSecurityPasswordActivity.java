/*
 * Hosts security-password setup or reset as a single SecurityPasswordFragment. startForResult
 * passes the SecurityPasswordType under "SetSecurityPasswordType", and onCreate stores it on the
 * presenter and adds the fragment under its fixed TAG. onDetermine and onSkip look the fragment up
 * by that tag to forward the confirm and skip buttons.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import app.model.CardHolder;
import app.verify.SecurityPasswordFragment;
import app.security.SetSecurityPasswordParams;
import res.LayoutIds;
import app.res.ResourceIds;
import security.SecurityPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetSecurityPasswordBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class SetSecurityPasswordActivity extends BaseActivity2 {
    public SetSecurityPasswordParams presenter;
    public CardHolder model;

    /**
     * 啟動設定或重設安全性密碼
     *
     * 不限制設定或重設狀態
     *
     * @param activity 啟動SetSecurityPasswordActivity
     * @param requestCode 識別碼
     * @param type {@link SecurityPasswordType}
     */
    public static void startForResult(Activity activity, int requestCode, SecurityPasswordType type) {
        // The caller receives the result in onActivityResult under the requestCode it passed, and
        // the launch transition animation is turned off.
        Intent intent = new Intent(activity, SetSecurityPasswordActivity.class);
        intent.putExtra("SetSecurityPasswordType", type);
        activity.startActivityForResult(intent, requestCode);
        DialogUtils.disableTransition(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Use DataBindingUtil
        IcpSdkActivitySetSecurityPasswordBinding binding =
                DataBindingUtil.setContentView(this, LayoutIds.layoutSetSecurityPassword);

        //Create the model
        model = new CardHolder();

        //Create the presenter
        presenter = new SetSecurityPasswordParams(this, model);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key matches the one startForResult writes; without extras, the presenter's
            // default type stays.
            SecurityPasswordType type = (SecurityPasswordType) bundle.getSerializable("SetSecurityPasswordType");
            presenter.stateHolder.card = type;
        }

        initToolbar();

        SetSecurityPasswordActivity activity = presenter.activity;
        // Only a fresh start adds the fragment; on recreation the fragment manager restores the
        // existing one under the same tag.
        if (savedInstanceState == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.frameLayout, SecurityPasswordFragment.newInstance(activity.model.card), SecurityPasswordFragment.TAG)
                    .commit();
        }
    }

    public void onDetermine(View v) {
        // The cast expects the fragment added in onCreate, found by the same TAG constant.
        SecurityPasswordFragment sp = ((SecurityPasswordFragment) getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG));
        sp.onViewClick(v);
    }

    public void onSkip(View v) {
        SecurityPasswordFragment sp = ((SecurityPasswordFragment) getSupportFragmentManager().findFragmentByTag(SecurityPasswordFragment.TAG));
        sp.subscribeSecurityCheck(v);
    }
}
