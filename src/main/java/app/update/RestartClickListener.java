/*
 * Snackbar action that asks the owner's Play Core update manager to complete a downloaded update,
 * which restarts the app to install it.
 */
package app.update;

import android.view.View;

public final class RestartClickListener implements View.OnClickListener {

    public final AppUpdateManager owner;

    public RestartClickListener(AppUpdateManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getUpdateManager().completeUpdate();
    }

}
