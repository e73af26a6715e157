/*
 * Runs in-app speech recognition with a SpeechRecognizer and shows the recognized text. onCreate
 * creates the recognizer and attaches a listener. The start button asks for microphone permission,
 * then starts listening with free-form, default-locale and partial-results extras. Listening
 * starts when the request returns true, or later from onGranted. Non-empty partial results update
 * the text view, and final results always replace it. The other callbacks only log. The recognizer
 * is created in onCreate and destroyed in onDestroy.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.misc.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

public class TestSpeechRecognizerActivity extends BaseActivity {

    private TextView contentText;

    private SpeechRecognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_test_speech_recognize_api);

        contentText = findViewById(R.id.text_content);

        findViewById(R.id.btn_start).setOnClickListener(this::onBackClick);

        // Created once per activity with this activity as context. It is used by startListening
        // and released in onDestroy.
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);

        // All recognition events reach the screen through this listener. onRmsChanged and
        // onBufferReceived are left empty, so audio level and raw audio are not used.
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                DebugLog.log("DEBUG_OP_LOG", "onReadyForSpeech");
            }

            @Override
            public void onBeginningOfSpeech() {
                DebugLog.log("DEBUG_OP_LOG", "onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {
                DebugLog.log("DEBUG_OP_LOG", "onEndOfSpeech");
            }

            @Override
            public void onError(int i) {
                DebugLog.log("DEBUG_OP_LOG", "onError, i = " + i);
            }

            @Override
            public void onResults(Bundle results) {
                DebugLog.log("DEBUG_OP_LOG", "onResults");
                // for debug start
                Set<String> keySet = results.keySet();
                // Logs every key of the result bundle at detail level before the recognition list
                // is read. A null value is printed as "NULL".
                for (String key : keySet) {
                    DebugLog.logDetail("DEBUG_OP_LOG", "onResults - " + key + " : " + (results.get(key) != null ? results.get(key) : "NULL"));
                }
                // for debug end

                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Takes the first hypothesis as the spoken text, which expects the list to hold at
                // least one entry.
                String spokenText = texts.get(0);
                DebugLog.log("DEBUG_OP_LOG", "onResults - results = " + texts);
                DebugLog.log("DEBUG_OP_LOG", "onResults - spokenText = " + spokenText);
                // Final results overwrite the text even when empty, unlike the partial-results
                // path below.
                contentText.setText(spokenText);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                DebugLog.log("DEBUG_OP_LOG", "onPartialResults");
                // for debug start
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    DebugLog.logDetail("DEBUG_OP_LOG", "onPartialResults - " + key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                }
                // for debug end

                ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String spokenText = results.get(0);
                DebugLog.log("DEBUG_OP_LOG", "onPartialResults - results = " + results + " ,results.size = " + results.size());
                DebugLog.log("DEBUG_OP_LOG", "onPartialResults - spokenText = " + spokenText);
                // Skips empty partial hypotheses, so an empty update does not blank text that is
                // already shown.
                if (!TextUtils.isEmpty(spokenText)) {
                    contentText.setText(spokenText);
                }
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
                DebugLog.log("DEBUG_OP_LOG", "onEvent, i = " + i + " ,bundle = " + bundle.toString());
            }
        });
    }

    private void onBackClick(View view) {
        // When request returns true, listening starts at once. Otherwise startListening is reached
        // only through the onGranted callback.
        if (checkPermission()) {
            startListening();
        }
    }

    private boolean checkPermission() {
        PermissionHelper.Permission[] permissions = new PermissionHelper.Permission[] {
                PermissionHelper.Permission.Microphone
        };

        // Only the microphone is requested. Both denial callbacks are empty, so a refusal leaves
        // the screen idle with no message.
        return permissionManager.request(this, permissions, "需要權限做語音辨識", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> perms) {
                startListening();
            }

            @Override
            public void onDenied(List<String> perms) {
            }

            @Override
            public void onPermanentlyDenied(List<String> perms) {

            }
        });
    }

    private void startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Partial results make onPartialResults fire while the user speaks, so the text changes
        // before onResults arrives.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate. The recognizer must not be used after this
        // point.
        recognizer.destroy();
    }
}
