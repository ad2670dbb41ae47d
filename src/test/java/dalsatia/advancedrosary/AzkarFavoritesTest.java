/*
 * Drives the praises and favourites screens of a relaunched MainContainer through clicks,
 * preference writes, dialogs and swipes, then compares what the list shows with what is stored.
 * rows reads every list row as text, title reads the sub menu header, and saved parses the stored
 * favourites JSON. Each UI step is followed by idle before anything is checked. One test visits
 * every azkar category; the other adds favourites, swipes them away and undoes the swipes.
 */
package dalsatia.advancedrosary;

import static dalsatia.advancedrosary.VoiceTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.favorites.ui.FavSwipeCallback;
import app.ids.ViewIds;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** Azkar categories and favourites, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AzkarFavoritesTest {

    /** The text of each row on screen, "ad" for the ad row. */
    private static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.rlc);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first child of each row is either a TextView holding the row text or, for an ad
            // row, some other view, which is recorded as "ad".
            View cell = ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            texts.add(cell instanceof TextView ? ((TextView) cell).getText().toString() : "ad");
        }
        return texts;
    }

    private static String title(View root) {
        return ((TextView) root.findViewById(ViewIds.txtSubMenu)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirEntries() {
        MainContainer main = LaunchTest.launchAgain();
        View root = main.getWindow().getDecorView();
        root.findViewById(ViewIds.praises).performClick();
        idle();
        List<String> categories = rows(root);
        // Fourteen rows: 13 categories plus one ad row at index 6, so Hajj and Umrah, the last
        // category, sits at index 13.
        assertEquals(14, categories.size());
        assertEquals(Arrays.asList("Morning", "Night"), categories.subList(0, 2));
        assertEquals("ad", categories.get(6));
        assertEquals("Hajj and Umrah", categories.get(13));

        // before any choice the morning entries
        LaunchTest.prefs().edit().putString("view", "RlcPraises").commit();
        idle();
        // The morning table shows two entries with an ad row between them.
        assertEquals(Arrays.asList("We have entered the morning, praise be to God", "ad",
                "O God, by You we enter the morning"), rows(root));
        main.onBackPressed();
        idle();

        Set<List<String>> seen = new HashSet<>();
        for (int i = 0; i < categories.size(); i++) {
            // Index 6 is the ad row, which opens no category.
            if (i == 6) continue;
            ((RecyclerView) root.findViewById(R.id.rlc)).findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
            // The header takes the clicked category's name; going back restores both the praises
            // title and the same category list.
            assertEquals(categories.get(i), title(root));
            List<String> entries = rows(root);
            assertEquals("ad", entries.get(1));
            // Lists are collected in a set, so two categories showing identical entries would
            // count once and fail the final size check.
            seen.add(entries);
            main.onBackPressed();
            idle();
            assertEquals(main.getString(R.string.praises), title(root));
            assertEquals(categories, rows(root));
        }
        assertEquals(13, seen.size()); // each category its own table
    }

    private static void addFavourite(MainContainer main, String word) {
        main.findViewById(R.id.btn_add).performClick();
        // getDialog returns the dialog that btn_add opened; its text field and add button are
        // looked up inside that dialog.
        Dialog dialog = main.getDialog();
        ((EditText) dialog.findViewById(R.id.dia_txt)).setText(word);
        dialog.findViewById(R.id.dia_add).performClick();
        idle();
    }

    /** Swipes a row away through the FavSwipeCallback that the fragment attached to its list. */
    private static void swipe(View root, int position) throws Exception {
        RecyclerView list = root.findViewById(R.id.rlc);
        // ItemTouchHelper keeps its callback in the private field mCallback. Reading that field by
        // reflection lets the test call onSwiped directly instead of simulating a drag. The helper
        // has to be the list's first item decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((FavSwipeCallback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        idle();
    }

    private static List<String> saved() throws Exception {
        // Favourites are stored under the key "fav_word list" as a JSON array of objects, each
        // with a "text" field; a missing key reads as an empty array.
        JSONArray json = new JSONArray(LaunchTest.prefs().getString("fav_word list", "[]"));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) texts.add(json.getJSONObject(i).getString("text"));
        return texts;
    }

    @Test
    public void favouritesAreAddedSwipedAwayAndUndone() throws Exception {
        MainContainer main = LaunchTest.launchAgain();
        View root = main.getWindow().getDecorView();
        root.findViewById(ViewIds.user_praises).performClick();
        idle();
        List<String> placeholder = Arrays.asList(main.getString(R.string.add_fav_praise));
        assertEquals(placeholder, rows(root));
        // the placeholder swiped away and undone is not saved
        swipe(root, 0);
        // Clicking the snackbar's action undoes the last swipe.
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals(placeholder, rows(root));
        assertEquals(Arrays.asList(), saved());

        addFavourite(main, "Subhan Allah");
        addFavourite(main, "Allahu Akbar");
        List<String> both = Arrays.asList("Subhan Allah", "Allahu Akbar");
        assertEquals(both, rows(root));
        // Rows and the stored array both keep the order in which the favourites were added.
        assertEquals(both, saved());

        // Swiping row 0 removes Subhan Allah from both the list and the stored array; undo then
        // puts it back in its old first position.
        swipe(root, 0);
        assertEquals(Arrays.asList("Allahu Akbar"), rows(root));
        assertEquals(Arrays.asList("Allahu Akbar"), saved());
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals(both, rows(root));
        assertEquals(both, saved());

        // opened again the screen lists both; a swipe deletes just the swiped one, the last brings back the placeholder
        main.onBackPressed();
        idle();
        root.findViewById(ViewIds.user_praises).performClick();
        idle();
        assertEquals(both, rows(root));
        // After reopening, rows again follow the stored order, so row 1 is Allahu Akbar and only
        // that entry is deleted.
        swipe(root, 1);
        assertEquals(Arrays.asList("Subhan Allah"), saved());
        swipe(root, 0);
        assertEquals(placeholder, rows(root));
        // The key stays present after the last delete and holds the literal "[]"; the default of
        // null here would show up if the key had been removed.
        assertEquals("[]", LaunchTest.prefs().getString("fav_word list", null));
    }
}
