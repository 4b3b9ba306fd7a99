package com.melsaro.mobilepoker.communication.local.requests.messages.data;

import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * A change to the lobby filters of one table type. Each value left null is not changed; the
 * values are those of the Filters setters (e.g. -92 any variant, -98 any limit). An empty table
 * name removes the name search.
 */
public class LocalUpdateFilterData {

    private TableType tableType;
    private Integer variant;
    private Integer limit;
    private Integer speed;
    private Integer stake;
    private boolean stakeMultiSelect;
    private Boolean showPrivate;
    private String tableFilterName;

    public TableType getTableType() {
        return tableType;
    }

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
    }

    public Integer getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public Integer getStake() {
        return stake;
    }

    /**
     * Meant for Filters.setStake(stake, isStakeMultiSelect()).
     */
    public boolean isStakeMultiSelect() {
        return stakeMultiSelect;
    }

    public void setStake(int stake, boolean isMultiSelect) {
        this.stake = stake;
        this.stakeMultiSelect = isMultiSelect;
    }

    public Boolean getShowPrivate() {
        return showPrivate;
    }

    public void setShowPrivate(boolean showPrivate) {
        this.showPrivate = showPrivate;
    }

    public String getTableFilterName() {
        return tableFilterName;
    }

    public void setTableFilterName(String tableFilterName) {
        this.tableFilterName = tableFilterName;
    }
}
