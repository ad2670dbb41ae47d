/*
 * Integer specialisation of SharedPreferenceLiveData that reads a stored int, so one preference
 * key can be observed as a LiveData count.
 */
package app.helper;

import android.content.SharedPreferences;

// for service
public final class LiveIntPref extends SharedPreferenceLiveData<Integer> {
    
    public LiveIntPref(SharedPreferences sharedPrefs, String key, int defaultValue) {
        super(sharedPrefs, key, defaultValue);
    }

    @Override
    public Integer readValue(String key, Integer defaultValue) {
        // The Integer default is unboxed here, so it must be non-null.
        return prefs.getInt(key, defaultValue);
    }
}
