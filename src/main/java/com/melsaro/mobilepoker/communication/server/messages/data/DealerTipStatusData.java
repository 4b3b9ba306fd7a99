/*
 * Read-only pair tying a table id to the dealer image to show there, filled only through
 * deserialization.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The dealer picture a table shows after tips.
 */
public class DealerTipStatusData extends BaseObject {

    /**
     * Tells which table the image belongs to.
     */
    private int idTable;
    private String imageUrl;

    private DealerTipStatusData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
