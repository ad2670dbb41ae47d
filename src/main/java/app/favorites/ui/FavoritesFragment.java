/*
 * Shows saved favorites in a RecyclerView and stores them in shared preferences as a Gson JSON
 * list under "fav_word list". A new favorite arrives as a string in the "fav_word" preference,
 * watched through PreferenceLiveData. It is appended, the key is reset to empty, and the list is
 * saved. When nothing is stored, the adapter shows a single placeholder row instead. Swipe removal
 * goes through FavSwipeCallback, which calls back into removeFavorite, loadFavorites and saveList.
 */
package app.favorites.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.helper.PreferenceLiveData;
import app.model.AzkarItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import dalsatia.advancedrosary.R;

public final class FavoritesFragment extends Fragment {

    public AzkarAdapter adapter;

    /**
     * loadFavorites swaps in a new list object on each successful read, so read this field after
     * loading, not before.
     */
    public ArrayList<AzkarItem> favorites = new ArrayList<>();

    /**
     * Holds the one placeholder row. The adapter only ever receives copies of it.
     */
    public final ArrayList<AzkarItem> placeholderItems = new ArrayList<>();

    public HashMap viewCache;

    public FavoritesFragment() {
        super(R.layout.rlc);
    }

    /**
     * Gson type of the saved favorites list.
     */
    public static final class FavoritesListType extends TypeToken<ArrayList<AzkarItem>> {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared so views are looked up again from the next view hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mode 0 is MODE_PRIVATE. The preferences file is named after the package.
        SharedPreferences p = requireContext().getSharedPreferences(requireContext().getPackageName(), 0);
        new PreferenceLiveData(p, "fav_word", "").observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object obj) {
                String word = (String) obj;

                // An empty string means no pending favorite. It is also the value written back
                // below, so it is skipped.
                if (word.length() > 0) {
                    // add the item to the favorites
                    FavoritesFragment.this.favorites.add(new AzkarItem(3, word));
                    // reset the favorite value
                    requireContext().getSharedPreferences(requireContext().getPackageName(), 0).edit().putString("fav_word", "").apply();
                    // then save the favorites list
                    FavoritesFragment fragment = FavoritesFragment.this;
                    fragment.saveList("fav_word list", fragment.favorites);

                    AzkarAdapter adapter = FavoritesFragment.this.adapter;
                    adapter.setItems(FavoritesFragment.this.favorites);
                }
            }
        });
        // Loads before the adapter is built, so the emptiness check below sees stored favorites.
        loadFavorites();

        final AzkarAdapter adapter;

        // show a placeholder item when there are no favorites yet
        placeholderItems.clear();
        placeholderItems.add(new AzkarItem(0, getString(R.string.add_fav_praise)));
        // With no favorites the adapter gets a copy of the placeholder list. Otherwise it gets the
        // favorites list itself, and both share one object until loadFavorites replaces the field.
        if (favorites.size() == 0) {
            adapter = new AzkarAdapter(new ArrayList<>(placeholderItems), requireContext());
        } else {
            adapter = new AzkarAdapter(favorites, requireContext());
        }

        this.adapter = adapter;

        final RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rlc);
        recyclerView.setAdapter(adapter);

        //swipe to remove the zekr.
        new ItemTouchHelper(new FavSwipeCallback(this, requireContext())).attachToRecyclerView((RecyclerView) findViewCached(ViewIds.rlc));
    }

    /**
     * Returns the cached view for id, or else finds it in the root view and caches it. A cached
     * null is looked up again next time. If the fragment has no view, it returns null and caches
     * nothing.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View rootView = this.getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    public final ArrayList<AzkarItem> loadFavorites() {
        // A missing key defaults to "[]", which parses to an empty list.
        String json = requireContext().getSharedPreferences(requireContext().getPackageName(), 0).getString("fav_word list", "[]");
        Type type = new FavoritesListType().getType();
        try {
            Object b = new Gson().fromJson(json, type);
            // return the listed favorites
            Intrinsics.checkNotNullExpressionValue(b, "Gson().fromJson(json,type)");
            this.favorites = (ArrayList) b;
        } catch (IllegalStateException ignored) {
        }
        return favorites;
    }

    /**
     * Common save function to save data as JSON
     */
    public final void saveList(String name, ArrayList<AzkarItem> list) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the read in removeFavorite sees the new value.
        requireContext().getSharedPreferences(requireContext().getPackageName(), 0).edit().putString(name, new Gson().toJson(list)).apply();
    }

    /**
     * Removes the saved favorite at the given index.
     *
     * @param index index of the favorite to be removed.
     */
    public static final void removeFavorite(final FavoritesFragment fragment, final int index) {
        // Reloads from storage first, so index follows the stored order. An index past the end
        // throws IndexOutOfBoundsException to the caller.
        fragment.loadFavorites().remove(index);

        // save changes to items.
        Context context = fragment.requireContext();

        fragment.saveList("fav_word list", fragment.favorites);

        // show the placeholder item when no favorites are left.
        String s = context.getSharedPreferences(context.getPackageName(), 0).getString("fav_word list", "[]");
        // Gson writes an empty list as "[]", so this string check detects that the last favorite
        // was removed.
        if ("[]".equals(s)) {

            final AzkarAdapter adapter = fragment.adapter;
            adapter.setItems(new ArrayList<>(fragment.placeholderItems));
        }
    }

}
