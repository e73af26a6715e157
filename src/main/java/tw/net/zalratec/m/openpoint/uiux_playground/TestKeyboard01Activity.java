/*
 * Activity that shows the test_activity_keyboard01 layout inside the base activity, with a fixed
 * title on the base activity's title bar.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class TestKeyboard01Activity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setMyTitle("測試鍵盤01");
        setContentLayout(R.layout.test_activity_keyboard01);

    }
}
