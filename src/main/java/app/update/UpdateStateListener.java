package app.update;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listens for install state changes of an in-app update.
 */
public final class UpdateStateListener implements b.c.b.d.a.d.c_2 {

    public final AppUpdateManager owner;

    public UpdateStateListener(AppUpdateManager appUpdateManager) {
        this.owner = appUpdateManager;
    }

    /**
     * The listener passed to the manager here is the same instance that UpdateInfoListener
     * registers through lazyListener. Both calls therefore refer to one registration.
     */
    @Override
    public void a(Object obj) {
        b.c.b.d.a.d.b_2 installState = (b.c.b.d.a.d.b_2) obj;

        Intrinsics.e(installState, "installState");
        int installStatus = ((b.c.b.d.a.d.d_2) installState).a;
        if (installStatus == 11) {
            // After the update is downloaded, show a notification and request user confirmation to restart the app.
            AppUpdateManager.showRestartSnackbar(this.owner);
        } else if (installStatus == 4) {
            this.owner.getUpdateManager().e(this);
        }

    }
}
