/*
 * Binds a UI component to the local game service and routes its outgoing messages. While bound,
 * messages go straight to the service; while unbound but not destroyed, text and local messages
 * are queued and then flushed on connect. startConnection begins binding, and the
 * ServiceConnection stores the service, registers the shared Callback, notifies the listener and
 * flushes both queues. stopConnection or an unexpected disconnect removes the callback and clears
 * the service reference. forceStop makes a bind that completes after stopConnection be ignored,
 * and after onDestroy unsendable messages are reported to Crashlytics instead of queued.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

class GameServiceConnection {
    private static final String TAG = "GameServiceConnection";

    /**
     * Local request types listed here are never queued while disconnected and never reported after
     * destruction; they are dropped silently.
     */
    private static final ArrayList<LocalRequestType> ignoredLocalPendingRequestTypes;

    static {
        ignoredLocalPendingRequestTypes = new ArrayList<>();
        ignoredLocalPendingRequestTypes.add(LocalRequestType.LOCAL_USER_INTERACTION);
    }

    private FlavorGameService gameService;
    private final Callback callback;

    /**
     * Set by stopConnection and cleared by startConnection; onServiceConnected checks it so a bind
     * result arriving after a stop does not reattach.
     */
    private boolean forceStop = false;

    /**
     * Copy-on-write lists let senders add items while a flush iterates without the two
     * conflicting.
     */
    private final CopyOnWriteArrayList<LocalMessageRequest> pendingLocalMessages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MessageRequest> pendingMessages = new CopyOnWriteArrayList<>();
    private GameServiceConnectionListener gameServiceConnectionListener;

    /**
     * Set once by onDestroy and never reset; when no service is bound, it decides between queueing
     * and reporting.
     */
    private boolean isDestroyed = false;

    GameServiceConnection(Callback callback) {
        this.callback = callback;
    }

    void startConnection(Context context, GameServiceConnectionListener gameServiceConnectionListener) {
        forceStop = false;
        this.gameServiceConnectionListener = gameServiceConnectionListener;
        context.bindService(new Intent(context, FlavorGameService.class), connection, Context.BIND_AUTO_CREATE);
    }

    void stopConnection(Context context) {
        // Set first so that an onServiceConnected arriving during or after this call returns
        // early.
        forceStop = true;
        if (isGameServiceAlive()) {
            gameService.removeCallback(callback);
            gameService = null;
            PokerLog.d("GameServiceConnection.stopConnection", "Callback removed: " + callback);
        }

        // The listener is cleared after use, so a repeated stopConnection skips both the
        // disconnect notification and unbindService.
        if (gameServiceConnectionListener != null) {
            gameServiceConnectionListener.onGameServiceDisconnected();
            gameServiceConnectionListener = null;
            context.unbindService(connection);
        }
    }


    /**
     * Retrofit messages are never queued: without a bound service they are dropped and recorded as
     * an exception.
     */
    public void sendRetrofitMessage(RetrofitMessageRequest<?, ?> message) {
        if (isGameServiceAlive()) {
            gameService.sendRetrofitMessage(message);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Trying to send Retrofit message while service connection is null: type: " + message.getRetrofitMessageType()));
        }
    }

    /**
     * There are three outcomes: sent now, queued until connect, or recorded to Crashlytics once
     * the connection is destroyed.
     */
    public void sendTextMessage(MessageRequest gameMessageData) {
        if (isGameServiceAlive()) {
            gameService.sendMessage(gameMessageData);
        } else if (!isDestroyed) {
            pendingMessages.add(gameMessageData);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new SendMessageException(RequestType.getByValue(gameMessageData.getMessageType())));
        }
    }

    /**
     * Follows the same three-way choice as sendTextMessage, except that ignored types are neither
     * queued nor reported.
     */
    public void sendLocalMessage(LocalMessageRequest gameMessageData) {
        if (isGameServiceAlive()) {
            gameService.sendLocalMessage(gameMessageData);
        } else if (!isDestroyed) {
            if (!ignoredLocalPendingRequestTypes.contains(gameMessageData.getLocalRequestType())) {
                pendingLocalMessages.add(gameMessageData);
            }
        } else {
            if (!ignoredLocalPendingRequestTypes.contains(gameMessageData.getLocalRequestType())) {
                FirebaseCrashlytics.getInstance().recordException(new SendMessageException(gameMessageData.getLocalRequestType()));
            }
        }
    }

    /**
     * Only onServiceConnected sets the reference; stopConnection and onServiceDisconnected clear
     * it.
     */
    public boolean isGameServiceAlive() {
        return gameService != null;
    }

    public void onDestroy() {
        isDestroyed = true;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (forceStop) {
                return;
            }
            // The bound service must return a GameService.LocalPokerBinder; any other binder type
            // would throw ClassCastException here.
            GameService.LocalPokerBinder binder = (GameService.LocalPokerBinder) service;

            gameService = binder.getService();
            gameService.setCallback(callback);
            PokerLog.d("GameServiceConnection.onServiceConnected", "Callback set: " + callback);

            // The listener is notified before the queues are flushed, so it has the data and
            // connection before any queued message reaches the service.
            gameServiceConnectionListener.onGameServiceConnected(gameService.getPokerData(), gameService.getPokerConnection());
            // Local messages are flushed before text messages, and each queue goes out in
            // insertion order.
            sendPendingLocalMessages();
            sendPendingMessages();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this when the bound service's process dies, not after unbindService,
            // so this is where the listener learns of an unexpected loss.
            PokerLog.e(TAG, "Service connection crashed");
            if (isGameServiceAlive()) {
                gameService.removeCallback(callback);
                gameService = null;
                PokerLog.d("GameServiceConnection.startConnection", "Callback removed: " + callback);
            }
            gameServiceConnectionListener.onGameServiceDisconnected();
        }

        private void sendPendingLocalMessages() {
            PokerLog.d("GameServiceConnection.onServiceConnected", "Sending local pending messages.");

            // Send and clean up
            ArrayList<LocalMessageRequest> list = new ArrayList<>(pendingLocalMessages);
            for (LocalMessageRequest request : list) {
                gameService.sendLocalMessage(request);
            }
            pendingLocalMessages.clear();
        }

        private void sendPendingMessages() {
            PokerLog.d("GameServiceConnection.onServiceConnected", "Sending pending messages.");

            // Send and clean up
            ArrayList<MessageRequest> copyList = new ArrayList<>(pendingMessages);
            for (MessageRequest messageRequest : copyList) {
                gameService.sendMessage(messageRequest);
            }
            pendingMessages.clear();
        }
    };

    interface GameServiceConnectionListener {
        void onGameServiceConnected(PokerData pokerData, PokerConnection pokerConnection);
        void onGameServiceDisconnected();
    }

    /**
     * The message carries the request type's name and numeric value, so the Crashlytics report
     * shows which message was refused.
     */
    private static class SendMessageException extends IllegalStateException {
        public SendMessageException(LocalRequestType localRequestType) {
            super("Trying to send Local messages after service connection is destroyed. " + "Type: " + localRequestType.name() + "(" + localRequestType.getValue() + ")");
        }

        public SendMessageException(RequestType requestType) {
            super("Trying to send Local messages after service connection is destroyed. " + "Type: " + requestType.name() + "(" + requestType.getValue() + ")");
        }
    }
}
