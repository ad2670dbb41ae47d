/*
 * Builds the option menu by pairing each string of the options array with the icon at the same
 * index. These are shown in a RecyclerView whose adapter reports taps back to this fragment. Taps
 * at positions 0, 4 and 5 store a new view value, positions 1 to 3 launch share or store intents,
 * and position 6 clears every stored preference. Entering the screen stores the menu title under
 * TitleOption so the header shows it.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.model.AzkarItem;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dalsatia.advancedrosary.R;

public final class OptionListFragment extends Fragment implements AzkarAdapter.OnItemClickListener {
    public AzkarAdapter adapter;
    public HashMap viewCache;
    public ArrayList<AzkarItem> items = new ArrayList<>();

    /**
     * savePreference and saveSetting perform the same write: a string applied to the package-named
     * private preferences.
     */
    public final void savePreference(String key, String value) {
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(key, value).apply();
    }

    public final void saveSetting(String key, String value) {
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(key, value).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.rlc_option, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        String title = getString(R.string.menu);
        saveSetting("TitleOption", title);
        String[] stringArray = getResources().getStringArray(R.array.options);
        List v = ArraysKt.asList(stringArray);
        // Seven icons, matched by index to the options strings. An options array longer than seven
        // makes listOf.get throw IndexOutOfBoundsException, and a shorter one leaves the trailing
        // icons unused.
        Integer[] integerArray = {Integer.valueOf(R.drawable.ic_language), Integer.valueOf(R.drawable.ic_share), Integer.valueOf(R.drawable.ic_star), Integer.valueOf(R.drawable.ic_apps), Integer.valueOf(R.drawable.ic_help), Integer.valueOf(R.drawable.ic_info), Integer.valueOf(R.drawable.ic_delete)};
        List listOf = CollectionsKt.listOf(integerArray);
        int i = 0;
        int size = v.size();
        // items outlives the view, so it is emptied before refilling to avoid doubled entries when
        // the view is recreated.
        this.items.clear();
        while (i < size) {
            ArrayList<AzkarItem> arrayList = this.items;
            Object obj = v.get(i);
            arrayList.add(new AzkarItem(4, (String) obj, ((Number) listOf.get(i)).intValue()));
            i++;
        }
        ArrayList<AzkarItem> arrayList2 = this.items;
        Context adapterContext = requireContext();
        // Passing this registers the fragment as the click listener, so onItemClick receives the
        // tapped item and its position.
        this.adapter = new AzkarAdapter(arrayList2, adapterContext, this);
        // Look up the list view through the view cache
        int rlcOptionId = ViewIds.rlcOption;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View listView = (View) this.viewCache.get(Integer.valueOf(rlcOptionId));
        if (listView == null) {
            View fragmentView = this.getView();
            if (fragmentView != null) {
                listView = fragmentView.findViewById(rlcOptionId);
                this.viewCache.put(Integer.valueOf(rlcOptionId), listView);
            }
        }
        RecyclerView rlcOption = (RecyclerView) listView;
        rlcOption.setAdapter(this.adapter);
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

    @Override
    public void onItemClick(AzkarItem azkarItem, int i) {
        if (i == 1) {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            // The shared text is the app name, a newline, then a store web link ending in this
            // package name.
            shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_va)));
        } else if (i == 2) {
            // Prefer the store app, fall back to the web page when it is missing
            Intent intent = new Intent("android.intent.action.VIEW");
            try {
                // When no app handles the market scheme, startActivity throws
                // ActivityNotFoundException. The catch then retries the same intent with the https
                // page.
                intent.setData(Uri.parse("market://details?id=" + requireContext().getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName()));
                startActivity(intent);
            }
        } else if (i == 3) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            try {
                intent2.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            } catch (Exception e2) {
                intent2.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            }
            startActivity(intent2);
        } else if (i != 6) {
            switch (i) {
                case 0:
                    savePreference("view", "LangOption");
                    return;
                case 4:
                    savePreference("view", "AboutUs");
                    return;
                case 5:
                    savePreference("view", "AppInfo");
                    return;
                default:
                    return;
            }
        } else {
            // Wipe all stored preferences and return to the main menu
            Context context = requireContext();
            // clear removes every key, TitleOption included. view is written afterwards, and
            // applies take effect in memory in call order, so view ends as MainMenu.
            context.getSharedPreferences(context.getPackageName(), 0).edit().clear().apply();
            saveSetting("view", "MainMenu");
            Context toastContext = requireContext();
            Toast.makeText(toastContext, "\u0644\u0642\u062f \u062d\u0630\u0641\u062a \u0643\u0644 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a.", Toast.LENGTH_SHORT).show();
        }
    }
}
