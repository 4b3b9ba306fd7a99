package com.melsaro.mobilepoker.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for vertical lists: every item gets the margin below it and the first one also above
 * it, so items are the margin apart and the list is framed by it.
 */
public class TopBottomMarginItemDivider extends RecyclerView.ItemDecoration {

    private final int margin;

    public TopBottomMarginItemDivider(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = margin;
        }
        outRect.bottom = margin;
    }
}
