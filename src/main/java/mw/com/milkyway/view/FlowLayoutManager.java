/*
 * Places RecyclerView items in rows starting at the left padding and starts a new row when an item
 * would pass the right padding edge. Each onLayoutChildren pass lays out every item, not only the
 * visible ones, and records the total content height. scrollVerticallyBy then only moves the
 * children already placed, keeping verticalOffset between 0 and content height minus view height.
 * isFullyLayout only switches vertical scrolling off.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right like words in a paragraph, starting a new line when the next item
 * does not fit. With isFullyLayout every line is laid out and the RecyclerView wraps its whole
 * height (for short tag lists inside a page); otherwise the lines scroll inside the RecyclerView.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean isFullyLayout;
    /**
     * Pixels the content is scrolled up; subtracted from every child's top during layout so a
     * relayout keeps the scroll position.
     */
    private int verticalOffset;
    /**
     * Height of all rows plus top and bottom padding from the last layout; it bounds scrolling.
     */
    private int contentHeight;

    public FlowLayoutManager(Context context, boolean isFullyLayout) {
        this.isFullyLayout = isFullyLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds all children, so the attached ones are scrapped first and can be
        // reused by getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left check keeps an item wider than the row from leaving an empty row above
            // it; otherwise, e.g. right 300, x 250, w 80, the item wraps to a new row.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y is the top of the last row, so its height plus the bottom padding completes the
        // content height.
        contentHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // After items are removed the content may be shorter than the old scroll; children move
        // down by the excess and the offset is clamped, e.g. offset 500 and maxOffset 200 move
        // them down 300.
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return !isFullyLayout;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // The offset is clamped to 0..maxOffset and only the distance actually moved is returned,
        // so the RecyclerView sees the edge, e.g. offset 180, max 200, dy 50 moves 20.
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int moved = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
