/*
 * Starts the app under Robolectric as a home-screen launcher would, then checks what the first
 * start leaves behind and how LogoSplash and MainContainer handle a "data" extra. launch follows
 * each started activity in turn until none starts another. launchAgain first marks the one-time
 * first-launch steps as done. prefs opens the app's shared preferences file; the other test
 * classes reuse all three helpers. NATIVE graphics mode makes drawing produce real pixels, which
 * the start test saves as an image.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;

import app.ids.ViewIds;
import dalsatia.advancedrosary.base.LogoSplash;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** The launch and the app's start: LogoSplash as a launcher starts it, then MainContainer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /** Starts the app as a launcher does and follows the activities it starts until MainContainer. */
    public static MainContainer launch() {
        Activity activity = Robolectric.buildActivity(LogoSplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next;
        // Each activity is built from the intent the one before it started. The loop ends when the
        // newest activity starts nothing, and the final cast expects that activity to be
        // MainContainer.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> started =
                    next.getComponent().getClassName().endsWith("MainContainer") ? MainContainer.class : LogoSplash.class;
            activity = Robolectric.buildActivity(started, next).setup().get();
        }
        // Runs the work posted to the main looper, so the screen has settled before the caller
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return (MainContainer) activity;
    }

    /** A returning user's launch: the first launch's clearing and switch to Arabic are behind them. */
    public static MainContainer launchAgain() {
        // commit writes synchronously, so both flags are false before the splash is built.
        prefs().edit().putBoolean("one clear", false).putBoolean("ar", false).commit();
        return launch();
    }

    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests read "view" and "fav_word list" from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("dalsatia.advancedrosary", 0);
    }

    @Test
    public void startShowsTheMainMenu() throws Exception {
        // A key written before the first launch lets the test see that launch clear the file.
        prefs().edit().putString("stale", "x").commit();
        MainContainer main = launch();
        // the first launch cleared the preferences once
        assertFalse(prefs().contains("stale"));
        assertFalse(prefs().getBoolean("one clear", true));
        assertEquals("MainMenu", prefs().getString("view", null));
        View root = main.getWindow().getDecorView();
        for (int id : new int[] {ViewIds.hand, ViewIds.voice, ViewIds.praises, ViewIds.user_praises,
                R.id.btn_home, R.id.btn_options, R.id.btn_add}) {
            assertTrue(root.findViewById(id).isShown());
        }
        // The root is drawn into a bitmap of its own size and saved as a PNG under target, and its
        // visible texts are printed, so the start screen can be inspected after the run; neither
        // output is asserted.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("MainContainer shows: target/start-screen.png\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children, so only texts a user could see
        // are listed, each indented by two spaces.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void updateExtraOpensTheStoreListingAndOtherExtrasRelaunch() {
        Activity splash = Robolectric.buildActivity(LogoSplash.class,
                new Intent().putExtra("data", "update")).setup().get();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With data=update the splash opens the store listing through a market: URI and finishes;
        // any other value, here news, starts LogoSplash again and finishes.
        assertEquals("market://details?id=dalsatia.advancedrosary", store.getDataString());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(LogoSplash.class, new Intent().putExtra("data", "news")).setup().get();
        assertEquals(LogoSplash.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // without a store app the splash and MainContainer open the listing on the web
        String web = "https://play.google.com/store/apps/details?id=dalsatia.advancedrosary";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities(true) makes startActivity fail for an intent that no activity resolves.
        // Only the https listing is registered, so the market intent fails and both activities
        // start the web address instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> opened : Arrays.asList(LogoSplash.class, MainContainer.class)) {
            Activity activity = Robolectric.buildActivity(opened, new Intent().putExtra("data", "update")).setup().get();
            assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
