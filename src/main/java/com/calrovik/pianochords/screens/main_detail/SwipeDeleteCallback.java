/*
 * Draws a red strip and a delete icon behind a list row while it is swiped left or right, then
 * passes the swiped row's adapter position to ItemCardAdapter.confirmDelete. ItemTouchHelper
 * drives it: onChildDraw runs on each frame of a swipe, and onSwiped runs once the swipe
 * completes. Dragging is turned off. The icon and the strip are created once from the adapter's
 * context and reused for every row and frame.
 */
package com.calrovik.pianochords.screens.main_detail;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.calrovik.pianochords.R;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final ItemCardAdapter host;
    private final Drawable deleteIcon;
    private final ColorDrawable background;

    static {
        // Runs once when the class loads, so vector drawables such as the delete icon can be
        // inflated from resources through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SwipeDeleteCallback(ItemCardAdapter host) {
        // Drag directions of 0 turn reordering off; swipes are accepted toward either side.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.host = host;
        deleteIcon = ContextCompat.getDrawable(host.getContext(), R.drawable.ic_delete_white_36dp);
        background = new ColorDrawable(Color.RED);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // No row is ever moved; only swipes are handled.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        host.confirmDelete(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, float dX, float dY,
                          int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;

        // One value both centers the icon vertically and insets it from the row's edge: a 120 px
        // row with a 48 px icon gives a margin of 36, so the icon spans 36 to 84 below the row
        // top.
        int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

        if (dX > 0) { // rechts schwenken
            int iconLeft = itemView.getLeft() + iconMargin;
            int iconRight = itemView.getLeft() + iconMargin + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // The strip grows with the swipe distance plus 20 px, so dX = 100 covers left to left
            // + 120.
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20,
                    itemView.getBottom());
        } else if (dX < 0) { // links schwenken
            int iconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMargin;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            background.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(),
                    itemView.getRight(), itemView.getBottom());
        } else {
            // At dX = 0 both bounds collapse to an empty rectangle, so the draw calls below paint
            // nothing for a row at rest.
            deleteIcon.setBounds(0, 0, 0, 0);
            background.setBounds(0, 0, 0, 0);
        }

        // The strip is drawn before the icon so the icon stays on top.
        background.draw(c);
        deleteIcon.draw(c);
    }
}
