/*
 * Opens MainContainer's options screens and checks the option rows, the intents each option
 * starts, the back navigation, data deletion and language switching. The current screen is read
 * from the "view" preference and the optionsTitle text, and click() drives either a list row or a
 * view id and returns any activity the click started. Each test launches the app through
 * LaunchTest and presses the options button before anything else.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import app.menu.MainMenuFragment;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** The options screens reached with MainContainer's options button. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainContainer openOptions() {
        MainContainer main = LaunchTest.launch();
        main.findViewById(R.id.btn_options).performClick();
        idle();
        return main;
    }

    private static String title(MainContainer main) {
        return ((TextView) main.findViewById(R.id.optionsTitle)).getText().toString();
    }

    private static String view() {
        // The app records its current screen under this key; the result is null if it has written
        // none.
        return LaunchTest.prefs().getString("view", null);
    }

    private static RecyclerView list(MainContainer main, int id) {
        RecyclerView list = main.findViewById(id);
        // A RecyclerView creates its row children only during layout, so it is measured and laid
        // out in a 1000 by 3000 box before getChildAt is used.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Clicks option row i (or view id i) and returns the activity the click starts, if any. */
    private static Intent click(MainContainer main, int i) {
        (i < 7 ? list(main, R.id.rlcOption).getChildAt(i) : main.findViewById(i)).performClick();
        // Values under 7 select a row of the seven-row option list; R.id values, which lie far
        // above that range, are taken as view ids.
        idle();
        // Returns null when the click started no activity; each call consumes the recorded start,
        // so one click's intent is never seen by the next.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void optionListOpensEachOptionAndBackArrowGoesUp() {
        MainContainer main = openOptions();
        assertEquals("RlcOption", view());
        assertEquals("Menu", title(main));
        RecyclerView rows = list(main, R.id.rlcOption);
        String[] names = main.getResources().getStringArray(R.array.options);
        // Expected icon for each row, in the same order as the options string array.
        int[] icons = {R.drawable.ic_language, R.drawable.ic_share, R.drawable.ic_star, R.drawable.ic_apps,
                R.drawable.ic_help, R.drawable.ic_info, R.drawable.ic_delete};
        assertEquals(7, rows.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.txt_options)).getText().toString());
            ImageView icon = rows.getChildAt(i).findViewById(R.id.options_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Row 1 shares a plain-text message with the app name and its web store link through a
        // chooser.
        Intent share = click(main, 1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        String web = "https://play.google.com/store/apps/details?id=dalsatia.advancedrosary";
        assertEquals("Advanced Rosary\n" + web, shared.getStringExtra(Intent.EXTRA_TEXT));
        // Row 2 opens the store listing by market URI while Robolectric does not check that
        // activities resolve.
        assertEquals("market://details?id=dalsatia.advancedrosary", click(main, 2).getDataString());
        // without a store app the listing opens on the web
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, a start that no activity resolves fails; only the web URL is
        // registered, so the market intent fails and the app must fall back to the web link.
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(web, click(main, 2).getDataString());
        // Turned off again so the later clicks are not checked for resolution.
        shadowOf(main.getApplication()).checkActivities(false);
        // Row 3 opens the developer's page on the store; only the URL prefix is pinned.
        assertTrue(click(main, 3).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        // About and App info open their screens; the back arrow returns to the list and its title
        assertNull(click(main, 4));
        assertEquals("AboutUs", view());
        assertEquals("About us", title(main));
        click(main, R.id.backOption);
        assertEquals("RlcOption", view());
        assertEquals("Menu", title(main));
        click(main, 5);
        assertEquals("App info", title(main));
        click(main, R.id.backOption);
        assertEquals("Menu", title(main));
        // A back press on the list itself leaves the options and returns to the main menu
        // fragment.
        click(main, R.id.backOption);
        assertEquals("MainMenu", view());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view) instanceof MainMenuFragment);

        // delete all data
        click(main, R.id.btn_options);
        // Extra preferences are seeded so the deletion has something to clear.
        LaunchTest.prefs().edit().putString("word", "x").putInt("state", 2).commit();
        click(main, 6);
        // Row 6 wipes every preference, after which only the view key is written back as MainMenu.
        assertEquals("{view=MainMenu}", LaunchTest.prefs().getAll().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view) instanceof MainMenuFragment);
        // The confirmation toast is matched against its exact escaped text.
        assertEquals("\u0644\u0642\u062f \u062d\u0630\u0641\u062a \u0643\u0644 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingALanguageStoresItAndRestartsInItsLocale() {
        MainContainer main = openOptions();
        click(main, 0);
        assertEquals("Choose language", title(main));
        String[] names = main.getResources().getStringArray(R.array.lang);
        // Expected default locale for each language row, index-aligned with the lang array.
        Locale[] locales = {new Locale("en", "US"), new Locale("ar", "EG"), new Locale("pt", "BR"), new Locale("in", "ID")};
        // The picks run out of order and go back to an earlier row, so each pick must uncheck the
        // previous one.
        for (int chosen : new int[] {0, 1, 3, 2}) {
            // The list is laid out again before each pick, since a pick can rebind its rows.
            list(main, R.id.rlc).getChildAt(chosen).findViewById(R.id.rb_azkar).performClick();
            idle();
            RecyclerView rows = list(main, R.id.rlc);
            assertEquals(4, rows.getChildCount());
            for (int i = 0; i < 4; i++) {
                RadioButton row = rows.getChildAt(i).findViewById(R.id.rb_azkar);
                assertEquals(names[i], row.getText().toString());
                assertEquals(i == chosen, row.isChecked());
            }
            // The chosen row index is stored under "state"; the default -2 tells a missing value
            // apart from any index.
            assertEquals(chosen, LaunchTest.prefs().getInt("state", -2));
            Intent restart = shadowOf(main).getNextStartedActivity();
            assertEquals(MainContainer.class.getName(), restart.getComponent().getClassName());
            // The restart clears the task, so MainContainer is recreated with the new locale
            // applied.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals(locales[chosen], Locale.getDefault());
            // "Lang" must hold -1 after every pick; -2 is only the fallback for a missing key.
            assertEquals(-1, LaunchTest.prefs().getInt("Lang", -2));
        }
    }

    @Test
    public void aboutUsMailsTheDeveloperAndOpensTheDesignerLink() {
        MainContainer main = openOptions();
        click(main, 4);
        // The developer contact opens a mail chooser whose inner intent carries a single
        // recipient.
        Intent chooser = click(main, R.id.devMail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("https://designer.example.com", click(main, R.id.uiMail).getDataString());
    }

    @Test
    public void appInfoOpensThePrivacyPolicy() {
        MainContainer main = openOptions();
        click(main, 5);
        Intent web = click(main, R.id.txtAppPolicy);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the scheme is pinned, not the full policy address.
        assertEquals("https", web.getData().getScheme());
    }
}
