/*
 * Shows the member's bank accounts and credit cards on two tabs, fills them from one encrypted API
 * call, and lets the user add either kind from a toolbar menu. onCreate puts the bank-account
 * fragment at pager index 0 and the credit-card fragment at index 1, then initToolbar wires the
 * pager, tabs and menu and starts loadPaymentMethods. The response is checked against its accepted
 * return codes, decrypted through the presenter's transport provider, and split into account and
 * card lists that are pushed into the fragments by index. The tab order set in onCreate must
 * therefore match the casts in onResult, the menu positions and the preselected tab. Coming back
 * from the add-card screen relaunches this activity on the credit-card tab, which reloads
 * everything.
 */
package tw.com.quanodex.weldefen.framework.credit_card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.auth.MaintainStatusUtil;

import app.base2.BaseActivity2;

import app.res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.account.ErrorMessages;

import base.TabPagerAdapter;

import card.CreditCardItem;

import result.ReturnData;

import errors.ApiException;

import netrequest.NetworkApiClient;
import netrequest.RequestBuilder;

import payment3.BankAccountListFragment;
import payment3.CreditCardListFragment;

import mapper.SegmentTextMapper;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecAccountPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetMemberPaymentInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BoundBankAccount;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;
import tw.com.quanodex.weldefen.framework.payment.AddMyBankAccountActivity;
import tw.com.quanodex.weldefen.framework.ui.ContentDialog;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

import api.ApiServiceHolder;
import netrequest.ErrorHandlingObserver;

public class PaymentToolActivity extends BaseActivity2 {

    /**
     * Self reference used as the Context for the observer and the NetworkApiClient; it must be set
     * before loadPaymentMethods runs.
     */
    public PaymentToolActivity context;
    /**
     * Written once in onCreate and read later by onResult, which fetches fragments 0 and 1 from it
     * by position.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Created on the first load only and reused for later loads of the same instance.
     */
    public SegmentTextMapper paymentRequest;
    /**
     * Replaced on every loadPaymentMethods call; onResult decrypts through this field's
     * transportFactory, so it reads whichever client is stored when the result arrives.
     */
    public NetworkApiClient paymentPresenter;

    /**
     * Opens a fresh instance of this screen with no transition and finishes the calling activity.
     * The extra is added only when isShowCreditCard is true; without it, initToolbar reads the
     * default false and stays on the bank tab. When the caller is this activity, the effect is a
     * full reload.
     */
    public static void start(Activity activity, boolean isShowCreditCard) {
        Intent intent = new Intent(activity, PaymentToolActivity.class);
        if (isShowCreditCard)
            intent.putExtra("IS_SHOW_CREDIT_CARD", true);

        activity.startActivity(intent);
        DialogUtils.disableTransition(activity);
        // Finishing the caller keeps the old screen out of the back stack, so a relaunch from
        // onActivityResult replaces this instance instead of stacking a second copy.
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.layoutPaymentTool);

        // Assigned before initToolbar, because loadPaymentMethods passes this field to both the
        // observer and the client.
        context = this;

        // add tabs.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Add order fixes the indices: 0 is bank accounts and 1 is credit cards. onResult,
        // setCurrentItem(1) and onMenuItemSelected all rely on this order.
        pagerAdapter.fragments.add(new BankAccountListFragment());
        pagerAdapter.titles.add(getString(StringIds.resStrBankAccount));
        pagerAdapter.fragments.add(new CreditCardListFragment());
        pagerAdapter.titles.add(getString(StringIds.resStrCreditCard));

        // Called only after both fragments are added, because it attaches the adapter and starts
        // the first network load.
        initToolbar();
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();

        ViewPager viewPager = findViewById(ViewIds.viewPager);
        viewPager.setAdapter(pagerAdapter);

        // add tab layout.
        TabLayout tabLayout = findViewById(ViewIds.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // check parameters.
        Intent intent = getIntent();
        if (intent != null) {
            // Moves to index 1, the credit-card tab, only when the extra is true; a missing extra
            // gives false and the pager stays on index 0.
            if (intent.getBooleanExtra("IS_SHOW_CREDIT_CARD", false))
                viewPager.setCurrentItem(1);
        }

        // add menu to toolbar.
        ToolbarLayout toolbarLayout = findViewById(ViewIds.toolbarLayout);
        toolbarLayout.setToolbarRightImage(DrawableIds.iconMore);
        // The right toolbar icon opens the add-method chooser.
        toolbarLayout.setToolbarRightOnClick(this::showToolbarMenu);

        // Starts the fetch last, once the pager and fragments are attached, so onResult can reach
        // both fragments.
        loadPaymentMethods();
    }

    /**
     * Builds a cancelable chooser whose items list bank account and credit card in tab order; the
     * selected index goes to onMenuItemSelected.
     */
    private void showToolbarMenu(View view) {

        ContentDialog.Builder dialog = new ContentDialog.Builder(this);
        dialog.title = getString(StringIds.resStrSelectMethod);
        dialog.items = new String[]{
                getString(StringIds.resStrBankAccount),
                getString(StringIds.resStrCreditCard)};
        dialog.message = getString(StringIds.resStrAddMethodMessage);
        dialog.cancelable = true;
        dialog.listener = this::onMenuItemSelected;
        dialog.create();
    }

