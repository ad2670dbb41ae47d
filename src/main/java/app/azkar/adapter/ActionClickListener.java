/*
 * Forwards a click on an option row to the item callback. It passes the item bound at construction
 * and the holder's adapter position, read when the click happens.
 */
package app.azkar.adapter;

import android.view.View;

import app.model.AzkarItem;

public final class ActionClickListener implements View.OnClickListener {
    public final AzkarItem item;
    public final AzkarAdapter.OnItemClickListener callback;
    public final AzkarAdapter.OptionViewHolder holder;

    public ActionClickListener(AzkarAdapter.OptionViewHolder holder, AzkarAdapter.OnItemClickListener callback, AzkarItem item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        callback.onItemClick(this.item, this.holder.getAdapterPosition());
    }
}
