/*
 * Shows a pattern lock for verifying the user's graphic password and configures the page for the
 * verification process passed in the arguments. onCreateView binds a CardPresenterModel and a
 * VerifySecurityPresenter, forwards each completed pattern string to checkAndPrompt, and reads the
 * process and back type from the arguments. The process is mapped through the presenter's
 * switch-map array. Three successive switches on that index then set the title and description,
 * the password layout's visibility and the toolbar. onConfirm and onCancel finish the host
 * activity as cancelled, except in the verifySecurity process with a logout back type, where
 * confirm does nothing and cancel asks for logout confirmation.
 */
package app.verify;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ui.listener.EntranceRouter;
import app.auth.ClickDebouncer;
import app.auth.AppUtils;
import app.auth.ViewActionListener;
import app.model.CardPresenterModel;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.security.LogoutClickListener;
import app.security.NoOpDialogListenerW2;
import app.security.VerifySecurityPresenter;
import base.BaseFragment;

import java.io.Serializable;
import java.util.List;

import tw.com.lanrifen.patternlock.PatternView;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifyGraphicLockPageBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

/**
 * 驗證圖形鎖碼
 */
public final class VerifyGraphicLockFragment extends BaseFragment implements ViewActionListener {

    public static final String TAG;

    public IcpSdkFragmentVerifyGraphicLockPageBinding binding;

    public CardPresenterModel viewModel;
    public VerifySecurityPresenter presenter;

    static {
        // reading the field makes sure SdkConfig is initialized first
        int configMode = AppUtils.DEBUG_LEVEL;
        TAG = VerifyGraphicLockFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_verify_graphic_lock_page, container, false);

        viewModel = new CardPresenterModel(new ClickDebouncer());
        // The host activity has to be a VerifySecurityActivity, or this cast throws.
        presenter = new VerifySecurityPresenter((VerifySecurityActivity) getActivity(), this, viewModel);

        binding.setVerifyGraphicLockPageModel(viewModel);
        binding.setVerifyGraphicLockPagePresenter(presenter);

        View v = binding.getRoot();

        binding.plPattern.setDisplayMode(PatternView.DisplayMode.Wrong);

        binding.plPattern.setRecordFirstPattern(true);

        binding.plPattern.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStarted() {
            }

            @Override
            public void onPatternProgress(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCompleted(List<PatternView.Cell> pattern) {
                pattern.size();
                binding.plPattern.getPatternData();
                String passWord = binding.plPattern.getPatternData();
                presenter.checkAndPrompt(passWord);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter.model.card = (VerifySecurityProcess) bundle.getSerializable("VerifySecurityProcess");
            Serializable backType = bundle.getSerializable("VerifySecurityBackType");
            // A missing back type falls back to defBack. The process has no fallback, and the
            // switches below read its ordinal, so the arguments need to carry
            // VerifySecurityProcess.
            presenter.model.detail = backType != null
                    ? (VerifySecurityBackType) backType
                    : VerifySecurityBackType.defBack;
        }

        // The user code header is set only when an account is stored; otherwise header keeps its
        // initial value.
        if (EntranceRouter.hasStoredAccount(presenter.verifyActivity)) {
            presenter.model.header.set(EntranceRouter.loadUserInfo(presenter.verifyActivity).getUserCode());
        }

        // case numbers are the presenter's switch-map indexes for VerifySecurityProcess
        int[] processCases = VerifySecurityPresenter.ProcessSwitchMap.verifySecurityProcess;
        // Index 1 uses the verify title, centres the description horizontally and hides the user
        // code row; other indexes keep the inflated texts.
        switch (processCases[presenter.model.card.ordinal()]) {
            case 1: {
                VerifySecurityActivity activity = presenter.verifyActivity;
                activity.setToolbarTitle(activity.getString(ResourceIdBlockF.verify_graphic_lock_title));
                VerifyGraphicLockFragment fragment = presenter.fragment;
                String description = presenter.verifyActivity.getString(ResourceIdBlockF.verify_graphic_lock_description);
                fragment.binding.descriptionText.setText(description);
                presenter.fragment.binding.descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
                presenter.fragment.binding.userCodeLayout.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }

        // Index 1 hides the password layout with INVISIBLE, which keeps its space in the layout.
        // Indexes 2 to 4 show it, and any other index leaves it as inflated.
        switch (processCases[presenter.model.card.ordinal()]) {
            case 1:
                presenter.fragment.setPasswordLayoutVisible(false);
                break;
            case 2:
            case 3:
            case 4:
                presenter.fragment.setPasswordLayoutVisible(true);
                break;
            default:
                break;
        }

        // Index 2 switches to the logout title only for the logout and logoutCloseAllActivity back
        // types and shows no back arrow in either case. Every other index, including 1, shows the
        // back arrow.
        switch (processCases[presenter.model.card.ordinal()]) {
            case 2: {
                VerifySecurityBackType backType = presenter.model.detail;
                if (backType != VerifySecurityBackType.logout
                        && backType != VerifySecurityBackType.logoutCloseAllActivity) {
                    break;
                }
                VerifySecurityActivity activity = presenter.verifyActivity;
                String title = activity.getString(ResourceIdBlockF.verify_security_logout_title);
                activity.toolbar.setTextTitle(title);
                break;
            }
            default:
                presenter.verifyActivity.toolbar.setLeftArrowVisibility(true);
                break;
        }

        return v;
    }

    @Override
    public void onViewClick(View view) {
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the page layout does not shift when the password
     * area is toggled.
     */
    public void setPasswordLayoutVisible(boolean isVisible) {

        if (isVisible) {
            binding.verifySecurityPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            binding.verifySecurityPasswordLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onConfirm() {
        // Only verifySecurity with logout or logoutCloseAllActivity returns without finishing. For
        // example, verifySecurity with defBack breaks out of the switch and reaches
        // finishWithCanceled, as every other process does.
        switch (presenter.model.card) {
            case verifySecurity: {
                VerifySecurityBackType backType = presenter.model.detail;
                if (backType != VerifySecurityBackType.logout
                        && backType != VerifySecurityBackType.logoutCloseAllActivity) {
                    break;
                }
                return;
            }
            default:
                break;
        }
        presenter.verifyActivity.presenter.finishWithCanceled();
    }

    @Override
    public void onCancel() {
        // Case selection is the same as in onConfirm. The logout case shows a two-button dialog in
        // which one listener does nothing and the other is a LogoutClickListener on the presenter,
        // and the activity is not finished here.
        switch (presenter.model.card) {
            case verifySecurity: {
                VerifySecurityBackType backType = presenter.model.detail;
                if (backType != VerifySecurityBackType.logout
                        && backType != VerifySecurityBackType.logoutCloseAllActivity) {
                    break;
                }
                DialogUtils.showTwoButtonDialog(presenter.activity,
                        presenter.verifyActivity.getString(ResourceIdBlockF.logout_confirm_message),
                        new NoOpDialogListenerW2(), new LogoutClickListener(presenter));
                return;
            }
            default:
                break;
        }
        presenter.verifyActivity.presenter.finishWithCanceled();
    }
}
