package app.favorites.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.helper.SwipeCallback;
import app.azkar.model.AzkarItem;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import kotlin.jvm.internal.Intrinsics;

import dalsatia.advancedrosary.R;

import java.util.ArrayList;

/**
 * Swipe handler for the favorites list. It removes the row at once and offers an undo snackbar
 * that puts the row back.
 */
public final class FavSwipeCallback extends SwipeCallback {
    public final FavoritesFragment fragment;

    public FavSwipeCallback(FavoritesFragment fragment, Context mainContext) {
        super(mainContext);
        this.fragment = fragment;
    }

    @Override
    public void j(final RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.e(viewHolder, "viewHolder");
        // The position is read once. The undo listener reuses this same value, so the row is
        // restored where it was swiped, not where it may be later.
        final int position = viewHolder.e();

        AzkarAdapter adapter = fragment.adapter;
        Intrinsics.c(adapter);
        ArrayList<AzkarItem> currentItems = adapter.items;
        // The item is captured before removal so the undo listener still has it. It stays null
        // when the adapter list is null, and undo then inserts nothing.
        final AzkarItem item = currentItems != null ? currentItems.get(position) : null;

        adapter = fragment.adapter;
        Intrinsics.c(adapter);
        ArrayList<AzkarItem> items = adapter.items;
        Intrinsics.c(items);
        items.remove(position);
        adapter.a_5.d(position, 1);
        // This removes the same index from the saved list, which assumes the adapter list and the
        // stored list are in the same order. An index past the end of the stored list is ignored,
        // e.g. when a placeholder row is swiped while nothing is stored.
        try {
            FavoritesFragment.removeFavorite(fragment, position);
        } catch (IndexOutOfBoundsException ignored) {
        }
        // offer to undo the removal
        NestedScrollView view = (NestedScrollView) fragment.findViewCached(ViewIds.sbRoot);
        final Snackbar snackbar = Snackbar.h(view, fragment.v(R.string.dl), 0);
        snackbar.i(fragment.v(R.string.undo), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (item != null) {
                    AzkarAdapter adapter = fragment.adapter;
                    Intrinsics.c(adapter);
                    ArrayList<AzkarItem> items = adapter.items;
                    Intrinsics.c(items);
                    items.add(position, item);
                    adapter.a_5.c(position, 1);
                }
                ((RecyclerView) fragment.findViewCached(ViewIds.rlc)).k0(position);
            }
        });

        // The first child is cast to SnackbarContentLayout. Any other layout throws
        // ClassCastException. The colour is set before the snackbar is shown.
        View snackBarView = snackbar.c_4.getChildAt(0);
        Button snackbar_action = ((SnackbarContentLayout) snackBarView).getActionView();
        snackbar_action.setTextColor(Color.YELLOW);
        snackbar.j();
    }

}
