package app.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.google.android.material.snackbar.Snackbar;

public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {

    public final AppUpdateManager owner;

    public final Activity activity;

    public UpdateInfoListener(AppUpdateManager appUpdateManager, Activity activity) {
        super();
        this.owner = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // version code without its last five digits
        int versionCodeForUpdateType = appUpdateInfo.availableVersionCode() - (appUpdateInfo.availableVersionCode() % 100000);
        Integer updateType;
        // Codes of 100000 or more, or 30 or more stale days, give an immediate update. Seven or more
        // stale days, or notifyIfUpToDate, give a flexible one. Anything else starts no flow.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (versionCodeForUpdateType < 100000) {
                if (!AppUpdateManager.hasStaleDaysAtLeast(this.owner, appUpdateInfo, 30)) {
                    if (!AppUpdateManager.hasStaleDaysAtLeast(this.owner, appUpdateInfo, 7) && !this.owner.notifyIfUpToDate) {
                        updateType = null;
                    } else {
                        updateType = AppUpdateType.FLEXIBLE;
                    }
                } else {
                    updateType = AppUpdateType.IMMEDIATE;
                }
            } else {
                updateType = AppUpdateType.IMMEDIATE;
            }

            // The state listener is registered before the flow starts, so status changes from this
            // flow reach it. This happens only for a flexible update.
            if (updateType != null && updateType == AppUpdateType.FLEXIBLE) {
                // register the install state listener
                this.owner.getUpdateManager().registerListener((InstallStateUpdatedListener) this.owner.lazyListener.getValue());
            }

            if (updateType != null) {
                // The activity's result handling must check for this same request code, 7845.
                try {
                    this.owner.getUpdateManager().startUpdateFlowForResult(appUpdateInfo, updateType, activity, 7845);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
            if (this.owner.notifyIfUpToDate) {
                Snackbar.make(this.owner.rootView, "You are running the latest version of the app.", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
