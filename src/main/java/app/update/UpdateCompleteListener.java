package app.update;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateCompleteListener<ResultT> implements OnSuccessListener<ResultT> {

    public final AppUpdateManager owner;

    public UpdateCompleteListener(AppUpdateManager appUpdateManager) {
        super();
        this.owner = appUpdateManager;
    }

    @Override
    public void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        // Status 11 leads to the same restart prompt as in UpdateStateListener. Both places must
        // keep the same code for that status.
        if (appUpdateInfo.installStatus() == 11) {
            // After the update is downloaded, show a notification and request user confirmation to restart the app.
            AppUpdateManager.showRestartSnackbar(this.owner);
        }

        try {
            if (false) {
                throw (IntentSender.SendIntentException) null;
            }
            int updateType = appUpdateInfo.updateAvailability();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }
}
