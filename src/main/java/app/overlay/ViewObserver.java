/*
 * Reacts to a string value: "close" stops the floating service and removes its overlay view from
 * the window manager. Any other value does nothing.
 */
package app.overlay;

import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import dalsatia.advancedrosary.services.FloatHandService;

public final class ViewObserver<T> implements Observer<T> {
    public final FloatHandService service;
    public final View view;

    @Override
    public void onChanged(Object value) {
        WindowManager windowManager;
        // String.valueOf turns null into "null", so the switch never gets a null.
        switch (String.valueOf((String) value)) {
            case "close": {
                service.stopSelf();
                View currentView = view;
                // Removal is skipped if there is no view or no window manager, but the service is
                // still stopped.
                if (currentView == null || (windowManager = this.service.windowManager) == null) break;
                windowManager.removeView(currentView);
                break;
            }
        }
    }

    public ViewObserver(FloatHandService service, View view) {
        this.service = service;
        this.view = view;
    }
}
