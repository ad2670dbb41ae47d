package app.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import b.c.b.d.a.a.u;
import b.c.b.d.a.a.w;
import b.c.b.d.a.a.x;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A simple manager for the app update process.
 */
public final class AppUpdateManager {

    public final Activity activity;

    /**
     * The root view of the app.
     */
    public final View rootView;

    /**
     * Whether to notify the user if the app is already up to date.
     */
    public final boolean notifyIfUpToDate;

    public final Activity appActivity;

    // lazily created update manager
    public final Lazy lazyManager;

    // lazily created install state listener
    public final Lazy lazyListener;

    public AppUpdateManager(Activity activity, View rootView, boolean notifyIfUpToDate) {
        super();
        Intrinsics.e(activity, "activity");
        Intrinsics.e(rootView, "rootView");
        this.activity = activity;
        this.rootView = rootView;
        this.notifyIfUpToDate = notifyIfUpToDate;

        this.appActivity = activity;
        this.lazyManager = b.c.d.w.h_2.N(new ManagerInitializer());
        this.lazyListener = b.c.d.w.h_2.N(new ListenerInitializer());
    }


    /**
     * The shared component w.a is built once under the class lock, so concurrent first calls
     * cannot create two. The application context is preferred so the component does not keep the
     * activity. The activity itself is used only when no application context is returned.
     */
    final class ManagerInitializer extends Lambda implements Function0<b.c.b.d.a.a.b_2> {

        @Override
        public b.c.b.d.a.a.b_2 invoke() {
            Context context = appActivity;
            x component;
            synchronized (w.class) {
                if (w.a == null) {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    b.c.b.d.a.a.h_2 module = new b.c.b.d.a.a.h_2(applicationContext);
                    b.c.b.b.d.r.c_2.g(module, b.c.b.d.a.a.h_2.class);
                    w.a = new x(module);
                }
                component = w.a;
            }
            return (b.c.b.d.a.a.b_2) component.f.a();
        }

        ManagerInitializer() {
            super(0);
        }
    }

    final class ListenerInitializer extends Lambda implements Function0<UpdateStateListener> {

        @Override
        public UpdateStateListener invoke() {
            return new UpdateStateListener(AppUpdateManager.this);
        }

        ListenerInitializer() {
            super(0);
        }
    }

    // The manager of the app update cycle.
    public final b.c.b.d.a.a.b_2 getUpdateManager() {
        return (b.c.b.d.a.a.b_2) this.lazyManager.getValue();
    }

    /**
     * True only when stale days are known and at least n. For example, 7 stale days with n = 7
     * gives true, and null stale days always give false. A null manager throws
     * NullPointerException.
     */
    public static final boolean hasStaleDaysAtLeast(AppUpdateManager manager, b.c.b.d.a.a.a_2 appUpdateInfo, int n) {
        if (manager == null) {
            throw null;
        } else {
            u info = (u) appUpdateInfo;
            boolean result;
            Integer staleDays = info.e;
            if (staleDays != null) {
                int days = staleDays.intValue();
                if ((days < n ? -1 : (days == n ? 0 : 1)) >= 0) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        }
    }

    /**
     * Each call shows a new snackbar. Its Restart action reaches the update manager through
     * RestartClickListener.
     */
    public static final void showRestartSnackbar(AppUpdateManager manager) {
        // If the update is downloaded but not installed,
        // notify the user to complete the update.
        Snackbar snackbar = Snackbar.h(manager.rootView, "An update has just been downloaded.", -2);
        snackbar.i("Restart", new RestartClickListener(manager));
        snackbar.j();
    }
}
