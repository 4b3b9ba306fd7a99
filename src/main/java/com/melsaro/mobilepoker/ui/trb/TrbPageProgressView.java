/*
 * Draws a centred horizontal row of dots, one child View per page. setPageCount rebuilds the
 * children and sets the active colour, then reapplies the remembered current page clamped to the
 * new range. setCurrentPage repaints every dot with a fresh oval GradientDrawable, using the
 * active colour for the 1-based page and grey for the rest.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * The page dots under the rakeback carousel: one per page, the current one (counted from 1) in
 * the colour given with the page count, the others grey.
 */
public class TrbPageProgressView extends LinearLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    private static final int INACTIVE_COLOR = 0xFF9E9E9E;

    private int activeColor = 0xFFFFFFFF;
    /**
     * 1-based, and kept across setPageCount calls so that rebuilding the dots keeps the selection.
     */
    private int currentPage = 1;

    public TrbPageProgressView(Context context) {
        this(context, null);
    }

    public TrbPageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param colorRes colour resource of the current page's dot
     */
    public void setPageCount(int pageCount, int colorRes) {
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        removeAllViews();
        int size = dpToPx(DOT_SIZE_DP);
        int margin = dpToPx(DOT_MARGIN_DP);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        // Clamps the kept page into 1..pageCount, e.g. page 5 with 3 pages becomes 3; with 0 pages
        // it becomes 1 and there are no dots to paint.
        setCurrentPage(Math.min(Math.max(currentPage, 1), Math.max(pageCount, 1)));
    }

    /**
     * The page is not range-checked here, so a value outside 1..child count leaves every dot grey.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so changing one dot's colour never changes
            // another's.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page - 1 ? activeColor : INACTIVE_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
