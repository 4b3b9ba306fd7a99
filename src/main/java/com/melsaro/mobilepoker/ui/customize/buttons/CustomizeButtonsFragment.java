/*
 * Hosts one CustomizeButtonsController for either pre-flop or post-flop, chosen by the boolean
 * that newInstance puts into the arguments. The controller is created in createControllersView and
 * then initialised in initControllers with the settings from PokerData and the current limit flag.
 * Until it exists, updateLimit, save and reset leave it untouched. Selections are saved on pause
 * and also just before a limit switch, so edits made under the old mode are stored before the
 * spinners reload.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import android.os.Bundle;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

public class CustomizeButtonsFragment extends StockFragment {

    private static final String KEY_IS_PRE_FLOP = "is_pre_flop";
    private CustomizeButtonsController customizeButtonsController;
    /**
     * This flag is not part of the arguments. It starts false and holds whatever updateLimit last
     * set, and init reads it.
     */
    private boolean isNoLimit = false;

    public static CustomizeButtonsFragment newInstance(boolean isPreFlop) {
        CustomizeButtonsFragment fragment = new CustomizeButtonsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_PRE_FLOP, isPreFlop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * save runs while the controller still has the old mode, because only updateLimit below
     * changes it. The current spinners are therefore written under the old limit's keys before the
     * new mode's ids load.
     */
    public void updateLimit(boolean isNoLimit) {
        this.isNoLimit = isNoLimit;
        save();
        if (customizeButtonsController != null) {
            customizeButtonsController.updateLimit(isNoLimit);
        }
    }

    private void save() {
        if (customizeButtonsController != null) {
            customizeButtonsController.save();
        }
    }

    /**
     * Only shows default ids in the spinners. They are written later, when save runs on pause or
     * on a limit switch.
     */
    public void reset() {
        if (customizeButtonsController != null) {
            customizeButtonsController.refreshAdapterData(CustomizedSettingsData.createDefault());
        }
    }

    @Override
    public void createControllersView(ScreenOrientation orientation, View rootView) {
        super.createControllersView(orientation, rootView);
        customizeButtonsController = StockViewController.Factory.create(new CustomizeButtonsController(), getStockActivity(), this, rootView);
    }

    @Override
    public void initControllers(ScreenOrientation orientation, PokerData pokerData, PokerConnection connection) {
        super.initControllers(orientation, pokerData, connection);
        // The arguments come from newInstance, and a fragment made without them would fail here.
        boolean isPreFlop = getArguments().getBoolean(KEY_IS_PRE_FLOP);
        customizeButtonsController.init(pokerData.getCustomizedSettingsData(), isNoLimit, isPreFlop);
    }

    @Override
    public void onPause() {
        // Saving on every pause keeps the stored preferences in step with the spinners whenever
        // the screen is left.
        save();
        super.onPause();
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.fragment_customize_buttons;
    }

}
