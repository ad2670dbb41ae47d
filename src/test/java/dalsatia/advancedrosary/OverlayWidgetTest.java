/*
 * Runs the floating counter service and the home-screen widget under Robolectric and checks that
 * they read and write the same count preferences as the app. The overlay is found among the views
 * Robolectric's window manager holds, and its window position is read by reflection on its view
 * root. The count shown belongs to the praise picked by the "position" preference, stored under
 * "Num_v" plus that position, so changing either preference changes what the overlay shows.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import dalsatia.advancedrosary.services.FloatHandService;
import dalsatia.advancedrosary.ui.main.MainContainer;
import dalsatia.advancedrosary.widgets.HandWidget;

/** The floating counter (FloatHandService) and the home-screen widget (HandWidget). */
@RunWith(RobolectricTestRunner.class)
public class OverlayWidgetTest {

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static List<View> overlays() {
        Context app = RuntimeEnvironment.getApplication();
        // Every view currently added to the window manager; the service's overlay is expected to
        // be the only one.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static FloatHandService start() {
        ServiceController<FloatHandService> controller = Robolectric.buildService(FloatHandService.class);
        // One create and one start command, as the system would deliver after startService, then
        // idle so the overlay gets added.
        FloatHandService service = controller.create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** The attributes the overlay's window was last given. */
    static WindowManager.LayoutParams window(View overlay) {
        // Reads the private mWindowAttributes field of the view root by reflection, so it depends
        // on that internal field name.
        return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(overlay, "getViewRootImpl"), "mWindowAttributes");
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at the current uptime with no meta state; it is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void floatingCounterCountsFollowsAndCloses() {
        // Position 4 selects the count stored under Num_v4, here 7; Num_v5 is seeded for the later
        // switch to position 5.
        LaunchTest.prefs().edit().putInt("position", 4).putInt("Num_v4", 7).putInt("Num_v5", 2).commit();
        FloatHandService service = start();
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        TextView count = overlay.findViewById(R.id.txt_service);
        assertEquals("7", count.getText().toString());

        overlay.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals("8", count.getText().toString());
        // A click raises both the shown count and the stored one.
        assertEquals(8, LaunchTest.prefs().getInt("Num_v4", 0));
        // the hand counter screen counts too: the overlay follows
        LaunchTest.prefs().edit().putInt("Num_v4", 20).commit();
        // Idling lets the preference change reach the overlay's text.
        idle();
        assertEquals("20", count.getText().toString());
        // another praise picked: its count is shown and counted
        LaunchTest.prefs().edit().putInt("position", 5).commit();
        idle();
        assertEquals("2", count.getText().toString());
        overlay.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals("3", count.getText().toString());
        assertEquals(3, LaunchTest.prefs().getInt("Num_v5", 0));
        // Counting at position 5 leaves the Num_v4 count at 20.
        assertEquals(20, LaunchTest.prefs().getInt("Num_v4", 0));

        // dragging the root moves the overlay's window by the pointer's travel
        View root = overlay.findViewById(R.id.root_container);
        int x = window(overlay).x, y = window(overlay).y;
        touch(root, MotionEvent.ACTION_DOWN, 50, 60);
        touch(root, MotionEvent.ACTION_MOVE, 80, 100);
        touch(root, MotionEvent.ACTION_UP, 80, 100);
        // Down at (50, 60) and a move to (80, 100) travel 30 and 40, so the window must move by
        // exactly those amounts.
        assertEquals(x + 30, window(overlay).x);
        assertEquals(y + 40, window(overlay).y);

        overlay.findViewById(R.id.close).performClick();
        idle();
        // Close stops the service itself and removes the overlay from the window manager.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void mainButtonOpensTheAppAndRemovesTheOverlay() {
        FloatHandService service = start();
        overlays().get(0).findViewById(R.id.main_window).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainContainer.class.getName(), next.getComponent().getClassName());
        // The activity is started from a service context, so the intent must carry NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void widgetButtonAddsOneAndRedrawsEveryWidget() {
        // The widget shows the count for the current position, here Num_v2 set to 4.
        LaunchTest.prefs().edit().putInt("position", 2).putInt("Num_v2", 4).commit();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates two instances of HandWidget with the hand_widget layout, each drawn by the
        // provider's update.
        int[] ids = widgets.createWidgets(HandWidget.class, R.layout.hand_widget, 2);
        for (int id : ids) {
            assertEquals("4", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_widget)).getText().toString());
        }
        // A click on the first widget's button must also redraw the second.
        widgets.getViewFor(ids[0]).findViewById(R.id.btn2).performClick();
        idle();
        assertEquals(5, LaunchTest.prefs().getInt("Num_v2", 0));
        for (int id : ids) {
            assertEquals("5", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_widget)).getText().toString());
        }
    }
}
