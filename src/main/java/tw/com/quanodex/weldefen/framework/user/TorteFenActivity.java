/*
 * Runs a multi-step flow of fragments in one container, ResourceIds.frameLayout. Forward and back
 * actions arrive with a Bundle carrying a serializable "NonAge". Each step replaces the
 * container's fragment and stores the new tag in model.currentTag. That tag is the state shared by
 * all later handlers: activity results, back presses, determine clicks and permission results are
 * forwarded to the fragment found under it. Back presses and clicks are forwarded only when that
 * fragment is a ViewActionListener. The flow starts at the minor-choose fragment.
 */
package tw.com.quanodex.weldefen.framework.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity2;

import app.auth.ViewActionListener;

import tortefen.CheckAgreementFragment;
import tortefen.MinorChooseFragment;
import tortefen.TorteFenSuccessFragment;
import tortefen.MinorUploadFileFragment;
import tortefen.MinorUploadFinishedFragment;

import app.navigation.BackPageAction;
import app.navigation.NextPageAction;

import org.jetbrains.annotations.Nullable;

import tortefen.TorteFenHolder;

import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;

import viewmodel.MinorReviewModel;

/**
 * 未成年審核
 */

public class TorteFenActivity extends BaseActivity2
{
    public static final int DEFAULT_CODE = 0;
    /**
     * Assigned in onCreate. Every handler reaches the activity and the model through it, so any
     * callback that runs before assignment would find it null.
     */
    public TorteFenHolder presenter;
    /**
     * Its currentTag names the fragment most recently put in the container. Every transition
     * writes it before committing.
     */
    public MinorReviewModel model;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before the first fragment transaction so the container view can exist when that
        // transaction runs.
        DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_minor_review);
        model = new MinorReviewModel();
        presenter = new TorteFenHolder(this, model);

        getIntent().getExtras();
        initToolbar();

        // Opens the first step, which also gives currentTag its first value before any forwarding
        // handler reads it.
        presenter.activity.showMinorChoose();
    }

    /**
     * Moves forward. Each case builds a new fragment and copies the NonAge from args into the
     * fragment's arguments under the same key. It then replaces the container content and records
     * the tag. Only goToNextMinorChoose ignores args; every other case reads it directly.
     */
    @Override
    public final void onEventDispatched(NextPageAction action, Bundle args)
    {
        switch (action)
        {
            case goToNextMinorChoose:
                presenter.activity.showMinorChoose();
                break;
            case goToNextMinorCheckAgreement:
                // getSerializable returns null when the key is absent, and the cast passes the
                // null through to the fragment arguments.
                NonAge nonAge = (NonAge) args.getSerializable("NonAge");
                presenter.activity.showCheckAgreement(nonAge);
                break;
            case goToNextMinorUploadFile:
            {
                nonAge = (NonAge) args.getSerializable("NonAge");
                TorteFenActivity activity = presenter.activity;
                // The chained assignment stores the tag in the model and uses the same string for
                // the transaction, so later findFragmentByTag lookups match this fragment.
                String tag = activity.model.currentTag = MinorUploadFileFragment.TAG;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                Fragment fragment = new MinorUploadFileFragment();
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putSerializable("NonAge", nonAge);
                fragment.setArguments(fragmentArgs);
                // replace removes whatever fragment the container held. commit only schedules the
                // change, so for a short time currentTag names a fragment that cannot yet be
                // found.
                transaction.replace(ResourceIds.frameLayout, fragment, tag).commit();
                break;
            }
            case goToNextTorteFenSuccess:
            {
                nonAge = (NonAge) args.getSerializable("NonAge");
                TorteFenActivity activity = presenter.activity;
                String tag = activity.model.currentTag = TorteFenSuccessFragment.TAG;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                Fragment fragment = new TorteFenSuccessFragment();
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putSerializable("NonAge", nonAge);
                fragment.setArguments(fragmentArgs);
                transaction.replace(ResourceIds.frameLayout, fragment, tag).commit();
                break;
            }
            case goToNextMinorUploadFinished:
            {
                nonAge = (NonAge) args.getSerializable("NonAge");
                TorteFenActivity activity = presenter.activity;
                String tag = activity.model.currentTag = MinorUploadFinishedFragment.TAG;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                Fragment fragment = new MinorUploadFinishedFragment();
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putSerializable("NonAge", nonAge);
                fragment.setArguments(fragmentArgs);
                transaction.replace(ResourceIds.frameLayout, fragment, tag).commit();
                break;
            }
        }
    }

    /**
     * Moves back. Only the choose and agreement steps are reached this way; any other value
     * matches no case and is ignored.
     */
    @Override
    public final void onEventReceived(BackPageAction action, Bundle args)
    {
        switch (action)
        {
            case goToBackPageMinorChoose:
                presenter.activity.showMinorChoose();
                break;
            case goToBackPageMinorCheckAgreement:
                NonAge nonAge = (NonAge) args.getSerializable("NonAge");
                presenter.activity.showCheckAgreement(nonAge);
                break;
        }
    }

    // Shows the fragment and records its tag as the current one
    public final void showCheckAgreement(NonAge nonAge)
    {
        // The NonAge is kept in the fragment arguments, which the fragment framework restores when
        // the fragment is recreated.
        String tag = model.currentTag = CheckAgreementFragment.TAG;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CheckAgreementFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("NonAge", nonAge);
        fragment.setArguments(fragmentArgs);
        transaction.replace(ResourceIds.frameLayout, fragment, tag).commit();
    }

    /**
     * Same steps as showCheckAgreement but with empty arguments. It is used on launch and for both
     * the forward and the back action to the choose step.
     */
    public final void showMinorChoose()
    {
        String tag = model.currentTag = MinorChooseFragment.TAG;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MinorChooseFragment();
        fragment.setArguments(new Bundle());
        transaction.replace(ResourceIds.frameLayout, fragment, tag).commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the fragment under currentTag so it receives them. A fragment must
        // be found under that tag when a result arrives.
        presenter.activity.getSupportFragmentManager().findFragmentByTag(presenter.model.currentTag)
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed()
    {
        // super.onBackPressed is not called, so back does not close the activity by itself. What
        // happens is left to the fragment's onCancel; a fragment that is not a ViewActionListener
        // makes back do nothing.
        Fragment fragment = presenter.activity.getSupportFragmentManager().findFragmentByTag(presenter.model.currentTag);
        if (fragment instanceof ViewActionListener)
        {
            ((ViewActionListener) fragment).onCancel();
        }
    }


    /**
     * Hands the clicked view to the current fragment's onViewClick when that fragment is a
     * ViewActionListener; otherwise the click is ignored.
     */
    public void onDetermine(View view)
    {
        Fragment fragment = presenter.activity.getSupportFragmentManager().findFragmentByTag(presenter.model.currentTag);
        if (fragment instanceof ViewActionListener)
        {
            ((ViewActionListener) fragment).onViewClick(view);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(model.currentTag);
        // This handler checks for null, so a permission result that arrives when no fragment is
        // found under currentTag is dropped.
        if (fragment != null)
        {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
