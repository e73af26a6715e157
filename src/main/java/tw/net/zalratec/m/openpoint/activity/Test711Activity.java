/*
 * Test screen that appends the typed text to a fixed web address and opens it with ACTION_VIEW.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class Test711Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_test711);
        EditText input = findViewById(R.id.text);
        findViewById(R.id.go).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is appended as is, with no encoding, so any characters typed
                        // become part of the URI path.
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://deeplink.example/" + input.getText().toString()));
                        startActivity(intent);
                    }
                }
        );
    }
}
