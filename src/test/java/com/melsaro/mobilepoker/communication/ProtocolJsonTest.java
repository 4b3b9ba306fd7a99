/*
 * Checks the JSON wire format through JsonUtil. Socket frames are read by looking up the
 * ResponseType named by the numeric "type" and reading "data" as that type's data class, and
 * requests are written back as a "type" plus a "data" object. Retrofit bodies are read straight
 * into their response classes. The tests also pin down how the wire enums answer unknown numbers,
 * and how hand replay copies recorded events and hands them out. Each test builds its JSON inline,
 * so a renamed field or a changed number in the protocol classes shows up here as a failed
 * assertion.
 */
package com.melsaro.mobilepoker.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.HandReplayData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.BidRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.JoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.TableOpenResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.forgotpassword.ForgotPasswordResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerThemesResponse;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Test;

import java.util.List;

public class ProtocolJsonTest {

    /** Reads a socket frame as the protocol says: "type" names the class its "data" is read as. */
    private static BaseObject readFrame(String json) {
        // Reading the frame as a JsonNode first lets the type be seen before the data class is
        // chosen. readFrame expects known types only: getByValue gives null for a number it
        // doesn't know, as unknownValuesOfTheWireEnums shows.
        JsonNode frame = JsonUtil.fromJson(json, JsonNode.class);
        ResponseType type = ResponseType.getByValue(frame.get("type").asInt());
        return JsonUtil.fromJson(frame.get("data"), type.getDataClass());
    }

    @Test
    public void serverMessageCarriesTypedEventsInOrder() {
        // Frame type 2 is read as a ServerMessageResponse whose data is a list of events, and each
        // event's msgType says which of its fields is filled. The unknown "futureField" inside
        // tableInformation doesn't stop the read, so JsonUtil's reader passes over fields the
        // classes lack.
        BaseObject data = readFrame("{\"type\": 2, \"data\": {\"data\": ["
                + "{\"msgType\": 3, \"tableInformation\": {\"id\": 7, \"handNumber\": 12, \"smallBlind\": 50,"
                + " \"players\": [{\"id\": 5, \"name\": \"ann\", \"money\": 900}], \"futureField\": 1}},"
                + "{\"msgType\": 10, \"playerBid\": {\"tableId\": 7, \"playerId\": 5, \"amount\": 200}}]}}");

        List<ServerMessageData> events = ((ServerMessageResponse) data).getData();
        assertEquals(2, events.size());
        ServerMessageData info = events.get(0);
        assertEquals(ServerMessageData.TABLE_INFORMATION, info.getMsgType());
        assertEquals(7, info.getTableInformation().getId());
        assertEquals(12, info.getTableInformation().getHandNumber());
        assertEquals(50, info.getTableInformation().getSmallBlind());
        assertEquals("ann", info.getTableInformation().getPlayers().get(0).getName());
        // An event fills only the field its msgType names and the others stay null, here playerBid
        // on a table-information event.
        assertNull(info.getPlayerBid());
        assertFalse(info.isHandReplay());

        ServerMessageData bid = events.get(1);
        assertEquals(ServerMessageData.RAISE, bid.getMsgType());
        assertEquals(5, bid.getPlayerBid().getPlayerId());
        assertEquals(200, bid.getPlayerBid().getAmount());
        assertNull(bid.getTableInformation());

        // Written back, an event keeps its wire form and leaves out what it doesn't carry.
        JsonNode written = JsonUtil.fromJson(JsonUtil.toJson(bid), JsonNode.class);
        // msgType 10 is written back as the same number, the value RAISE was read from.
        assertEquals(10, written.get("msgType").asInt());
        assertEquals(200, written.get("playerBid").get("amount").asLong());
        // Null fields are left out of the written JSON. handReplay is not written either, even
        // though the event answers isHandReplay(), so the replay mark stays on the client.
        assertFalse(written.has("tableInformation"));
        assertFalse(written.has("handReplay"));
    }

