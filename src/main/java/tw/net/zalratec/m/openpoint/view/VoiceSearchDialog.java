/*
 * Creates a speech recognizer on the first onStart, with the dialog as its listener, and destroys
 * it in onDestroy. finish is the only place the callback is called, and the delivered flag lets
 * only the first outcome through. onResults reports the top transcript and then dismisses. The
 * onDismiss that follows calls finish(null), which is ignored. onError only dismisses, so
 * onDismiss reports the cancel.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.R;

/**
 * Listens for one spoken search term while it is shown. The first transcript goes to
 * onVoiceResult and closes the dialog; the cancel button, a dismissal or a recognition error
 * closes it with onVoiceCancelled.
 */
public class VoiceSearchDialog extends DialogFragment implements RecognitionListener {

    public interface Callback {
        void onVoiceResult(String transcript);

        void onVoiceCancelled();
    }

    private Callback callback;
    private SpeechRecognizer recognizer;
    /**
     * Set on the first finish call; later calls return at once.
     */
    private boolean delivered;

    public static VoiceSearchDialog newInstance() {
        return new VoiceSearchDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_voice_search, container, false);
        view.findViewById(R.id.voice_search_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every onStop, so the null check keeps one recognizer and one
        // listening session per dialog instance.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(requireContext());
            recognizer.setRecognitionListener(this);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizer.startListening(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (recognizer != null) {
            recognizer.destroy();
            // Nulled so no later call reaches the destroyed recognizer.
            recognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal passes here, including the one that follows a result. delivered turns
        // that one into a no-op.
        finish(null);
    }

    private void finish(String transcript) {
        if (delivered) {
            return;
        }
        delivered = true;
        // delivered is set even with no callback, so a callback set after the first outcome
        // receives nothing.
        if (callback != null) {
            if (transcript != null) {
                callback.onVoiceResult(transcript);
            } else {
                callback.onVoiceCancelled();
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Takes the first entry of the recognition list. A missing or empty list gives null, which
        // is reported as onVoiceCancelled. finish runs before the dismiss so that the result wins
        // over the dismissal's null.
        finish(texts != null && !texts.isEmpty() ? texts.get(0) : null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onError(int error) {
        // The error code is not used. The dismissal's onDismiss reports onVoiceCancelled.
        dismissAllowingStateLoss();
    }

    /**
     * The dialog shows no level, speech events or partial text, so the remaining listener steps do
     * nothing.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
