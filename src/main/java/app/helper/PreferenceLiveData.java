/*
 * String specialisation of SharedPreferenceLiveData that exposes one string preference as
 * observable LiveData.
 */
package app.helper;

import android.content.SharedPreferences;

public final class PreferenceLiveData extends SharedPreferenceLiveData<String> {

    public PreferenceLiveData(SharedPreferences sharedPrefs, String key, String defaultValue) {
        super(sharedPrefs, key, defaultValue);
    }

    @Override
    public String readValue(String key, String defaultValue) {
        // String.valueOf turns a null result into the text "null" rather than null.
        return String.valueOf(prefs.getString(key, defaultValue));
    }
}
