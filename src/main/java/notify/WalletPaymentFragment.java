package notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.link.Navigator;
import app.preferences.AppPreferences;
import ui.listener.EntranceRouter;
import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.SwipeLayout;
import tw.net.zalratec.m.openpoint.view.WeldeFenCardView;
import tw.net.zalratec.m.openpoint.view.WeldeFenLoginCardView;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * Payment management: the icash Pay card (WeldeFenCardView once the framework holds a login on
 * this device, else WeldeFenLoginCardView), whose taps enter the framework, then the wallet's
 * payment methods, the default one checked; a tap makes it the default. A page handed in before
 * the fragment shows opens once it does.
 */
public class WalletPaymentFragment extends Fragment {
    /** The page code of this screen itself: handing it on would open this screen again. */
    private static final String OWN_PAGE = "GIDADB21";

    private GoPageModel pendingPage;
    private LinearLayout list;
    private SwipeLayout cards;

    public static WalletPaymentFragment newInstance() {
        return new WalletPaymentFragment();
    }

    public void setPendingPage(GoPageModel page) {
        this.pendingPage = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_payment, container, false);
        list = view.findViewById(R.id.wallet_payment_list);
        cards = view.findViewById(R.id.wallet_payment_cards);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showPayments();
        GoPageModel page = pendingPage;
        pendingPage = null;
        if (page != null && page.getCode() != null && !page.getCode().startsWith(OWN_PAGE)) {
            Navigator.getInstance().openPage(requireActivity(), page);
        }
    }

    private void showPayments() {
        showWeldeFenCard();
        list.removeAllViews();
        WalletPayment payment = AppPreferences.getDefaultPayment();
        ChooseWalletPaymentFragment.addPaymentRows(list, payment, null, null, chosen -> {
            AppPreferences.setDefaultPayment(chosen);
            showPayments();
        });
    }

    private void showWeldeFenCard() {
        cards.clearCards();
        int ratio = 6;
        int width = SwipeLayout.getOneRatioWidth() * ratio;
        if (EntranceRouter.hasStoredAccount(requireContext())) {
            cards.addCard(new WeldeFenCardView(requireContext(), width, ratio, 0,
                    type -> WeldeFenManager.entrance(requireActivity(), type)));
        } else {
            cards.addCard(new WeldeFenLoginCardView(requireContext(), width, ratio, 0, new WeldeFenLoginCardView.WeldeFenListener() {
                @Override
                public void onRegister() {
                    WeldeFenManager.entrance(requireActivity(), EntranceType.Register);
                }

                @Override
                public void onLogin() {
                    WeldeFenManager.entrance(requireActivity(), EntranceType.Login);
                }
            }));
        }
    }

    /** Opens the wallet's transaction record (by name, as app.link.ScreenIntents opens screens). */
    public void openTransactionRecord() {
        startActivity(new Intent().setClassName(requireContext(),
                "tw.net.zalratec.m.openpoint.activity.new_wallet_activity.RecordActivity"));
    }
}
