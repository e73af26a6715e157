/*
 * Screen A of a test chain A to B to C. It fills its content and title through the base class and
 * shows a toast on create, destroy and activity result, so the lifecycle can be watched. Its
 * button starts B, and C later brings A back to the top.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class AActivity extends BaseActivity {
    public AActivity() {
    }

    /**
     * This runs only for activities started for a result. None of the screens here start one that
     * way.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(this.getApplicationContext(), "A: onActivityResult", Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.test_activity_a);
        this.titleBar.setMyTitle("A");
        Toast.makeText(this.getApplicationContext(), "A: onCreate", Toast.LENGTH_SHORT).show();
    }

    protected void onDestroy() {
        super.onDestroy();
        Toast.makeText(this.getApplicationContext(), "A: onDestroy", Toast.LENGTH_SHORT).show();
    }

    /**
     * Click handler that ignores the pressed view and pushes B on top of A.
     */
    public void onTestGoNext(View v) {
        this.startActivity(new Intent(this, BActivity.class));
    }
}
