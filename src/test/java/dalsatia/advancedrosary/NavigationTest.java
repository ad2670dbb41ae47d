/*
 * Checks MainContainer's navigation, which follows the "view" preference: writing a screen name
 * there swaps in that screen's fragment, tints the home and options buttons and colours the status
 * bar. show writes the preference as the screens do and click presses a view; assertShown, tint
 * and color read back the result. Each write or click is followed by idle. The tests cover the
 * application's start-up setup, every screen's fragment and colours, back handling, the main-menu
 * cards, lifecycle pauses, and lists rebuilt after their view is recreated.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

import app.favorites.ui.FavoritesFragment;
import app.ids.ViewIds;
import app.menu.MainMenuFragment;
import app.menu.SubMenuFragment;
import app.praises.AzkarListFragment;
import app.praises.PraisesListFragment;
import app.solmelia.praise.PraiseHandFragment;
import app.solmelia.praise.PraiseListFragment;
import app.solmelia.praise.VoicePraiseFragment;
import app.ui.fragment.AboutUsFragment;
import app.ui.fragment.AppInfoFragment;
import app.ui.fragment.LanguageFragment;
import app.ui.fragment.OptionFragment;
import app.ui.fragment.OptionListFragment;
import dalsatia.advancedrosary.base.LogoSplash;
import dalsatia.advancedrosary.base.MyApplication;
import dalsatia.advancedrosary.ui.main.MainContainer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {
    /**
     * Set by each test, through launch or start, before any helper that reads it.
     */
    private MainContainer main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes "view" as the app's screens do, one value after another. */
    private static void show(String... views) {
        for (String view : views) {
            // Idling after each value lets the work queued for that value run before the next one
            // is written, so a holding screen such as SubMenu is in place before its child.
            LaunchTest.prefs().edit().putString("view", view).apply();
            idle();
        }
    }

    private static String view() {
        return LaunchTest.prefs().getString("view", null);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void assertShown(int container, Class<?> fragment) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(container);
        assertEquals(fragment, shown.getClass());
        // The class alone is not enough: the fragment's view must also be on screen, which rules
        // out a fragment that sits in the container but is hidden.
        assertTrue(shown.getView().isShown());
    }

    private int color(int res) {
        return ContextCompat.getColor(main, res);
    }

    /** The colour the icon is drawn in: its first opaque pixel. */
    private int tint(int id) {
        Drawable icon = ((ImageView) main.findViewById(id)).getDrawable();
        int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A drawable's bounds start empty, so they are set to its intrinsic size to make it fill
        // the bitmap.
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // p >>> 24 reads the alpha byte unsigned: 0xFF336699 gives 0xFF, where a signed shift
        // would give -1. getAsInt throws if the icon has no fully opaque pixel.
        return Arrays.stream(pixels).filter(p -> p >>> 24 == 0xFF).findFirst().getAsInt();
    }

    /** As LaunchTest.launch(), keeping MainContainer's controller. */
    private ActivityController<MainContainer> start() {
        Activity splash = Robolectric.buildActivity(LogoSplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Unlike launch, only the first activity the splash starts is followed, so that activity
        // must be MainContainer. The controller is returned so the test can later call pause, stop
        // and resume.
        ActivityController<MainContainer> controller =
                Robolectric.buildActivity(MainContainer.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        main = controller.get();
        return controller;
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void applicationSetsChannelMultidexAndLocaleFromDeviceLanguage() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("id").getImportance());
        assertTrue(ShadowLog.getLogsForTag("MultiDex").stream().anyMatch(log -> log.msg.equals("Installing application")));
        // The default locale is language only; the Egyptian country is dropped.
        assertEquals(new Locale("ar"), Locale.getDefault());
        // other device languages, each starting the application anew
        String[][] devices = {{"pt-rBR", "pt"}, {"in-rID", "in"}, {"fr-rFR", "en"}};
        // French, which has no match here, ends up as English, while Indonesian keeps the code
        // "in".
        for (String[] device : devices) {
            RuntimeEnvironment.setQualifiers(device[0]);
            MyApplication app = new MyApplication();
            // attachBaseContext and onCreate are called by hand on a new instance, repeating the
            // application's start-up for each device language.
            app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            app.onCreate();
            assertEquals(device[0], new Locale(device[1]), Locale.getDefault());
        }
    }

    @Test
    public void eachViewShowsItsScreenAndTintsTheBars() {
        main = LaunchTest.launch();
        click(ViewIds.hand); // a card stores the sub menu's icon
        click(R.id.btn_home);
        // MainMenu alone uses the open home tint and the first status-bar colour; the option
        // screens use the open options tint, and every other combination is closed.
        int open = color(R.color.iconOpenAndMainBackground), closed = color(R.color.iconClosedAndFonts);
        int bar1 = color(R.color.statusBar_01), bar2 = color(R.color.statusBar_02);
        // view, container, fragment, home tint, options tint, status bar
        Object[][] screens = {
                {"SubMenu", R.id.view, SubMenuFragment.class, closed, closed, bar2},
                {"RlcMain", R.id.subView, PraiseListFragment.class, closed, closed, bar2},
                {"HandPraise", R.id.subView, PraiseHandFragment.class, closed, closed, bar2},
                {"VoicePraise", R.id.subView, VoicePraiseFragment.class, closed, closed, bar2},
                {"RlcUser", R.id.subView, FavoritesFragment.class, closed, closed, bar2},
                {"PraisesMenu", R.id.subView, PraisesListFragment.class, closed, closed, bar2},
                {"RlcPraises", R.id.subView, AzkarListFragment.class, closed, closed, bar2},
                {"MainMenu", R.id.view, MainMenuFragment.class, open, closed, bar1},
                // OptionFragment moves on to RlcOption at once
                {"Option", R.id.view, OptionFragment.class, closed, open, bar2},
                {"RlcOption", R.id.optionView, OptionListFragment.class, closed, open, bar2},
                {"LangOption", R.id.optionView, LanguageFragment.class, closed, open, bar2},
                {"AboutUs", R.id.optionView, AboutUsFragment.class, closed, open, bar2},
                {"AppInfo", R.id.optionView, AppInfoFragment.class, closed, open, bar2},
                {"MainMenu", R.id.view, MainMenuFragment.class, open, closed, bar1},
        };
        // Screens are shown in table order, so each row also checks the switch from the row above,
        // and the final MainMenu row checks the return from the option screens.
        for (Object[] screen : screens) {
            show((String) screen[0]);
            assertShown((Integer) screen[1], (Class<?>) screen[2]);
            assertEquals(screen[0] + " home", screen[3], tint(R.id.btn_home));
            assertEquals(screen[0] + " options", screen[4], tint(R.id.btn_options));
            assertEquals(screen[0] + " status bar", screen[5], main.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void buttonsAndSystemBackLeadToTheParentScreen() {
        main = LaunchTest.launch();
        // Right after the options button, the stored view already reads RlcOption while
        // OptionFragment holds R.id.view.
        click(R.id.btn_options);
        assertEquals("RlcOption", view());
        assertShown(R.id.view, OptionFragment.class);
        click(R.id.btn_home);
        assertShown(R.id.view, MainMenuFragment.class);
        click(R.id.btn_options);
        assertEquals("RlcOption", view());
        // Pressing options again on the option screens returns to MainMenu instead of reopening
        // them.
        click(R.id.btn_options);
        assertEquals("MainMenu", view());
        click(ViewIds.hand);
        show("HandPraise");
        // Home leads straight to MainMenu even from HandPraise, two levels below it.
        click(R.id.btn_home);
        assertEquals("MainMenu", view());

        // screen, the screen that holds its container, parent after back
        String[][] backs = {
                {"PraisesMenu", "SubMenu", "MainMenu"}, {"RlcMain", "SubMenu", "MainMenu"},
                {"RlcUser", "SubMenu", "MainMenu"}, {"HandPraise", "SubMenu", "RlcMain"},
                {"VoicePraise", "SubMenu", "RlcMain"}, {"RlcPraises", "SubMenu", "PraisesMenu"},
                {"RlcOption", "Option", "MainMenu"}, {"LangOption", "Option", "RlcOption"},
                {"AboutUs", "Option", "RlcOption"}, {"AppInfo", "Option", "RlcOption"},
        };
        for (String[] back : backs) {
            // The holding screen is shown first so its container exists, and then the screen
            // itself.
            show(back[1], back[0]);
            // A stored title of Morning is set before each back press, so the RlcPraises row can
            // check that going back replaces the header with the praises title.
            LaunchTest.prefs().edit().putString("Title", "Morning").commit();
            main.onBackPressed();
            idle();
            assertEquals(back[0], back[2], view());
            if (back[0].equals("RlcPraises")) assertEquals(main.getString(R.string.praises), text(ViewIds.txtSubMenu));
        }
        // The last row, AppInfo, went back to RlcOption, so the option list is on screen.
        assertShown(R.id.optionView, OptionListFragment.class);
        show("MainMenu");
        main.onBackPressed();
        // MainMenu has no parent screen, so back finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchIsArabicOnceAndPauseResumeKeepsTheScreen() {
        // After a first launch with untouched preferences, the app runs in Arabic and the "ar"
        // flag is false.
        start().pause().stop().destroy();
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertFalse(LaunchTest.prefs().getBoolean("ar", true));

        // a later launch keeps the device's language
        RuntimeEnvironment.setQualifiers("fr");
        ActivityController<MainContainer> controller = start();
        assertEquals("fr", Locale.getDefault().getLanguage());

        click(ViewIds.user_praises);
        // A full cycle from pause to resume must leave both the stored view and the shown fragment
        // unchanged.
        controller.pause().stop().start().resume();
        idle();
        assertEquals("RlcUser", view());
        assertShown(R.id.subView, FavoritesFragment.class);
    }

    @Test
    public void mainMenuCardsOpenTheSubMenuWithTitleAndIcon() {
        main = LaunchTest.launch();
        View ad = main.findViewById(ViewIds.ads);
        // The main menu shows a banner ad view.
        assertTrue(ad instanceof AdView && ad.isShown());
        // card, title, icon, screen the sub menu moves on to, its fragment, "SubPraises"
        Object[][] cards = {
                {ViewIds.hand, R.string.praise_with_hand, R.drawable.sbha, "RlcMain", PraiseListFragment.class, "HandPraise"},
                {ViewIds.voice, R.string.praise_with_voice, R.drawable.voice_ic, "RlcMain", PraiseListFragment.class, "VoicePraise"},
                {ViewIds.praises, R.string.praises, R.drawable.hand_ic, "PraisesMenu", PraisesListFragment.class, "VoicePraise"},
                {ViewIds.user_praises, R.string.fav_praises, R.drawable.ic_favorite, "RlcUser", FavoritesFragment.class, "VoicePraise"},
        };
        // Home returns to MainMenu after each card, so every card is pressed from the main menu.
        for (Object[] card : cards) {
            click((Integer) card[0]);
            assertEquals(card[3], view());
            assertShown(R.id.view, SubMenuFragment.class);
            assertShown(R.id.subView, (Class<?>) card[4]);
            assertEquals(main.getString((Integer) card[1]), text(ViewIds.txtSubMenu));
            Drawable icon = ((ImageView) main.findViewById(ViewIds.imgSbuMenu)).getDrawable();
            // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded
            // from, so the icon is compared by resource id.
            assertEquals(card[2], shadowOf(icon).getCreatedFromResId());
            // SubPraises is expected to be HandPraise only after the hand card, and VoicePraise
            // after each of the three others.
            assertEquals(card[5], LaunchTest.prefs().getString("SubPraises", null));
            click(R.id.btn_home);
        }
    }

    @Test
    public void subMenuBackArrowGoesUpOneLevel() {
        main = LaunchTest.launch();
        click(ViewIds.hand);
        // screen, parent after the back arrow (SubMenu itself is not listed and stays)
        String[][] backs = {
                {"PraisesMenu", "MainMenu"}, {"RlcMain", "MainMenu"}, {"RlcUser", "MainMenu"},
                {"HandPraise", "RlcMain"}, {"VoicePraise", "RlcMain"}, {"RlcPraises", "PraisesMenu"},
                {"SubMenu", "SubMenu"},
        };
        for (String[] back : backs) {
            // Each screen is shown inside SubMenu before the arrow is pressed.
            show("SubMenu", back[0]);
            LaunchTest.prefs().edit().putString("Title", "Morning").commit();
            click(ViewIds.praiseBack);
            assertEquals(back[0], back[1], view());
            // A stored title of Morning does not survive going back from RlcPraises; the header
            // reads the praises title.
            if (back[0].equals("RlcPraises")) assertEquals(main.getString(R.string.praises), text(ViewIds.txtSubMenu));
        }
    }

    @Test
    public void listsShowTheirRowsOnceWhenTheirViewIsCreatedAgain() {
        main = LaunchTest.launchAgain();
        click(ViewIds.hand); // a card stores the sub menu's icon
        String[][] lists = {{"SubMenu", "PraisesMenu"}, {"SubMenu", "RlcPraises"}, {"SubMenu", "RlcMain"},
                {"SubMenu", "RlcUser"}, {"Option", "RlcOption"}, {"Option", "LangOption"}};
        FragmentManager manager = main.getSupportFragmentManager();
        for (String[] list : lists) {
            show(list);
            // Screens under Option sit in optionView and all others in subView; only RlcOption
            // uses the rlcOption list, and the rest use rlc.
            Fragment fragment = manager.findFragmentById(list[0].equals("Option") ? R.id.optionView : R.id.subView);
            int listId = list[1].equals("RlcOption") ? R.id.rlcOption : R.id.rlc;
            int rows = ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount();
            // Detaching and attaching with commitNow destroys the fragment's view and builds it
            // again immediately; an unchanged row count shows the rows were not added a second
            // time.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            assertEquals(list[1], rows, ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount());
        }
    }
}
