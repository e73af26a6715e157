/*
 * Test screen: onCreate sets the title bar text, then inflates the keyboard test layout into the
 * base activity's content area.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/** 測試鍵盤01 */
public class TestKeyboard01Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setMyTitle("測試鍵盤01");
        inflateContent(R.layout.test_activity_keyboard01);
    }
}