    @Test
    public void tableOpenGivesTheRingOrTheTournamentSummary() {
        // tableType 1 with ringSummaries gives a RingSummariesData from getTableSummariesData, and
        // the second frame's tableType 2 with tournamentSummaries gives a TournamentSummaries.
        // Both are read through the common TableSummariesData.
        TableOpenResponse ring = (TableOpenResponse) readFrame("{\"type\": 3, \"data\": {\"tableId\": 7,"
                + " \"tableType\": 1, \"sitting\": true, \"ringSummaries\": {\"id\": 7, \"name\": \"Aces\","
                + " \"blind\": 50, \"maxPlayers\": 6, \"hasPassword\": true}}}");
        assertEquals(7, ring.getTableId());
        assertTrue(ring.isSitting());
        TableSummariesData<?> summaries = ring.getTableSummariesData();
        assertTrue(summaries instanceof RingSummariesData);
        assertEquals("Aces", summaries.getName());
        assertEquals(50, summaries.getBlind());
        assertEquals(6, summaries.getMaxPlayers());
        assertTrue(summaries.hasPassword());

        TableOpenResponse tournament = (TableOpenResponse) readFrame("{\"type\": 3, \"data\": {\"tableId\": 9,"
                + " \"tableType\": 2, \"tournamentSummaries\": {\"id\": 30, \"entryFee\": 1000, \"status2\": 2}}}");
        TournamentSummaries tournamentSummaries = (TournamentSummaries) tournament.getTableSummariesData();
        assertEquals(30, tournamentSummaries.getId());
        assertEquals(1000, tournamentSummaries.getEntryFee());
        assertEquals(2, tournamentSummaries.getStatus2());
        // A frame without "sitting" reads as false.
        assertFalse(tournament.isSitting());
    }

    @Test
    public void requestsAreWrittenAsTypeAndTheFactoryValues() {
        // 1234567890123 does not fit in an int, so this check fails if the hand number is narrowed
        // anywhere between the factory and the written JSON.
        JsonNode bid = JsonUtil.fromJson(JsonUtil.toJson(BidRequest.createBid(7, 1234567890123L, 300)), JsonNode.class);
        assertEquals(RequestType.BID.getValue(), bid.get("type").asInt());
        assertEquals(7, bid.get("data").get("tableId").asInt());
        assertEquals(1234567890123L, bid.get("data").get("handNumber").asLong());
        assertEquals(300, bid.get("data").get("amount").asLong());
        assertFalse(bid.get("data").get("fold").asBoolean());

        // A fold is written with fold true and amount 0.
        JsonNode fold = JsonUtil.fromJson(JsonUtil.toJson(BidRequest.createFold(7, 5)), JsonNode.class);
        assertTrue(fold.get("data").get("fold").asBoolean());
        assertEquals(0, fold.get("data").get("amount").asLong());

        JsonNode join = JsonUtil.fromJson(JsonUtil.toJson(JoinTableRequest.create(42)), JsonNode.class);
        assertEquals(RequestType.JOIN_TABLE.getValue(), join.get("type").asInt());
        assertEquals(42, join.get("data").get("tableId").asInt());
        // The join request holds exactly "type" and "data", and its data holds only tableId, so no
        // other field, null or not, is written.
        assertEquals(2, join.size());
        assertEquals(1, join.get("data").size());
    }