    private void onMenuItemSelected(int position) {
        // Position 0 opens the bank-account add screen and position 1 opens the add-card flow; any
        // other position does nothing.
        switch (position) {
            case 0:
                AddMyBankAccountActivity.start(this);
                break;
            case 1:
                startAddCreditCard();
                break;
        }
    }

    /**
     * Looks up the maintenance entry under the key "25" and opens AddCreditCardActivity only when
     * an entry exists and its Status is not 2. For example, Status 0 opens the screen, while a
     * missing entry or Status 2 shows a dialog instead, whose text comes from
     * getDescriptionOrDefault. That call is also passed the entry when it is null.
     */
    public final void startAddCreditCard() {

        // check maintain status.
        MaintainStatus item = MaintainStatusUtil.findMaintainItem(this, "25");

        if (item != null && item.Status != 2) {
            // Request code 3 is the value onActivityResult matches to relaunch on the credit-card
            // tab.
            startActivityForResult(new Intent(this, AddCreditCardActivity.class), 3);
            DialogUtils.disableTransition(this);
        } else {
            // The confirm button has an empty handler, so pressing it triggers nothing beyond what
            // showSimpleDialog itself does.
            DialogInterface.OnClickListener listener =
                    (dialog, which) -> {
                        // do nothing.
                    };
            String description = MaintainStatusUtil.getDescriptionOrDefault(this, item);
            DialogUtils.showSimpleDialog(
                    this,
                    getString(StringIds.resStrAddCardDialogTitle),
                    description,
                    listener,
                    getString(StringIds.resStrConfirm));
        }
    }

    /**
     * Builds an observer for the member payment-info call, creates a new client, and subscribes
     * the observer to the executed request. onResult fills both tabs and onFailure shows an error
     * dialog.
     */
    public final void loadPaymentMethods() {

        // build observer.
        ErrorHandlingObserver contract =
                new ErrorHandlingObserver(context) {

                    @Override
                    public final void onResult(Object o) throws Exception {

                        // The result object is cast to a retrofit Response whose body is the
                        // encrypted BaseEncRes wrapper.
                        Response object = (Response) o;
                        BaseEncRes response = (BaseEncRes) object.body();

                        // check RtnCode.
                        int rtnCode = response.RtnCode;
                        // RtnCode values 1, 2052 and 2148 fall through to decryption. Any other
                        // value throws an ApiException that carries the response and the message
                        // taken from ErrorMessages, and neither fragment is updated.
                        switch (rtnCode) {
                            case 1:
                            case 2052:
                            case 2148:
                                break;
                            default:
                                throw new ApiException(
                                        response,
                                        ErrorMessages.getErrorMessage(object));
                        }

                        // get plain text.
                        ResDecGetMemberPaymentInfo data = PaymentToolActivity.this.paymentPresenter.transportFactory
                                .getProvider(PaymentToolActivity.this.context)
                                .decrypt(response.EncData, ResDecGetMemberPaymentInfo.class);

                        // bank accounts.
                        ArrayList<BoundBankAccount> bankAccounts = new ArrayList<>();
                        if (data.getAccLinkDataShareList() != null) {
                            for (ResDecAccountPaymentMethod acct : data.getAccLinkDataShareList()) {
                                BoundBankAccount bankAccount = new BoundBankAccount(acct);
                                bankAccounts.add(bankAccount);
                            }
                        }
                        ArrayList<BoundBankAccount> linkedAccounts = new ArrayList<>();
                        if (data.getAcctLinkList() != null) {
                            for (ResDecAccountPaymentMethod acct : data.getAcctLinkList()) {
                                BoundBankAccount bankAccount = new BoundBankAccount(acct);
                                linkedAccounts.add(bankAccount);
                            }
                        }
                        bankAccounts.addAll(linkedAccounts);

                        ((BankAccountListFragment) PaymentToolActivity.this.pagerAdapter.getItem(0)).showAccounts(bankAccounts);

                        // credit cards.
                        ArrayList<CreditCardItem> creditCards = new ArrayList<>();
                        if (data.getCreditCardList() != null) {
                            for (ResDecCreditPaymentMethod card : data.getCreditCardList()) {
                                CreditCardItem creditCard = new CreditCardItem(card);
                                creditCards.add(creditCard);
                            }
                        }
                        ((CreditCardListFragment) PaymentToolActivity.this.pagerAdapter.getItem(1)).showCards(creditCards);
                    }

                    @Override
                    public final void onFailure(Throwable t) {
                        // Shows the error with an empty button handler, so the screen stays as it
                        // was.
                        showError(t, (dialog, which) -> {
                            // do nothing.
                        });
                    }
                };

        // create presenter.
        paymentPresenter = new NetworkApiClient(context, new ApiServiceHolder());
        if (paymentRequest == null)
            paymentRequest = new SegmentTextMapper();
        // execute combines the reused request object with the builder, and subscribe delivers the
        // outcome to the observer above.
        paymentPresenter.subscribe(
                paymentPresenter.execute(paymentRequest, createRequestBuilder()),
                contract);
    }

    /**
     * Returns a builder that ignores its input and creates a new, empty BaseRequest on each call.
     */
    public final RequestBuilder<Object, BaseRequest> createRequestBuilder() {
        return o -> new BaseRequest();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1, any result other than RESULT_OK returns early; otherwise the
        // ReturnData is read from the RTN_DATA extra.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK)
                return;

            boolean isSuccessful = ((ReturnData) data.getSerializableExtra("RTN_DATA")).isSuccessful;

        } else if (requestCode == 3) {
            start(this, true);
        }
    }
}
