/*
 * Wraps a single SharedPreferences key as LiveData. Subclasses supply readValue to pick the typed
 * getter. While the LiveData has active observers, a preference listener pushes each change of
 * that key to them.
 */
package app.helper;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SharedPreferenceLiveData<T> extends LiveData<T> {
    public final SharedPreferences prefs;

    public final String key;

    public final T defaultValue;

    /**
     * Kept in a field because the same instance must be passed to register and unregister.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public abstract T readValue(String key, T defaultValue);

    public SharedPreferenceLiveData(SharedPreferences shPrefs, String key, T defaultValue) {
        this.prefs = shPrefs;
        this.key = key;
        this.defaultValue = defaultValue;

        // create the listener
        this.listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
                // Every key written to the preferences triggers this callback, so changes to other
                // keys are ignored.
                if (key.equals(s)) {
                    setValue(readValue(s, defaultValue));
                }
            }
        };;
    }

    @Override
    public void onActive() {
        // Reads first, because changes made while inactive were not heard by the unregistered
        // listener.
        setValue(readValue(key, defaultValue));
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