    @Test
    public void retrofitAnswersAreReadFromTheirJsonBodies() {
        // The second theme gives only a name, so its missing "enabled" reads as false.
        PokerThemesResponse themes = JsonUtil.fromJson("{\"themes\": [{\"name\": \"gold\", \"enabled\": true,"
                + " \"promoted\": false, \"currencyId\": 2}, {\"name\": \"blue\"}]}", PokerThemesResponse.class);
        assertEquals(2, themes.getThemes().size());
        assertEquals("gold", themes.getThemes().get(0).getName());
        assertTrue(themes.getThemes().get(0).isEnabled());
        assertEquals(2, themes.getThemes().get(0).getCurrencyId());
        assertFalse(themes.getThemes().get(1).isEnabled());

        // asSubclass throws if ResponseType maps the reset-password answer to a class other than
        // ForgotPasswordResponse, so this line also checks that mapping.
        ForgotPasswordResponse reset = JsonUtil.fromJson("{\"code\": 3, \"message\": \"wrong code\"}",
                ResponseType.RESET_PASSWORD_WITH_SECURITY_CODE.getDataClass().asSubclass(ForgotPasswordResponse.class));
        assertEquals(3, reset.getCode());
        assertEquals("wrong code", reset.getMessage());
    }

    @Test
    public void unknownValuesOfTheWireEnums() {
        // RequestType and ResponseType give null for a number they don't know, while ErrorType
        // falls back to UNKNOWN for 999 and 0 alike. Callers therefore have to check for null with
        // the first two only.
        assertSame(RequestType.JOIN_TABLE, RequestType.getByValue(RequestType.JOIN_TABLE.getValue()));
        assertNull(RequestType.getByValue(999));
        assertSame(ResponseType.TABLE_OPEN, ResponseType.getByValue(3));
        assertNull(ResponseType.getByValue(999));
        assertSame(ErrorType.LOGIN_WRONG_PASSWORD, ErrorType.getByValue(16));
        assertSame(ErrorType.UNKNOWN, ErrorType.getByValue(999));
        assertSame(ErrorType.UNKNOWN, ErrorType.getByValue(0));
    }

    @Test
    public void replayedEventIsAMarkedDeepCopy() {
        // The recorded response is read directly as a ServerMessageResponse, without a frame
        // around it.
        ServerMessageResponse recorded = JsonUtil.fromJson("{\"data\": [{\"msgType\": 3, \"tableInformation\":"
                + " {\"id\": 7, \"currentPlayerTurn\": 2, \"players\": [{\"id\": 5, \"money\": 900}]}}]}",
                ServerMessageResponse.class);
        ServerMessageData original = recorded.getData().get(0);

        // The copy is marked as a replay and the original is not. Changing the copy's turn to 4
        // and clearing its players leave the original at turn 2 with its one player, so the copy
        // reaches down into nested objects and lists.
        ServerMessageData copy = ServerMessageData.createHandReplayServerMessageData(original);
        assertTrue(copy.isHandReplay());
        assertFalse(original.isHandReplay());
        assertEquals(ServerMessageData.TABLE_INFORMATION, copy.getMsgType());
        assertEquals(2, copy.getTableInformation().getCurrentPlayerTurn());

        copy.getTableInformation().setCurrentPlayerTurn(4);
        copy.getTableInformation().getPlayers().clear();
        assertEquals(2, original.getTableInformation().getCurrentPlayerTurn());
        assertEquals(1, original.getTableInformation().getPlayers().size());
    }

    @Test
    public void handReplayHandsOutItsEventsOnceInOrder() {
        // Frame type 4 wraps HandReplayData in its own "data" field. getNextEvent gives the events
        // one at a time in list order, then null on every later call rather than starting over.
        HandReplayData replay = ((HandReplayResponse) readFrame("{\"type\": 4, \"data\": {\"data\":"
                + " {\"events\": [{\"msgType\": 1}, {\"msgType\": 27}]}}}")).getData();
        assertEquals(ServerMessageData.HAND_START, replay.getNextEvent().getMsgType());
        assertEquals(ServerMessageData.END_OF_HAND, replay.getNextEvent().getMsgType());
        assertNull(replay.getNextEvent());
        assertNull(replay.getNextEvent());

        // With no "events" in the JSON, getNextEvent gives null on the first call.
        assertNull(JsonUtil.fromJson("{}", HandReplayData.class).getNextEvent());
    }
}
