/*
 * Hosts the options screen header, which has a back button and a title text. The back button reads
 * the view preference and rewrites it one level up. A PreferenceLiveData observer on TitleOption
 * copies each stored title into the header, so the other fragments change the header just by
 * writing that key. On creation the fragment records RlcOption as the current view. Both helpers
 * use the private preferences file named after the package.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;

import app.ids.ViewIds;
import app.helper.PreferenceLiveData;

import java.util.HashMap;

import dalsatia.advancedrosary.R;

public final class OptionFragment extends Fragment {
    public HashMap viewCache;

    /**
     * Applies one string to the package-named preferences. Memory is updated at once and the disk
     * write follows in the background.
     */
    public final void savePreference(String key, String value) {
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(key, value).apply();
    }

    /**
     * Static, so listeners can pass the enclosing fragment. Returns null when the key was never
     * stored or the file has been cleared.
     */
    public static final String readPreference(OptionFragment fragment, String key) {
        Context context = fragment.requireContext();
        return context.getSharedPreferences(context.getPackageName(), 0).getString(key, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.option, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Marks the option list as the current level, so the first back press changes view to
        // MainMenu.
        savePreference("view", "RlcOption");
        ((ImageButton) findCachedView(ViewIds.backOption)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Go back one level: sub-pages return to the option list, the list to the main menu
                String current = readPreference(OptionFragment.this, "view");
                if (current != null) {
                    // A switch on a null String throws NullPointerException, which the check above
                    // prevents. For example, AppInfo becomes RlcOption and the title is reset to
                    // the menu string, while an unmatched value leaves both keys unchanged.
                    switch (current) {
                        case "Option":
                        case "RlcOption":
                            savePreference("view", "MainMenu");
                            break;
                        case "AboutUs":
                        case "LangOption":
                        case "AppInfo":
                            savePreference("view", "RlcOption");
                            String title = getString(R.string.menu);
                            savePreference("TitleOption", title);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        Context context = requireContext();
        SharedPreferences p = context.getSharedPreferences(context.getPackageName(), 0);
        // Keep the header title in sync with the stored title
        new PreferenceLiveData(p, "TitleOption", null).observe(requireActivity(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String title = (String) value;
                // findCachedView returns null when the fragment has no view, so the update is
                // skipped then instead of failing on the cast target.
                if (((TextView) findCachedView(ViewIds.optionsTitle)) != null) {
                    TextView optionsTitle = (TextView) findCachedView(ViewIds.optionsTitle);
                    // String.valueOf turns a null title into the text "null" instead of throwing.
                    optionsTitle.setText(String.valueOf(title));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop cached views once the fragment's view is gone
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Finds a view by id in the fragment's view, caching the result
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View fragmentView = this.getView();
        if (fragmentView == null) {
            return null;
        }
        View findViewById = fragmentView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
