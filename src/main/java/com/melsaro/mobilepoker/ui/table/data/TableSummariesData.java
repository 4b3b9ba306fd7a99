package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;

/**
 * What the lobby knows of a table or tournament: the game, its stakes and how full it is. Ring
 * tables are RingSummariesData, tournaments (Sit&Go and Spin&Go too) TournamentSummaries.
 *
 * @param <T> the concrete summaries type
 */
public abstract class TableSummariesData<T extends TableSummariesData<T>> extends BaseObject {

    private int id;
    private String name;
    /** A TableType value. */
    private int type;
    private int variant;
    private int limit;
    /** A GameSpeed id. */
    private int speed;
    /** The small blind; the big blind is twice it. */
    private long blind;
    private long ante;
    private int currency;
    private int playerCount;
    private int maxPlayers;
    private boolean hasPassword;
    private boolean doubleBoard;
    private boolean enabledAoF;
    private boolean anonymous;
    private boolean enabledR2T;
    private boolean r2TAlwaysON;
    private Run2TimesState tableRun2TimesState = Run2TimesState.NOT_SET;

    protected TableSummariesData() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getVariant() {
        return variant;
    }

    public int getLimit() {
        return limit;
    }

    public int getSpeed() {
        return speed;
    }

    public GameSpeed getGameSpeed() {
        return GameSpeed.getById(speed);
    }

    public long getBlind() {
        return blind;
    }

    public long getAnte() {
        return ante;
    }

    /**
     * The currency id.
     */
    public int getCurrency() {
        return currency;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public boolean isDoubleBoard() {
        return doubleBoard;
    }

    /**
     * All-in-or-fold table.
     */
    public boolean isEnabledAoF() {
        return enabledAoF;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Run it twice allowed at this table.
     */
    public boolean isEnabledR2T() {
        return enabledR2T;
    }

    public boolean isR2TAlwaysON() {
        return r2TAlwaysON;
    }

    /**
     * The table's own run-it-twice state; NOT_SET leaves it to the player's global choice.
     */
    public Run2TimesState getTableRun2TimesState() {
        return tableRun2TimesState;
    }

    public void setTableRun2TimesState(Run2TimesState tableRun2TimesState) {
        this.tableRun2TimesState = tableRun2TimesState;
    }

    public abstract boolean isRing();

    /**
     * True for tournaments, Sit&Go and Spin&Go, that is for TournamentSummaries only.
     */
    public abstract boolean isAnyTournament();
}
