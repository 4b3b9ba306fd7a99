/*
 * Spaces tiles in a RecyclerView grid: each item gets a bottom margin of twice spaceSize and a
 * horizontal margin of spaceSize on one side, picked by its adapter position.
 */
package com.melsaro.mobilepoker.ui.lobby.tile;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceSize;
    private final int spanCount;

    public MarginItemDecoration(int spanCount, int spaceSize) {
        this.spanCount = spanCount;
        this.spaceSize = spaceSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.bottom = spaceSize * 2;
        // For spanCount 2 and spaceSize 8, position 0 gets right 8 and position 1 gets left 8,
        // which leaves a gap of 16 between the columns. A position of -1 gives -1 % 2 = -1, so it
        // takes the right margin.
        if (pos % spanCount == 1) {
            outRect.left = spaceSize;
        }else{
            outRect.right = spaceSize;
        }
    }
}
