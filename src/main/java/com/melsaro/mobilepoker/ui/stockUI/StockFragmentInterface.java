package com.melsaro.mobilepoker.ui.stockUI;

import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * A screen part that builds its controllers once the game service has delivered its data.
 */
public interface StockFragmentInterface {

    void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection);
}
