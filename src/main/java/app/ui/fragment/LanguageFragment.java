/*
 * Lists each entry of the lang string array in a RecyclerView and stores the choose-language title
 * under TitleOption. Each string becomes one AzkarItem. The list is handed to an AzkarAdapter
 * without a click listener from this fragment. The RecyclerView is found through a lazily built id
 * cache that onDestroyView clears.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.model.AzkarItem;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dalsatia.advancedrosary.R;

public final class LanguageFragment extends Fragment {
    /**
     * Replaced by a new adapter on every onViewCreated, and each new adapter is built over the
     * same items list.
     */
    public AzkarAdapter adapter;
    public HashMap viewCache;
    public ArrayList<AzkarItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.rlc, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        String option = getString(R.string.choose_lang);
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("TitleOption", option).apply();
        String[] stringArray = getResources().getStringArray(R.array.lang);
        // asList wraps the array as a fixed-size list. For example, a three-string array gives
        // size 3, and the loop adds three items from indexes 0 to 2.
        List v = ArraysKt.asList(stringArray);
        int i = 0;
        int size = v.size();
        // Fills items with one entry per R.array.lang string, in array order. Items is a field
        // created with the fragment, so it is emptied first when the view is created again.
        this.items.clear();
        while (i < size) {
            ArrayList<AzkarItem> arrayList = this.items;
            Object obj = v.get(i);
            arrayList.add(new AzkarItem(5, (String) obj));
            i++;
        }
        ArrayList<AzkarItem> arrayList2 = this.items;
        Context adapterContext = requireContext();
        // This is the two-argument constructor, so no item click callback is registered here.
        this.adapter = new AzkarAdapter(arrayList2, adapterContext);
        // Look up the list view through the view cache
        int rlcId = ViewIds.rlc;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View listView = (View) this.viewCache.get(Integer.valueOf(rlcId));
        // On a miss, the rlc id is searched in the fresh hierarchy and the result is stored for
        // later lookups until onDestroyView clears the map.
        if (listView == null) {
            View fragmentView = this.getView();
            if (fragmentView != null) {
                listView = fragmentView.findViewById(rlcId);
                this.viewCache.put(Integer.valueOf(rlcId), listView);
            }
        }
        // The cast requires the rlc id in the rlc layout to name a RecyclerView. setAdapter then
        // binds the items.
        RecyclerView rlc = (RecyclerView) listView;
        rlc.setAdapter(this.adapter);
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
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).getString("AppState", "");
    }
}
