/*
 * Click handler for the ad button on the credit-card list; onClick only reads the fragment's
 * accountLoader and performs no other action.
 */
package payment3;

import android.view.View;

public final class CreditCardClickListener implements View.OnClickListener {
    public final CreditCardListFragment fragment;

    public CreditCardClickListener(CreditCardListFragment creditCardListFragment) {
        this.fragment = creditCardListFragment;

    }

    @Override
    public final void onClick(View view) {
        fragment.accountLoader.getClass();
    }
}
