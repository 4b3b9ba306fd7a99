/*
 * Shows the table's player statistics in a fragment and hands all rendering to a
 * PlayerStatisticsViewController. Data reaches the controller two ways: it is pulled from the
 * active table when the game service connects, and pushed through the onPlayerStatistics callback.
 * Both paths call updateStatistics with the same three arguments.
 */
package com.melsaro.mobilepoker.ui.table.chat.playerstatistics;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.core.controlers.PlayerStatisticsCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public class PlayerStatisticsFragment extends StockFragment implements PlayerStatisticsCallback {

    /**
     * Starts as the generated Null variant, so updates that arrive before createControllersView
     * reach a placeholder instead of a null reference.
     */
    PlayerStatisticsViewController playerStatisticsViewController = new NullPlayerStatisticsViewController();

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.fragment_player_statistics;
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        // With no active table there is nothing to show, so the initial pull is skipped and the
        // list waits for the callback.
        TableData activeTable = pokerData.getActiveTable();
        if (activeTable != null) {
            playerStatisticsViewController.updateStatistics(
                    activeTable.getPlayerStatistics(),
                    activeTable.getMyPlayerId(),
                    activeTable.getCurrencyData());
        }
    }

    @Override
    public void createControllersView(ScreenOrientation orientation, View contentView) {
        super.createControllersView(orientation, contentView);

        // Replaces the placeholder with the real controller, bound to this fragment's content
        // view.
        playerStatisticsViewController = StockViewController.Factory.create(
                new PlayerStatisticsViewController(),
                getStockActivity(),
                this,
                contentView);
    }

    @Override
    public void onPlayerStatistics(List<PlayerStatistic> playerStatistics, int myPlayerId, CurrencyData currencyData) {
        playerStatisticsViewController.updateStatistics(playerStatistics, myPlayerId, currencyData);
    }
}
