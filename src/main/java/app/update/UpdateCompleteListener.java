package app.update;

import android.content.IntentSender;

import b.c.b.d.a.a.u;

public final class UpdateCompleteListener<ResultT> implements b.c.b.d.a.h.b_2 {

    public final AppUpdateManager owner;

    public UpdateCompleteListener(AppUpdateManager appUpdateManager) {
        super();
        this.owner = appUpdateManager;
    }

    @Override
    public void a(Object obj) {
        b.c.b.d.a.a.a_2 appUpdateInfo = (b.c.b.d.a.a.a_2) obj;
        // Status 11 leads to the same restart prompt as in UpdateStateListener. Both places must
        // keep the same code for that status.
        if (((u) appUpdateInfo).d == 11) {
            // After the update is downloaded, show a notification and request user confirmation to restart the app.
            AppUpdateManager.showRestartSnackbar(this.owner);
        }

        try {
            if (false) {
                throw (IntentSender.SendIntentException) null;
            }
            int updateType = ((u) appUpdateInfo).c;
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }
}
