/*
 * Holds the deserialized table sessions. The list starts empty, and instances come only from
 * reflection since the constructor is private.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class TableSessionsResponse extends BaseObject {

    private List<TableSession> tableSessions = new ArrayList<>();

    private TableSessionsResponse() {
    }

    public List<TableSession> getTableSessions() {
        return tableSessions;
    }
}
