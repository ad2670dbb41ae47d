package app.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.google.android.material.snackbar.Snackbar;

public final class UpdateInfoListener<ResultT> implements OnSuccessListener<ResultT> {

    public final AppUpdateManager owner;

    public final Activity activity;

    public UpdateInfoListener(AppUpdateManager appUpdateManager, Activity activity) {
        super();
        this.owner = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        AppUpdateInfo info = appUpdateInfo;
        // version code without its last five digits
        int versionCodeForUpdateType = info.availableVersionCode() - (info.availableVersionCode() % 100000);
        Integer updateType;
        // Codes of 100000 or more, or 30 or more stale days, give type 1. Seven or more stale
        // days, or notifyIfUpToDate, give type 0. Anything else starts no flow.
        if (info.updateAvailability() == 2) {
            if (versionCodeForUpdateType - 0 < 100000) {
                if (!AppUpdateManager.hasStaleDaysAtLeast(this.owner, appUpdateInfo, 30)) {
                    if (!AppUpdateManager.hasStaleDaysAtLeast(this.owner, appUpdateInfo, 7) && !this.owner.notifyIfUpToDate) {
                        updateType = null;
                    } else {
                        updateType = 0;
                    }
                } else {
                    updateType = 1;
                }
            } else {
                updateType = 1;
            }

            // The state listener is registered before the flow starts, so status changes from this
            // flow reach it. This happens only for type 0.
            if (updateType != null && updateType.intValue() == 0) {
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
        } else if (info.updateAvailability() == 1) {
            if (this.owner.notifyIfUpToDate) {
                Snackbar.make(this.owner.rootView, "You are running the latest version of the app.", 0).show();
            }
        }
    }
}
