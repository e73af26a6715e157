/*
 * Test activity that shows the shared test layout titled "C" and toasts when it is created,
 * receives an activity result and is destroyed, so those lifecycle steps can be watched. Its
 * onTestGoNext method opens AActivity.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.playground.AActivity;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class CActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_test_activity_a);
        titleBar.setMyTitle("C");
        Toast.makeText(getApplicationContext(), "C: onCreate", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(getApplicationContext(), "C: onActivityResult", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Toast.makeText(getApplicationContext(), "C: onDestroy", Toast.LENGTH_SHORT).show();
    }


    public void onTestGoNext(View view) {
        Intent intent = new Intent();
        intent.setClass(this, AActivity.class);
        // setFlags replaces any existing flags, then addFlags ORs in single-top. Together, if an
        // AActivity is already in the task, the activities above it are finished and that instance
        // receives the intent through onNewIntent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);

    }
}
