/*
 * Sizes a grid RecyclerView to fit its rows exactly, up to a maximum row count. setMaxRows stores
 * the row cap and the gap between rows, then asks for a new layout. onMeasure swaps the height
 * spec for an exact height computed from the first child's measured height. When there is no
 * GridLayoutManager, no adapter or no items, normal measuring applies unchanged.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.playerinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridMaxRowsRecyclerView extends RecyclerView {

    private int maxRows = Integer.MAX_VALUE;
    private int verticalSpacing = 0;

    public GridMaxRowsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GridMaxRowsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridMaxRowsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxRows(int maxRows, int verticalSpacing) {
        this.maxRows = maxRows;
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager) || getAdapter() == null || getAdapter().getItemCount() <= 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        // Rows are rounded up, so 7 items with a span count of 6 give 2 rows.
        int rows = (int) Math.ceil(getAdapter().getItemCount() / (double) spanCount);
        rows = Math.min(rows, maxRows);
        View child = getChildAt(0);
        // Every row is taken to be as tall as the first laid-out child. Before any child exists
        // the rows add 0, and only the gaps count.
        int parentHeight = child != null ? child.getMeasuredHeight() : 0;
        parentHeight = rows * parentHeight;
        // Gaps go only between rows: 4 rows of 40px with 16px spacing give 160 + 3 × 16 = 208.
        parentHeight += verticalSpacing * (rows - 1);
        heightSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
}
