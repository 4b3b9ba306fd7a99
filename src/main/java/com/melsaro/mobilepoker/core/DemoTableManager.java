/*
 * Builds a demo poker table locally, without a server. On a demo-table request it reads two raw
 * JSON resources and parses them into a table-open response and a table-information server
 * message. It writes the caller's profile id and the demo table id into that information. It then
 * hands both objects to the message handler, in that order, the same way server responses are
 * handled. The LinkedHashMap keeps the insertion order, so TABLE_OPEN is always dispatched before
 * SERVER_MESSAGE.
 */
package com.melsaro.mobilepoker.core;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCreateDemoTableData;
import com.melsaro.mobilepoker.communication.server.MessageHandler;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.TableOpenResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DemoTableManager {

    /**
     * Id written into every demo table built here.
     */
    public static int DEMO_TABLE_ID = 0;

    private final SystemFileReader systemFileReader;
    private final MessageHandler messageHandler;

    public DemoTableManager(SystemFileReader systemFileReader, MessageHandler messageHandler) {
        this.systemFileReader = systemFileReader;
        this.messageHandler = messageHandler;
    }

    /**
     * Only LOCAL_DEMO_TABLE_MESSAGE requests are acted on; other types are ignored. The data is
     * cast to LocalCreateDemoTableData, so such a request must carry that type.
     */
    public void handleRequest(LocalMessageRequest request) {
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_DEMO_TABLE_MESSAGE) {
            Map<ResponseType, BaseObject> data = createDemoTableMessages((LocalCreateDemoTableData)request.getData());
            // Iterates in insertion order, so the table-open summary reaches the handler before
            // the table information that refers to it.
            for (Map.Entry<ResponseType, BaseObject> entry: data.entrySet()) {
                messageHandler.handleMessage(entry.getValue(), entry.getKey());
            }
        }
    }

    private Map<ResponseType, BaseObject> createDemoTableMessages(LocalCreateDemoTableData localCreateDemoTableData) {
        // Keyed by response type, so this holds at most one message per type, and insertion order
        // sets the dispatch order.
        Map<ResponseType, BaseObject> messages = new LinkedHashMap<>();
        // Both resources are read and parsed again on each call, so each demo table gets new
        // objects that can be modified here.
        final String infoTableMessageRaw = systemFileReader.readRaw(R.raw.demo_info_table_message);
        final String demoTableSummaryMessageRaw = systemFileReader.readRaw(R.raw.demo_table_summary_message);

        TableOpenResponse demoTableSummary = JsonUtil.fromJson(demoTableSummaryMessageRaw, TableOpenResponse.class);
        messages.put(ResponseType.TABLE_OPEN, demoTableSummary);

        ServerMessageResponse infoTableMessage = JsonUtil.fromJson(infoTableMessageRaw, ServerMessageResponse.class);
        // Assumes the resource holds at least one data entry whose table information lists at
        // least one player, since index 0 is read directly.
        TableInformationData table = infoTableMessage.getData().get(0).getTableInformation();
        // Put the own profile id and the demo table id into the demo table information
        table.setCurrentPlayerTurn(localCreateDemoTableData.getMyProfileId());
        // The first player in the resource becomes the local user, matching the current-turn id
        // set just above.
        table.getPlayers().get(0).setId(localCreateDemoTableData.getMyProfileId());
        table.setId(DEMO_TABLE_ID);
        messages.put(ResponseType.SERVER_MESSAGE, infoTableMessage);
        return messages;
    }

}
