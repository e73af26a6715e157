/*
 * Web view screen that AddCreditCardActivity opens with the 3-D Secure form URL. Its page
 * replacement adds a new page instead, and back keeps the parent's behaviour.
 */
package tw.com.quanodex.weldefen.framework.credit_card;

import tw.com.quanodex.weldefen.framework.web.WebViewActivity;

public class AddCreditCard3dFormWebActivity extends WebViewActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void replaceWebPage() {
        addWebPage();
    }
}
