/*
 * Overlay button that opens the main screen. It launches the activity, stops the floating service
 * and detaches the overlay view from the window manager.
 */
package app.overlay;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import dalsatia.advancedrosary.services.FloatHandService;
import dalsatia.advancedrosary.ui.main.MainContainer;

public final class MainButtonClickListener implements View.OnClickListener {
    public final FloatHandService service;
    public final View view;

    @Override
    public final void onClick(View view) {
        // Start the app
        Intent startMainActivity = new Intent(this.service, MainContainer.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(startMainActivity);
        // The view is removed separately, because stopping the service does not take it off the
        // window by this code.
        service.stopSelf();
        View overlayView = this.view;
        if (overlayView != null) {
            WindowManager windowManager = this.service.windowManager;
            // Removal is skipped when the service has no window manager.
            if (windowManager != null) {
                windowManager.removeView(overlayView);
            }
        }
    }

    public MainButtonClickListener(FloatHandService service, View view) {
        this.service = service;
        this.view = view;
    }
}
