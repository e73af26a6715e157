/*
 * Shows one guide page. On creation it copies the launching Intent's EVENT_TYPE extra into the
 * arguments of a new RegisterGuidePageFragment and places that fragment in the fragment container.
 * launch() builds that Intent from a host Activity, starts it, calls DialogUtils.disableTransition
 * on the host, and can finish the host.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;

import weldefen.ui.RegisterGuidePageFragment;

import res.LayoutResourceIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterGuideBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class EventGuideActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        final EventGuideActivity self = this;
        IcpSdkActivityRegisterGuideBinding binding =
                DataBindingUtil.setContentView(this, LayoutResourceIds.activityRegisterGuide);
        binding.toolbarLayout.setToolbarLeftOnClick(v -> self.onBackClicked(v));
        // Uses replace rather than add, with the fragment's simple class name as the tag. If the
        // activity is recreated, onCreate runs again and swaps any restored fragment for a fresh
        // one built from the same extra.
        getSupportFragmentManager().beginTransaction()
                .replace(
                        ResourceIds.fragmentContainer,
                        newFragment(getIntent().getStringExtra("EVENT_TYPE")),
                        RegisterGuidePageFragment.class.getSimpleName())
                .commit();
    }

    /**
     * A null eventType is stored as it is, so the fragment gets a null EVENT_TYPE argument when
     * the extra was absent.
     */
    private static RegisterGuidePageFragment newFragment(final String eventType) {
        final RegisterGuidePageFragment result = new RegisterGuidePageFragment();
        final Bundle args = new Bundle();
        args.putString("EVENT_TYPE", eventType);
        result.setArguments(args);
        return result;
    }

    public static void launch(final Activity host, final String eventType, final boolean finishWhenComplete) {
        final Intent intent = new Intent(host, EventGuideActivity.class);
        intent.putExtra("EVENT_TYPE", eventType);
        host.startActivity(intent);
        DialogUtils.disableTransition(host);
        // When finishWhenComplete is true the host is finished, so pressing back from the guide
        // does not return to it.
        if (finishWhenComplete) {
            host.finish();
        }
    }

    /**
     * Handles back button click in the toolbar.
     * 處理 Toolbar 內的返回按鈕被點擊。
     */
    private void onBackClicked(final View v) {
        finish();
    }
}
