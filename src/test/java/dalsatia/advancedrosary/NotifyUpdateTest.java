/*
 * Drives the app's reminder alarm, push-message handling and in-app update prompts under
 * Robolectric, and checks what reaches the notification manager, the started intents and the main
 * screen. The reminder test reads the bundled database to build each category's expected entries,
 * then fires the scheduled PendingIntent until every category has been posted. push() feeds a
 * message through the Firebase broadcast processor and waits on the service's worker thread for
 * the notification. The update tests put a FakeAppUpdateManager into ShadowStore before each
 * MainContainer launch, so startWithUpdate must set the fake before the activity asks the factory
 * for a manager.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import dalsatia.advancedrosary.receivers.AlarmNotificationReceiver;
import dalsatia.advancedrosary.services.AlarmService;
import dalsatia.advancedrosary.services.MyFirebaseMessagingService;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** Reminders, push messages and the in-app update. */
@RunWith(RobolectricTestRunner.class)
public class NotifyUpdateTest {

    /**
     * Text of the in-app message the update tests search for in the view tree; it must be absent
     * while downloading and present once the flexible download completes.
     */
    private static final String DOWNLOADED = "An update has just been downloaded.";

    /** The Play Store: the app's AppUpdateManager gets this fake from the factory. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowStore {
        /**
         * Shared by all tests in the class and replaced by startWithUpdate before each launch;
         * create hands back whatever is stored at call time, which is null if nothing set it.
         */
        static FakeAppUpdateManager store;

