/*
 * Shows the member's credit cards together with up to three hint lines, and starts the add-card
 * flow. onCreateView builds the list, the adapter and the PaymentToolPresenter. Each onResume
 * reloads payment methods and fetches hints, which a CardHintHandler delivers to showHints.
 * showCards and showHints come from the adapter's ItemListener contract, and each refreshes both
 * the adapter and the views around the list.
 */
package payment3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiServiceHolder;
import app.auth.MaintainStatusUtil;
import app.calrafen.CreditCardHint;
import app.payment.CardHintHandler;
import app.payment.FetchUpdateQuery;
import app.payment.PaymentToolPresenter;
import app.ui.bankaccount.HintAndItemAdapter;
import base.BaseFragment;

import card.CreditCardItem;

import java.util.List;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.R;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;
import tw.com.quanodex.weldefen.framework.credit_card.AddCreditCardActivity;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentPaymentCreditCardListBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class CreditCardListFragment extends BaseFragment implements HintAndItemAdapter.ItemListener {
    public HintAndItemAdapter adapter;
    public IcpSdkFragmentPaymentCreditCardListBinding binding;
    public PaymentToolPresenter accountLoader;

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so payment methods are reloaded each time and not
        // just once at creation.
        this.accountLoader.toolActivity.loadPaymentMethods();
        PaymentToolPresenter accountLoader = this.accountLoader;
        PaymentToolPresenter.CardHintListener listener = this::showHints;
        CardHintHandler handler = new CardHintHandler(accountLoader, accountLoader.toolActivity, listener);
        NetworkApiClient presenter = accountLoader.requestSender;
        // The query is created on first use and kept on the presenter for later resumes.
        if (accountLoader.updateQuery == null) accountLoader.updateQuery = new FetchUpdateQuery();

        // The update query sends an empty request, and the handler passes the resulting hint to
        // showHints.
        presenter.subscribe(
                presenter.execute(accountLoader.updateQuery, accountLoader.emptyRequest()),
                handler);
    }

    public final void openAddCard() {
        MaintainStatus maintainItem = MaintainStatusUtil.findMaintainItem(this.requireContext(), "25");
        // The add-card screen opens only when maintenance item "25" is found and its Status is not
        // 2. A missing item, or Status 2, shows the item's message instead.
        if (maintainItem != null && maintainItem.Status != 2) {
            Activity activity = this.getActivity();
            // The result returns to the hosting activity under request code 3, not to this
            // fragment.
            activity.startActivityForResult(new Intent(activity, AddCreditCardActivity.class), 3);
            DialogUtils.disableTransition(activity);
            return;
        }
        String descriptionOrDefault = MaintainStatusUtil.getDescriptionOrDefault(requireContext(), maintainItem);
        DialogUtils.showMessageDialog(requireContext(), descriptionOrDefault, (dialog, which) -> {

        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.icp_sdk_fragment_payment_credit_card_list, container, false);
        NetworkApiClient presenter = new NetworkApiClient(this.requireContext(), new ApiServiceHolder());

        adapter = new HintAndItemAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvCreditCardList.setLayoutManager(layoutManager);
        binding.rvCreditCardList.setAdapter(adapter);
        // The ad button's listener only reaches accountLoader, which is assigned a few lines
        // later, before any click can arrive.
        binding.adButton.setOnClickListener(new CreditCardClickListener(this));
        this.accountLoader = new PaymentToolPresenter(this.getActivity());
        return binding.getRoot();
    }

    @Override
    public final void showCards(List<CreditCardItem> cards) {
        // cards must not be null, since its size is read below.
        this.adapter.items = cards;
        this.adapter.notifyDataSetChanged();

        // An empty list shows the placeholder, whose image runs the add-card check. A non-empty
        // list hides it and leaves the image as a no-op.
        if (cards.size() == 0) {
            binding.llNoCredit.setVisibility(View.VISIBLE);
            binding.imgAddCreditCard.setOnClickListener(view -> onAddClicked(view));
        } else {
            binding.llNoCredit.setVisibility(View.GONE);
            binding.imgAddCreditCard.setOnClickListener(view -> {
            });
        }
    }

    private void onAddClicked(View view) {
        openAddCard();
    }

    @Override
    public final void showHints(CreditCardHint hint) {
        // A null hint leaves both the views and the adapter unchanged.
        if (hint != null) {
            // Each non-empty message is rendered as HTML, and an empty one hides its line. This
            // method never makes a hidden line visible again.
            if (!TextUtils.isEmpty(hint.getHintMsg1()))
                binding.tvPaymentCreditHint1.setText(Html.fromHtml(hint.getHintMsg1()));
            else binding.tvPaymentCreditHint1.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(hint.getHintMsg2()))
                binding.tvPaymentCreditHint2.setText(Html.fromHtml(hint.getHintMsg2()));
            else binding.tvPaymentCreditHint2.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(hint.getHintMsg3()))
                binding.tvPaymentCreditHint3.setText(Html.fromHtml(hint.getHintMsg3()));
            else binding.tvPaymentCreditHint3.setVisibility(View.GONE);

            // The adapter also draws the hint, so it gets the same object and is refreshed.
            if (this.adapter != null) {
                this.adapter.hint = hint;
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
