package com.melsaro.mobilepoker.core;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalFetchTablesData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalJoinTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalResetPasswordData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalRun2TimesData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUserLoginData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalWebLoginData;
import com.melsaro.mobilepoker.communication.server.MessageHandler;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.requests.JoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.util.JsonUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The service's link to the game server (docs/protocol.md) and the router of everything that
 * reaches the service.
 * <p>
 * On {@link #init} it asks the server config over HTTP at the server address setting, then opens
 * the WebSocket the config names. Every server message (socket frame, HTTP answer, or one made up
 * by the demo table or the hand replay) goes, on the main thread, to the first action controller
 * (the PokerData writer), then to the HandReplayManager, then to the other action controllers.
 * A dropped socket is reported as an ERROR with CONNECTION_LOST_UI and opened again a few seconds
 * later, or at once when the network comes back.
 * <p>
 * Must be built on the main thread (HandReplayManager's Handler needs its Looper).
 */
public class ServiceSocketController implements MessageHandler {

    private static final String TAG = ServiceSocketController.class.getSimpleName();

    /**
     * The server address setting: SharedPreferences file and key of the HTTP base address (ending
     * in "/") that the server config is asked at. Unset, BuildConfig.SERVER_HTTP is used.
     */
    public static final String SERVER_PREFERENCES = "server_prefs";
    public static final String SERVER_HTTP_KEY = "server_http";

    private static final String SOCKET_PATH = "socket";
    private static final long PING_INTERVAL_SECONDS = 20;
    private static final long RECONNECT_DELAY_MILLIS = 3000;
    private static final int NORMAL_CLOSURE = 1000;

    /**
     * For the password login's LOGIN data; a web login brings its own device id.
     */
    private final String androidDeviceId;
    private final SystemFileReader systemFileReader;
    private final DemoTableManager demoTableManager;
    private final HandReplayManager handReplayManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    /**
     * Socket messages sent while no socket is open; they go out once one opens.
     */
    private final List<MessageRequest> pendingMessages = new ArrayList<>();
    private final Runnable reconnectRunnable = this::connect;

    private List<ActionController> actionControllers = new ArrayList<>();
    private PokerData pokerData;
    private PokerConnection pokerConnection;
    private Call<ServerConfigData> serverConfigCall;
    private String socketUrl;
    /**
     * The socket being opened or open; null while there is none.
     */
    private WebSocket webSocket;
    private boolean socketOpen = false;
    private boolean closed = false;

    public ServiceSocketController(String androidDeviceId, SystemFileReader systemFileReader) {
        this.androidDeviceId = androidDeviceId;
        this.systemFileReader = systemFileReader;
        demoTableManager = new DemoTableManager(systemFileReader, this);
        handReplayManager = new HandReplayManager(this);
    }

    /**
     * The PokerData local requests are read against (the active table of a leave), and the connection
     * whose session a new socket logs in again with.
     */
    public void setPokerData(PokerData pokerData, PokerConnection pokerConnection) {
        this.pokerData = pokerData;
        this.pokerConnection = pokerConnection;
    }

    /**
     * Keeps the action controllers (the PokerData writer first) and connects to the server.
     */
    public void init(List<ActionController> actionControllers) {
        this.actionControllers = actionControllers;
        connect();
    }

    /**
     * Opens the socket again if it is down (the network came back).
     */
    public void onConnectionAlive() {
        if (closed) {
            return;
        }
        handleMessage(createErrorData(ErrorType.NETWORK_AVAILABLE, null), ResponseType.ERROR);
        if (webSocket == null) {
            mainHandler.removeCallbacks(reconnectRunnable);
            connect();
        }
    }

    /**
     * One server message, on the main thread: the PokerData writer first, then the hand replay, then
     * the other action controllers in order.
     */
    @Override
    public void handleMessage(BaseObject data, ResponseType type) {
        if (closed) {
            return;
        }
        actionControllers.get(0).handleMessage(type, data);
        handReplayManager.handleMessage(type, data);
        for (int i = 1; i < actionControllers.size(); i++) {
            actionControllers.get(i).handleMessage(type, data);
        }
    }

    /**
     * A request of the screens. The ones the server must answer go out on the socket first (read
     * against PokerData as the screen saw it); then the demo table, the hand replay and every action
     * controller get it. Leaving a hand replay's table goes to the hand replay alone (the server knows no
     * such table).
     */
    public void sendRequest(LocalMessageRequest request) {
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_LEAVE_TABLE_MESSAGE && pokerData.getActiveTable() != null
                && pokerData.getActiveTable().isHandReplay()) {
            request = new LocalMessageRequest(LocalRequestType.LOCAL_LEAVE_HAND_REPLAY_TABLE,
                    new LocalLeaveTableData(pokerData.getActiveTableId()));
        }
        final MessageRequest serverRequest = createServerRequest(request);
        if (serverRequest != null) {
            sendMessage(serverRequest);
        }
        demoTableManager.handleRequest(request);
        handReplayManager.handleRequest(request);
        for (ActionController actionController : actionControllers) {
            actionController.handleRequest(request);
        }
    }

    /**
     * One HTTP call at serverUrl; its answer comes back as a message of the request's ResponseType,
     * an HTTP or network failure as an ERROR.
     */
    public void sendRequest(String serverUrl, RetrofitMessageRequest<?, ?> request) {
        enqueue(serverUrl, request);
    }

    /**
     * A JSON text frame on the socket (kept for the next open socket while none is open).
     */
    public void sendMessage(MessageRequest request) {
        if (closed) {
            return;
        }
        if (webSocket == null || !socketOpen) {
            pendingMessages.add(request);
            return;
        }
        send(webSocket, request);
    }

    public void close() {
        closed = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (serverConfigCall != null) {
            serverConfigCall.cancel();
            serverConfigCall = null;
        }
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, null);
            webSocket = null;
        }
        socketOpen = false;
        pendingMessages.clear();
    }

    private MessageRequest createServerRequest(LocalMessageRequest request) {
        switch (request.getLocalRequestType()) {
            case LOCAL_LOGIN_MESSAGE:
                final LocalUserLoginData loginData = (LocalUserLoginData) request.getData();
                return new MessageRequest(RequestType.LOGIN, new LoginData(loginData.getUsername(), loginData.getPassword(), loginData.getDeviceId()));
            case LOCAL_WEB_LOGIN_MESSAGE:
                final LocalWebLoginData webLoginData = (LocalWebLoginData) request.getData();
                return new MessageRequest(RequestType.LOGIN, new WebLoginData(webLoginData.getAlias(), webLoginData.getToken(), webLoginData.getDeviceId()));
            case LOCAL_RESET_PASSWORD_MESSAGE:
                final LocalResetPasswordData resetPasswordData = (LocalResetPasswordData) request.getData();
                return new MessageRequest(RequestType.RESET_PASSWORD, new ResetPasswordData(resetPasswordData.getEmail()));
            case LOCAL_JOIN_TABLE_MESSAGE:
                return JoinTableRequest.create(((LocalJoinTableData) request.getData()).getTableId());
            case LOCAL_LEAVE_TABLE_MESSAGE:
                return new MessageRequest(RequestType.LEAVE_TABLE, new LeaveTableData(pokerData.getActiveTableId()));
            case LOCAL_FETCH_TABLES_MESSAGE:
                final LocalFetchTablesData fetchTablesData = (LocalFetchTablesData) request.getData();
                return new MessageRequest(RequestType.FETCH_TABLES, new FetchTablesData(fetchTablesData.getTableType().getValue()));
            case LOCAL_RUN_2_TIMES_MESSAGE:
                final LocalRun2TimesData run2TimesData = (LocalRun2TimesData) request.getData();
                return new MessageRequest(RequestType.RUN_2_TIMES, new Run2TimesData(
                        run2TimesData.isGlobal() ? 0 : pokerData.getActiveTableId(), run2TimesData.getRun2TimesState()));
            default:
                return null;
        }
    }

    /**
     * Asks the server config first when no socket address is known yet; does nothing while a socket
     * or a config call is under way.
     */
    private void connect() {
        if (closed || webSocket != null || serverConfigCall != null) {
            return;
        }
        if (socketUrl == null) {
            fetchServerConfig();
        } else {
            openSocket();
        }
    }

    private void fetchServerConfig() {
        final String serverHttp = systemFileReader.readPreference(SERVER_PREFERENCES, SERVER_HTTP_KEY, BuildConfig.SERVER_HTTP);
        PokerLog.i(TAG, "Asking the server config at " + serverHttp);
        final ServerConfigService service = getRetrofit(serverHttp).create(ServerConfigService.class);
        serverConfigCall = service.getServerConfig(BuildConfig.SERVER_SKIN_NAME);
        serverConfigCall.enqueue(new Callback<ServerConfigData>() {
            @Override
            public void onResponse(Call<ServerConfigData> call, Response<ServerConfigData> response) {
                // A cancelled or replaced call is not ours any more
                if (call != serverConfigCall) {
                    return;
                }
                serverConfigCall = null;
                final ServerConfigData serverConfigData = response.body();
                if (response.isSuccessful() && serverConfigData != null) {
                    handleMessage(serverConfigData, ResponseType.SERVER_CONFIG);
                    socketUrl = toSocketUrl(serverConfigData.getServerHttp());
                    openSocket();
                } else {
                    PokerLog.e(TAG, "Server config: HTTP " + response.code());
                    scheduleReconnect();
                }
            }

            @Override
            public void onFailure(Call<ServerConfigData> call, Throwable throwable) {
                if (call != serverConfigCall) {
                    return;
                }
                serverConfigCall = null;
                PokerLog.e(TAG, "Server config failed", throwable);
                scheduleReconnect();
            }
        });
    }

    private void openSocket() {
        PokerLog.i(TAG, "Opening the socket at " + socketUrl);
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(socketUrl).build(), new SocketListener());
        // OkHttp keeps the frames until the socket is open. A socket that comes back logs in again
        // with the session held, before anything else it sends.
        if (pokerConnection.isReLogin() && pokerData.getMemberProfile() != null) {
            send(webSocket, new MessageRequest(RequestType.LOGIN, new WebLoginData(pokerData.getMemberProfile().getUsername(),
                    pokerConnection.getCredentials().getToken(), androidDeviceId)));
        }
    }

    private void send(WebSocket socket, MessageRequest request) {
        final String json = JsonUtil.toJson(request);
        PokerLog.d(TAG, "Sending " + json);
        socket.send(json);
    }

    private void onSocketOpen(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        socketOpen = true;
        for (MessageRequest pendingMessage : pendingMessages) {
            send(socket, pendingMessage);
        }
        pendingMessages.clear();
        handleMessage(createErrorData(ErrorType.CONNECTION_RETRIEVED_UI, null), ResponseType.ERROR);
    }

    /**
     * The connection lost is told once, when an open socket drops; the retries go on quietly.
     */
    private void onSocketDropped(WebSocket socket) {
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        final boolean wasOpen = socketOpen;
        socketOpen = false;
        if (wasOpen) {
            handleMessage(createErrorData(ErrorType.CONNECTION_LOST_UI, null), ResponseType.ERROR);
        }
        scheduleReconnect();
    }

    private void onSocketMessage(WebSocket socket, ResponseType type, BaseObject data) {
        if (socket != webSocket) {
            return;
        }
        handleMessage(data, type);
    }

    private void scheduleReconnect() {
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MILLIS);
    }

    private <S, R extends BaseObject> void enqueue(String serverUrl, RetrofitMessageRequest<S, R> request) {
        final S service = getRetrofit(serverUrl).create(request.getServiceClass());
        request.createCall(service).enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                final R body = response.body();
                if (response.isSuccessful() && body != null) {
                    handleMessage(body, request.getResponseType());
                } else {
                    PokerLog.e(TAG, request.getRetrofitMessageType() + ": HTTP " + response.code());
                    handleMessage(createErrorData(ErrorType.UNKNOWN, request.getRetrofitMessageType() + ": HTTP " + response.code()), ResponseType.ERROR);
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable throwable) {
                PokerLog.e(TAG, request.getRetrofitMessageType() + " failed", throwable);
                handleMessage(createErrorData(ErrorType.UNKNOWN, request.getRetrofitMessageType() + ": " + throwable.getMessage()), ResponseType.ERROR);
            }
        });
    }

    /**
     * One Retrofit per base address, reading and writing with JsonUtil's mapper, answering on the
     * main thread.
     */
    private Retrofit getRetrofit(String serverUrl) {
        Retrofit retrofit = retrofits.get(serverUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(okHttpClient)
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getMapper()))
                    .callbackExecutor(mainHandler::post)
                    .build();
            retrofits.put(serverUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * http://host/ → ws://host/socket, https://host/ → wss://host/socket.
     */
    private static String toSocketUrl(String serverHttp) {
        return serverHttp.replaceFirst("^http", "ws") + SOCKET_PATH;
    }

    private static ErrorData createErrorData(ErrorType errorType, String errorText) {
        final ObjectNode error = JsonUtil.getMapper().createObjectNode();
        error.put("type", errorType.getValue());
        error.put("errorText", errorText);
        return JsonUtil.fromJson(error, ErrorData.class);
    }

    /**
     * Runs on OkHttp's thread: frames are read there and handed to the main thread.
     */
    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, okhttp3.Response response) {
            mainHandler.post(() -> onSocketOpen(socket));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            final ResponseType type;
            final BaseObject data;
            try {
                final JsonNode frame = JsonUtil.getMapper().readTree(text);
                type = ResponseType.getByValue(frame.path("type").asInt());
                final JsonNode dataNode = frame.get("data");
                if (type == null || dataNode == null || dataNode.isNull()) {
                    PokerLog.e(TAG, "Dropping a frame without a known type or data: " + text);
                    return;
                }
                data = JsonUtil.fromJson(dataNode, type.getDataClass());
            } catch (JsonProcessingException | IllegalArgumentException e) {
                PokerLog.e(TAG, "Dropping an unreadable frame: " + text, e);
                return;
            }
            mainHandler.post(() -> onSocketMessage(socket, type, data));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(NORMAL_CLOSURE, null);
            // The server is going away: nothing more goes out on this socket, whenever its close completes
            mainHandler.post(() -> onSocketDropped(socket));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            PokerLog.i(TAG, "Socket closed: " + code + " " + reason);
            mainHandler.post(() -> onSocketDropped(socket));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable throwable, okhttp3.Response response) {
            PokerLog.e(TAG, "Socket failed", throwable);
            mainHandler.post(() -> onSocketDropped(socket));
        }
    }

    /**
     * GET api/server-config?skin= → ServerConfigData.
     */
    interface ServerConfigService {

        @GET("api/server-config")
        Call<ServerConfigData> getServerConfig(@Query("skin") String skinName);
    }

    /**
     * LOGIN data of a login with user name and password: {"username", "password", "deviceId"}.
     */
    private static final class LoginData {
        private final String username;
        private final String password;
        private final String deviceId;

        private LoginData(String username, String password, String deviceId) {
            this.username = username;
            this.password = password;
            this.deviceId = deviceId;
        }
    }

    /**
     * LOGIN data of a web login: {"alias", "token", "deviceId"}.
     */
    private static final class WebLoginData {
        private final String alias;
        private final String token;
        private final String deviceId;

        private WebLoginData(String alias, String token, String deviceId) {
            this.alias = alias;
            this.token = token;
            this.deviceId = deviceId;
        }
    }

    /**
     * RESET_PASSWORD data: {"email"}; the security code goes to that address.
     */
    private static final class ResetPasswordData {
        private final String email;

        private ResetPasswordData(String email) {
            this.email = email;
        }
    }

    /**
     * LEAVE_TABLE data: {"tableId"}.
     */
    private static final class LeaveTableData {
        private final int tableId;

        private LeaveTableData(int tableId) {
            this.tableId = tableId;
        }
    }


    /**
     * FETCH_TABLES data: {"tableType"}, the TableType value.
     */
    private static final class FetchTablesData {
        private final int tableType;

        private FetchTablesData(int tableType) {
            this.tableType = tableType;
        }
    }

    /**
     * RUN_2_TIMES data: {"tableId" (0 = every table), "state"}.
     */
    private static final class Run2TimesData {
        private final int tableId;
        private final Run2TimesState state;

        private Run2TimesData(int tableId, Run2TimesState state) {
            this.tableId = tableId;
            this.state = state;
        }
    }
}
