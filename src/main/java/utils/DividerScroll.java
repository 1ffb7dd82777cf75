/*
 * Reserves room for a divider drawable in getItemOffsets and paints it in the same spots in
 * onDraw. Both decide per row through hasTop and hasBottom, so the reserved space and the drawing
 * always agree. decorate fetches the drawable once and every row shares it, with its bounds reset
 * before each draw.
 */
package utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the rows of a vertical list, at the drawable's own height. It moves
 * with the rows as they scroll.
 */
public class DividerScroll extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirst;
    private final boolean mShowLast;

    private DividerScroll(Drawable divider, boolean showFirst, boolean showLast) {
        mDivider = divider;
        mShowFirst = showFirst;
        mShowLast = showLast;
    }

    /**
     * showFirst adds a divider above the first row, showLast one below the last row.
     */
    public static void decorate(RecyclerView recyclerView, int drawableRes, boolean showFirst, boolean showLast) {
        Drawable divider = ContextCompat.getDrawable(recyclerView.getContext(), drawableRes);
        recyclerView.addItemDecoration(new DividerScroll(divider, showFirst, showLast));
    }

    private boolean hasTop(int position) {
        return mShowFirst && position == 0;
    }

    private boolean hasBottom(int position, RecyclerView.State state) {
        // Every row but the last gets a divider below it; the last row gets one only with
        // showLast. With 5 rows and showLast false, rows 0 to 3 have one and row 4 does not.
        return mShowLast || position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // During removal animations the position can be NO_POSITION (-1), for which hasTop is
        // false.
        int position = parent.getChildAdapterPosition(view);
        int height = mDivider.getIntrinsicHeight();
        outRect.set(0, hasTop(position) ? height : 0, 0, hasBottom(position, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the width inside the list's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasTop(position)) {
                mDivider.setBounds(left, child.getTop() - height, right, child.getTop());
                mDivider.draw(c);
            }
            if (hasBottom(position, state)) {
                mDivider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                mDivider.draw(c);
            }
        }
    }
}
