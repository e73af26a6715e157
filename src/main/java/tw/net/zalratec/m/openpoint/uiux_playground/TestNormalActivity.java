/*
 * Activity that sets the normal test layout and places a TestNormalFragment into its content
 * container on a fresh start.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.playground.TestNormalFragment;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class TestNormalActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_test_activity_normal);

        // After recreation the fragment manager restores the fragment it already holds. Adding it
        // only when there is no saved state keeps a second copy from stacking in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, TestNormalFragment.newInstance())
                    .commit();
        }
    }

}
