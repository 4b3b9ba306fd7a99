package com.melsaro.mobilepoker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for horizontal lists: every item gets the margin on its right and the first one also
 * on its left, so items are the margin apart and the row is framed by it.
 */
public class LeftRightMarginItemDivider extends RecyclerView.ItemDecoration {

    private final int margin;

    public LeftRightMarginItemDivider(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = margin;
        }
        outRect.right = margin;
    }
}
