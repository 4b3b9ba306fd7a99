package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * How many emoticons the user has sent at a table.
 */
public class EmoticonCountData extends BaseObject {

    private int idTable;
    private int count;

    private EmoticonCountData() {
    }

    public int getIdTable() {
        return idTable;
    }

    public int getCount() {
        return count;
    }
}
