/*
 * Drives the praise list and the hand counter from the main menu and checks what they show and
 * what they store in preferences. rows() flattens the visible list into a pipe-separated string,
 * writing "ad" for rows without the text view, so BUILT_IN fixes the ten built-in praises and both
 * ad slots in order. User words are stored as JSON under "word list" and listed after the built-in
 * rows. Swipe deletion goes through the list's ItemTouchHelper callback, fetched by reflection.
 * The last test covers the overlay-permission round trip that must come before the floating
 * counter starts.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ids.ViewIds;
import app.solmelia.praise.SwipeDeleteCallback;
import dalsatia.advancedrosary.services.FloatHandService;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** Praise list (RlcMain) and hand counter (HandPraise), reached from the main menu's hand or voice card. */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static MainContainer openList(int card) {
        MainContainer main = LaunchTest.launchAgain();
        main.findViewById(card).performClick();
        idle();
        // Both the hand and the voice cards open this same list screen.
        assertEquals("RlcMain", LaunchTest.prefs().getString("view", null));
        return main;
    }

    static RecyclerView list(MainContainer main) { return main.findViewById(R.id.rlc); }

    /** The shown rows' texts, "ad" for an ad row. */
    static String rows(MainContainer main) {
        RecyclerView list = list(main);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_v_add);
            // An ad row has no txt_v_add view, which is how it is told apart from a word row.
            b.append(t == null ? "ad" : t.getText()).append('|');
        }
        return b.toString();
    }

    static Dialog addWord(MainContainer main, String word) {
        main.findViewById(R.id.btn_add).performClick();
        // The add button opens a dialog, taken here as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dia_txt)).setText(word);
        dialog.findViewById(R.id.dia_add).performClick();
        idle();
        return dialog;
    }

    /**
     * Twelve rows: ten built-in praises with ads at positions 2 and 9, so user words start at
     * adapter position 12.
     */
    static final String BUILT_IN = "subhan allah|alhamdulillah|ad|allahu akbar|la ilaha illa allah|astaghfirullah|"
            + "subhan allah wa bihamdihi|subhan allah al azim|la hawla wa la quwwata illa billah|ad|bismillah|hasbunallah|";

    @Test
    public void addedWordsAreListedAndKept() {
        MainContainer main = openList(ViewIds.hand);
        assertEquals(BUILT_IN, rows(main));

        Dialog dialog = addWord(main, "");
        // An empty word is refused with a toast, and the dialog stays open for another try.
        assertEquals(main.getString(R.string.tx_emp), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dia_close).performClick();

        addWord(main, "first");
        // A non-empty word closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        addWord(main, "second");
        assertEquals(BUILT_IN + "first|second|", rows(main));

        // leave and come back by the voice card: the words are read back from "word list"
        main.onBackPressed();
        idle();
        main.findViewById(ViewIds.voice).performClick();
        idle();
        assertEquals(BUILT_IN + "first|second|", rows(main));
        addWord(main, "third");
        assertEquals(BUILT_IN + "first|second|third|", rows(main));
        // The stored JSON holds one object per word, so splitting on the quoted text key yields
        // four parts, which means three words.
        assertEquals(3, LaunchTest.prefs().getString("word list", "").split("\"text\"").length - 1);

        // picking a user word sends it to the voice counter
        list(main).getChildAt(14).performClick();
        // Row 14 is the third user word, 12 + 2, and the stored position is that adapter index
        // with the ads included.
        idle();
        assertEquals("VoicePraise", LaunchTest.prefs().getString("view", null));
        assertEquals("third", LaunchTest.prefs().getString("PraiseWord", null));
        assertEquals(14, LaunchTest.prefs().getInt("position", -1));
    }

    static SwipeDeleteCallback swipeCallback(RecyclerView list) {
        SwipeDeleteCallback swipe = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // Keeps the callback of the last ItemTouchHelper decoration found; returns null if
                // none is attached.
                swipe = ReflectionHelpers.getField(list.getItemDecorationAt(i), "mCallback");
            }
        }
        return swipe;
    }

    @Test
    public void swipeDeletesAUserWordAndUndoPutsItBack() {
        // Two user words are seeded before opening, so they land at positions 12 and 13.
        LaunchTest.prefs().edit().putString("word list",
                "[{\"text\":\"mine\",\"type\":1},{\"text\":\"ours\",\"type\":1}]").commit();
        MainContainer main = openList(ViewIds.hand);
        assertEquals(BUILT_IN + "mine|ours|", rows(main));
        RecyclerView list = list(main);
        SwipeDeleteCallback swipe = swipeCallback(list);
        for (int i = 0; i < 14; i++) {
            int flags = swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(i));
            // Bits 8 to 15 of the movement flags hold the swipe directions: rows 0 to 11, built-in
            // praises and ads, get none, and user rows get only LEFT.
            assertEquals("row " + i, i < 12 ? 0 : ItemTouchHelper.LEFT, flags >> 8 & 0xff);
        }

        // Swiping row 12 removes the first user word from the list and from the stored JSON.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(12), ItemTouchHelper.LEFT);
        idle();
        assertEquals(BUILT_IN + "ours|", rows(main));
        assertEquals("[{\"text\":\"ours\",\"type\":1}]", LaunchTest.prefs().getString("word list", null));

        // The snackbar's undo puts the word back at its place in the list.
        main.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(BUILT_IN + "mine|ours|", rows(main));

        // opened again the undone word is still there, and a swipe deletes just the swiped word
        main.onBackPressed();
        idle();
        main.findViewById(ViewIds.hand).performClick();
        idle();
        assertEquals(BUILT_IN + "mine|ours|", rows(main));
        // After the undo, row 13 is "ours", so only "mine" stays stored.
        swipeCallback(list(main)).onSwiped(list(main).findViewHolderForAdapterPosition(13), ItemTouchHelper.LEFT);
        idle();
        assertEquals("[{\"text\":\"mine\",\"type\":1}]", LaunchTest.prefs().getString("word list", null));
    }

    @Test
    public void pickedPraiseIsCountedByHand() {
        MainContainer main = openList(ViewIds.hand);
        // Row 3 is allahu akbar, whose count is kept under Num_v3 and seeded to 5.
        LaunchTest.prefs().edit().putInt("Num_v3", 5).commit();
        list(main).getChildAt(3).performClick();
        idle();
        assertEquals("HandPraise", LaunchTest.prefs().getString("view", null));
        assertEquals("allahu akbar", ((TextView) main.findViewById(ViewIds.txt_handPraise)).getText().toString());
        TextView count = main.findViewById(ViewIds.hand_num);
        assertEquals("5", count.getText().toString());

        main.findViewById(ViewIds.btn_handPraise).performClick();
        main.findViewById(ViewIds.btn_handPraise).performClick();
        idle();
        // Two taps from 5 give 7, in the text and in the stored count.
        assertEquals("7", count.getText().toString());
        assertEquals(7, LaunchTest.prefs().getInt("Num_v3", 0));
        main.findViewById(ViewIds.btn_handReset).performClick();
        idle();
        assertEquals("0", count.getText().toString());

        // picture in picture: without the overlay permission its settings screen opens
        ShadowSettings.setCanDrawOverlays(false);
        main.findViewById(ViewIds.btn_pic_in_pic).performClick();
        // Without the permission, the button opens this package's overlay-permission settings
        // screen for a result.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // back from it still without permission: a toast; granted there: the floating counter starts
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(main.getString(R.string.need_perm), ShadowToast.getTextOfLatestToast());
        // Nothing is started while the permission is still missing.
        assertNull(shadowOf(main).getNextStartedService());
        main.findViewById(ViewIds.btn_pic_in_pic).performClick();
        settings = shadowOf(main).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(FloatHandService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // once allowed, the button starts it at once
        main.findViewById(ViewIds.btn_pic_in_pic).performClick();
        // With the permission already granted, the service starts straight away without the
        // settings screen.
        assertEquals(FloatHandService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
