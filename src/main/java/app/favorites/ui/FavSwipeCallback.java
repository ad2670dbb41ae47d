/*
 * Removes a swiped row from two places: from the fragment adapter's list, and from stored
 * favorites through FavoritesFragment.removeFavorite. The undo listener captures the position, the
 * item and whether the stored removal succeeded. It always reinserts the row on screen, but writes
 * back to storage through loadFavorites and saveList only when storage was actually changed.
 */
package app.favorites.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.helper.SwipeCallback;
import app.model.AzkarItem;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import dalsatia.advancedrosary.R;

import java.util.ArrayList;

/**
 * Swipe handler for the favorites list. It removes the row at once and offers an undo snackbar
 * that puts the row back, on screen and in the saved list.
 */
public final class FavSwipeCallback extends SwipeCallback {
    public final FavoritesFragment fragment;

    public FavSwipeCallback(FavoritesFragment fragment, Context mainContext) {
        super(mainContext);
        this.fragment = fragment;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read before anything is removed. Both the adapter list and the stored
        // list are indexed by it.
        final int position = viewHolder.getAdapterPosition();

        AzkarAdapter adapter = fragment.adapter;
        ArrayList<AzkarItem> currentItems = adapter.items;
        // The item is captured before removal, so undo can put back the same object.
        final AzkarItem item = currentItems != null ? currentItems.get(position) : null;

        adapter = fragment.adapter;
        ArrayList<AzkarItem> items = adapter.items;
        items.remove(position);
        // A one-row range notification lets RecyclerView animate only that row.
        adapter.notifyItemRangeRemoved(position, 1);
        boolean removedSaved = true;
        // While the placeholder row is shown the stored list is empty, so removing index 0 throws
        // and is caught. Undo then restores only the on-screen row.
        try {
            FavoritesFragment.removeFavorite(fragment, position);
        } catch (IndexOutOfBoundsException ignored) {
            removedSaved = false;
        }
        final boolean restoreSaved = removedSaved;
        // offer to undo the removal
        NestedScrollView view = (NestedScrollView) fragment.findViewCached(ViewIds.sbRoot);
        // The snackbar is anchored to the cached sbRoot view. The undo action is available only
        // while it is showing, for LENGTH_LONG.
        final Snackbar snackbar = Snackbar.make(view, fragment.getString(R.string.dl), Snackbar.LENGTH_LONG);
        snackbar.setAction(fragment.getString(R.string.undo), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null) {
                    AzkarAdapter adapter = fragment.adapter;
                    ArrayList<AzkarItem> items = adapter.items;
                    // Reinserts at the captured index: swiping row 2 and undoing puts the item
                    // back at index 2 and shifts later rows down by one.
                    items.add(position, item);
                    adapter.notifyItemRangeInserted(position, 1);
                    // put it back in the saved list too, unless nothing was removed from it
                    if (restoreSaved) {
                        // loadFavorites rereads storage and replaces fragment.favorites, so the
                        // saveList call after it writes the list that just regained the item.
                        fragment.loadFavorites().add(position, item);
                        fragment.saveList("fav_word list", fragment.favorites);
                    }
                }
                ((RecyclerView) fragment.findViewCached(ViewIds.rlc)).scrollToPosition(position);
            }
        });

        // The snackbar view's first child is cast to SnackbarContentLayout to reach its action
        // button, whose text is colored yellow.
        View snackBarView = ((ViewGroup) snackbar.getView()).getChildAt(0);
        Button snackbar_action = ((SnackbarContentLayout) snackBarView).getActionView();
        snackbar_action.setTextColor(Color.YELLOW);
        snackbar.show();
    }

}
