/*
 * Collects filter changes into one LOCAL_UPDATE_FILTER_MESSAGE request. create hands a new
 * LocalUpdateFilterData to the superclass as data and also keeps it in filterData, and every
 * setter then writes into that object. Fields the caller never sets keep whatever
 * LocalUpdateFilterData starts with, so the setters must be called before the request is sent.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUpdateFilterData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * Built empty, then filled with the filter values that changed; getData() is the
 * LocalUpdateFilterData the setters fill.
 */
public class LocalUpdateFilterRequest extends LocalMessageRequest {

    /**
     * Kept so the setters can reach the object given to the superclass; final, so it always names
     * that same object.
     */
    private final LocalUpdateFilterData filterData;

    private LocalUpdateFilterRequest(LocalUpdateFilterData filterData) {
        super(LocalRequestType.LOCAL_UPDATE_FILTER_MESSAGE, filterData);
        this.filterData = filterData;
    }

    public static LocalUpdateFilterRequest create() {
        return new LocalUpdateFilterRequest(new LocalUpdateFilterData());
    }

    public void setTableType(TableType tableType) {
        filterData.setTableType(tableType);
    }

    public void setVariant(int variant) {
        filterData.setVariant(variant);
    }

    public void setLimit(int limit) {
        filterData.setLimit(limit);
    }

    public void setSpeed(int speed) {
        filterData.setSpeed(speed);
    }

    public void setStake(int stake, boolean isMultiSelect) {
        filterData.setStake(stake, isMultiSelect);
    }

    public void setShowPrivate(boolean showPrivate) {
        filterData.setShowPrivate(showPrivate);
    }

    public void setTableFilterName(String tableFilterName) {
        filterData.setTableFilterName(tableFilterName);
    }

    /**
     * Clears the name filter by writing an empty string instead of null.
     */
    public void resetTableFilterName() {
        filterData.setTableFilterName("");
    }
}
