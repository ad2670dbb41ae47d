/*
 * Drives the app in Robolectric to check the voice counter end to end: it picks a praise row, then
 * presses start with no network, with the microphone refused and with it granted, feeds recognizer
 * results to the service and resets the count. pressStart answers the permission prompt and
 * returns the service start intent, and hear must then get that intent to build the service and
 * deliver one result. Presses on the same button alternate between start and stop, so after each
 * failed start the test presses once more to get back to a start press. The second test builds the
 * service alone and classifies what each recognizer error does through react.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.ids.ViewIds;
import dalsatia.advancedrosary.services.VoiceService;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** The voice counter, from the praise list's row to the count shown. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Runs the tasks queued on the main looper, so posted UI updates and toasts land before the
     * asserts read them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses start, answers the microphone prompt as the system does; returns the started service. */
    private static Intent pressStart(MainContainer main, View button) {
        button.performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Replies with request code 1, as asserted above, and a result read from the app's current
        // grant state, so the denyPermissions or grantPermissions call before it decides the
        // outcome.
        main.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {main.checkSelfPermission(Manifest.permission.RECORD_AUDIO)});
        idle();
        // Null when the press started no service, which the refused-microphone case asserts.
        return shadowOf(main).getNextStartedService();
    }

    private static void hear(Intent started, String speech) {
        // A new service is built from the start intent for every call; create and startCommand
        // make it set up the recognizer that getLatestSpeechRecognizer returns next.
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class, started).create().startCommand(0, 1);
        Bundle results = new Bundle();
        // The spoken text is the first candidate and "other" the second.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(speech, "other")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
        service.destroy();
    }

    @Test
    public void spokenPraiseIsCountedByItsOccurrences() {
        MainContainer main = LaunchTest.launchAgain();
        View root = main.getWindow().getDecorView();
        root.findViewById(ViewIds.voice).performClick();
        idle();
        RecyclerView list = root.findViewById(R.id.rlc);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // "allahu akbar", after the ad row
        idle();
        TextView count = root.findViewById(R.id.voice_num);
        assertEquals("allahu akbar", ((TextView) root.findViewById(R.id.txt_voicePraise)).getText().toString());
        assertEquals("0", count.getText().toString());
        View button = root.findViewById(R.id.btn_VoicePraise);

        // no network: a toast and no prompt; the next press is the stop press
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network is kept so it can be restored after the no-network presses.
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        idle();
        assertEquals(main.getString(R.string.er_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getLastRequestedPermission());
        button.performClick();
        shadowOf(cm).setActiveNetworkInfo(network);

        // microphone refused: need_perm and no service
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertNull(pressStart(main, button));
        assertEquals(main.getString(R.string.need_perm), ShadowToast.getTextOfLatestToast());
        button.performClick();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent started = pressStart(main, button);
        assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());
        hear(started, "  Allahu Akbar allahu akbar ");
        // "  Allahu Akbar allahu akbar " read as lowercase holds "allahu akbar" twice, so the
        // count goes from 0 to 2, is saved under Num_v3, and the stored results end up empty.
        assertEquals("2", count.getText().toString());
        assertEquals(2, LaunchTest.prefs().getInt("Num_v3", -1));
        assertEquals("", LaunchTest.prefs().getString("speak results", null));
        button.performClick();
        assertEquals(VoiceService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

        hear(pressStart(main, button), " Subhan Allah\n");
        // The toast shows the no_match text and then the heard text trimmed and lowercased, so "
        // Subhan Allah\n" becomes "subhan allah" and the count stays at 2.
        assertEquals(main.getString(R.string.no_match) + "\nsubhan allah", ShadowToast.getTextOfLatestToast());
        assertEquals("2", count.getText().toString());
        assertEquals("", LaunchTest.prefs().getString("speak results", null));

        root.findViewById(R.id.btn_voiceReset).performClick();
        idle();
        assertEquals("0", count.getText().toString());

        // with no praise word saved nothing matches
        LaunchTest.prefs().edit().remove("PraiseWord").commit();
        button.performClick();
        hear(pressStart(main, button), "Alhamdulillah");
        assertEquals(main.getString(R.string.no_match) + "\nalhamdulillah", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
    }

    /** What the service did to its recognizer on an error: a fresh one listening, none, or kept it. */
    private static String react(int error) {
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(before).triggerOnError(error);
        SpeechRecognizer now = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // A recognizer that is still alive gives "keep" if no new one appeared, or "leak" if one
        // replaced it. A destroyed one with no successor gives "drop". A new one that was given an
        // intent gives "restart"; otherwise it gives "idle".
        if (!shadowOf(before).isDestroyed()) return now == before ? "keep" : "leak";
        if (now == before) return "drop";
        return shadowOf(now).getLastRecognizerIntent() != null ? "restart" : "idle";
    }

    @Test
    public void eachErrorRestartsOrDropsTheRecognizer() {
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create().startCommand(0, 1);
        for (int error : new int[] {SpeechRecognizer.ERROR_AUDIO, SpeechRecognizer.ERROR_CLIENT,
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_NETWORK,
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT, SpeechRecognizer.ERROR_SERVER}) {
            assertEquals("error " + error, "restart", react(error));
        }
        // no match retries only after end of speech; unlisted codes are ignored
        assertEquals("keep", react(SpeechRecognizer.ERROR_NO_MATCH));
        // Marking end of speech is what lets the next no-match error restart rather than keep.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnEndOfSpeech();
        assertEquals("restart", react(SpeechRecognizer.ERROR_NO_MATCH));
        assertEquals("keep", react(SpeechRecognizer.ERROR_TOO_MANY_REQUESTS));
        assertEquals("drop", react(SpeechRecognizer.ERROR_RECOGNIZER_BUSY));
        // After a drop the service has no live recognizer, so another start command sets up a new
        // one for the next case.
        service.startCommand(0, 2);
        assertEquals("drop", react(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS));
        service.startCommand(0, 3);
        // With no active network, a server error drops the recognizer instead of restarting it as
        // it did above.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("drop", react(SpeechRecognizer.ERROR_SERVER));
    }
}
