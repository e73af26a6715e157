/*
 * Shows a menu layout of development entry points. Each public handler taking a View starts one
 * target screen with a plain intent and does not finish this activity, so the screens open on top
 * of it and back returns here.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.playground.AActivity;
import tw.net.zalratec.m.openpoint.uiux_playground.TestApiExchange;
import tw.net.zalratec.m.openpoint.uiux_playground.TestJalleNexApiActivity;
import tw.net.zalratec.m.openpoint.playground.TestKeyboard01Activity;
import tw.net.zalratec.m.openpoint.playground.TestNormalActivity;

/**
 * Facade to access all possible development interfaces
 */
public class UiuxTestFacadeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_activity_test_facade);
    }

    public void onTestWallet(View view) {
    }

    public void onJNormal(View view) {
        startActivity(new Intent(this, TestNormalActivity.class));
    }

    public void onJClose(View view) {
        startActivity(new Intent(this, AActivity.class));
    }

    public void onJExchageApi(View view) {
        startActivity(new Intent(this, TestApiExchange.class));
    }

    public void onJLogin(View view) {
        startActivity(new Intent(this, OPLoginActivity.class));
    }

    public void onJOldJalleNex(View view) {
        startActivity(new Intent(this, TestJalleNexApiActivity.class));
    }

    public void onJOldHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void onJKB01(View view) {
        startActivity(new Intent(this, TestKeyboard01Activity.class));
    }

    public void onJGame(View view) {
        // This is the only launch in this menu that carries an extra: "key_type" set to
        // "opFreeArea", which UiuxWebPlayActivity receives in its intent.
        Intent intent = new Intent(this, UiuxWebPlayActivity.class);
        intent.putExtra("key_type", "opFreeArea");
        startActivity(intent);
    }
}
