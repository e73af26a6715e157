/*
 * Runs speech recognition through whichever activity handles ACTION_RECOGNIZE_SPEECH. The start
 * button launches that intent with a free-form language model and request code 0. On RESULT_OK for
 * that code, onActivityResult takes the first recognized string, logs the whole list and shows the
 * string in a toast. If no app can handle the intent, a toast reports it instead.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import app.misc.DebugLog;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestSpeechRecognizerIntentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_test_speech_recognize_intent);

        findViewById(R.id.btn_start).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        launchSpeechIntent();
    }

    private void launchSpeechIntent() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Request code 0 has to match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "找不到對應的APP", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results for other request codes fall through without any message.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);

            DebugLog.log("DEBUG_OP_LOG", "results = " + results);
            DebugLog.log("DEBUG_OP_LOG", "spokenText = " + spokenText);
            Toast.makeText(this, spokenText, Toast.LENGTH_SHORT).show();
        }
    }
}
