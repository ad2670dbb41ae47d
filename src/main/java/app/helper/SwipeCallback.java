/*
 * Swipe-to-delete behaviour for RecyclerView rows. Any row can be swiped left, and nothing can be
 * dragged. While a row slides, a coloured strip and a delete icon are painted in the space it
 * uncovers. Subclasses decide what a finished swipe does.
 */
package app.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dalsatia.advancedrosary.R;

public abstract class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Uses CLEAR mode, so drawing with it erases pixels to transparent instead of painting colour.
     */
    public final Paint clearPaint;
    public final ColorDrawable background;
    public final Drawable deleteIcon;
    /**
     * Intrinsic icon size, read once in the constructor and reused on every draw to centre the
     * icon.
     */
    public final int iconWidth;
    public final int iconHeight;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag flags means rows cannot be picked up and reordered.
        int dragFlags = 0;
        int swipeFlags = ItemTouchHelper.LEFT;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The row must travel 70% of its width before the swipe counts as complete.
        return 0.7f;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // No drag is enabled, so a move is never accepted.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        // dX is zero and the finger is up when the row has snapped back, so the uncovered area is
        // cleared instead of painted.
        boolean isCancelled = dX == 0.0f && !isCurrentlyActive;
        if (isCancelled) {
            c.drawRect((float)itemView.getRight() + dX, (float)itemView.getTop(), (float)itemView.getRight(), (float)itemView.getBottom(), this.clearPaint);            
        } else {
            this.background.setColor(Color.parseColor("#c5cae9"));
            // dX is negative for a left swipe, so the strip runs from right+dX to the right edge.
            // For example, right 1080 and dX -300 give a strip from 1080-300 = 780 to 1080.
            this.background.setBounds(itemView.getRight() + (int)dX, itemView.getTop(),
                    itemView.getRight(), itemView.getBottom());
            this.background.draw(c);
            // The icon sits with equal margin (itemHeight - iconHeight) / 2 on the top and on the
            // right. For example, height 120 and icon 48x48 give margin 36: top = itemTop+36,
            // right = itemRight-36, left = right-48.
            int deleteIconTop = itemView.getTop() + (itemHeight - this.iconHeight) / 2;
            int deleteIconLeft = itemView.getRight() - (itemHeight - this.iconHeight) / 2 - this.iconWidth;
            int deleteIconRight = itemView.getRight() - (itemHeight - this.iconHeight) / 2;
            int deleteIconBottom = deleteIconTop + this.iconHeight;
            Drawable drawable = this.deleteIcon;
            drawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            this.deleteIcon.draw(c);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public SwipeCallback(Context context) {
        this.clearPaint = new Paint();
        this.background = new ColorDrawable();
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The icon drawable is loaded once per callback and its bounds are reset on each draw.
        Drawable delIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        this.deleteIcon = delIcon;
        iconWidth = delIcon.getIntrinsicWidth();
        iconHeight = delIcon.getIntrinsicHeight();
    }
}