        @Implementation
        public static AppUpdateManager create(Context context) {
            return store;
        }
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so posted callbacks, listener events
        // and toasts have happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one alarm this context scheduled: every 12 hours, first in 12 hours, for the receiver. */
    private static PendingIntent reminderAlarm(Context context) {
        // Exactly one alarm must exist, so a second scheduling that added an alarm instead of
        // replacing the first would fail here.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        // The trigger time is compared with a one-minute tolerance, because the app computed it
        // slightly before this call to currentTimeMillis.
        assertEquals(System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY, alarm.getTriggerAtMs(), 60_000);
        assertEquals(AlarmNotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm.operation;
    }

    @Test
    public void remindersAreScheduledAndPostARandomEntryOfARandomCategory() throws Exception {
        // Both the service's onCreate and a fresh launch must leave a single twelve-hour reminder;
        // the launch's PendingIntent is the one fired below.
        reminderAlarm(Robolectric.buildService(AlarmService.class).create().get());
        PendingIntent alarm = reminderAlarm(LaunchTest.launchAgain());

        // category title -> entries, from the database file; favourites join with two saved words
        Map<String, List<String>> categories = new HashMap<>();
        // Opens the same asset the app ships, read straight from the source tree and read-only.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/databases/zekr.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        String[] tables = "morning night waking sleeping callToPrayer prayer afterPrayer mosque wudu home bathroom eating hajjAndUmrah".split(" ");
        for (int i = 0; i < tables.length; i++) {
            List<String> entries = new ArrayList<>();
            // Table i has a column named table plus "Name", and the subquery takes the category
            // title from azkar row i + 1, so the table order must match the azkar ids: index 0,
            // morning, pairs with id 1.
            Cursor c = db.rawQuery("select " + tables[i] + "Name, (select azkarName from azkar where id = ?) from " + tables[i],
                    new String[] {String.valueOf(i + 1)});
            while (c.moveToNext()) entries.add(c.getString(0));
            // The title column repeats on every row, so the first row supplies it after the
            // entries have been read.
            c.moveToFirst();
            categories.put(c.getString(1), entries);
            c.close();
        }
        db.close();
        // Favourites form one more category that the app builds from the "fav_word list"
        // preference, so the same two words are written there as JSON.
        categories.put("Favourite praises", Arrays.asList("Fav one", "Fav two"));
        LaunchTest.prefs().edit().putString("fav_word list", "[{\"text\":\"Fav one\",\"type\":1},{\"text\":\"Fav two\",\"type\":1}]").commit();

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Set<String> drawn = new HashSet<>();
        // Fires the reminder at most 300 times, stopping early once every category title has been
        // seen, since each firing picks its category at random.
        for (int i = 0; i < 300 && drawn.size() < categories.size(); i++) {
            alarm.send();
            idle();
            StatusBarNotification[] posted = manager.getActiveNotifications();
            assertEquals(i + 1, posted.length); // a new id each time
            for (StatusBarNotification sbn : posted) {
                Notification n = sbn.getNotification();
                assertEquals("id", n.getChannelId());
                assertEquals(MainContainer.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
                String title = n.extras.getString(Notification.EXTRA_TITLE);
                String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                // Each posted text must be one of the entries of the category its title names; the
                // failure message shows the pair.
                assertTrue(title + ": " + text, categories.get(title).contains(text));
                drawn.add(title);
            }
        }
        // All categories, favourites included, must have been drawn within the cap.
        assertEquals(categories.keySet(), drawn);
    }

    /** Delivers a message as Firebase does: its broadcast processor starts the service, which handles it on its worker thread. */
    private static Intent push(String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the broadcast Firebase receives for a notification message, with title and body
        // carried in the gcm.notification extras.
        new FcmBroadcastProcessor(app).process(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", "Body"));
        Intent start = null;
        // The processor starts the service asynchronously, so this polls every 10 ms, up to 500
        // times, until the start intent is recorded.
        for (int i = 0; i < 500 && (start = shadowOf(app).getNextStartedService()) == null; i++) Thread.sleep(10);
        // Robolectric only records a startService call, so the service is built from that intent
        // and given one start command here.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1).get();
        Notification n = null;
        // The message is handled off the main thread, so every posted notification is scanned for
        // the matching title every 10 ms, again up to 500 tries.
        for (int i = 0; i < 500 && n == null; i++) {
            Thread.sleep(10);
            for (Notification posted : shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (title.equals(posted.extras.getString(Notification.EXTRA_TITLE))) n = posted;
            }
        }
        // Drains main-looper work the handling posted, such as the toast the caller checks.
        idle();
        assertEquals("Solmelia", n.getChannelId());
        assertEquals("Body", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Returns the intent behind the notification's tap action, so callers can check where it
        // leads.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushMessageBecomesANotificationLinkingToStoreOrApp() throws Exception {
        // A message titled Update links to the store listing by market URI; any other title opens
        // MainContainer and is also shown as a toast.
        assertEquals("market://details?id=dalsatia.advancedrosary", push("Update").getDataString());
        assertEquals(MainContainer.class.getName(), push("Prayer times").getComponent().getClassName());
        assertEquals("Prayer times", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string;
     * returns the first match or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Installs a fresh fake store that reports an update with the given version code and
     * staleness, null meaning no staleness reported, then launches MainContainer, which picks the
     * fake up through ShadowStore.
     */
    private static ActivityController<MainContainer> startWithUpdate(int versionCode, Integer staleDays) {
        ShadowStore.store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        ShadowStore.store.setUpdateAvailable(versionCode);
        ShadowStore.store.setClientVersionStalenessDays(staleDays);
        ActivityController<MainContainer> controller = Robolectric.buildActivity(MainContainer.class).setup();
        // Lets the update check's listeners run before the caller inspects the fake.
        idle();
        return controller;
    }

    @Test
    @Config(shadows = ShadowStore.class)
    public void updateFlowFollowsVersionGapAndStaleness() {
        // Each row is version code, staleness days and expected flow; the rows pin the boundaries
        // between 100000 and 99999 with no staleness, and between staleness 6 and 7 and between 29
        // and 30.
        Object[][] cases = {{100000, null, "immediate"}, {99999, 29, "flexible"}, {5, 30, "immediate"},
                {5, 7, "flexible"}, {5, 6, "none"}, {99999, null, "none"}};
        for (Object[] c : cases) {
            startWithUpdate((Integer) c[0], (Integer) c[1]);
            FakeAppUpdateManager store = ShadowStore.store;
            // Reads which flow the app started from the fake's visible state: the immediate
            // screen, the flexible confirmation dialog, or neither.
            String flow = store.isImmediateFlowVisible() ? "immediate" : store.isConfirmationDialogVisible() ? "flexible" : "none";
            assertEquals(c[0] + "/" + c[1], c[2], flow);
        }
        // a flexible update, once downloaded, offers a restart that completes it
        MainContainer main = startWithUpdate(5, 7).get();
        // The fake's accept and download steps feed the app's install-state listener; the message
        // must not appear while the download is running.
        ShadowStore.store.userAcceptsUpdate();
        ShadowStore.store.downloadStarts();
        idle();
        assertNull(find(main, DOWNLOADED));
        ShadowStore.store.downloadCompletes();
        idle();
        assertNotNull(find(main, DOWNLOADED));
        // Clicking Restart must finish the install, which the fake reports as its install splash
        // screen being visible.
        find(main, "Restart").performClick();
        assertTrue(ShadowStore.store.isInstallSplashScreenVisible());
    }

    @Test
    @Config(shadows = ShadowStore.class)
    public void failedFlowShowsAnErrorAndResumeOffersADownloadedUpdate() throws Exception {
        ActivityController<MainContainer> controller = startWithUpdate(5, null);
        MainContainer main = controller.get();
        String error = "An error occurred while trying to update. Please try again.";
        // Only a cancelled result for request code 7845 shows the error; an OK result for 7845 and
        // a cancel for another code leave the screen unchanged.
        shadowOf(main).callOnActivityResult(7845, Activity.RESULT_OK, null);
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(find(main, error));
        shadowOf(main).callOnActivityResult(7845, Activity.RESULT_CANCELED, null);
        idle();
        assertNotNull(find(main, error));

        // a flexible update started earlier has downloaded meanwhile: resuming offers the restart
        FakeAppUpdateManager store = ShadowStore.store;
        // The flexible flow is started straight on the fake, outside the app, so no message may
        // appear yet even after the download completes.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), 0, main, 1);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        idle();
        assertNull(find(main, DOWNLOADED));
        // A pause and resume must make the app query the update info again, find the finished
        // download and offer Restart.
        controller.pause().resume();
        idle();
        // find returns null when no Restart is shown, so in that case this click throws and fails
        // the test.
        find(main, "Restart").performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }
}
