/*
 * Writes each counter value into the count view of the PositionObserver that created it.
 */
package app.overlay;

import androidx.lifecycle.Observer;

public final class TextObserver<T> implements Observer {
    public final PositionObserver observer;

    @Override
    public void onChanged(Object value) {
        Integer count = (Integer)value;
        // The value comes from a LiveIntPref with a non-null default, so it is unboxed directly.
        this.observer.countView.setText(String.valueOf(count.intValue()));
    }

    public TextObserver(PositionObserver observer) {
        this.observer = observer;
    }
}
