/*
 * Shows the user code screen and leads on to password setup. onCreate binds a ShowUserCodeModel
 * and a UserCodeRestorer presenter to the data-binding layout. It then restores state from the
 * launch intent's extras and sets the toolbar title. onDetermine reads the login token held in the
 * model and opens SetUserPasswordActivity with it, then closes this screen without a transition
 * animation.
 */
package tw.com.quanodex.weldefen.framework.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;

import tortefen.UserCodeRestorer;

import res.LayoutIds;
import res.StringIds;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityShowUserCodeBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.SetUserPasswordActivity;

import usercode.ShowUserCodeModel;

/**
 * 查看使用者代碼 view
 */

public class ShowUserCodeActivity extends BaseActivity2 {
    public static final int DEFAULT_CODE = 0;
    public IcpSdkActivityShowUserCodeBinding binding;
    public UserCodeRestorer presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_show_user_code);

        ShowUserCodeModel model = new ShowUserCodeModel();
        // Later steps reach the activity and the model through the presenter, so the presenter
        // must exist before the title is set and before onDetermine runs.
        presenter = new UserCodeRestorer(this, model);
        binding.setShowUserCodeModel(model);
        binding.setShowUserCodePresenter(presenter);

        initToolbar();
        binding.bottomLayoutComponent.restoreLeftButtonBackground();
        binding.bottomLayoutComponent.setTextLeftTitle(getString(StringIds.show_user_code_left_title));
        // Restores state only after the binding and toolbar are set up; getExtras returns null
        // when the intent carries no extras.
        presenter.restoreState(getIntent().getExtras());

        String title = presenter.activity.getString(StringIds.show_user_code_title);
        presenter.activity.toolbar.setTextTitle(title);
    }

    /**
     * 設定使用者密碼
     */
    public void onDetermine(View view) {
        // The context and the token come from the presenter, not from this. The token is whatever
        // the model holds at click time and may be null.
        Activity context = presenter.activity;

        String loginTokenId = presenter.model.loginTokenId;

        Intent intent = new Intent(context, SetUserPasswordActivity.class);
        intent.putExtra("LoginTokenID", loginTokenId);
        intent.putExtra("IsLogin", false);
        context.startActivity(intent);

        //無轉場頁過度動畫
        DialogUtils.disableTransition(context);
        // Finishing removes this screen, so pressing back on the password screen does not come
        // back here.
        context.finish();
    }
}
