/*
 * Hosts an OTP verification dialog and has no content of its own. onCreate reads the GoPageModel
 * that createIntent stored under "key_go" and shows a dialog built from it. It also registers a
 * fragment lifecycle callback that closes the activity with a fade once that dialog is destroyed.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.misc.CommonUtils;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.OtpVerificationDialog;

public class OtpCodeActivity extends BaseActivity {

    /**
     * The model is stored under the same "key_go" key that readModelFromIntent reads, so changing
     * one key means changing the other.
     */
    public static Intent createIntent(Context context, GoPageModel model) {
        Intent intent = new Intent(context, OtpCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_go", model);
        intent.putExtras(bundle);
        return intent;
    }

    private GoPageModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readModelFromIntent(getIntent());
        CommonUtils.showDialog(this, OtpVerificationDialog.newInstance(model), "dialog_verify_code");

        // Close this host activity once the verification dialog goes away
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
                // Only the verification dialog ends the activity, and other fragments destroyed in
                // this manager are ignored. Passing false at registration limits the callback to
                // fragments directly in this manager, not their children. The callback unregisters
                // itself before finishing, so it stops listening while the activity is torn down.
                if (f instanceof OtpVerificationDialog) {
                    getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }, false);
    }

    private void readModelFromIntent(Intent intent) {
        model = intent.getParcelableExtra("key_go");
    }
}
