/*
 * Hosts TestTabParentFragment in the content container of the normal test layout.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestNormalActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.test_activity_normal);

        // Adds the fragment only on a fresh start; after recreation the FragmentManager restores
        // the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, TestTabParentFragment.newInstance())
                    .commit();
        }

    }

}
