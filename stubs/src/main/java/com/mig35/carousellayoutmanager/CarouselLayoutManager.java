/*
 * A small local stand-in for the carousel layout manager library (com.mig35:carousellayoutmanager), which no
 * package registry here serves. Written from this project's callers: a horizontal, non-circular carousel.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out side by side, one item width apart, with the selected item centred in the RecyclerView,
 * each item centred vertically. Items are assumed to be as wide as item 0. The scroll position is kept in
 * pixels (0 = item 0 centred); when a scroll comes to rest the nearest item is scrolled to the centre.
 * After each layout or scroll step the {@link PostLayoutListener}, if any, sees every child with its
 * distance from the centre.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    /** Called for each laid-out child, e.g. to scale it by its distance from the centre. */
    public interface PostLayoutListener {
        /**
         * @param itemPositionToCenterDiff signed distance from the centre in items: 0 for the centred item,
         *                                 -1 for one item to its left, 0.5 half-way to the next one
         */
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    private PostLayoutListener postLayoutListener;
    /** How many items, the centred one included, are laid out at most. */
    private int maxVisibleItems = 3;
    /** Width of one item in px; 0 until the first layout. */
    private int itemStep;
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL || circleLayout) {
            throw new UnsupportedOperationException("Only a horizontal, non-circular carousel is supported");
        }
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    /** The adapter position of the item nearest the centre (0 when empty). */
    public int getCenterItemPosition() {
        if (pendingPosition != RecyclerView.NO_POSITION) {
            return pendingPosition;
        }
        if (itemStep == 0) {
            return 0;
        }
        int position = Math.round(scrollOffset / (float) itemStep);
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemStep = Math.max(1, widthWithMargins(first));
        detachAndScrapView(first, recycler);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemStep;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min((state.getItemCount() - 1) * itemStep, scrollOffset + dx));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        if (itemStep == 0) {
            scrollToPosition(position);
        } else {
            view.smoothScrollBy(position * itemStep - scrollOffset, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && itemStep > 0 && recyclerView != null) {
            int dx = getCenterItemPosition() * itemStep - scrollOffset;
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            }
        }
    }

    /** Lays out the items near the centre for the current scroll offset and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        scrollOffset = Math.max(0, Math.min((count - 1) * itemStep, scrollOffset));
        float center = scrollOffset / (float) itemStep;
        float reach = maxVisibleItems / 2f;
        int first = Math.max(0, (int) Math.ceil(center - reach));
        int last = Math.min(count - 1, (int) Math.floor(center + reach));
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int position = first; position <= last; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = widthWithMargins(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            int left = centerX + position * itemStep - scrollOffset - width / 2;
            int top = centerY - height / 2;
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, position - center);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int widthWithMargins(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }
}
