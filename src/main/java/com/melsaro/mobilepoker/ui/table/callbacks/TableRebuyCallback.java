/*
 * Declares three prompts a table view must answer: rebuy with the player's balance, add-on with
 * only the table, and tournament re-entry with summaries, player id and currency. None of them has
 * a default body, so each implementer handles all three.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface TableRebuyCallback extends Callback {

    void askPlayerReBuy(TableData table, PlayerBalanceData playerBalance);

    void askPlayerAddOn(TableData table);

    void askPlayerReEntry(TournamentSummaries tournamentSummaries, int pokerPlayerId, CurrencyData currencyData);
}
