package com.melsaro.mobilepoker.ui.recentTableBar;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One of the user's open tables, as the recent-tables bar and the table pager list it; its id is
 * the table id.
 */
public class RecentTableUIData extends RecyclerData {
    private final String name;
    private final String stakes;
    private final boolean handReplay;

    public RecentTableUIData(int tableId, String name, String stakes) {
        this(tableId, name, stakes, false);
    }

    private RecentTableUIData(int tableId, String name, String stakes, boolean handReplay) {
        super(tableId);
        this.name = name;
        this.stakes = stakes;
        this.handReplay = handReplay;
    }

    /**
     * One row per table, in list order. The stakes read as the table's blinds in its currency,
     * empty when the table has no currency; a hand replay's table is marked as one.
     */
    public static List<RecentTableUIData> create(List<TableData> tables) {
        List<RecentTableUIData> rows = new ArrayList<>();
        for (TableData table : tables) {
            TableSummariesData<?> summaries = table.getTableSummariesData();
            CurrencyData currency = table.getCurrencyData();
            String stakes = currency == null ? "" : currency.getStakeTitle(summaries.getBlind(), summaries.getLimit());
            rows.add(new RecentTableUIData(summaries.getId(), summaries.getName(), stakes, table.isHandReplay()));
        }
        return rows;
    }

    public int getTableId() {
        return getIntId();
    }

    public String getName() {
        return name;
    }

    public String getStakes() {
        return stakes;
    }

    public boolean isHandReplay() {
        return handReplay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecentTableUIData that = (RecentTableUIData) o;
        return id == that.id && handReplay == that.handReplay && Objects.equals(name, that.name) && Objects.equals(stakes, that.stakes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, stakes, handReplay);
    }
}
