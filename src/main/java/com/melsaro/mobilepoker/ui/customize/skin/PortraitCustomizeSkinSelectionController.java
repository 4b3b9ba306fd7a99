/*
 * Gives the portrait skin grids a new GridLayoutManager with NUM_ROWS (4) spans. The class is
 * package-private, so only this package can create it.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PortraitCustomizeSkinSelectionController extends CustomizeSkinSelectionController {

    public static final int NUM_ROWS = 4;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new GridLayoutManager(context, NUM_ROWS);
    }

}
