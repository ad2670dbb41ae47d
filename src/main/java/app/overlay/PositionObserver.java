/*
 * Keeps the overlay's count display and increment button bound to the currently selected position.
 * On each position change it drops the old counter LiveData, observes the "Num_v" key for the new
 * position with the service as lifecycle owner, and attaches a fresh IncrementClickListener for
 * that same position.
 */
package app.overlay;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.helper.LiveIntPref;

import dalsatia.advancedrosary.services.FloatHandService;

public final class PositionObserver<T> implements Observer<T> {
    public final FloatHandService service;
    public final SharedPreferences prefs;
    public final TextView countView;
    public final Button button;
    /**
     * Holds the LiveData for the current position, so it can be detached on the next change. It is
     * null before the first change.
     */
    public LiveIntPref counterData;

    @Override
    public void onChanged(Object value) {
        Integer key = (Integer) value;
        // The previous position's counter is dropped, so only the current count reaches the view.
        if (counterData != null) {
            counterData.removeObservers(service);
        }
        // For example, position 2 binds the key "Num_v2" with a default of 0.
        counterData = new LiveIntPref(prefs, "Num_v" + key, 0);
        counterData.observe(service, new TextObserver(this));
        // Replaces the button's previous listener, so taps always increment the position shown.
        button.setOnClickListener(new IncrementClickListener(this, key));
    }

    public PositionObserver(FloatHandService service, SharedPreferences prefs, TextView countView, Button button) {
        this.service = service;
        this.prefs = prefs;
        this.countView = countView;
        this.button = button;
    }
}
