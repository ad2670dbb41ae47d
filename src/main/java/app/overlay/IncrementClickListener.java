/*
 * Counter button handler. Each tap adds one to the int stored under "Num_v" plus the current
 * position.
 */
package app.overlay;

import android.app.Service;
import android.view.View;

import dalsatia.advancedrosary.services.FloatHandService;

public final class IncrementClickListener implements View.OnClickListener {
    public final PositionObserver counter;
    public final Integer index;

    @Override
    public final void onClick(View view) {
        Service service = this.counter.service;
        String key = "Num_v" + this.index;
        // For example, index 3 with a stored value of 4 writes 5 to "Num_v3". A missing key starts
        // from 0, giving 1.
        int count = FloatHandService.loadInt(this.counter.service, "Num_v" + this.index, 0) + 1;
        // Mode 0 is private access. apply() writes asynchronously.
        service.getSharedPreferences(service.getPackageName(), 0).edit().putInt(key, count).apply();
    }

    public IncrementClickListener(PositionObserver counter, Integer index) {
        this.counter = counter;
        this.index = index;
    }
}
