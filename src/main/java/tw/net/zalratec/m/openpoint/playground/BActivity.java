/*
 * Screen B of the A to B to C test chain. It reuses A's layout, titles itself "B" and shows a
 * toast on create, destroy and activity result. Its button pushes C.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class BActivity extends BaseActivity {
    public BActivity() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(this.getApplicationContext(), "B: onActivityResult", Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses A's layout on purpose, so A, B and C differ only by title and toasts.
        this.inflateContent(R.layout.test_activity_a);
        this.titleBar.setMyTitle("B");
        Toast.makeText(this.getApplicationContext(), "B: onCreate", Toast.LENGTH_SHORT).show();
    }

    protected void onDestroy() {
        super.onDestroy();
        Toast.makeText(this.getApplicationContext(), "B: onDestroy", Toast.LENGTH_SHORT).show();
    }

    /**
     * Pushes C on top of B, so the back stack becomes A, B, C.
     */
    public void onTestGoNext(View v) {
        this.startActivity(new Intent(this, CActivity.class));
    }
}
