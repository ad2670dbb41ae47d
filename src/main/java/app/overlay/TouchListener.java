/*
 * Lets the user drag the floating overlay. On press it records the window's position and the raw
 * touch point in the service. On each move it sets the window to the start position plus the
 * finger's offset and asks the window manager to relayout it.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import dalsatia.advancedrosary.services.FloatHandService;

public final class TouchListener implements View.OnTouchListener {
    public final FloatHandService service;
    public final WindowManager.LayoutParams layoutParams;
    public final View overlay;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        WindowManager windowManager;
        // Any other action returns false.
        switch (motionEvent.getAction()) {
          default: {
            // Actions other than down, move and up are left unhandled.
            return false;
          }
          case MotionEvent.ACTION_DOWN: {
            // The start position is kept in the service, so the move steps that follow can measure
            // from it.
            this.service.initialX = this.layoutParams.x;
            this.service.initialY = this.layoutParams.y;
            this.service.touchX = Float.valueOf(motionEvent.getRawX());
            this.service.touchY = Float.valueOf(motionEvent.getRawY());
            return true;
          }
          case MotionEvent.ACTION_MOVE: {
            // Raw coordinates are screen-relative, so the offset holds even as the window moves.
            // For example, initialX 100, touchX 300 and rawX 350 give x = 100 + 50 = 150.
            this.layoutParams.x = this.service.initialX + 
                                  (int)(motionEvent.getRawX() - this.service.touchX);
            this.layoutParams.y = this.service.initialY + 
                                  (int)(motionEvent.getRawY() - this.service.touchY);
            windowManager = this.service.windowManager;
            // Without a window manager the new position is stored in the params but not applied.
            // The event still counts as handled.
            if (windowManager == null) break;
            windowManager.updateViewLayout(this.overlay, this.layoutParams);
          }
          case MotionEvent.ACTION_UP: {
          }
        }
        return true;
    }

    public TouchListener(FloatHandService service, WindowManager.LayoutParams layoutParams, View overlay) {
        this.service = service;
        this.layoutParams = layoutParams;
        this.overlay = overlay;
    }
}
