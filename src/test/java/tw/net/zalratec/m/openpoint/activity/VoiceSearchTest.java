/*
 * Checks voice search on the services tab under Robolectric. A recognition service is registered
 * with the shadow package manager so the app finds one, the main screen opens on the services tab,
 * and the search field is focused. The keyboard is imitated by shrinking the display, and then the
 * voice button is tapped. The first test grants the microphone up front and feeds results through
 * ShadowSpeechRecognizer. The second starts without the permission and answers the system prompt
 * through allow.
 */
package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The services tab's voice search: the spoken words become the search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VoiceSearchTest extends StartHarness {

    @Test
    public void spokenWordsBecomeTheSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the voice button opens the dialog straight away instead of asking
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A device with a speech recognition service.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // The service is added and then given the intent filter for
        // RecognitionService.SERVICE_INTERFACE, so a lookup by that action resolves to it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        Fragment services = tap(openMain(), R.id.RelGroupCommon);
        touch(services.requireActivity().findViewById(R.id.layout_title_search_fake_clickable_v2));
        // The keyboard takes 800 px: the window's visible frame (Robolectric's is the display's) ends above it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(ShadowDisplay.getDefaultDisplay().getHeight() - 800);
        // Layout listeners on the root run only when a global layout is dispatched, so this makes
        // the shrunk display take effect now rather than on some later frame.
        services.requireActivity().findViewById(R.id.rootView).getViewTreeObserver().dispatchOnGlobalLayout();
        touch(services.requireView().findViewById(R.id.ll_ibon_voice_search));
        // The dialog is kept so its tag can be used below to check it is gone after the results
        // arrive.
        Fragment dialog = services.getChildFragmentManager().findFragmentByTag("VoiceSearchDialog");

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("咖啡")));
        // The recognizer created most recently, the one the dialog started, receives the results
        // as if the service had answered.
        ShadowSpeechRecognizer speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        speech.triggerOnResults(results);
        // Lets the result handling, the text update and the dialog's dismissal run before the
        // checks.
        settle();

        IbonSearchEdit edit = ((BaseActivity) services.requireActivity()).getIbonSearchField();
        assertEquals("咖啡", edit.getSearchEditText().getText().toString());
        assertNull(services.getChildFragmentManager().findFragmentByTag(dialog.getTag()));
    }

    @Test
    public void allowingTheMicrophoneOpensVoiceSearch() {
        // Unlike the first test, RECORD_AUDIO is not granted here, so the voice tap has to ask for
        // it.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        Fragment services = tap(openMain(), R.id.RelGroupCommon);
        // The location prompt the app shows at its start is answered first.
        allow(services.requireActivity());
        touch(services.requireActivity().findViewById(R.id.layout_title_search_fake_clickable_v2));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(ShadowDisplay.getDefaultDisplay().getHeight() - 800);
        services.requireActivity().findViewById(R.id.rootView).getViewTreeObserver().dispatchOnGlobalLayout();
        touch(services.requireView().findViewById(R.id.ll_ibon_voice_search));

        // The first tap asks for the microphone, and the member allows it in the system prompt.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), allow(services.requireActivity()));

        // The dialog is added only once the permission result has come back granted.
        assertNotNull(services.getChildFragmentManager().findFragmentByTag("VoiceSearchDialog"));
    }

    /** Allows what the system's permission prompt asks, answering the screen as the system does. */
    private static List<String> allow(Activity screen) {
        Intent prompt;
        // Skips other intents started for a result until the permission request; each call takes
        // one intent off the queue.
        do {
            prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction()));
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for reads as granted.
        int[] granted = new int[asked.length];
        // Granted on the application too, so a later permission check agrees with the result
        // delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Delivers the names and grant codes to the activity as the system's prompt returns them,
        // which triggers its permission result handling.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        settle();
        // The names asked for are returned so the caller can check which permissions were
        // requested.
        return List.of(asked);
    }
}
