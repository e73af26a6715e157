/*
 * Runs graphic-lock setup in one frame, swapping between SetGraphicLockFragment and
 * GraphicPatternFragment. The lock type arrives as the "SetGraphicLockType" extra. notifyCancel
 * and notifyResult replace the fragment and store its tag in state.accountId. onDetermine uses
 * that tag to forward the confirm button to whichever fragment is showing.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.base2.BaseActivity2;
import app.model.AccountSnapshot;
import app.verify.GraphicPatternFragment;
import app.verify.SetGraphicLockFragment;
import app.security.GraphicLockDataHolder;
import res.LayoutIds;
import app.res.ResourceIds;
import security.GraphicLockType;

import security.dialog.VerifyResultCallback;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivitySetGraphicLockBinding;

public class SetGraphicLockActivity extends BaseActivity2 implements VerifyResultCallback {
    public GraphicLockDataHolder presenter;
    public AccountSnapshot state;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IcpSdkActivitySetGraphicLockBinding binding =
                DataBindingUtil.setContentView(this, LayoutIds.layoutSetGraphicLock);

        // state is handed to the presenter, so the tags written later go into the same object that
        // onDetermine reads.
        state = new AccountSnapshot();
        // Create the presenter
        presenter = new GraphicLockDataHolder(this, state);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, the presenter keeps its own default type.
            GraphicLockType type = (GraphicLockType) bundle.getSerializable("SetGraphicLockType");
            presenter.verifyData.account = type;
        }

        initToolbar();
        // The flow starts through the cancel path, so SetGraphicLockFragment is the first screen
        // shown.
        presenter.activity.notifyCancel(presenter.verifyData.account);
    }

    public void onDetermine(View v) {
        // If no fragment has that tag, or the fragment is another type, the click does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.accountId);
        if (fragment instanceof GraphicPatternFragment) {
            ((GraphicPatternFragment) fragment).checkPattern();
        } else if (fragment instanceof SetGraphicLockFragment) {
            ((SetGraphicLockFragment) fragment).onViewClick(v);
        }
    }

    @Override
    public final void notifyResult(GraphicLockType type, String pattern) {
        // The chained assignment records the tag before the transaction, so onDetermine finds the
        // new fragment; the pattern is passed to GraphicPatternFragment.
        String tag = state.accountId = GraphicPatternFragment.TAG;
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.frameLayout, GraphicPatternFragment.newInstance(state.account, pattern), tag)
                .commit();
    }

    @Override
    public final void notifyCancel(GraphicLockType type) {
        // This puts SetGraphicLockFragment back under its own tag, which is also how the screen
        // starts.
        String tag = state.accountId = SetGraphicLockFragment.TAG;
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.frameLayout, SetGraphicLockFragment.newInstance(state.account), tag)
                .commit();
    }
}
