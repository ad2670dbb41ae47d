/*
 * Forwards a click on an add row to the item callback. It passes the item bound at construction
 * and the holder's adapter position, read at click time.
 */
package app.azkar.adapter;

import android.view.View;

import app.model.AzkarItem;

public final class ItemClickListener implements View.OnClickListener {
    public final AzkarItem item;
    public final AzkarAdapter.OnItemClickListener callback;
    public final AzkarAdapter.AddViewHolder holder;

    public ItemClickListener(AzkarAdapter.AddViewHolder holder, AzkarAdapter.OnItemClickListener callback, AzkarItem item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onItemClick(this.item, this.holder.getAdapterPosition());
    }
}
