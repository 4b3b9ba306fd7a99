/*
 * Holds the lobby filters of one currency, one GameFilters per game kind: ring, sit-and-go,
 * spin-and-go and tournament. getFiltersForTableType turns a raw table-type value into its
 * TableType and picks the matching set, so callers need not switch on the type themselves.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * The lobby filters per table type.
 */
public class TableFiltersData extends BaseObject {
    /** The currency whose tables these game filters are for. */
    private int currencyId;

    private GameFilters ringFilters;
    private GameFilters sitNGoFilters;
    private GameFilters spinNGoFilters;
    private GameFilters tournamentFilters;

    private TableFiltersData() {
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public GameFilters getRingFilters() {
        return ringFilters;
    }

    public GameFilters getSitNGoFilters() {
        return sitNGoFilters;
    }

    public GameFilters getSpinNGoFilters() {
        return spinNGoFilters;
    }

    public GameFilters getTournamentFilters() {
        return tournamentFilters;
    }

    /**
     * Null for a table type without filters.
     */
    public GameFilters getFiltersForTableType(int tableTypeValue) {
        // A value TableType cannot map gives null, and returning at once stops the switch from
        // throwing on a null enum.
        TableType tableType = TableType.getByValue(tableTypeValue);
        if (tableType == null) {
            return null;
        }
        switch (tableType) {
            // Play-now tables have no filters of their own and use the ring filters.
            case PLAY_NOW:
            case RING:
                return ringFilters;
            case SIT_N_GO:
                return sitNGoFilters;
            case SPIN_N_GO:
                return spinNGoFilters;
            case TOURNAMENT:
                return tournamentFilters;
            // Any other table type has no filters, so the caller gets null.
            default:
                return null;
        }
    }
}
