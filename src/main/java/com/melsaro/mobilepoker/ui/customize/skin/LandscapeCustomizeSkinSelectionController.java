/*
 * Gives the landscape skin grids a GridLayoutManager with NUM_ROWS (3) spans, creating a new
 * instance on each call.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LandscapeCustomizeSkinSelectionController extends CustomizeSkinSelectionController {

    public static final int NUM_ROWS = 3;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new GridLayoutManager(context, NUM_ROWS);
    }
}
