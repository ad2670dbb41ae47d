package app.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateCompleteListener implements OnSuccessListener<AppUpdateInfo> {

    public final AppUpdateManager owner;

    public UpdateCompleteListener(AppUpdateManager appUpdateManager) {
        super();
        this.owner = appUpdateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Status 11 leads to the same restart prompt as in UpdateStateListener. Both places must
        // keep the same code for that status.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification and request user confirmation to restart the app.
            AppUpdateManager.showRestartSnackbar(this.owner);
        }
    }
}
