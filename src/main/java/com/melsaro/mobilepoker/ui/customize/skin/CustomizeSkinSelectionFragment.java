/*
 * Hosts the skin selection screen. createControllersView picks the landscape or portrait
 * controller for the current orientation. initControllers then fills that controller's six lists
 * from the ThemeManager and sets the chip slider from the poker settings. initControllers uses the
 * controller assigned in createControllersView, so it must run after it.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

public class CustomizeSkinSelectionFragment extends StockFragment {
    public static final String TAG = "CustomizeSkinSelectionFragment";

    private CustomizeSkinSelectionController skinSelectionController;

    public CustomizeSkinSelectionFragment() {
        // Required empty public constructor
    }

    public static CustomizeSkinSelectionFragment newInstance() {
        return new CustomizeSkinSelectionFragment();
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.fragment_customize_skin_selection;
    }

    @Override
    public void createControllersView(ScreenOrientation orientation, View rootView) {
        super.createControllersView(orientation, rootView);
        // Any landscape variant gets the landscape controller (3-span grid); every other
        // orientation gets the portrait controller (4-span grid).
        if (orientation.isAnyLandscape()) {
            skinSelectionController = StockViewController.Factory.create(
                    new LandscapeCustomizeSkinSelectionController(),
                    getStockActivity(),
                    this,
                    rootView
            );
        } else {
            skinSelectionController = StockViewController.Factory.create(
                    new PortraitCustomizeSkinSelectionController(),
                    getStockActivity(),
                    this,
                    rootView
            );
        }
    }

    @Override
    public void initControllers(ScreenOrientation orientation, PokerData pokerData, PokerConnection connection) {
        super.initControllers(orientation, pokerData, connection);
        // Assumes the context's Resources object is a ThemeManager; if it is not, this cast throws
        // ClassCastException.
        ThemeManager resources = (ThemeManager) getContext().getResources();
        // Each list arrives with its selected entry already marked from the values currently
        // stored in resources.
        skinSelectionController.updateCardFrontList(CustomizeSkinSelectionItem.getCardFrontItems(resources));
        skinSelectionController.updateCardBackList(CustomizeSkinSelectionItem.getCardBackItems(resources));
        skinSelectionController.updateCardTableList(CustomizeSkinSelectionItem.getTableItems(resources));
        skinSelectionController.updateCardTableBackgroundList(CustomizeSkinSelectionItem.getTableBackgroundItems(resources));
        skinSelectionController.updatePlayerCardSizeList(CustomizeSkinSelectionItem.getPlayerCardSizeItems(resources));
        skinSelectionController.updateTableCardSizeList(CustomizeSkinSelectionItem.getTableCardSizeItems(resources));
        skinSelectionController.updateAnimatedSlider(pokerData.getSettings().getChipSliderMode());
    }
}
