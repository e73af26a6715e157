/*
 * Last screen of the A to B to C test chain. Like A and B, it shows a toast on create, destroy and
 * activity result. Its button returns to A instead of opening a new screen.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class CActivity extends BaseActivity {
    public CActivity() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(this.getApplicationContext(), "C: onActivityResult", Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same layout as A and B, so only the title tells the screens apart.
        this.inflateContent(R.layout.test_activity_a);
        this.titleBar.setMyTitle("C");
        Toast.makeText(this.getApplicationContext(), "C: onCreate", Toast.LENGTH_SHORT).show();
    }

    protected void onDestroy() {
        super.onDestroy();
        Toast.makeText(this.getApplicationContext(), "C: onDestroy", Toast.LENGTH_SHORT).show();
    }

    public void onTestGoNext(View v) {
        // With A below in the same task, CLEAR_TOP finishes B and C, so their onDestroy toasts
        // appear. SINGLE_TOP then delivers the intent to the existing A instead of creating a new
        // A, so A's onCreate toast does not reappear.
        Intent i = new Intent();
        i.setClass(this, AActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP: return to the existing AActivity
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The order matters here. setFlags replaces all flags, so calling it after addFlags would
        // drop SINGLE_TOP.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(i);
    }
}
