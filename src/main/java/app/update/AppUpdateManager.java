package app.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;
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
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.activity = activity;
        this.rootView = rootView;
        this.notifyIfUpToDate = notifyIfUpToDate;

        this.appActivity = activity;
        this.lazyManager = LazyKt.lazy(new ManagerInitializer());
        this.lazyListener = LazyKt.lazy(new ListenerInitializer());
    }


    /**
     * Play Core's factory builds the store's update manager for this activity's app.
     */
    final class ManagerInitializer extends Lambda<com.google.android.play.core.appupdate.AppUpdateManager> implements Function0<com.google.android.play.core.appupdate.AppUpdateManager> {

        @Override
        public com.google.android.play.core.appupdate.AppUpdateManager invoke() {
            Context context = appActivity;
            return AppUpdateManagerFactory.create(context);
        }

        ManagerInitializer() {
            super(0);
        }
    }

    final class ListenerInitializer extends Lambda<UpdateStateListener> implements Function0<UpdateStateListener> {

        @Override
        public UpdateStateListener invoke() {
            return new UpdateStateListener(AppUpdateManager.this);
        }

        ListenerInitializer() {
            super(0);
        }
    }

    // The manager of the app update cycle.
    public final com.google.android.play.core.appupdate.AppUpdateManager getUpdateManager() {
        return (com.google.android.play.core.appupdate.AppUpdateManager) this.lazyManager.getValue();
    }

    /**
     * True only when stale days are known and at least n. For example, 7 stale days with n = 7
     * gives true, and null stale days always give false. A null manager throws
     * NullPointerException.
     */
    public static final boolean hasStaleDaysAtLeast(AppUpdateManager manager, AppUpdateInfo appUpdateInfo, int n) {
        if (manager == null) {
            throw null;
        } else {
            boolean result;
            Integer staleDays = appUpdateInfo.clientVersionStalenessDays();
            if (staleDays != null) {
                int days = staleDays.intValue();
                if (days >= n) {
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
        Snackbar snackbar = Snackbar.make(manager.rootView, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", new RestartClickListener(manager));
        snackbar.show();
    }
}
