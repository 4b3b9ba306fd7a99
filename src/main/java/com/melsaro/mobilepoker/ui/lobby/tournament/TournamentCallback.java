package com.melsaro.mobilepoker.ui.lobby.tournament;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.List;

/**
 * The tournament list of one table type changed; every list screen gets every type.
 */
public interface TournamentCallback extends Callback {
    void updateTables(List<TournamentSummaries> tournaments, TableType tableType, CurrencyData currencyData, List<Ticket> tickets, boolean isAnyFilterActive);
}
