/*
 * Full-screen dialog that runs Android speech recognition and hands the recognized text to a
 * VoiceSearchListener. onCreate reads the screen size. onViewCreated wires the buttons, creates
 * the recognizer and starts listening, and onResume sizes the card to 90% of the shorter screen
 * side. Partial results show live text and enable the clear and search buttons; a final result or
 * the search button reports the keyword and dismisses. The listening, ready and pendingAction
 * fields coordinate user taps with recognizer callbacks, and a Handler posts the delayed restart
 * after a clear.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import tw.net.zalratec.m.openpoint.R;

public class VoiceSearchDialogFragment extends DialogFragment implements View.OnClickListener{

    private RelativeLayout container;
    private TextView searchHintView;
    private TextView keywordView;
    private TextView clearButton;
    private TextView searchButton;

    private SpeechRecognizer speechRecognizer;
    /**
     * A user action requested mid-session; the next onResults or onError consumes it instead of
     * running its normal handling.
     */
    private SearchAction pendingAction = SearchAction.ACTION_NONE;
    /**
     * True from startListening until onResults or onError, which prevents a second concurrent
     * session.
     */
    private boolean listening = false;
    /**
     * Set only after an error, which lets a microphone tap restart; cleared again when the
     * recognizer becomes ready.
     */
    private boolean ready = false;

    private String keyword = "";
    private int[] screenSize;

    private enum SearchAction {
        ACTION_NONE,
        ACTION_CLOSE,
        ACTION_CLEAR,
        ACTION_SEARCH
    }

    /**
     * Used only to post the delayed restart after a clear, and emptied in onDestroyView.
     */
    private final Handler handler = new Handler();

    private boolean handlePendingAction() {
        // Returns true when an action was pending, telling the caller to skip its own handling.
        // Only CLEAR triggers further work; CLOSE and SEARCH are just reset, because their onClick
        // paths already dismissed the dialog.
        if (pendingAction != SearchAction.ACTION_NONE) {
            if (pendingAction == SearchAction.ACTION_CLEAR) {
                setButtonsEnabled(false);
                // Removing earlier callbacks first keeps at most one restart queued, so repeated
                // clears cannot start listening twice; the restart begins 500 ms later.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(
                        () -> startListening(),
                        500
                );
            }
            pendingAction = SearchAction.ACTION_NONE;
            return true;
        }
        return false;
    }

    private void setButtonsEnabled(boolean enabled) {
        clearButton.setEnabled(enabled);
        searchButton.setEnabled(enabled);
    }

    private void showSearchText(String text, boolean showHint) {
        // Hint mode empties the stored keyword, so the search button then reports an empty string;
        // text mode stores the text as the keyword.
        if (showHint) {
            searchHintView.setText(text);
            searchHintView.setVisibility(View.VISIBLE);
            keyword = "";
            keywordView.setText("");
            keywordView.setVisibility(View.GONE);
        } else {
            searchHintView.setText("");
            searchHintView.setVisibility(View.GONE);
            keyword = text;
            keywordView.setText(text);
            keywordView.setVisibility(View.VISIBLE);
        }
    }

    private void initRecognizer() {
        Context context = requireContext();
        if (context == null) {
            return;
        }

        // The callbacks update the dialog views directly and share the state fields with onClick.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
                DebugLog.logDebug("DEBUG_OP_LOG", "onReadyForSpeech");
                // With ready false, a microphone tap is ignored while this session runs.
                ready = false;
                showSearchText(
                        getString(R.string.ibon_home_voice_search_dialog_hint_start),
                        true
                );
                setButtonsEnabled(false);
            }

            @Override
            public void onBeginningOfSpeech() {
                DebugLog.logDebug("DEBUG_OP_LOG", "onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float v) {
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
                DebugLog.logDebug("DEBUG_OP_LOG", "onEndOfSpeech");
            }

            @Override
            public void onError(int errorCode) {
                DebugLog.logDebug("DEBUG_OP_LOG", "onError - " + errorCode);
                DebugLog.logDebug("DEBUG_OP_LOG", "onError - action - " + pendingAction);
                listening = false;
                // A cancel from clear or a stop from search ends up here, and the pending action
                // decides what follows.
                if (handlePendingAction()) {
                    return;
                }
                // Setting ready with the error hint lets the user retry by tapping the microphone;
                // buttons stay disabled since no keyword exists.
                ready = true;
                showSearchText(
                        getString(R.string.ibon_home_voice_search_dialog_hint_error),
                        true
                );
                setButtonsEnabled(false);
            }

            @Override
            public void onResults(Bundle bundle) {
                DebugLog.logDebug("DEBUG_OP_LOG", "onResults");
                DebugLog.logDebug("DEBUG_OP_LOG", "onResults - action - " + pendingAction);
                listening = false;
                if (handlePendingAction()) {
                    return;
                }
                // Only the first hypothesis is used; with none, the search is still sent with an
                // empty string.
                String result = "";
                if (bundle != null) {
                    List<String> resultList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (resultList != null && resultList.size() > 0) {
                        result = resultList.get(0);
                        showSearchText(result, false);
                    }
                }
                notifySearch(result);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
                DebugLog.logDebug("DEBUG_OP_LOG", "onPartialResults");
                String stableText = "";
                List<String> stableResult = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (stableResult != null && stableResult.size() > 0) {
                    stableText = stableResult.get(0);
                }
                String unstableText = "";
                // Read under a separate key and appended after the stable text to show the whole
                // utterance so far.
                List<String> unstableResult = bundle.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
                if (unstableResult != null && unstableResult.size() > 0) {
                    unstableText = unstableResult.get(0);
                }
                if (TextUtils.isEmpty(stableText) && TextUtils.isEmpty(unstableText)) {
                    return;
                }
                String result = stableText + unstableText;
                showSearchText(result, false);
                setButtonsEnabled(true);
                // At 20 or more characters, the search runs automatically through the search
                // button's click path, which stops listening and reports the keyword.
                if (result.length() >= 20) {
                    searchButton.performClick();
                }
            }

            @Override
            public void onEvent(int type, Bundle bundle) {
                DebugLog.logDebug("DEBUG_OP_LOG", "onError, eventType = " + type);
            }

        });
    }

    private void startListening() {
        // Ignored while a session is active or before initRecognizer has created the recognizer.
        if (listening) {
            return;
        }
        if (speechRecognizer == null) {
            return;
        }
        listening = true;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Partial results are requested so onPartialResults can show text while the user is
        // speaking.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    private void notifySearch(String keyword) {
        if (listener != null) {
            listener.onSearch(keyword);
        }
        // Dismisses even without a listener, so every search ends the dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending delayed restarts are dropped so startListening cannot run after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside taps and the back key cannot close it; only the close button, a search or a
            // final result can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            Context context = requireContext();
            if (window != null && context != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams params = window.getAttributes();
                // The shorter side keeps the card width the same in either orientation; for
                // example, 1080x1920 gives 1080 and a 972-pixel card.
                int screenWidth = Math.min(screenSize[0], screenSize[1]);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.width = (int) (screenWidth * 0.9f);
                container.setLayoutParams(layoutParams);
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent_background_5)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView closeButton = view.findViewById(R.id.iv_close);
        ImageView microphoneView = view.findViewById(R.id.iv_microphone);
        container = view.findViewById(R.id.rl_container);
        searchHintView = view.findViewById(R.id.tv_search_hint);
        keywordView = view.findViewById(R.id.tv_keyword);
        clearButton = view.findViewById(R.id.tv_clear_button);
        searchButton = view.findViewById(R.id.tv_search_button);
        closeButton.setOnClickListener(this);
        microphoneView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        Context context = requireContext();
        if (context != null) {
            Glide.with(context)
                    .load(R.drawable.animation_voice_search)
                    .into(microphoneView);
        }
        // Buttons start disabled until the first partial result supplies text.
        setButtonsEnabled(false);
        // Order matters here: startListening returns early if the recognizer has not been created
        // yet.
        initRecognizer();
        startListening();
    }

    public static VoiceSearchDialogFragment newInstance() {
        return new VoiceSearchDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onResume relies on it to size the card.
        screenSize = CommonUtils.getScreenSize();
        setStyle(STYLE_NO_TITLE, R.style.DialogStatusBarColorTheme_Transparent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_microphone) {
            // Restarts only after an error has ended the previous session.
            if (!listening && ready) {
                startListening();
            }
        } else if (viewId == R.id.iv_close) {
            // Marking CLOSE first makes a late recognizer callback skip its normal handling after
            // dismissal.
            pendingAction = SearchAction.ACTION_CLOSE;
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (viewId == R.id.tv_clear_button) {
            if (listening && speechRecognizer != null) {
                // Clear acts only mid-session and only when no other action is pending; cancel
                // ends the session, and handlePendingAction later restarts it.
                if (pendingAction == SearchAction.ACTION_NONE) {
                    pendingAction = SearchAction.ACTION_CLEAR;
                    speechRecognizer.cancel();
                }
            }
        } else if (viewId == R.id.tv_search_button) {
            if (listening && speechRecognizer != null) {
                if (pendingAction == SearchAction.ACTION_NONE) {
                    pendingAction = SearchAction.ACTION_SEARCH;
                    // stopListening is requested, but the keyword already shown is reported
                    // immediately below instead of waiting for a final result.
                    speechRecognizer.stopListening();
                }
            }
            // Runs even when not listening, for example after an error, reporting the stored
            // keyword, which may be empty.
            notifySearch(this.keyword);
        }
    }

    public interface VoiceSearchListener {

        void onSearch(@Nullable String keyword);

        void onClose();
    }

    private VoiceSearchListener listener;

    public void setListener(VoiceSearchListener listener) {
        this.listener = listener;
    }

}
