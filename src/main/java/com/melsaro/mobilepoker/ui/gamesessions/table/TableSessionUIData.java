/*
 * Converts a TableSession record from the server into display strings for one row of the table
 * sessions list: table name, formatted start date, hands played, a game-type label and the session
 * result. The result is the amount taken out minus the amount brought in, formatted by the
 * session's currency data and also kept as a raw number for coloring by sign. create builds rows
 * in server order, skipping sessions without currency data and stopping at a limit. Equality and
 * hashing use only the id.
 */
package com.melsaro.mobilepoker.ui.gamesessions.table;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TableSessionUIData extends RecyclerData {
    final String tableName;
    final String startedAt;
    final String gameType;
    final String handsPlayed;
    final String sessionResult;
    final int resultAmount;

    public TableSessionUIData(Context context, TableSession tableSession) {
        super(tableSession.getId());
        CurrencyData currencyData = tableSession.getCurrencyData();

        startedAt = DateUtil.dateToTransactionString(DateUtil.parseDate(tableSession.getStartedAt()));
        // Example: in 100 and out 250 give 150; in 300 and out 120 give -180, which the list shows
        // red.
        resultAmount = tableSession.getOutAmount() - tableSession.getInAmount();
        sessionResult = currencyData.getUserFriendlyValueWitRespectToTournament(resultAmount);
        tableName = tableSession.getTableName();
        handsPlayed = String.valueOf(tableSession.getHandsPlayed());

        String gameType = PokerUtil.getLimitTitle(context, tableSession.getLimitType()) + " " +
                Filters.getFilterName(context, tableSession.getGameType(), 4);

        // Only ring sessions get stakes appended, with the second value taken as twice the stored
        // blind. A blind of 5 appends the formatted 5 and 10, and 2L keeps the doubling in long
        // arithmetic.
        if (tableSession.getSessionType() == TableSessionType.RING.getId()) {
            gameType += " " + currencyData.getUserFriendlyValue(tableSession.getBlind())
                    + "/" + currencyData.getUserFriendlyValue(tableSession.getBlind() * 2L);
        }

        this.gameType = gameType;
    }

    public static List<TableSessionUIData> create(Context context, List<TableSession> tableSessions,
                                                  int limitAmount) {
        ArrayList<TableSessionUIData> tableSessionUIDataList = new ArrayList<>();

        // The limit counts indices examined, not rows added, so skipped sessions still use up the
        // limit. A limit of 0 yields an empty list, and a negative limit is never reached.
        for (int i = 0; i < tableSessions.size() && i != limitAmount; i++) {
            TableSession tableSession = tableSessions.get(i);
            // This check must come before construction because the constructor calls methods on
            // the currency data.
            if (tableSession.getCurrencyData() == null) {
                // sessions without currency data are skipped
                continue;
            }
            TableSessionUIData data = new TableSessionUIData(context, tableSession);
            tableSessionUIDataList.add(data);
        }

        return tableSessionUIDataList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TableSessionUIData that = (TableSessionUIData) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
