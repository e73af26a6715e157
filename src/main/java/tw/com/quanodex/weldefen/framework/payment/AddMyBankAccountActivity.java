/*
 * Hosts the add-bank-account flow in one fragment container. It starts on SelectBankFragment, adds
 * AddDebitAccountFragment when a bank is picked, and swaps in result fragments through showError
 * or showMessage. The layout button handlers onDetermine, onSkip and onRetry look up the fragment
 * currently in the container and forward to it by its concrete type. The intent extras
 * ADD_ACCOUNT_TYPE, ADD_MODE and DISPLAY_BANK configure the flow and reach fragments through the
 * BankSelectView getters. The flow ends in showBank, which returns RTN_DATA with RESULT_OK.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bankaccount.AddBankAccountAuthResultFragment;
import app.bankaccount.AddBankAccountObserver;
import app.bankaccount.AddBankAccountResultFragment;
import app.bankaccount.AddDebitAccountFragment;
import app.bankaccount.AddMyBankAccountFormFragment;
import app.bankaccount.AddMyBankAccountResultFragment;
import app.bankaccount.AddWithdrawAccountBindApiCall;
import app.bankaccount.AddWithdrawAccountBindCallback;
import app.bankaccount.AddWithdrawAccountBindRequestFactory;
import app.bankaccount.BankAccountAuthCall;
import app.bankaccount.BankAccountAuthRequestBuilder;
import app.bankaccount.BankAccountAuthResultFragment;
import app.bankaccount.SelectBankFragment;

import app.auth.KeyboardUtil;

import app.payment.BankListModel;

import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;

import app.res.LayoutIds;
import app.res.ResourceIds;
import res.ViewIds;

import app.base2.BaseActivity2;

import app.bank.BankSelectView;

import api.ApiServiceHolder;

import netrequest.NetworkApiClient;
import netrequest.RequestChain;

import result.ReturnData;
import model.BankModel;

import common.BackPressHandler;

import toolbar.ToolbarHelper;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityAddMyBankAccountBinding;

public class AddMyBankAccountActivity extends BaseActivity2 implements BankSelectView
{
    /**
     * Fallback for ADD_MODE when the extra is absent.
     */
    public final static int DEFAULT_CODE = 0;

    /**
     * Boxed so that a missing ADD_ACCOUNT_TYPE can be held as null; getCode returns it as is.
     */
    public Integer addAccountType;
    /**
     * ADD_MODE value, exposed to the flow through getCount.
     */
    public int addMode;
    /**
     * DISPLAY_BANK value (default 1), handed to every SelectBankFragment that showBankFragment
     * creates.
     */
    public int displayBank;
    public ToolbarHelper toolbarHelper;
    public BankListModel bankModel;
    public IcpSdkActivityAddMyBankAccountBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.addMyBankAccountActivity);

        Intent intent = getIntent();

        // getIntExtra cannot return null, so -1 marks a missing extra and is then mapped to null.
        // A caller that really passes -1 also ends up with null.
        addAccountType = intent.getIntExtra("ADD_ACCOUNT_TYPE", -1);

        if (addAccountType == -1)
        {
            addAccountType = null;
        }

        addMode = intent.getIntExtra("ADD_MODE", DEFAULT_CODE);
        displayBank = intent.getIntExtra("DISPLAY_BANK", 1);

        NetworkApiClient presenter = new NetworkApiClient(this, new ApiServiceHolder());
        bankModel = new BankListModel(this);

        initToolbar();
        // Must come after the binding is set, since ToolbarHelper wraps binding.toolbarLayout.
        toolbarHelper = new ToolbarHelper(binding.toolbarLayout);

        showBankFragment();
    }

    @Override
    public final void refresh()
    {
        // A refresh is treated as a back press, so it goes through the fragment-first handling
        // below.
        onBackPressed();
    }

    @Override
    public final ToolbarHelper getCallback()
    {
        return toolbarHelper;
    }

    @Override
    public final void onBackPressed()
    {
        // A container fragment implementing BackPressHandler consumes the press itself. Otherwise
        // the default back behavior runs, popping the fragment back stack or finishing the
        // activity.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(ViewIds.rlFragmentContainer);

        if (fragment instanceof BackPressHandler && fragment != null)
        {
            ((BackPressHandler) fragment).onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Confirm button handler with the signature android:onClick expects. For the form fragment it
     * hides the keyboard and starts a request chosen by the form's flow count. For the four result
     * fragments it reports a positive outcome. An empty container or any other fragment type does
     * nothing.
     */
    public void onDetermine(View view)
    {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(ViewIds.rlFragmentContainer);

        if (fragment == null)
        {
            return;
        }

        if (fragment instanceof AddMyBankAccountFormFragment)
        {
            AddMyBankAccountFormFragment auFragmentForm = (AddMyBankAccountFormFragment) fragment;

            KeyboardUtil.hideKeyboard(auFragmentForm.binding.getRoot());

            // 1 starts bank-account authentication and 0 starts the withdraw-account bind; any
            // other value sends nothing.
            int bankAccountFlowType = auFragmentForm.bankAccountFlow.getCount();

            if (bankAccountFlowType == 1)
            {
                Context context = auFragmentForm.requireContext();
                AddBankAccountObserver observer = new AddBankAccountObserver(auFragmentForm, context, context);
                NetworkApiClient rxScheduler = auFragmentForm.apiClient;

                // The call object is created once and cached on the fragment, so later taps reuse
                // it with a fresh request builder and observer.
                if (auFragmentForm.accountAuthCall == null)
                {
                    auFragmentForm.accountAuthCall = new BankAccountAuthCall();
                }

                rxScheduler.subscribe(rxScheduler.execute(auFragmentForm.accountAuthCall, new BankAccountAuthRequestBuilder(auFragmentForm)), observer);
            }
            else if (bankAccountFlowType == 0)
            {
                Context context = auFragmentForm.requireContext();
                AddWithdrawAccountBindCallback callback = new AddWithdrawAccountBindCallback(auFragmentForm, context, context);
                NetworkApiClient rxScheduler = auFragmentForm.apiClient;

                if (auFragmentForm.accountBindCall == null)
                {
                    auFragmentForm.accountBindCall = new AddWithdrawAccountBindApiCall();
                }

                rxScheduler.subscribe(rxScheduler.execute(auFragmentForm.accountBindCall, new AddWithdrawAccountBindRequestFactory(auFragmentForm)), callback);
            }
        }
        else if (fragment instanceof AddMyBankAccountResultFragment)
        {
            ((AddMyBankAccountResultFragment) fragment).flowCallback.showBank(new ReturnData(true));
        }
        else if (fragment instanceof BankAccountAuthResultFragment)
        {
            ((BankAccountAuthResultFragment) fragment).presenter.publishResult(true);
        }
        else if (fragment instanceof AddBankAccountResultFragment)
        {
            ((AddBankAccountResultFragment) fragment).flowListener.showBank(new ReturnData(true));
        }
        else if (fragment instanceof AddBankAccountAuthResultFragment)
        {
            ((AddBankAccountAuthResultFragment) fragment).presenter.publishResult(true);
        }
    }

    /**
     * Skip button handler that mirrors onDetermine: the result fragments receive false instead of
     * true, and the form fragment is ignored.
     */
    public void onSkip(View view)
    {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(ViewIds.rlFragmentContainer);

        if (fragment == null)
        {
            return;
        }

        if (fragment instanceof AddMyBankAccountResultFragment)
        {
            ((AddMyBankAccountResultFragment) fragment).flowCallback.showBank(new ReturnData(false));
        }
        else if (fragment instanceof BankAccountAuthResultFragment)
        {
            ((BankAccountAuthResultFragment) fragment).presenter.publishResult(false);
        }
        else if (fragment instanceof AddBankAccountResultFragment)
        {
            ((AddBankAccountResultFragment) fragment).flowListener.showBank(new ReturnData(false));
        }
        else if (fragment instanceof AddBankAccountAuthResultFragment)
        {
            ((AddBankAccountAuthResultFragment) fragment).presenter.publishResult(false);
        }
    }

    /**
     * Retry reacts only on the two authentication-result fragments, each of which forwards to its
     * own flow listener.
     */
    public void onRetry(View view)
    {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(ViewIds.rlFragmentContainer);

        if (fragment == null)
        {
            return;
        }

        if (fragment instanceof BankAccountAuthResultFragment)
        {
            ((BankAccountAuthResultFragment) fragment).flowListener.clear();
        }
        else if (fragment instanceof AddBankAccountAuthResultFragment)
        {
            ((AddBankAccountAuthResultFragment) fragment).flowListener.dismissLoading();
        }
    }

    @Override
    public final void showBank(ReturnData bankModel)
    {
        // The result reaches the caller's onActivityResult; when the flow was opened by start(),
        // the request code there is 1.
        Intent intent = new Intent();
        intent.putExtra("RTN_DATA", bankModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void showError(int rtnCode, String rtnMsg)
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // popBackStack is asynchronous, so the count stays fixed during the loop and one pop is
        // queued per existing entry, emptying the stack before the result fragment takes over the
        // container.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
        {
            fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new BankAccountAuthResultFragment();

        // The return code and message reach BankAccountAuthResultFragment as its RTN_CODE and
        // RTN_MSG arguments.
        Bundle b = new Bundle();
        b.putInt("RTN_CODE", rtnCode);
        b.putString("RTN_MSG", rtnMsg);
        fragment.setArguments(b);

        fragmentTransaction.replace(ViewIds.rlFragmentContainer, fragment, BankAccountAuthResultFragment.class.getSimpleName());
        fragmentTransaction.commit();

        // Only return code 1 sends a follow-up request: a LoginCall built by
        // ConfirmRequestFactory, with LoginCallback as the chain's response handler and
        // GetLoginInfoHandler as the subscriber.
        if (1 == rtnCode)
        {
            GetLoginInfoHandler handler = new GetLoginInfoHandler(this, this);
            NetworkApiClient presenter = new NetworkApiClient(this, new ApiServiceHolder());

            RequestChain chain = presenter.execute(new LoginCall(), new ConfirmRequestFactory());
            chain.setResponseHandler(new LoginCallback(this));
            presenter.subscribe(chain, handler);
        }
    }

    /**
     * Same back-stack reset and arguments as showError, but it shows
     * AddMyBankAccountResultFragment and sends no follow-up request.
     */
    @Override
    public final void showMessage(int rtnCode, String rtnMsg)
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
        {
            fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new AddMyBankAccountResultFragment();

        Bundle b = new Bundle();
        b.putInt("RTN_CODE", rtnCode);
        b.putString("RTN_MSG", rtnMsg);
        fragment.setArguments(b);

        fragmentTransaction.replace(ViewIds.rlFragmentContainer, fragment, AddMyBankAccountResultFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public final void clear()
    {
        showBankFragment();
    }

    @Override
    public final void dismissLoading()
    {
        showBankFragment();
    }

    /**
     * replace without addToBackStack discards whatever the container holds and records no back
     * entry, which resets the flow to bank selection.
     */
    public final void showBankFragment()
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new SelectBankFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("DISPLAY_BANK", displayBank);
        fragment.setArguments(bundle);

        fragmentTransaction.replace(ViewIds.rlFragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final int getCount()
    {
        return addMode;
    }

    /**
     * Uses add rather than replace, so AddDebitAccountFragment sits above SelectBankFragment in
     * the same container and becomes the one findFragmentById returns.
     */
    @Override
    public final void setChild(BankModel model)
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new AddDebitAccountFragment();

        Bundle b = new Bundle();
        // putSerializable compiles here only because BankModel is Serializable; the fragment reads
        // it back under SELECTED_BANK.
        b.putSerializable("SELECTED_BANK", model);
        fragment.setArguments(b);

        fragmentTransaction.add(ViewIds.rlFragmentContainer, fragment, AddDebitAccountFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public final BankListModel getPresenter()
    {
        return bankModel;
    }

    @Override
    public final Integer getCode()
    {
        return addAccountType;
    }

    /**
     * Opens the flow for a result with request code 1, account type 1, mode 0 and bank display 1;
     * the answer comes back through showBank.
     */
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, AddMyBankAccountActivity.class);

        intent.putExtra("ADD_ACCOUNT_TYPE", 1);
        intent.putExtra("ADD_MODE", 0);
        intent.putExtra("DISPLAY_BANK", 1);

        activity.startActivityForResult(intent, 1);
    }
}
