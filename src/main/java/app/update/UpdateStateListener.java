package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Listens for install state changes of an in-app update.
 */
public final class UpdateStateListener implements InstallStateUpdatedListener {

    public final AppUpdateManager owner;

    public UpdateStateListener(AppUpdateManager appUpdateManager) {
        this.owner = appUpdateManager;
    }

    /**
     * The listener passed to the manager here is the same instance that UpdateInfoListener
     * registers through lazyListener. Both calls therefore refer to one registration.
     */
    @Override
    public void onStateUpdate(InstallState installState) {
        int installStatus = installState.installStatus();
        if (installStatus == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification and request user confirmation to restart the app.
            AppUpdateManager.showRestartSnackbar(this.owner);
        } else if (installStatus == InstallStatus.INSTALLED) {
            this.owner.getUpdateManager().unregisterListener(this);
        }

    }
}
