/*
 * Declares the player-state events of a table view: turn changes, seats taken and left, status
 * changes, chip purchases, dealer and tip updates, tournament drop-outs and per-player prompts.
 * Each method has an empty default body, so an implementer overrides only what it displays, and
 * events it does not override are silently dropped.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.DealerTipStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface TablePlayerStatusCallback extends Callback {

    default void playerTurnChange(TableData table, CustomizedSettingsData customizedSettingsData) {
    }

    /**
     * The player id is passed separately from the PlayerData, and the animated flag says whether
     * the leave may be animated.
     */
    default void playerLeave(TableData table, PlayerData player, int playerId, boolean animated, SettingsData settings, String username) {
    }

    /**
     * Carries the PlayerData whose status changed and a second PlayerData, pokerTurnPlayerData,
     * with the settings and username passed alongside.
     */
    default void playerStatus(TableData table, PlayerData player, PlayerStatusData playerStatus, PlayerData pokerTurnPlayerData, SettingsData settings, String username) {
    }

    /**
     * The animate flag lets the implementer choose whether to animate the drop-out result.
     */
    default void playerDroppedOutOfTournament(TournamentEndResultData tournamentEndResultData, CurrencyData currencyData, boolean animate) {
    }

    default void onWaitingPlayerSeated(int pokerPlayerId) {
    }

    default void onBattleShipAskToHit(int pokerPlayerId) {
    }

    /**
     * Takes only a player id, as onWaitingPlayerSeated and onBattleShipAskToHit do, so any other
     * seat details must come from elsewhere.
     */
    default void playerDealer(int playerId) {
    }

    default void dealerTipStatus(DealerTipStatusData dealerTipStatusData) {
    }

    default void rockPlayer(TableData table) {
    }

    /**
     * Unlike playerLeave, the int after the animation flag is the table's buy-chips time, not a
     * player id.
     */
    default void playerTakeSeat(TableData table, PlayerData player, PlayerBalanceData playerBalanceData, boolean animated, int buyChipsTime, String username) {
    }

    default void playerBuyChips(TableData table, PlayerBuyChipsData playerBuyChips) {

    }

}
