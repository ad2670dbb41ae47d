package app.solmelia.praise;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.helper.SwipeCallbackBase;
import app.model.AzkarItem;

import java.util.ArrayList;

import dalsatia.advancedrosary.R;

/**
 * Removes a swiped row from the list. A deleted user word is also removed from the stored word
 * list; undo puts the row back on screen and in the stored word list.
 */
public final class SwipeDeleteCallback extends SwipeCallbackBase {

  public final PraiseListFragment fragment;

  public SwipeDeleteCallback(final PraiseListFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // Position is taken before removal so that undo can reinsert at the same place and scroll
    // there.
    final int position = viewHolder.getAdapterPosition();
    AzkarItem removedItem = null;
    AzkarAdapter adapter = this.fragment.adapter;
    ArrayList<AzkarItem> items = adapter.items;
    if(items != null) {
      removedItem = items.get(position);
    }

    adapter = this.fragment.adapter;
    items = adapter.items;
    items.remove(position);
    adapter.notifyItemRangeRemoved(position, 1);

    // user-added words are listed after the built-in praises
    final int wordIndex = position - this.fragment.praises.size();
    try {
      PraiseListFragment listFragment = this.fragment;
      // Reloads from preferences first, so the index applies to the stored list and not to the
      // cleared pending list.
      listFragment.loadWordList().remove(wordIndex);
      listFragment.saveWordList("word list", listFragment.pendingWords);
    } catch (IndexOutOfBoundsException e) {

    }
    final AzkarItem removed = removedItem;
    Snackbar
        snackbar = Snackbar.make((NestedScrollView)this.fragment.getCachedView
            (ViewIds.sbRoot),
            this.fragment.getString(R.string.dl), Snackbar.LENGTH_LONG);
    snackbar.setAction(this.fragment.getString(R.string.undo),
                new View.OnClickListener() {
                  public final void onClick(View it) {
                    if(removed != null) {
                      AzkarAdapter undoAdapter = fragment.adapter;
                      AzkarItem item = removed;
                      ArrayList<AzkarItem> undoItems = undoAdapter.items;
                      undoItems.add(position, item);
                      undoAdapter.notifyItemRangeInserted(position, 1);
                      // puts the word back in the stored word list at the index it was removed from
                      fragment.loadWordList().add(wordIndex, item);
                      fragment.saveWordList("word list", fragment.pendingWords);
                    }

                    ((RecyclerView)fragment.getCachedView(ViewIds.rlc)).scrollToPosition(position);
                  }
                });
    // yellow action text
    ((SnackbarContentLayout)((ViewGroup)snackbar.getView()).getChildAt(0))
       .getActionView()
        .setTextColor(Color.YELLOW);
    snackbar.show();

  }
}
