// A plain stand-in for the game server, not a rebuilt server (docs/protocol.md is what it speaks).
package com.melsaro.mobilepoker.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A plain stand-in for the game server, not a rebuilt server: one client's WebSocket at /socket. Each text frame is
 * a MessageRequest, handed to the world on the loop thread; answers go back as {"type", "data"} frames.
 */
final class StandInConnection extends WebSocketListener {

    private final StandInWorld world;
    private WebSocket socket;
    /** The logged-in account, null before login. Loop thread only. */
    StandInWorld.Account account;

    StandInConnection(StandInWorld world) {
        this.world = world;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        world.loop.execute(() -> world.opened(this));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        world.loop.execute(() -> {
            try {
                JsonNode request = StandInJson.read(text);
                RequestType type = RequestType.getByValue(request.path("type").asInt());
                if (type == null) {
                    System.out.println("stand-in: unknown request " + text);
                } else {
                    world.handle(this, type, request.path("data"));
                }
            } catch (RuntimeException e) {
                System.out.println("stand-in: failed on " + text);
                e.printStackTrace(System.out);
            }
        });
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        world.loop.execute(() -> world.disconnected(this));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        world.loop.execute(() -> world.disconnected(this));
    }

    /** Closes the connection from the server's side ("going away"), as a server going down would. */
    void drop() {
        if (socket != null) {
            socket.close(1001, "Going away");
        }
    }

    /** Sends data as the ResponseType's class has it (a BaseObject-typed one as it is). */
    void send(ResponseType type, JsonNode data) {
        if (socket != null) {
            socket.send(StandInJson.frame(type,
                    type.getDataClass() == BaseObject.class ? data : StandInJson.as(type.getDataClass(), data)));
        }
    }

    /** One SERVER_MESSAGE frame with the given ServerMessageData events. */
    void sendEvents(List<ObjectNode> events) {
        send(ResponseType.SERVER_MESSAGE, StandInJson.obj("data", StandInJson.arr(events)));
    }
}
