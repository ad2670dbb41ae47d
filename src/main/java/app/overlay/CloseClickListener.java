/*
 * Close button handler for the floating overlay. It writes "close" under the key
 * "FloatHandService", the value that ViewObserver reacts to.
 */
package app.overlay;

import android.view.View;

import dalsatia.advancedrosary.services.FloatHandService;

public final class CloseClickListener implements View.OnClickListener {
    public final FloatHandService service;

    public CloseClickListener(FloatHandService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // The service is the Context used to store the string.
        FloatHandService.saveString(service, "FloatHandService", "close");
    }
}
